package com.os10.filters;

/**
 * All three callbacks are empty, so attaching this adds no behaviour.
 */
class SilentAnimatorListener implements com.b.a.b {
  final CameraScreen screen;

    SilentAnimatorListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.b.a.a_2 animation) {

    }

    @Override
    public void b(com.b.a.a_2 animation) {

    }

    @Override
    public void c(com.b.a.a_2 animation) {

    }
}
