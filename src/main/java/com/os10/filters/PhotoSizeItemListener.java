package com.os10.filters;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.os10.common.CameraUtils;
import com.os10.common.Preferences;

class PhotoSizeItemListener implements AdapterView.OnItemClickListener{
  final SettingScreen settings;
    final Dialog dialog;

    PhotoSizeItemListener(SettingScreen screen, Dialog dialog) {
        settings = screen;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the clicked position. The list adapter is built from sizeLabels, so it also
        // indexes that array, and the same index is stored.
        Preferences.setPhotoSizeIndex(settings, arg2);
        settings.sizeValueText.setText(CameraUtils.sizeLabels[arg2]);
        dialog.dismiss();
    }
}
