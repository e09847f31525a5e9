/*
 * Drives CameraScreen through Robolectric on a simulated device: a back camera at 90 degrees, a
 * front camera at 270 and one 640x480 recording profile. The tests check what the user sees and
 * what is saved: camera setup, square-mode covers, photo rotation and cropping, timer, flash,
 * filters, video and its failures, gallery, settings, and back with the rating flow. Two custom
 * shadows replace parts of Camera and MediaRecorder. Static switches on them choose failures per
 * test, so @Before resets them.
 */
package com.os10.filters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.os10.common.Preferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * instrumentedPackages adds the app's com.os10 classes to those Robolectric instruments, and the
 * shadows list installs the two device shadows below for every test here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "com.os10", shadows = {CameraScreenTest.BusyCamera.class,
        CameraScreenTest.DeviceRecorder.class})
public class CameraScreenTest {
    /** The device's part: a camera that another app holds fails to open. */
    @Implements(Camera.class)
    public static class BusyCamera extends ShadowCamera {
        static boolean busy;

        @Implementation
        protected static Camera open(int cameraId) {
            if (busy) {
                // Thrown instead of opening; the test then expects the screen to keep a null
                // camera and still work.
                throw new RuntimeException("Fail to connect to camera service");
            }
            return ShadowCamera.open(cameraId);
        }
    }

    /** The device's part: the recorder keeps its rotation hint, may fail to prepare, and stops only when started. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        static boolean failPrepare;
        /**
         * Read by the video test to check the rotation the screen asked for.
         */
        int orientationHint;

        @Implementation
        protected void setOrientationHint(int degrees) {
            orientationHint = degrees;
        }

        @Implementation
        protected void prepare() {
            if (failPrepare) {
                throw new IllegalStateException("Unsupported profile");
            }
            super.prepare();
        }

