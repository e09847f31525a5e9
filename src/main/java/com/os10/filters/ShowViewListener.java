package com.os10.filters;

import android.view.View;

class ShowViewListener implements com.b.a.b {
  final CameraScreen screen;

    ShowViewListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
    }

    /**
     * Makes the countdown image visible here; the other two callbacks do nothing.
     */
    @Override
    public void b(com.b.a.a_2 animation) {
        screen.timeImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void c(com.b.a.a_2 animation) {
    }
}
