/*
 * Check handler that stores the location switch state in Preferences and sets the settings
 * screen's location switch to that same state.
 */
package com.os10.filters;

import android.widget.CompoundButton;

import com.os10.common.Preferences;

class LocationSwitchListener implements CompoundButton.OnCheckedChangeListener{
  final SettingScreen settings;

    LocationSwitchListener(SettingScreen screen) {
        settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Preferences.setLocationEnabled(settings, isChecked);
        settings.locationSwitch.setChecked(isChecked);
    }
}
