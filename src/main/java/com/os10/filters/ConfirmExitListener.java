/*
 * Dialog button handler that closes the dialog, records in Preferences that the rate dialog was
 * shown, finishes the camera screen and then opens its market page.
 */
package com.os10.filters;

import android.content.DialogInterface;

import com.os10.common.Preferences;

class ConfirmExitListener implements DialogInterface.OnClickListener {
  final CameraScreen screen;

    ConfirmExitListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Preferences.setRateDialogShown(screen, true);
        // finish only asks for the activity to close, so the screen can still open the market page
        // on the next line.
        screen.finish();
        screen.openMarketPage();
    }
}
