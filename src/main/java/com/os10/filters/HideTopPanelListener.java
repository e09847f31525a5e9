package com.os10.filters;

import android.view.View;

/**
 * Animation listener that sets the top cover panel to GONE.
 */
class HideTopPanelListener implements com.b.a.b {
  final CameraScreen screen;

    HideTopPanelListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        // do nothing
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        // GONE rather than INVISIBLE, so the top panel no longer takes any layout space.
        screen.coverTop.setVisibility(View.GONE);
    }

    @Override
    public void c(com.b.a.a_2 animation) {
        // do nothing
    }
}