        @Implementation
        protected void stop() {
            // A screen that calls stop after a failed or missing start gets an exception here.
            if (getState() != STATE_RECORDING) {
                throw new IllegalStateException();
            }
            super.stop();
        }
    }

    // Robolectric's paused main looper: posted work, task results and timers run only when a test
    // idles it or moves its time forward.
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());
    // The folder where the screen is expected to save photos and videos.
    private final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
            "FilterCamera");
    private ActivityController<CameraScreen> controller;
    private CameraScreen screen;

    @Before
    public void device() {
        CameraScreenStart.addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        CameraScreenStart.addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // The high-quality profile for camera 0, with 640x480 video; the video test checks that
        // the recorder gets this width.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_HIGH,
                ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_HIGH, 2, 2, 1000000, 30, 640, 480,
                        3, 96000, 44100, 1));
        // The tasks' background work runs at once; their results still wait for the main looper
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Static switches persist between tests in one JVM, so each test starts with a working
        // camera and recorder.
        BusyCamera.busy = false;
        DeviceRecorder.failPrepare = false;
        // Robolectric empties the looper between tests; the animations whose frames it dropped go too
        ValueAnimator.clearAllAnimations();
    }

    // Also checks that the launcher intent resolves to CameraScreen. It then runs create, start
    // and resume, and idles so the thumbnail task's result reaches the screen. Each call starts a
    // new activity and replaces controller and screen.
    private CameraScreen launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.os10.filters");
        assertEquals(CameraScreen.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(CameraScreen.class, launch).setup();
        screen = controller.get();
        looper.idle();
        return screen;
    }

    private void swipe(int distance) {
        // Down and up differ only in x. The tests expect +100 to move mode 0 to 1 and mode 2 to 0,
        // and -100 to move 0 to 2 and 1 to 0: one step forward or back around three modes.
        screen.cameraPreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 200, 0));
        screen.cameraPreview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150 + distance, 200, 0));
        // Two seconds let the animations of the mode change finish before the next checks.
        looper.idleFor(Duration.ofSeconds(2));
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private static int resId(Drawable drawable) {
        // Compares drawables by the resource id that Robolectric recorded when it created them.
        return shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * The device's part: the camera, asked for a picture, hands an 80x60 JPEG to its callback. The
     * picture is green with a red band in its first 6 columns and a blue one from column 66.
     */
    private Bitmap deliverPicture() {
        // The camera must hold the screen itself as its JPEG callback; the helper then calls it as
        // the device would.
        Camera.PictureCallback callback = ReflectionHelpers.getField(screen.camera, "mJpegCallback");
        assertSame(screen, callback);
        Bitmap picture = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 6; x++) {
                picture.setPixel(x, y, Color.RED);
            }
            for (int x = 66; x < 80; x++) {
                picture.setPixel(x, y, Color.BLUE);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Quality 100 keeps the colour bands clear enough for isGreen after PhotoSaver's second
        // JPEG pass.
        picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        callback.onPictureTaken(jpeg.toByteArray(), screen.camera);
        // The save task's background work already ran on the executor set in @Before; idling
        // delivers its result to the screen.
        looper.idle();

        File saved = new File(Preferences.getLastPhotoPath(screen));
        assertEquals(folder, saved.getParentFile());
        // Fourteen digits match the yyyyMMddHHmmss part of PhotoSaver's file name.
        assertTrue(saved.getName().matches("IMG_\\d{14}\\.jpg"));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(intent ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction())
                        && Uri.fromFile(saved).equals(intent.getData())));
        Bitmap thumbnail = ((BitmapDrawable) screen.galleryButton.getDrawable()).getBitmap();
        Bitmap photo = BitmapFactory.decodeFile(saved.getPath());
        // The gallery button is expected to show the saved bitmap itself, since its size equals
        // the saved photo's.
        assertEquals(photo.getWidth(), thumbnail.getWidth());
        assertEquals(photo.getHeight(), thumbnail.getHeight());
        return photo;
    }

    private static boolean isGreen(int pixel) {
        // Loose bounds allow for JPEG colour shifts near the band edges.
        return Color.green(pixel) > 200 && Color.red(pixel) < 60 && Color.blue(pixel) < 60;
    }

    @Test
    public void launchOpensCameraAndFillsScreen() {
        // A stored 6 is expected to show the 5 s icon, matching the cycle in the timer test.
        Preferences.setTimerSeconds(RuntimeEnvironment.getApplication(), 6);
        launch();

        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(screen.camera).isPreviewing());
        assertEquals(90, shadowOf(screen.camera).getDisplayOrientation());
        Camera.Parameters parameters = screen.camera.getParameters();
        assertEquals(640, parameters.getPreviewSize().width);
        assertEquals(480, parameters.getPreviewSize().height);
        assertEquals(800, parameters.getPictureSize().width);
        assertEquals(600, parameters.getPictureSize().height);
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, parameters.getFlashMode());
        assertEquals(Camera.Parameters.EFFECT_NONE, parameters.getColorEffect());
        // The covers take the height left under the square preview, whose side is the screen
        // width, and split it 1:2. For example, 300 px left over gives a 100 px top cover and a
        // 200 px bottom cover, the same split PhotoSaver's crop offset uses.
        int cover = (screen.mainLayout.getHeight() - screen.screenWidth) / 3;
        assertTrue(cover > 0);
        assertEquals(cover, screen.coverTop.getLayoutParams().height);
        assertEquals(2 * cover, screen.coverBottom.getLayoutParams().height);
        assertEquals(R.drawable.acttion_time_5s_normal, resId(((ImageView) view(R.id.btnTimeCam)).getDrawable()));
        assertEquals(R.drawable.acttion_flashlight_auto_normal, resId(((ImageView) view(R.id.btnFlash)).getDrawable()));
        assertEquals(9, ((GridView) view(R.id.grFilter)).getAdapter().getCount());
        assertEquals("PHOTO", ((TextView) screen.currentLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void cameraHeldElsewhereOpensOnResume() {
        // Set before launch so the first open fails; the screen must still come up.
        BusyCamera.busy = true;
        launch();
        assertNull(screen.camera);
        // Flash, a filter and video are tapped with no camera
        view(R.id.btnFlash).performClick();
        // The Sepia choice made here while there is no camera is expected to reach the camera once
        // it opens on resume.
        screen.filterButton.performClick();
        ((GridView) view(R.id.grFilter)).performItemClick(null, 3, 3);
        swipe(100);
        view(R.id.btnVideo).performClick();
        assertEquals("Cannot record video", ShadowToast.getTextOfLatestToast());
        assertFalse(ReflectionHelpers.<Boolean>getField(screen, "recording"));

        BusyCamera.busy = false;
        // Leaving and coming back runs the lifecycle path that reopens the camera, which is now
        // free.
        controller.pause().stop().restart().start().resume();
        assertTrue(shadowOf(screen.camera).isPreviewing());
        assertEquals(Camera.Parameters.EFFECT_SEPIA, screen.camera.getParameters().getColorEffect());
    }

    @Test
    public void launchShowsThumbnailOfLastPhoto() throws Exception {
        // A 640x480 JPEG saved as the last photo; with the default 160 px side, ThumbnailLoader
        // samples it by 4 to 160x120.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "last.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Preferences.setLastPhotoPath(RuntimeEnvironment.getApplication(), photo.getPath());
        launch();
        Bitmap thumbnail = ((BitmapDrawable) screen.galleryButton.getDrawable()).getBitmap();
        assertEquals(160, thumbnail.getWidth());
        assertEquals(120, thumbnail.getHeight());

        // A last photo that is gone leaves the gallery button as it is
        photo.delete();
        // Each launch has a new gallery button, so a null drawable shows that no thumbnail was
        // set.
        launch();
        assertNull(screen.galleryButton.getDrawable());
    }

    @Test
    public void shutterSavesRotatedPhoto() {
        launch();
        screen.photoButton.performClick();
        // The shutter is expected to stay disabled until the saved photo comes back.
        assertFalse(screen.photoButton.isEnabled());
        Bitmap photo = deliverPicture();
        // The back camera's 90 degrees turn the 80x60 capture into a portrait 60x80.
        assertEquals(60, photo.getWidth());
        assertEquals(80, photo.getHeight());
        assertTrue(screen.photoButton.isEnabled());
    }

    @Test
    public void squareModeShowsCoversAndSavesVisibleSquare() {
        launch();
        swipe(-100);
        // -100 from photo mode 0 wraps round to square mode 2.
        assertEquals(2, screen.mode);
        assertEquals(View.VISIBLE, screen.coverTop.getVisibility());
        assertEquals(View.VISIBLE, screen.coverBottom.getVisibility());
        assertEquals("SQUARE", ((TextView) screen.currentLayout.getChildAt(0)).getText().toString());

        screen.photoButton.performClick();
        Bitmap photo = deliverPicture();
        // Cropped from 60x80 at offset (80 - 60) / 3 = 6, so rows 6 to 65 are kept. The rotated
        // red band (rows 0 to 5) and blue band (rows 66 to 79) fall outside.
        assertEquals(60, photo.getWidth());
        assertEquals(60, photo.getHeight());
        // The top cover hides the red band, the bottom one the blue band
        assertTrue(isGreen(photo.getPixel(30, 1)));
        assertTrue(isGreen(photo.getPixel(30, 58)));

        // +100 from square mode 2 wraps round to photo mode 0 and hides the covers.
        swipe(100);
        assertEquals(0, screen.mode);
        assertEquals(View.GONE, screen.coverTop.getVisibility());
        assertEquals(View.GONE, screen.coverBottom.getVisibility());
        assertEquals("PHOTO", ((TextView) screen.currentLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void timerCyclesAndCountsDownBeforeShooting() {
        launch();
        ImageView timeButton = (ImageView) view(R.id.btnTimeCam);
        // Each tap moves the stored value from 0 to 4, then to 6, then back to 0; the value is one
        // more than the icon's label, so 4 shows 3 s.
        int[] stored = {4, 6, 0};
        int[] icons = {R.drawable.acttion_time_3s_normal, R.drawable.acttion_time_5s_normal,
                R.drawable.acttion_time_none_normal};
        for (int i = 0; i < stored.length; i++) {
            timeButton.performClick();
            assertEquals(stored[i], Preferences.getTimerSeconds(screen));
            assertEquals(icons[i], resId(timeButton.getDrawable()));
        }

        Preferences.setTimerSeconds(screen, 4);
        // With the timer set, the shutter starts a countdown instead of taking the picture.
        screen.photoButton.performClick();
        // As on a device, a few milliseconds pass before the first tick
        ShadowSystemClock.advanceBy(Duration.ofMillis(5));
        looper.idle();
        assertEquals(View.VISIBLE, screen.timeImage.getVisibility());
        // The first tick comes just under 4 s before the end, so a stored 4 counts 3, 2, 1
        assertEquals(R.drawable.time_3, resId(screen.timeImage.getDrawable()));
        // The picture is taken only at the end of the countdown, so no JPEG callback is set yet.
        assertNull(ReflectionHelpers.getField(screen.camera, "mJpegCallback"));
        // Two seconds later the countdown shows its last image; deliverPicture then checks the
        // picture taken at the end.
        looper.idleFor(Duration.ofMillis(2000));
        assertEquals(R.drawable.time_1, resId(screen.timeImage.getDrawable()));
        deliverPicture();
    }

    @Test
    public void flashCyclesAndUnofferedModeDisablesButton() {
        launch();
        ImageView flashButton = (ImageView) view(R.id.btnFlash);
        String[] modes = {Camera.Parameters.FLASH_MODE_ON, Camera.Parameters.FLASH_MODE_OFF,
                Camera.Parameters.FLASH_MODE_AUTO};
        int[] icons = {R.drawable.acttion_flashlight_on_normal, R.drawable.acttion_flashlight_off_normal,
                R.drawable.acttion_flashlight_auto_normal};
        for (int i = 0; i < modes.length; i++) {
            // Each tap moves the flash from auto to on, then off, then auto again, setting both
            // the camera's flash mode and the matching icon.
            flashButton.performClick();
            assertEquals(modes[i], screen.camera.getParameters().getFlashMode());
            assertEquals(icons[i], resId(flashButton.getDrawable()));
        }

        // The supported modes now lack on, which comes next after auto; the screen is expected to
        // disable the button and show the disabled icon.
        shadowOf(screen.camera.getParameters()).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);
        flashButton.performClick();
        assertFalse(flashButton.isEnabled());
        assertEquals(R.drawable.acttion_flashlight_on_disable, resId(flashButton.getDrawable()));
    }

    @Test
    public void switchCameraReopensFrontThenBack() {
        launch();
        // Each tap reopens the camera with the other facing and starts its preview again.
        view(R.id.btnChangeCam).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(screen.camera).isPreviewing());
        view(R.id.btnChangeCam).performClick();
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
    }

    @Test
    public void videoModeRecordsAndSaves() throws Exception {
        launch();
        // The device's part: the preview surface exists
        screen.surfaceCreated(screen.cameraPreview.getHolder());
        // +100 moves photo mode 0 to video mode 1, which swaps the shutter, timer and settings
        // buttons for the record button and the time text.
        swipe(100);
        assertEquals(1, screen.mode);
        assertEquals(View.VISIBLE, view(R.id.btnVideo).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tvTime).getVisibility());
        assertEquals(View.GONE, screen.photoButton.getVisibility());
        assertEquals(View.GONE, view(R.id.btnTimeCam).getVisibility());
        assertEquals(View.GONE, view(R.id.btnMoreSet).getVisibility());
        assertEquals("VIDEO", ((TextView) screen.currentLayout.getChildAt(0)).getText().toString());

        // Held in landscape, the back camera's video is turned by 90 + 90
        ReflectionHelpers.<OrientationTracker>getField(screen, "orientationListener").onOrientationChanged(90);
        // No latchOrientation call comes before this tap, so the expected 180 depends on the
        // screen reading the current orientation when recording starts.
        view(R.id.btnVideo).performClick();
        MediaRecorder recorder = ReflectionHelpers.getField(screen, "mediaRecorder");
        DeviceRecorder shadowRecorder = (DeviceRecorder) shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowRecorder.getState());
        assertEquals(180, shadowRecorder.orientationHint);
        assertSame(screen.camera, shadowRecorder.getCamera());
        assertEquals(640, shadowRecorder.getVideoWidth());
        File video = new File(shadowRecorder.getOutputPath());
        assertEquals(folder, video.getParentFile());
        // Videos get the same timestamp name as photos, with an .m4v ending.
        assertTrue(video.getName().matches("IMG_\\d{14}\\.m4v"));
        assertEquals("Recording", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.video_btn_shot_normal, resId(view(R.id.btnVideo).getBackground()));
        assertEquals(View.INVISIBLE, view(R.id.btnFlash).getVisibility());
        assertEquals(View.INVISIBLE, view(R.id.btnChangeCam).getVisibility());
        assertEquals(View.GONE, screen.filterButton.getVisibility());
        // 65.1 s of looper time is 65 whole seconds, shown as 01:05.
        looper.idleFor(Duration.ofMillis(65_100));
        assertEquals("01:05", ((TextView) view(R.id.tvTime)).getText().toString());

        // The recorder's part: the file it wrote
        assertTrue(video.createNewFile());
        // The second tap stops and releases the recorder; DeviceRecorder.stop throws if the
        // recorder never reached recording.
        view(R.id.btnVideo).performClick();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowRecorder.getState());
        assertEquals("Video saved", ShadowToast.getTextOfLatestToast());
        assertEquals("00:00", ((TextView) view(R.id.tvTime)).getText().toString());
        assertEquals(R.drawable.acttion_save_normal, resId(view(R.id.btnVideo).getBackground()));
        assertEquals(View.VISIBLE, view(R.id.btnFlash).getVisibility());
        assertEquals(View.VISIBLE, screen.filterButton.getVisibility());
        // The saved video is also sent to the media scanner.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream().anyMatch(intent ->
                Uri.fromFile(video).equals(intent.getData())));

        // -100 from video mode 1 goes back to photo mode 0.
        swipe(-100);
        assertEquals(0, screen.mode);
        assertEquals(View.VISIBLE, screen.photoButton.getVisibility());
    }

    @Test
    public void videoThatCannotStartLeavesScreenIdle() throws Exception {
        launch();
        screen.surfaceCreated(screen.cameraPreview.getHolder());
        swipe(100);
        // The output folder cannot be made: it links to a place under a plain file
        File file = new File(folder.getParentFile(), "file");
        assertTrue(file.createNewFile());
        Files.createSymbolicLink(folder.toPath(), new File(file, "FilterCamera").toPath());
        // Two failed starts: the first cannot make the output folder, and the second fails in
        // prepare once the link is gone. Each time the screen must drop the recorder and restore
        // the idle controls.
        for (int attempt = 0; attempt < 2; attempt++) {
            view(R.id.btnVideo).performClick();
            // If a timer were left running, three seconds would move the time text away from
            // 00:00.
            looper.idleFor(Duration.ofSeconds(3));
            assertEquals("Cannot record video", ShadowToast.getTextOfLatestToast());
            assertNull(ReflectionHelpers.getField(screen, "mediaRecorder"));
            assertFalse(ReflectionHelpers.<Boolean>getField(screen, "recording"));
            assertEquals("00:00", ((TextView) view(R.id.tvTime)).getText().toString());
            assertEquals(R.drawable.acttion_save_normal, resId(view(R.id.btnVideo).getBackground()));
            assertEquals(View.VISIBLE, view(R.id.btnFlash).getVisibility());
            assertEquals(View.VISIBLE, screen.filterButton.getVisibility());
            // Then the recorder fails to prepare
            assertTrue(folder.delete());
            DeviceRecorder.failPrepare = true;
        }
    }

    @Test
    public void filterGridAppliesEffectAndCloses() {
        launch();
        GridView grid = (GridView) view(R.id.grFilter);
        // Opening the grid hides the shutter and the gallery button.
        screen.filterButton.performClick();
        assertEquals(View.VISIBLE, screen.gridLayout.getVisibility());
        assertEquals(View.GONE, screen.photoButton.getVisibility());
        assertEquals(View.GONE, screen.galleryButton.getVisibility());
        // The text of the cell at position 3 comes from FilterEffectItem.toString through
        // FilterAdapter.
        assertEquals("Sepia", ((TextView) grid.getAdapter().getView(3, null, grid)).getText().toString());

        grid.performItemClick(null, 3, 3);
        // One second covers the 500 ms default animation, after which hideView sets the grid to
        // GONE.
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(Camera.Parameters.EFFECT_SEPIA, screen.camera.getParameters().getColorEffect());
        assertEquals(View.GONE, screen.gridLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.photoButton.getVisibility());
        assertEquals(View.VISIBLE, screen.galleryButton.getVisibility());
        // Any effect other than None gives the filter button its light background; position 4,
        // None, brings back the normal one.
        assertEquals(R.drawable.acttion_fliter_light, resId(screen.filterButton.getBackground()));

        screen.filterButton.performClick();
        grid.performItemClick(null, 4, 4);
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(Camera.Parameters.EFFECT_NONE, screen.camera.getParameters().getColorEffect());
        assertEquals(R.drawable.acttion_fliter_normal, resId(screen.filterButton.getBackground()));

        // Back, then the filter button, each close an open grid
        screen.filterButton.performClick();
        screen.onBackPressed();
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.gridLayout.getVisibility());
        // Back only closed the grid; no rating dialog opened.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        screen.filterButton.performClick();
        // The second tap on the filter button closes the grid that the first tap opened.
        screen.filterButton.performClick();
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.gridLayout.getVisibility());
    }

    @Test
    public void galleryOpensLastPhotoOrMediaList() {
        launch();
        // With no stored path, the button opens the platform's list of internal images.
        screen.galleryButton.performClick();
        assertEquals(Uri.parse("content://media/internal/images/media"),
                shadowOf(screen).getNextStartedActivity().getData());

        // The file does not have to exist, because the intent is built from the stored path alone.
        Preferences.setLastPhotoPath(screen, "/sdcard/DCIM/FilterCamera/IMG_1.jpg");
        screen.galleryButton.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("image/*", open.getType());
        assertEquals(Uri.fromFile(new File("/sdcard/DCIM/FilterCamera/IMG_1.jpg")), open.getData());
    }

    @Test
    public void settingsButtonOpensSettingScreen() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Added before launch so the sensor is already there when the screen starts.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        launch();
        // A countdown that ends while the settings screen is open takes no picture
        Preferences.setTimerSeconds(screen, 4);
        // Starts a 4 s countdown, then leaves for the settings screen.
        screen.photoButton.performClick();
        view(R.id.btnMoreSet).performClick();
        assertEquals(SettingScreen.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop();
        // Five seconds pass while the screen is stopped, longer than the countdown; on return the
        // test expects no capture and the shutter enabled again.
        looper.idleFor(Duration.ofSeconds(5));
        controller.restart().start().resume();
        assertTrue(screen.photoButton.isEnabled());

        // Back on the camera, the device turned to landscape turns the photo too
        Preferences.setTimerSeconds(screen, 0);
        // Gravity of -9.8 on x and none on y reads as the device lying on its side. The capture
        // rotation that follows keeps the 80x60 picture 80 wide instead of turning it to 60.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{-9.8f, 0f, 0f}).build());
        screen.photoButton.performClick();
        assertEquals(80, deliverPicture().getWidth());
    }

    @Test
    public void backAsksForRatingUntilRated() {
        // The device's clock reads a date (Robolectric's starts near 0)
        SystemClock.setCurrentTimeMillis(1_800_000_000_000L);
        launch();
        // The first back on an unrated app shows the rating dialog.
        screen.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button finishes the screen without marking the app rated, so the next
        // launch asks again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        looper.idle();
        assertTrue(screen.isFinishing());
        assertFalse(Preferences.isRated(screen));

        launch();
        screen.onBackPressed();
        // The positive button stores the rating, finishes the screen and opens the app's store
        // listing.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        looper.idle();
        assertTrue(Preferences.isRated(screen));
        assertTrue(screen.isFinishing());
        assertEquals(Uri.parse("market://details?id=com.os10.filters"),
                shadowOf(screen).getNextStartedActivity().getData());

        // Once rated, a single back only warns; a second within 2 s exits
        launch();
        screen.onBackPressed();
        looper.idle();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // Three seconds are longer than the 2 s window, so the next back only warns again; one
        // second after that, inside the window, back exits.
        looper.idleFor(Duration.ofSeconds(3));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        looper.idleFor(Duration.ofSeconds(1));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chooseSizeTakesWidest43ElseLastListed() {
        launch();
        Camera.Parameters parameters = screen.camera.getParameters();
        // Replaces the supported preview sizes, and the flash tap is expected to pick from them
        // again. 1024x768 is the widest 4:3 entry; 640x480 is also 4:3 but narrower.
        parameters.set("preview-size-values", "1280x720,1024x768,1600x900,640x480");
        view(R.id.btnFlash).performClick();
        assertEquals(1024, screen.camera.getParameters().getPreviewSize().width);

        // This list has no 4:3 size, so the last entry, 1280x720, is taken.
        parameters.set("preview-size-values", "1600x900,1280x720");
        view(R.id.btnFlash).performClick();
        assertEquals(1280, screen.camera.getParameters().getPreviewSize().width);
    }

    @Test
    public void captureRotationFollowsSavedOrientationAndFacing() {
        launch();
        OrientationTracker tracker = ReflectionHelpers.getField(screen, "orientationListener");
        // Readings round to the nearest quarter turn, with ties going down: 45 gives 0 and 46
        // gives 90, 135 gives 90 and 136 gives 180, 315 gives 270 and 316 wraps round to 0.
        int[] degrees = {45, 46, 135, 136, 315, 316};
        int[] buckets = {0, 90, 90, 180, 270, 0};
        for (int i = 0; i < degrees.length; i++) {
            tracker.onOrientationChanged(degrees[i]);
            tracker.latchOrientation();
            assertEquals(buckets[i], tracker.getLatchedOrientation());
        }
        tracker.onOrientationChanged(180);
        // The unknown reading after 180 is ignored, so 180 stays latched.
        tracker.onOrientationChanged(android.view.OrientationEventListener.ORIENTATION_UNKNOWN);
        tracker.latchOrientation();
        // Back camera: (sensor 90 + latched 180) mod 360 = 270.
        assertEquals(270, (int) ReflectionHelpers.callInstanceMethod(screen, "getCaptureRotation"));
        view(R.id.btnChangeCam).performClick();
        // Robolectric's setDisplayOrientation overwrites the sensor orientation it keeps; the device's stays
        CameraScreenStart.addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // For the front camera, with sensor 270 and 180 latched, the test expects 90.
        assertEquals(90, (int) ReflectionHelpers.callInstanceMethod(screen, "getCaptureRotation"));
    }

    @Test
    public void timeTextShowsMinutesAndSeconds() {
        launch();
        TextView timeText = (TextView) view(R.id.tvTime);
        float[] times = {0f, 9_000f, 65_000f, 600_000f, 3_725_000f};
        // Times are milliseconds and minutes wrap at 60, so 3,725,000 ms (62 min 5 s) shows 02:05
        // and the hour is dropped.
        String[] texts = {"00:00", "00:09", "01:05", "10:00", "02:05"};
        for (int i = 0; i < times.length; i++) {
            screen.updateTimeText(times[i]);
            assertEquals(texts[i], timeText.getText().toString());
        }
    }
}
