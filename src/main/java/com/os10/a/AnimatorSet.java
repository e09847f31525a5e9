package com.os10.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.animation.Interpolator;

/**
 * A started animation over {@link android.animation.AnimatorSet}; it reports start, end and
 * cancel to its listener.
 */
public class AnimatorSet implements com.b.a.a_2 {
    private final android.animation.AnimatorSet animatorSet = new android.animation.AnimatorSet();

    AnimatorSet(Animator animator, long duration, Interpolator interpolator, final com.b.a.b listener) {
        animatorSet.play(animator);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        if (listener != null) {
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.a(AnimatorSet.this);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.b(AnimatorSet.this);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.c(AnimatorSet.this);
                }
            });
        }
        animatorSet.start();
    }
}
