package com.os10.filters;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Animation listener that sets the bottom cover panel to GONE.
 */
class HideBottomPanelListener implements Animator.AnimatorListener {
  final CameraScreen screen;

    HideBottomPanelListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the bottom panel no longer takes any layout space.
        screen.coverBottom.setVisibility(View.GONE);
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
