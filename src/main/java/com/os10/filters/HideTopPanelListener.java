package com.os10.filters;

import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * Animation listener that sets the top cover panel to GONE.
 */
class HideTopPanelListener implements Animator.AnimatorListener {
  final CameraScreen screen;

    HideTopPanelListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // do nothing
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the top panel no longer takes any layout space.
        screen.coverTop.setVisibility(View.GONE);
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
