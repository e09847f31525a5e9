/*
 * Robolectric tests that drive SettingScreen through its views and check what lands in
 * Preferences. Each test builds a new activity with open() and then clicks, toggles or sends keys
 * to it. Stored preferences outlive one instance within a test, so a later open() shows earlier
 * writes. The tests cover the switches, the photo-size dialog, the rate-app link with its web
 * fallback, and the slide transitions on closing.
 */
package com.os10.filters;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.os10.common.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingScreenTest {

    /**
     * setup() runs create, start and resume, so the views already show the stored settings when a
     * test reads them; every call builds a new instance.
     */
    private SettingScreen open() {
        return Robolectric.buildActivity(SettingScreen.class).setup().get();
    }

    @Test
    public void switchesShowAndStoreTheirFlags() {
        // Flags are stored before open() so the screen loads them as it starts; sound is not set
        // here, and the test expects its switch to show as off.
        Preferences.setTouchPhotoEnabled(RuntimeEnvironment.getApplication(), true);
        Preferences.setLocationEnabled(RuntimeEnvironment.getApplication(), true);
        SettingScreen settings = open();
        assertTrue(settings.touchPhotoSwitch.isChecked());
        assertFalse(settings.soundSwitch.isChecked());
        assertTrue(settings.locationSwitch.isChecked());

        // Each toggle must reach Preferences at once, because the checks below make no other call
        // first.
        settings.touchPhotoSwitch.setChecked(false);
        settings.soundSwitch.setChecked(true);
        settings.locationSwitch.setChecked(false);
        assertFalse(Preferences.isTouchPhotoEnabled(settings));
        assertTrue(Preferences.isSoundEnabled(settings));
        assertFalse(Preferences.isLocationEnabled(settings));
        // A second screen reads the stored sound flag back, which shows that the write persisted
        // beyond the first instance's view.
        SwitchButton sound = (SwitchButton) open().findViewById(R.id.cbSound);
        assertTrue(sound.isChecked());
    }

    @Test
    public void photoSizeDialogStoresPickedSizeOrCancels() {
        // Stored index 2 shows as "Small", and index 1 later shows as "Medium", so the label
        // follows the stored index.
        Preferences.setPhotoSizeIndex(RuntimeEnvironment.getApplication(), 2);
        SettingScreen settings = open();
        assertEquals("Small", settings.sizeValueText.getText().toString());

        settings.findViewById(R.id.llPhotoSize).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView sizes = (ListView) dialog.findViewById(R.id.lvPhotoSize);
        assertEquals(3, sizes.getAdapter().getCount());
        assertEquals("Medium", ((TextView) sizes.getAdapter().getView(1, null, sizes)).getText().toString());
        // Picking position 1 stores index 1, relabels the row and closes the dialog.
        sizes.performItemClick(null, 1, 1);
        assertEquals(1, Preferences.getPhotoSizeIndex(settings));
        assertEquals("Medium", settings.sizeValueText.getText().toString());
        assertFalse(dialog.isShowing());

        settings.findViewById(R.id.llPhotoSize).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // btnHuy closes the dialog without a pick, so the stored index and the label keep the
        // earlier choice.
        dialog.findViewById(R.id.btnHuy).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(1, Preferences.getPhotoSizeIndex(settings));
        assertEquals("Medium", settings.sizeValueText.getText().toString());
    }

    @Test
    public void rateAppOpensStoreElseWebPage() {
        SettingScreen settings = open();
        settings.findViewById(R.id.llRateApp).performClick();
        assertEquals(Uri.parse("market://details?id=com.os10.filters"),
                shadowOf(settings).getNextStartedActivity().getData());

        // No store app: only a browser takes the web page
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.os10.filters"));
        // The browser is made the only handler of the web intent, and checkActivities(true) makes
        // starting an unhandled intent fail, so the store link fails and the screen opens the web
        // page instead.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        settings.findViewById(R.id.llRateApp).performClick();
        assertEquals(web.getData(), shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void backButtonAndBackKeyCloseWithTheirSlides() {
        SettingScreen settings = open();
        // The on-screen button and the back key finish the activity with mirrored slide pairs.
        settings.findViewById(R.id.btnBack).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(R.anim.move_left_in_activity, shadowOf(settings).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.move_right_out_activity, shadowOf(settings).getPendingTransitionExitAnimationResourceId());

        settings = open();
        settings.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Idling the main looper lets queued work from the key event run before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
        assertEquals(R.anim.move_right_in_activity, shadowOf(settings).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.move_left_out_activity, shadowOf(settings).getPendingTransitionExitAnimationResourceId());
    }
}
