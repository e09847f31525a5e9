/*
 * Check handler that stores the sound switch state in Preferences and sets the settings screen's
 * sound switch to that same state.
 */
package com.os10.filters;

import android.widget.CompoundButton;

import com.os10.common.Preferences;

class SoundSwitchListener implements CompoundButton.OnCheckedChangeListener {
  final SettingScreen settings;

    SoundSwitchListener(SettingScreen screen) {
        settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preferences.setSoundEnabled(settings, isChecked);
        settings.soundSwitch.setChecked(isChecked);
    }
}
