/*
 * Counts down, and on each tick sets the countdown image to the digit for the whole seconds left
 * and replays a zoom-in animation on it. At one second left it also tells the camera screen the
 * countdown is done.
 */
package com.os10.filters;

import android.os.CountDownTimer;

import com.os10.a.AnimationType;

class CountdownImageTimer extends CountDownTimer {
  final CameraScreen screen;

    CountdownImageTimer(CameraScreen screen, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.screen = screen;
    }

    @Override
    public void onTick(long millisUntilFinished) {

        // Integer division floors the remaining time, e.g. 2999 ms gives 2. Results outside 1 to
        // 5, such as 0, leave the image as it was but still animate.
        switch((int)(millisUntilFinished/1000)){
            case 1:
                screen.onCountdownFinished();
                screen.timeImage.setImageResource(R.drawable.time_1);
                break;
            case 2:
                screen.timeImage.setImageResource(R.drawable.time_2);
                break;
            case 3:
                screen.timeImage.setImageResource(R.drawable.time_3);
                break;
            case 4:
                screen.timeImage.setImageResource(R.drawable.time_4);
                break;
            case 5:
                screen.timeImage.setImageResource(R.drawable.time_5);
                break;
        }
        screen.showTimerAnimation(screen.timeImage, AnimationType.ZOOM_IN);
    }

    @Override
    public void onFinish() {
        // At the end the timer held in the screen's countDownTimer is cancelled;
        // onCountdownFinished already ran at the one-second tick.
        screen.countDownTimer.cancel();

    }
}
