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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list adapter is built from sizeLabels, so the position also indexes that array, and
        // the same index is stored.
        Preferences.setPhotoSizeIndex(settings, position);
        settings.sizeValueText.setText(CameraUtils.sizeLabels[position]);
        dialog.dismiss();
    }
}
