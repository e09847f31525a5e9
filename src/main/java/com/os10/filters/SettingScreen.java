/*
 * Settings screen with switches for touch-to-shoot, sound and location, plus photo size and rate
 * rows. onCreate finds the views, sets each switch from Preferences before attaching its listener,
 * and shows the saved size label. The switch listeners and the size dialog then write back to
 * Preferences. Row clicks go through onClick, which closes the screen with a slide transition,
 * opens the store page or opens the photo size dialog.
 */
package com.os10.filters;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.os10.adapter.StringArrayAdapter;
import com.os10.common.CameraUtils;
import com.os10.common.Preferences;

public class SettingScreen extends Activity implements View.OnClickListener {

	private ImageView btnBack;
	private LinearLayout photoSizeLayout;
	private LinearLayout rateAppLayout;
	private LinearLayout savePathLayout;
	SwitchButton touchPhotoSwitch, soundSwitch, locationSwitch;
	TextView sizeValueText;

    /**
     * Sets each switch to its stored value. This runs before the listeners are attached, so
     * restoring the values does not call them.
     */
    private void restoreSwitchStates() {
        if (Preferences.isTouchPhotoEnabled(this)) {
			touchPhotoSwitch.setChecked(true);
		} else {
			touchPhotoSwitch.setChecked(false);
		}
		if (Preferences.isSoundEnabled(this)) {
			soundSwitch.setChecked(true);
		} else {
			soundSwitch.setChecked(false);
		}
		if (Preferences.isLocationEnabled(this)) {
			locationSwitch.setChecked(true);
		} else {
			locationSwitch.setChecked(false);
		}
    }
	
    //show market app to rate it
	public void rateApp(){
		// Tries the market scheme first. If no app handles it, startActivity throws
		// ActivityNotFoundException and the Play web address for the same package is opened
		// instead.
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
		    startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
		    startActivity(new Intent(Intent.ACTION_VIEW,
		        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
		}
	}

    /**
     * Builds an untitled dialog anchored at the bottom that lists sizeLabels. Tapping an entry
     * saves and shows that size through PhotoSizeItemListener, and the cancel button closes the
     * dialog.
     */
    public void showPhotoSizeDialog() {
        Dialog dialog = new Dialog(this);
		// requestFeature must come before setContentView, or the window throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.ll_photo_size_lv);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		ListView sizeListView = (ListView) dialog.findViewById(R.id.lvPhotoSize);
		Button cancelBtn = (Button) dialog.findViewById(R.id.btnHuy);
		StringArrayAdapter stringArrayAdapter = new StringArrayAdapter(this, CameraUtils.sizeLabels);
		sizeListView.setAdapter(stringArrayAdapter);
		sizeListView.setOnItemClickListener(new PhotoSizeItemListener(this, dialog));
		cancelBtn.setOnClickListener(new DialogCancelListener(this, dialog));
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnBack:
			finish();
			// The back button slides in from the left and out to the right, the reverse of the
			// pair used for the back key in onKeyDown.
			overridePendingTransition(R.anim.move_left_in_activity, R.anim.move_right_out_activity);
			break;
		case R.id.llRateApp:
			rateApp();
			break;
		case R.id.llPhotoSize:
			showPhotoSizeDialog();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_control);
		btnBack = (ImageView) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		touchPhotoSwitch = (SwitchButton)findViewById(R.id.cbTouchTakePhoto);
		soundSwitch = (SwitchButton)findViewById(R.id.cbSound);
		locationSwitch = (SwitchButton)findViewById(R.id.cbLocation);
        photoSizeLayout = (LinearLayout) findViewById(R.id.llPhotoSize);
        rateAppLayout = (LinearLayout) findViewById(R.id.llRateApp);
        savePathLayout = (LinearLayout) findViewById(R.id.llSavepath);
        sizeValueText = (TextView) findViewById(R.id.tvSizeValue);
        restoreSwitchStates();
        touchPhotoSwitch.setOnCheckedChangeListener(new TouchPhotoSwitchListener(this));
		soundSwitch.setOnCheckedChangeListener(new SoundSwitchListener(this));
		locationSwitch.setOnCheckedChangeListener(new LocationSwitchListener(this));
		photoSizeLayout.setOnClickListener(this);
		savePathLayout.setOnClickListener(this);
		rateAppLayout.setOnClickListener(this);
        // The stored index picks the label, e.g. index 2 shows sizeLabels[2]. The index must lie
        // within the array, and PhotoSizeItemListener stores only list positions.
        sizeValueText.setText(CameraUtils.sizeLabels[Preferences.getPhotoSizeIndex(this)]);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // The custom transition is set only for the back key, and every key event is still passed
	    // to super, whose result is returned.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	finish();
			overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
	    }
	    return super.onKeyDown(keyCode, event);
	}
}
