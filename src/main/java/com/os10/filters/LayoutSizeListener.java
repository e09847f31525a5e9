package com.os10.filters;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

/**
 * Listens for the view's height to be updated so that we can update the sizes of the cover panels.
 */
class LayoutSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final CameraScreen screen;

    LayoutSizeListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onGlobalLayout() {
        // Removed on the first call, so the panel sizes are computed only once.
        screen.mainLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        screen.mainLayoutHeight = screen.mainLayout.getHeight();
        // The space outside a screenWidth square is split 1:2 between top and bottom, e.g. height
        // 1920, width 1080 gives 280 and 560.
        int topHeight = (int) ((screen.mainLayoutHeight - screen.screenWidth) / 3.0);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screen.screenWidth, topHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        
        screen.coverTop.setLayoutParams(params);
        RelativeLayout.LayoutParams bp = new RelativeLayout.LayoutParams(screen.screenWidth, topHeight * 2);
        bp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        screen.coverBottom.setLayoutParams(bp);
    }
}
