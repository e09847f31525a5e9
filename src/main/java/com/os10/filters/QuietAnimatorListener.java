/*
 * Animation listener with four empty callbacks that only keeps a camera screen reference, so
 * attaching it gives no reaction to start, end, cancel or repeat.
 */
package com.os10.filters;

import com.nineoldandroids.animation.Animator;

/**
 * No-Op Animation listener.
 */
class QuietAnimatorListener implements Animator.AnimatorListener {
  final CameraScreen screen;

    QuietAnimatorListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // do nothing
    }
}
