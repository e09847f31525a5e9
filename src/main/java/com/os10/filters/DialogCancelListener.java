/*
 * Click handler that closes the given dialog, as set on the cancel button of the photo size dialog
 * in SettingScreen.
 */
package com.os10.filters;

import android.app.Dialog;
import android.view.View;

class DialogCancelListener implements View.OnClickListener {
  final SettingScreen settings;
    final Dialog dialog;

    DialogCancelListener(SettingScreen screen, Dialog dialog) {
        settings = screen;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
