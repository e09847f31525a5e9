package com.os10.filters;

import android.view.View;

/**
 * Animation listener that sets the bottom cover panel to GONE.
 */
class HideBottomPanelListener implements com.b.a.b {
  final CameraScreen screen;

    HideBottomPanelListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        // do nothing
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        // GONE rather than INVISIBLE, so the bottom panel no longer takes any layout space.
        screen.coverBottom.setVisibility(View.GONE);
    }

    @Override
    public void c(com.b.a.a_2 animation) {
        // do nothing
    }
}
