/*
 * Has the same effect as QuietAnimatorListener: the camera screen passed to the constructor is
 * kept in a final field, and none of the callbacks read or change it.
 */
package com.os10.filters;

import com.nineoldandroids.animation.Animator;

/**
 * All four callbacks are empty, so attaching this adds no behaviour.
 */
class SilentAnimatorListener implements Animator.AnimatorListener {
  final CameraScreen screen;

    SilentAnimatorListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
