/*
 * Pairs a grid label with a Camera.Parameters colour effect value; adapters show the label through
 * toString.
 */
package com.os10.ultils;

/**
 * A filter of the filter grid: its label and the camera colour effect it applies.
 */
public class FilterEffectItem {
    private final String label;
    private final String colorEffect;

    public FilterEffectItem(String label, String colorEffect) {
        this.label = label;
        this.colorEffect = colorEffect;
    }

    public String getColorEffect() {
        return colorEffect;
    }

    /**
     * The label, which the grid cell shows.
     */
    @Override
    public String toString() {
        return label;
    }
}
