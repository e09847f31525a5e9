/*
 * Wraps the library's AnimatorSet and sets it up and starts it in the constructor, so creating an
 * instance plays the animation.
 */
package com.os10.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

/**
 * A started animation over {@link com.nineoldandroids.animation.AnimatorSet}; it reports to its
 * listener.
 */
public class AnimatorSet {
    private final com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();

    AnimatorSet(Animator animator, long duration, Interpolator interpolator, Animator.AnimatorListener listener) {
        animatorSet.play(animator);
        // The duration is set on the set, which passes it to the played animator; a null
        // interpolator or listener leaves the library defaults in place.
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
