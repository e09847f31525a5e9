/*
 * Holds one fixed list of nine labelled colour effects that all callers share; getFilters returns
 * the same instance every time.
 */
package com.os10.common;

import android.hardware.Camera;

import com.os10.ultils.FilterEffectItem;

import java.util.Arrays;
import java.util.List;

/**
 * The filters of the filter grid, one for each camera colour effect.
 */
public class FilterProvider {
    /**
     * Arrays.asList gives a fixed-size list backed by the array. Adding or removing throws, and
     * set or sort would change the grid order for every caller. The tests rely on position 3 being
     * Sepia and position 4 being None.
     */
    private static final List<FilterEffectItem> FILTERS = Arrays.asList(
            new FilterEffectItem("Mono", Camera.Parameters.EFFECT_MONO),
            new FilterEffectItem("Negative", Camera.Parameters.EFFECT_NEGATIVE),
            new FilterEffectItem("Solarize", Camera.Parameters.EFFECT_SOLARIZE),
            new FilterEffectItem("Sepia", Camera.Parameters.EFFECT_SEPIA),
            new FilterEffectItem("None", Camera.Parameters.EFFECT_NONE),
            new FilterEffectItem("Posterize", Camera.Parameters.EFFECT_POSTERIZE),
            new FilterEffectItem("Whiteboard", Camera.Parameters.EFFECT_WHITEBOARD),
            new FilterEffectItem("Blackboard", Camera.Parameters.EFFECT_BLACKBOARD),
            new FilterEffectItem("Aqua", Camera.Parameters.EFFECT_AQUA));

    /**
     * @return the 9 filters in grid order, "none" in the middle (position 4)
     */
    public static List<FilterEffectItem> getFilters() {
        return FILTERS;
    }
}
