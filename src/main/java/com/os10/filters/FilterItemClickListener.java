/*
 * Applies the color effect of the tapped filter, keeps it in the screen's colorEffect, then hides
 * the filter grid and shows the preview and capture controls again. The filter button gets the
 * light image for every position except 4.
 */
package com.os10.filters;

import android.view.View;
import android.widget.AdapterView;

import com.os10.a.AnimationType;
import com.os10.common.CameraUtils;
import com.os10.common.FilterProvider;

/**
 * Click listener that applies the selected color effect to the camera and shows the capture controls again.
 */
class FilterItemClickListener implements AdapterView.OnItemClickListener {
  final CameraScreen screen;

    FilterItemClickListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The loop only looks for the index equal to position, so positions 0 to 8 run the body
        // once and any larger position does nothing.
        for(int i = 0; i < 9; i++){
            if(i == position) {
                screen.colorEffect = FilterProvider.getFilters().get(position).getColorEffect();
                // With no open camera the effect is only kept; configureParameters applies it once
                // the camera opens.
                if (screen.camera != null) {
                    screen.parameters.setColorEffect(screen.colorEffect);
                    // A failure to set the parameters is printed and ignored, so the grid still
                    // closes and colorEffect keeps the chosen effect.
                    try{
                        screen.camera.setParameters(screen.parameters);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
                CameraUtils.hideView(screen.gridLayout, AnimationType.FADE_OUT_DOWN);
                screen.cameraPreview.setEnabled(true);
                screen.photoButton.setVisibility(View.VISIBLE);
                screen.galleryButton.setVisibility(View.VISIBLE);
                screen.currentLayout.setVisibility(View.VISIBLE);
                // Position 4 gets the normal button image and any other the light one, e.g.
                // tapping item 2 shows the light image.
                if(i!=4)
                	screen.filterButton.setBackgroundResource(R.drawable.acttion_fliter_light);
                else
                	screen.filterButton.setBackgroundResource(R.drawable.acttion_fliter_normal);
                break;
            }
        }
    }
}
