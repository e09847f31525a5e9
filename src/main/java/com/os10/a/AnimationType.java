/*
 * Defines each animation as from/to pairs for alpha, vertical translation and uniform scale. It
 * turns them into one ObjectAnimator that moves all four view properties together.
 */
package com.os10.a;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * View animations. Each gives the alpha, the translation along y (in the view's own heights) and
 * the scale that it runs from and to.
 */
public enum AnimationType {
    SLIDE_IN_DOWN(1, 1, -1, 0, 1, 1),
    SLIDE_IN_UP(1, 1, 1, 0, 1, 1),
    SLIDE_OUT_UP(1, 1, 0, -1, 1, 1),
    SLIDE_OUT_DOWN(1, 1, 0, 1, 1, 1),
    FADE_IN_UP(0, 1, 0.25f, 0, 1, 1),
    FADE_OUT_DOWN(1, 0, 0, 0.25f, 1, 1),
    ZOOM_IN(1, 1, 0, 0, 0, 1);

    private final float alphaFrom, alphaTo, yFrom, yTo, scaleFrom, scaleTo;

    AnimationType(float alphaFrom, float alphaTo, float yFrom, float yTo, float scaleFrom, float scaleTo) {
        this.alphaFrom = alphaFrom;
        this.alphaTo = alphaTo;
        this.yFrom = yFrom;
        this.yTo = yTo;
        this.scaleFrom = scaleFrom;
        this.scaleTo = scaleTo;
    }

    /**
     * @return the property animation of this type for the view
     */
    Animator animatorFor(View view) {
        // Translation is scaled by the view's height as read at this call. SLIDE_IN_DOWN on a 200
        // px view runs translationY from -200 to 0, and FADE_IN_UP from 50 to 0 while alpha goes
        // from 0 to 1. A view not yet laid out has height 0 and does not move. Scale is the same
        // on x and y, so ZOOM_IN grows from nothing to full size.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", alphaFrom, alphaTo),
                PropertyValuesHolder.ofFloat("translationY", yFrom * view.getHeight(), yTo * view.getHeight()),
                PropertyValuesHolder.ofFloat("scaleX", scaleFrom, scaleTo),
                PropertyValuesHolder.ofFloat("scaleY", scaleFrom, scaleTo));
    }
}
