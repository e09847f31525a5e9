package com.os10.filters;

/**
 * No-Op Animation listener.
 */
class QuietAnimatorListener implements com.b.a.b {
  final CameraScreen screen;

    /**
     * Takes the same screen argument as the other listeners, though no callback here reads it.
     */
    QuietAnimatorListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void a(com.b.a.a_2 animation) {
        // do nothing
    }

    @Override
    public void b(com.b.a.a_2 animation) {
        // do nothing
    }

    @Override
    public void c(com.b.a.a_2 animation) {
        // do nothing
    }
}
