/*
 * Collects an animation type, a duration (500 ms unless set), an optional interpolator and an
 * optional listener through chained setters. playOn then builds the type's property animator for
 * the view and hands all of it to AnimatorSet, which starts it at once.
 */
package com.os10.a;

import android.view.View;
import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;

/**
 * Builds an {@link AnimationType} animation and plays it on a view.
 */
public class AnimationBuilder {
    private final AnimationType type;
    private long duration = 500L;
    private Interpolator interpolator;
    private Animator.AnimatorListener listener;

    private AnimationBuilder(AnimationType type) {
        this.type = type;
    }

    public static AnimationBuilder of(AnimationType type) {
        return new AnimationBuilder(type);
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public AnimationBuilder interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public AnimationBuilder listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Start the animation on the view
     *
     * @return the started animation
     */
    public AnimatorSet playOn(View view) {
        // Each call builds and starts a new set, so one builder can play the same settings on
        // several views.
        return new AnimatorSet(type.animatorFor(view), duration, interpolator, listener);
    }
}
