package com.os10.a;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * View animations, used by their ordinal. Each gives the alpha, the translation along x and y (in
 * the view's own widths and heights) and the scale that it runs from and to.
 */
public enum AnimationType {
    FADE_IN(0, 1, 0, 0, 0, 0, 1, 1),
    SLIDE_IN_DOWN(1, 1, 0, 0, -1, 0, 1, 1),
    SLIDE_IN_LEFT(1, 1, -1, 0, 0, 0, 1, 1),
    SLIDE_IN_RIGHT(1, 1, 1, 0, 0, 0, 1, 1),
    SLIDE_IN_UP(1, 1, 0, 0, 1, 0, 1, 1),
    FADE_OUT(1, 0, 0, 0, 0, 0, 1, 1),
    SLIDE_OUT_LEFT(1, 1, 0, -1, 0, 0, 1, 1),
    SLIDE_OUT_UP(1, 1, 0, 0, 0, -1, 1, 1),
    SLIDE_OUT_DOWN(1, 1, 0, 0, 0, 1, 1, 1),
    SLIDE_OUT_RIGHT(1, 1, 0, 1, 0, 0, 1, 1),
    ZOOM_OUT(1, 1, 0, 0, 0, 0, 1, 0),
    FADE_IN_UP(0, 1, 0, 0, 0.25f, 0, 1, 1),
    FADE_OUT_UP(1, 0, 0, 0, 0, -0.25f, 1, 1),
    FADE_OUT_DOWN(1, 0, 0, 0, 0, 0.25f, 1, 1),
    ZOOM_IN(1, 1, 0, 0, 0, 0, 0, 1);

    private final float alphaFrom, alphaTo, xFrom, xTo, yFrom, yTo, scaleFrom, scaleTo;

    AnimationType(float alphaFrom, float alphaTo, float xFrom, float xTo, float yFrom, float yTo,
                  float scaleFrom, float scaleTo) {
        this.alphaFrom = alphaFrom;
        this.alphaTo = alphaTo;
        this.xFrom = xFrom;
        this.xTo = xTo;
        this.yFrom = yFrom;
        this.yTo = yTo;
        this.scaleFrom = scaleFrom;
        this.scaleTo = scaleTo;
    }

    /**
     * @return the property animation of this type for the view
     */
    Animator animatorFor(View view) {
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("alpha", alphaFrom, alphaTo),
                PropertyValuesHolder.ofFloat("translationX", xFrom * view.getWidth(), xTo * view.getWidth()),
                PropertyValuesHolder.ofFloat("translationY", yFrom * view.getHeight(), yTo * view.getHeight()),
                PropertyValuesHolder.ofFloat("scaleX", scaleFrom, scaleTo),
                PropertyValuesHolder.ofFloat("scaleY", scaleFrom, scaleTo));
    }
}
