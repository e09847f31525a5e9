/*
 * Dialog button handler that closes the dialog and then finishes the camera screen, with no other
 * action.
 */
package com.os10.filters;

import android.content.DialogInterface;

class DismissAndFinishListener implements DialogInterface.OnClickListener {
  final CameraScreen screen;

    DismissAndFinishListener(CameraScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        screen.finish();
    }
}
