/*
 * Animator listener that makes the camera screen's countdown image visible when an animation ends,
 * so the image keeps its earlier visibility while the animation runs.
 */
package com.os10.filters;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class ShowViewListener implements Animator.AnimatorListener {
  final CameraScreen screen;

    ShowViewListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    /**
     * Makes the countdown image visible here; the other callbacks do nothing.
     */
    @Override
    public void onAnimationEnd(Animator animation) {
        screen.timeImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
