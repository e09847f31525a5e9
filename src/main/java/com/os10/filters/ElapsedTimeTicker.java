package com.os10.filters;

/**
 * Ticker that refreshes the elapsed time display every 100 ms.
 */
class ElapsedTimeTicker implements Runnable {
  final CameraScreen screen;

  ElapsedTimeTicker(CameraScreen screen) {
    this.screen = screen;
  }

  @Override
  public void run() {
    screen.elapsedTime = System.currentTimeMillis() - screen.recordStartTime;
    screen.updateTimeText(screen.elapsedTime);
    // Reposts itself, so the display updates every 100 ms until removed from the handler.
    screen.handler.postDelayed(this, 100);
  }
}
