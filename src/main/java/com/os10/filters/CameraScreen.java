package com.os10.filters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mobiads.me.Analytics;
import com.os10.a.AnimationBuilder;
import com.os10.a.AnimationType;
import com.os10.a.AnimatorSet;
import com.os10.b.FilterAdapter;
import com.os10.common.CameraUtils;
import com.os10.common.FilterProvider;
import com.os10.common.Preferences;
import com.os10.d.PhotoSaver;
import com.os10.d.ThumbnailLoader;
import com.os10.ultils.ImageParameters;
import com.os10.ultils.SettingsUtils;
import com.os10.widget.SquareCameraPreview;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Major controller of application
 */
public class CameraScreen extends Activity implements Camera.PictureCallback, SurfaceHolder.Callback, View.OnClickListener,
         View.OnTouchListener {

    // Objects
    int mainLayoutHeight;
    /**
     * Android's {@link android.hardware.Camera} object
     */
    Camera camera;
    /**
     * Instance of {@link com.os10.widget.SquareCameraPreview}
     */
    SquareCameraPreview cameraPreview;
    int screenWidth;
    /**
     * Orientation values of the camera and the screen
     */
    private ImageParameters imageParameters;
    /**
     * Orientation change listener to calculate the right rotation to capture picture
     */
    private OrientationTracker orientationListener;
    /**
     * Animator set controller for UI animations
     */
    private AnimatorSet animator;
    /**
     * Animator set controller for UI animations
     */
    private AnimatorSet timeAnimator;
    /**
     * Parameters of {@link android.hardware.Camera}
     */
    Camera.Parameters parameters;
    /**
     * Surface holder of {@link android.hardware.Camera}
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Instance of {@link android.media.MediaRecorder} which is used to record video file for video mode
     */
    private MediaRecorder mediaRecorder;
    // Variables
    /**
     * Camera id which is used in current session
     */
    private int cameraId = 0;
    private boolean flashOn = false;
    private boolean canCapture = false;
    int mode = 0;
    private boolean recording = false;
    private File videoFile = null;
    private LayoutInflater inflater;
    long recordStartTime;
    long elapsedTime;
    Handler handler = new Handler();
    /**
     * Hour, minute, second that appear on video time text
     */
    private long seconds;
    private long minutes;
    private long hours;
    private String secondsText;
    private String minutesText;
    private String hoursText;
    /**
     * Color effect which is used in current session
     */
    String colorEffect = "none";
    /**
     * Flash mode which is used in current session
     */
    private String flashMode;
    ImageView timeImage;
    int touchStartX = 0;
    private LinearLayout topLayout;
    private RelativeLayout bottomLayout;
    private FrameLayout cameraFrame;
    RelativeLayout mainLayout;
    private long lastBackPressTime = 0L;
    View coverTop;
    View coverBottom;
    RelativeLayout currentLayout;
    LinearLayout gridLayout;
    private GridView filterGrid;
    /**
     * Count down timer used when shooting with a delay
     */
    CountdownImageTimer countDownTimer;
    /**
     * Task that updates the elapsed recording time
     */
    private Runnable updateTimerTask = new ElapsedTimeTicker(CameraScreen.this);
    /**
     * {@link android.widget.ImageView} to show thumbnail of last captured picture
     */
    ImageView galleryButton;
    /**
     * Flash mode icon
     */
    private ImageView flashButton;
    /**
     * Auto time shot mode icon
     */
    private ImageView timeButton;
    /**
     * More setting mode icon
     */
    private ImageView moreSetButton;
    /**
     * Camera change icon
     */
    private ImageView changeCamButton;
    /**
     * Time text that appear in video mode
     */
    private TextView timeText;
    /**
     * Button shot that appear in photo mode
     */
    Button photoButton;
    /**
     * Button to show filter selection panel
     */
    Button filterButton;
    /**
     * Button shot that appear in video mode
     */
    private Button videoButton;

    /**
     * Return suitable camera size for camera preview
     *
     * @param parameters camera parameters
     * @return suitable camera size for camera preview
     */
    private Camera.Size choosePreviewSize(Camera.Parameters parameters) {
        return chooseSize(parameters.getSupportedPreviewSizes(), 640);
    }

    /**
     * Returns the widest 4:3 size, or the last supported size if there is none
     *
     * @param sizes             supported
     * @param preferredWidth    preferred width, currently unused
     * @return suitable camera size
     */
    private Camera.Size chooseSize(List<Camera.Size> sizes, int preferredWidth) {
        Camera.Size chosenSize = null;
        for (Camera.Size size : sizes) {
            // Integer division makes this an approximate 4:3 test: 1280x960 gives 320 == 320 and
            // passes, 1280x720 gives 320 vs 240 and fails, and 1283x962 also passes because both
            // sides truncate to 320.
            boolean isApproximate4_3 = size.width / 4 == size.height / 3;
            // The comparison is strictly greater, so among sizes of equal width the first one
            // listed wins.
            boolean isLarger = chosenSize == null || size.width > chosenSize.width;
            if (isApproximate4_3 && isLarger) {
                chosenSize = size;
            }
        }

        // With no 4:3 match, the last listed size is used; an empty list makes get(-1) throw
        // IndexOutOfBoundsException.
        if (chosenSize == null) {
            chosenSize = sizes.get(sizes.size() - 1);
        }

        return chosenSize;
    }

    /**
     * Update time text for video mode
     */
    void updateTimeText(float time) {
        // The time is in milliseconds. For example, 125000 ms gives 125 s, 2 min and 0 h; after
        // the modulo steps the text reads "02:05".
        seconds = (long) (time / 1000);
        minutes = (long) (time / 1000 / 60);
        hours = (long) (time / 1000 / 60 / 60);
        seconds = seconds % 60;

        secondsText = String.valueOf(seconds);
        // Zero becomes "00", 1 to 9 get a leading zero, and 10 or more are shown as they are.
        if (seconds == 0) {
            secondsText = "00";
        }
        if (seconds < 10 && seconds > 0) {
            secondsText = "0" + secondsText;
        }

        // Minutes wrap into 0..59, and only minutes and seconds reach the text view.
        minutes = minutes % 60;

        minutesText = String.valueOf(minutes);
        if (minutes == 0) {
            minutesText = "00";
        }
        if (minutes < 10 && minutes > 0) {
            minutesText = "0" + minutesText;
        }

        hoursText = String.valueOf(hours);
        if (hours == 0) {
            hoursText = "00";
        }
        if (hours < 10 && hours > 0) {
            hoursText = "0" + hoursText;
        }

        timeText.setText(minutesText + ":" + secondsText);
    }

    /**
     * Open camera instance with specific camera id
     *
     * @param cameraId camera id
     */
    private void openCamera(int cameraId) {

        try {
            // If the open fails, the exception is only printed and the camera field keeps its
            // previous value, which is null after restartCamera or onStop.
            camera = Camera.open(cameraId);
            cameraPreview.setCamera(camera);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Show time animation with specific view and type
     *
     * @param view painter view
     * @param type animation
     */
    void showTimerAnimation(View view, AnimationType type) {
        timeImage.setVisibility(View.VISIBLE);
        timeAnimator = AnimationBuilder.of(type).duration(800L)
                .interpolator(new AccelerateDecelerateInterpolator())
                .listener(new ShowViewListener(this)).playOn(view);
    }

    /**
     * Update the value to check a app can capture picture or not
     *
     * @param value canCapture value
     */
    private void setCanCapture(boolean value) {
        canCapture = value;
    }

    /**
     * Return suitable camera size for captured pictures
     *
     * @param parameters camera parameters
     * @return suitable camera size for captured pictures
     */
    private Camera.Size choosePictureSize(Camera.Parameters parameters) {
        return chooseSize(parameters.getSupportedPictureSizes(), 1280);
    }

    /**
     * Turn on or off a value which represents the camera lens is focused to object before or not
     *
     * @param value focus state value
     */
    private void setFocusReady(boolean value) {
        if (cameraPreview != null) {
            cameraPreview.setIsFocusReady(value);
        }
    }

    /**
     * Initialize views and listeners for views
     */
    private void initViews() {

        mainLayout = (RelativeLayout) findViewById(R.id.relMain);

        cameraPreview = (SquareCameraPreview) findViewById(R.id.camera_preview_view);
        coverTop = findViewById(R.id.cover_top_view);
        coverBottom = findViewById(R.id.cover_bottom_view);
        currentLayout = (RelativeLayout) findViewById(R.id.relCurrent);
        topLayout = (LinearLayout) findViewById(R.id.llTopCame);

        flashButton = (ImageView) findViewById(R.id.btnFlash);
        timeButton = (ImageView) findViewById(R.id.btnTimeCam);
        moreSetButton = (ImageView) findViewById(R.id.btnMoreSet);
        changeCamButton = (ImageView) findViewById(R.id.btnChangeCam);
        timeText = (TextView) findViewById(R.id.tvTime);

        bottomLayout = (RelativeLayout) findViewById(R.id.relBottom);
        galleryButton = (ImageView) findViewById(R.id.imgGallery);
        timeImage = (ImageView) findViewById(R.id.imgTime);

       
        cameraFrame = (FrameLayout) findViewById(R.id.frCam);
        videoButton = (Button) findViewById(R.id.btnVideo);
        photoButton = (Button) findViewById(R.id.btnCam);
        filterButton = (Button) findViewById(R.id.btnFilter);
        gridLayout = (LinearLayout) findViewById(R.id.llGrid);
        filterGrid = (GridView) findViewById(R.id.grFilter);

        ViewTreeObserver viewTree = mainLayout.getViewTreeObserver();
        viewTree.addOnGlobalLayoutListener(new LayoutSizeListener(this));

        // The stored timer value is 0, 4 or 6. Zero shows the "none" icon, 4 shows the 3s icon,
        // and any other value shows the 5s icon.
        if (Preferences.getTimerSeconds(CameraScreen.this) == 0) {
            timeButton.setImageResource(R.drawable.acttion_time_none_normal);
        } else if (Preferences.getTimerSeconds(CameraScreen.this) == 4) {
            timeButton.setImageResource(R.drawable.acttion_time_3s_normal);
        } else {
            timeButton.setImageResource(R.drawable.acttion_time_5s_normal);
        }

        flashButton.setOnClickListener(this);
        timeButton.setOnClickListener(this);
        moreSetButton.setOnClickListener(this);
        changeCamButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        cameraPreview.setOnTouchListener(this);
        galleryButton.setOnClickListener(this);
    }

    /**
     * Start camera preview
     */
    private void startPreview() {
        // A camera that failed to open leaves nothing to preview; onResume tries to open it again.
        if (camera == null) {
            return;
        }
        // Orientation and parameters are applied before the preview starts so the first frames
        // already use them.
        setCameraDisplayOrientation();
        configureParameters();

        try {
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
            // Capture and focus are enabled only after startPreview succeeds. On IOException both
            // flags keep whatever value they had.
            setCanCapture(true);
            setFocusReady(true);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Make correct camera display orientation. Calculate camera rotation to align screen's orientation
     */
    private void setCameraDisplayOrientation() {
        // Store the current camera information.
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        // Store the current screen orientation.
        // Find out what 'natural' means for current device (landscape vs portrait)
        int rotation = getWindowManager().getDefaultDisplay().getRotation();
        // An unrecognised rotation leaves degrees at 0.
        int degrees = 0;

        // Determine current rotation based on its 'natural'
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }

        // Calculate desired orientation relative to camera orientation to make
        // camera image ailgn with natural orientation
        int result;
        // Front camera example: sensor 270 with screen 0 gives 270, mirrored to 90. Back camera
        // example: sensor 90 with screen 270 gives (90 - 270 + 360) % 360 = 180.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // For front camera
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360; // compensate mirror area
        } else {
            // for back-facing camera
            result = (info.orientation - degrees + 360) % 360;
        }

        // Save camera orientation and screen natural orientation
        imageParameters.displayOrientation = result;
        // These values are stored so later code can read them without querying the display again.
        imageParameters.screenRotation = degrees;

        try {
            camera.setDisplayOrientation(imageParameters.displayOrientation);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Configure parameters of camera
     */
    private void configureParameters() {
        // A camera that failed to open has no parameters to set.
        if (camera == null) {
            return;
        }
        // Get parameters
        parameters = camera.getParameters();

        // Configure preview and picture size
        Camera.Size previewSize = choosePreviewSize(parameters);
        Camera.Size pictureSize = choosePictureSize(parameters);

        // Preview and picture sizes are picked by the same chooseSize rule, each from its own
        // supported list.
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        parameters.setPictureSize(pictureSize.width, pictureSize.height);

        // Set continuous picture focus
        List<String> supportedFocusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is set only when listed; otherwise the device default focus
        // mode is left in place.
        if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // Configure flash mode
        List<String> supportedFlashModes = parameters.getSupportedFlashModes();
        // getSupportedFlashModes returns null on devices without flash. A mode that is not listed
        // disables the button and shows the disabled icon instead.
        if (supportedFlashModes != null && supportedFlashModes.contains(flashMode)) {
            parameters.setFlashMode(flashMode);
            flashButton.setEnabled(true);
            updateFlashIcon();
        } else {
            flashButton.setEnabled(false);
            flashButton.setImageResource(R.drawable.acttion_flashlight_on_disable);
        }

        // The effect is applied without checking the supported effects; a rejected value surfaces
        // in setParameters.
        parameters.setColorEffect(colorEffect);

        // Set parameters
        try {
            // setParameters throws RuntimeException on values the driver rejects. Catching it
            // keeps the preview running with the earlier settings.
            camera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Update flash icon when use changed the flash
     */
    private void updateFlashIcon() {
        // Each comparison calls the constant, so a null flashMode matches nothing and leaves the
        // icon unchanged instead of throwing.
        if (Camera.Parameters.FLASH_MODE_AUTO.equalsIgnoreCase(flashMode)) {
            flashButton.setImageResource(R.drawable.acttion_flashlight_auto_normal);
        } else if (Camera.Parameters.FLASH_MODE_ON.equalsIgnoreCase(flashMode)) {
            flashButton.setImageResource(R.drawable.acttion_flashlight_on_normal);
        } else if (Camera.Parameters.FLASH_MODE_OFF.equalsIgnoreCase(flashMode)) {
            flashButton.setImageResource(R.drawable.acttion_flashlight_off_normal);
        }
    }

    /**
     * Reopen the camera and restart the preview
     */
    private void restartCamera() {
        // The held camera must be released before it, or another camera, is opened again;
        // Camera.open fails while the camera is still held.
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        openCamera(cameraId);
        startPreview();
    }

    /**
     * Stop camera preview
     */
    private void stopPreview() {
        // The flags are cleared before stopping so no capture or focus request reaches a stopped
        // preview.
        setCanCapture(false);
        setFocusReady(false);
        camera.stopPreview();
        // The preview view drops its camera reference before the caller releases the camera.
        cameraPreview.setCamera(null);
    }

    /**
     * Take a picture with the camera
     */
    private void capturePhoto() {

        // Flash is forced on only for this shot and switched off again in onPictureTaken.
        if (flashOn) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            camera.setParameters(parameters);
        }
        // canCapture stays false until the picture callback, so repeated taps cannot issue a
        // second takePicture while one is pending.
        if (canCapture) {
            setCanCapture(false);
            // The orientation is captured at shutter time and read back by getCaptureRotation in
            // the callback.
            orientationListener.latchOrientation();
            // Only the JPEG callback is given; shutter, raw and postview are null.
            camera.takePicture(null, null, null, this);
        } else {
            // No picture is taken, so onPictureTaken will not enable the button again.
            photoButton.setEnabled(true);
        }
    }

    /**
     * Calculate camera rotation when orientation changed of camera
     *
     * @return rotation
     */
    private int getCaptureRotation() {
        int orientation = orientationListener.getLatchedOrientation();

        // Shortcut
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);

        // Rotate
        int rotation;
        // Front example: sensor 270 with saved 90 gives (270 - 90 + 360) % 360 = 180. Back
        // example: sensor 90 with saved 90 gives 180.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation - orientation + 360) % 360;
        } else { // Back-facing camera
            rotation = (orientation + info.orientation) % 360;
        }

        return rotation;
    }

    /**
     * Show the cover panel when change mode
     */
    private void showCovers() {
        coverTop.setVisibility(View.VISIBLE);
        coverBottom.setVisibility(View.VISIBLE);
        // The second assignment replaces the first, so animator ends up holding the bottom cover's
        // set.
        animator = AnimationBuilder.of(AnimationType.SLIDE_IN_DOWN).duration(1000L)
                .interpolator(new AccelerateDecelerateInterpolator())
                .listener(new SilentAnimatorListener(this)).playOn(coverTop);
        animator = AnimationBuilder.of(AnimationType.SLIDE_IN_UP).duration(1000L)
                .interpolator(new AccelerateDecelerateInterpolator()).listener(new QuietAnimatorListener(this)).playOn(coverBottom);
    }

    /**
     * Hide the cover panel when change mode
     */
    private void hideCovers() {
        // As in showCovers, only the bottom cover's set stays in animator.
        animator = AnimationBuilder.of(AnimationType.SLIDE_OUT_UP).duration(600L)
                .interpolator(new AccelerateDecelerateInterpolator())
                .listener(new HideTopPanelListener(this)).playOn(coverTop);
        animator = AnimationBuilder.of(AnimationType.SLIDE_OUT_DOWN).duration(600L)
                .interpolator(new AccelerateDecelerateInterpolator())
                .listener(new HideBottomPanelListener(this)).playOn(coverBottom);
    }

    /**
     * Create video file in the Environment.DIRECTORY_DCIM/APP_NAME folder
     *
     * @return video file
     */
    private File createVideoFile() {
        File videoDirectory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM), getResources().getString(R.string.squarecamera__app_name));

        // mkdirs runs only when the folder is missing. If it fails, a toast is shown and null is
        // returned.
        if (!videoDirectory.exists() && !videoDirectory.mkdirs()) {
            Toast.makeText(this, R.string.cannot_record, Toast.LENGTH_SHORT).show();
            videoFile = null;
        } else {
            // The name has one-second resolution, so two recordings started within the same second
            // get the same path.
            String timeStamp = new SimpleDateFormat("'IMG_'yyyyMMddHHmmss'.m4v'"
            ).format(new Date());
            videoFile = new File(videoDirectory.getAbsolutePath(), timeStamp);
        }

        return videoFile;
    }

    public void onCountdownFinished() {
        capturePhoto();
    }

    public void resumePreview() {
        startPreview();
    }

    /**
     * Start record video in to the file
     */
    public void startRecording() {
        // A camera that failed to open cannot record, and the screen stays idle.
        if (camera == null) {
            recording = false;
            Toast.makeText(this, R.string.cannot_record, Toast.LENGTH_SHORT).show();
            return;
        }

        timeText.setTextColor(Color.parseColor("#fda61c"));
        videoButton.setBackgroundResource(R.drawable.video_btn_shot_normal);
        cameraPreview.setEnabled(false);
        recordStartTime = System.currentTimeMillis();
        // Removing pending callbacks first keeps a single ticker chain. The zero delay runs the
        // first tick on the next loop pass.
        handler.removeCallbacks(updateTimerTask);
        handler.postDelayed(updateTimerTask, 0L);
        flashButton.setEnabled(false);
        changeCamButton.setEnabled(false);
        flashButton.setVisibility(View.INVISIBLE);
        changeCamButton.setVisibility(View.INVISIBLE);
        filterButton.setVisibility(View.GONE);
        // The camera must be unlocked before MediaRecorder.setCamera so the recorder can take it.
        camera.unlock();

        // Object that handles all the work for recording
        mediaRecorder = new MediaRecorder();

        // Step 1: Set camera on MediaRecorder
        mediaRecorder.setCamera(camera);

        // Step 2: Set sources
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        // MediaRecorder requires sources before setProfile, and the profile before the output
        // file, prepare and start.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        orientationListener.latchOrientation();

        // Step 3. Set recording profile
        if (cameraId == 0) {
            // Camera id 0 records with the high profile and any other id with the low one.
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
        } else {
            mediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
        }
        // The hint is the capture rotation of the orientation latched above, as for photos.
        mediaRecorder.setOrientationHint(getCaptureRotation());

        // Step 5: Set output files
        videoFile = createVideoFile();
        if (videoFile == null) {
            // createVideoFile has shown the error.
            abandonRecording();
            return;
        }
        mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
        mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());

        // Step 6: Prepare configured MediaRecorder
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
            Toast.makeText(this, R.string.recording, Toast.LENGTH_SHORT).show();
        } catch (Exception exception) {
            exception.printStackTrace();
            Toast.makeText(this, R.string.cannot_record, Toast.LENGTH_SHORT).show();
            abandonRecording();
        }

    }

    /**
     * Undo a recording that could not start: stopRecording puts the screen back to idle, deletes
     * any file and frees the recorder, so a later releaseRecorder does nothing. The camera is
     * locked again for the preview and photos.
     */
    private void abandonRecording() {
        recording = false;
        stopRecording();
        camera.lock();
    }

    /**
     * Stop record video and save file
     */
    public void stopRecording() {
        // The UI goes back to its idle state before stop, so it is restored even when stop fails.
        videoButton.setBackgroundResource(R.drawable.acttion_save_normal);
        cameraPreview.setEnabled(true);
        flashButton.setEnabled(true);
        changeCamButton.setEnabled(true);
        flashButton.setVisibility(View.VISIBLE);
        changeCamButton.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        handler.removeCallbacks(updateTimerTask);
        timeText.setTextColor(Color.parseColor("#ffffff"));
        timeText.setText("00:00");
        assert mediaRecorder != null;
        try {
            // stop throws RuntimeException when no valid data was recorded, for example right
            // after start or when start failed. The partial file is then deleted and the method
            // returns, while finally still releases the recorder.
            mediaRecorder.stop();
            Toast.makeText(this, R.string.saved, Toast.LENGTH_SHORT).show();
        } catch (RuntimeException stopException) {
            stopException.printStackTrace();
            if (videoFile != null && videoFile.exists()) {
                videoFile.delete();
            }
            return;
        } finally {
            releaseRecorder();
        }

        // The file is added to the gallery only after a successful stop.
        if (videoFile != null && videoFile.exists()) {
            CameraUtils.addToGallery(this, Uri.fromFile(videoFile));
        }
    }

    /**
     * Release recorder
     */
    void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset comes before release. Nulling the field makes repeated calls, from
            // surfaceDestroyed or a failed start, do nothing.
            mediaRecorder.reset();
            mediaRecorder.release();

            mediaRecorder = null;
        }
    }

    /**
     * Show rate 5 stars dialog to encourage user
     */
    public void showRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Rate 5* to support the developer. Thank for rating");
        builder.setNegativeButton("Later", new DismissAndFinishListener(this));
        builder.setPositiveButton("Rate", new ConfirmExitListener(this));
        builder.show();
    }

    /**
     * Open market page URL directly, if device don't have Google Play. Fall back to the web page of the store
     */
    public void openMarketPage() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            this.startActivity(gotoMarket);
        } catch (ActivityNotFoundException e) {
            this.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the filter grid and restores the views that opening the grid in
        // onClick hid.
        if (gridLayout.getVisibility() == View.VISIBLE) {
            CameraUtils.hideView(gridLayout, AnimationType.FADE_OUT_DOWN);
            cameraPreview.setEnabled(true);
            photoButton.setVisibility(View.VISIBLE);
            galleryButton.setVisibility(View.VISIBLE);
            currentLayout.setVisibility(View.VISIBLE);
        } else {
            // While not rated, every back press shows the dialog. Once rated, two presses within
            // 2000 ms finish; lastBackPressTime starts at 0, so the first press only shows the
            // toast.
            if (!Preferences.isRated(this)) {
                showRateDialog();
            } else {
                if (lastBackPressTime + 2000L > System.currentTimeMillis()) {
                    finish();
                } else {
                    Toast.makeText(this, R.string.question_back, Toast.LENGTH_SHORT).show();
                    lastBackPressTime = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == flashButton) {
            // Set flash
            if (flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_AUTO)) {
                flashMode = Camera.Parameters.FLASH_MODE_ON;
            } else if (flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_ON)) {
                flashMode = Camera.Parameters.FLASH_MODE_OFF;
            } else if (flashMode.equalsIgnoreCase(Camera.Parameters.FLASH_MODE_OFF)) {
                flashMode = Camera.Parameters.FLASH_MODE_AUTO;
            }
            updateFlashIcon();
            // Parameters are reapplied so the new flash mode reaches the camera.
            // configureParameters also disables the button if the mode is unsupported.
            configureParameters();
        } else if (v == timeButton) {
            // The timer cycles 0, 4, 6, 0, matching the icon mapping in initViews.
            if (Preferences.getTimerSeconds(CameraScreen.this) == 0) {
                Preferences.setTimerSeconds(this, 4);
                timeButton.setImageResource(R.drawable.acttion_time_3s_normal);
                timeImage.setImageResource(R.drawable.time_3);
                showTimerAnimation(timeImage, AnimationType.ZOOM_IN);
            } else if (Preferences.getTimerSeconds(CameraScreen.this) == 4) {
                Preferences.setTimerSeconds(this, 6);
                timeButton.setImageResource(R.drawable.acttion_time_5s_normal);
                timeImage.setImageResource(R.drawable.time_5);
                showTimerAnimation(timeImage, AnimationType.ZOOM_IN);
            } else {
                Preferences.setTimerSeconds(this, 0);
                timeButton.setImageResource(R.drawable.acttion_time_none_normal);
            }
        } else if (v == moreSetButton) {
            Intent settingScreenIntent = new Intent(this, SettingScreen.class);
            startActivity(settingScreenIntent);
            overridePendingTransition(R.anim.move_right_in_activity, R.anim.move_left_out_activity);
        } else if (v == changeCamButton) {
            // Id 1 is treated as the front camera. Any other id switches to the front camera and
            // the camera is reopened.
            if (cameraId == 1) {
                cameraId = CameraUtils.getBackCameraId();
            } else {
                cameraId = CameraUtils.getFrontCameraId(this);
            }
            restartCamera();

        } else if (v == videoButton) {
            // The flag flips before the call; startRecording clears it again if starting fails.
            if (recording) {
                recording = false;
                stopRecording();
            } else {
                recording = true;
                startRecording();
            }
        } else if (v == photoButton) {
            // The button stays disabled until onPictureTaken enables it again.
            photoButton.setEnabled(false);
            int timeForCapture = Preferences.getTimerSeconds(this);
            if (timeForCapture == 0) {
                onCountdownFinished();
            } else {
                // The timer gets seconds times 1000 as its length with one tick per second, so a
                // value of 4 gives 4000 ms.
                countDownTimer = new CountdownImageTimer(this, timeForCapture * 1000, 1000L);
                countDownTimer.start();
            }

        } else if (v == filterButton) {
            if (gridLayout.getVisibility() == View.VISIBLE) {
                cameraPreview.setEnabled(true);
                photoButton.setVisibility(View.VISIBLE);
                galleryButton.setVisibility(View.VISIBLE);
                currentLayout.setVisibility(View.VISIBLE);
                CameraUtils.hideView(gridLayout, AnimationType.FADE_OUT_DOWN);
            } else {
                cameraPreview.setEnabled(false);
                CameraUtils.showView(gridLayout, AnimationType.FADE_IN_UP);
                photoButton.setVisibility(View.GONE);
                galleryButton.setVisibility(View.GONE);
                currentLayout.setVisibility(View.INVISIBLE);
            }
        } else if (v == galleryButton) {
            // An empty stored path opens the internal image list; otherwise the last saved photo
            // is opened.
            if (Preferences.getLastPhotoPath(this).equals("")) {
                Intent openGallery = new Intent(Intent.ACTION_VIEW, Uri.parse("content://media/internal/images/media"));
                startActivity(openGallery);
            } else {
                Intent openIntent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(
                        new File(Preferences.getLastPhotoPath(this))), "image/*");
                openIntent.putExtra(Intent.EXTRA_TITLE, "Slide Video");
                startActivity(openIntent);
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_camera);
        Analytics.init(this, "YOUR_APP_ID");
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        initViews();

        // Setup orientation listener to change image rotation
        imageParameters = new ImageParameters();
        orientationListener = new OrientationTracker(this);
        flashMode = SettingsUtils.getFlashMode(this);

        // The listener is enabled here and in onResume, and disabled in onStop.
        orientationListener.enable();

        // Setup surface and add lifecycle callbacks
        cameraPreview.getHolder().addCallback(this);
        cameraPreview.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Portrait is read once at creation.
        imageParameters.isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

        updateFlashIcon();

        currentLayout.removeAllViews();
        inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.layout_view_photo, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        currentLayout.addView(layout, params);

        // Load the thumbnail of the recent post
        if (!Preferences.getLastPhotoPath(this).equals("")) {
            ThumbnailLoader thumbnailTask = new ThumbnailLoader(this, Preferences.getLastPhotoPath(this), null, new CapturedBitmapListener(this));
            thumbnailTask.execute();
        }

        FilterAdapter filterAdapter = new FilterAdapter(this, FilterProvider.getFilters());
        filterGrid.setAdapter(filterAdapter);
        filterGrid.setOnItemClickListener(new FilterItemClickListener(this));
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        // This switches off the flash that capturePhoto forced on.
        if (flashOn) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.camera.setParameters(parameters);
        }

        photoButton.setEnabled(true);
        // The preview stops after takePicture, so it is restarted before the bytes are handed off
        // for saving.
        resumePreview();
        // The rotation uses the orientation saved at shutter time, not the current one.
        int rotation = getCaptureRotation();
        // Mode 0 is the photo layout and mode 2 the square layout; each passes a different flag
        // and listener to PhotoSaver.
        if (mode == 0) {
            PhotoSaver photoTask = new PhotoSaver(this, bytes, rotation, false, new FilteredBitmapListener(this));
            photoTask.execute();
        } else {
            PhotoSaver photoTask = new PhotoSaver(this, bytes, rotation, true, new ProcessedBitmapListener(this));
            photoTask.execute();
        }

        setCanCapture(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
        // The camera is null after onStop released it, so it is reopened here.
        if (camera == null) {
            restartCamera();
        }
    }

    @Override
    public void onStop() {
        // The camera is released on stop so other apps can open it while this screen is hidden.
        orientationListener.disable();
        // Stop camera and release it
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        super.onStop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // This returns true so the ACTION_UP of the same gesture is delivered after DOWN is
        // consumed.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = (int) motionEvent.getX();
                break;
            case MotionEvent.ACTION_UP:
                double currentX = motionEvent.getX();
                double deltaX = currentX - touchStartX;
                // A swipe needs more than 80 px of travel. Example: down at x 500 and up at 400
                // gives -100, a left swipe. Left goes photo to square or video to photo; right
                // goes photo to video or square to photo.
                if (deltaX < -80) {
                    if (mode == 0) {
                        mode = 2;
                        filterButton.setVisibility(View.VISIBLE);
                        showCovers();
                        currentLayout.removeAllViews();
                        View layout = inflater.inflate(R.layout.layout_view_square, null);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        currentLayout.addView(layout, params);
                        CameraUtils.startAnimation(this, layout, R.anim.right_in);
                    } else if (mode == 1) {
                        mode = 0;
                        filterButton.setVisibility(View.VISIBLE);
                        moreSetButton.setVisibility(View.VISIBLE);
                        timeButton.setVisibility(View.VISIBLE);
                        timeText.setVisibility(View.GONE);
                        photoButton.setVisibility(View.VISIBLE);
                        videoButton.setVisibility(View.GONE);
                        currentLayout.removeAllViews();
                        View layout = inflater.inflate(R.layout.layout_view_photo, null);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        currentLayout.addView(layout, params);
                    }
                } else if (deltaX > 80) {
                    if (mode == 0) {
                        mode = 1;
                        moreSetButton.setVisibility(View.GONE);
                        timeButton.setVisibility(View.GONE);
                        timeText.setVisibility(View.VISIBLE);
                        photoButton.setVisibility(View.GONE);
                        videoButton.setVisibility(View.VISIBLE);
                        currentLayout.removeAllViews();
                        View layout = inflater.inflate(R.layout.layout_view_video, null);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        currentLayout.addView(layout, params);
                        CameraUtils.startAnimation(this, layout, R.anim.left_in);
                    } else if (mode == 2) {
                        filterButton.setVisibility(View.VISIBLE);
                        mode = 0;
                        hideCovers();
                        currentLayout.removeAllViews();
                        View layout = inflater.inflate(R.layout.layout_view_photo, null);
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                        currentLayout.addView(layout, params);
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        // Do nothing
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored before startPreview, which passes it to setPreviewDisplay.
        surfaceHolder = holder;
        openCamera(cameraId);
        startPreview();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Release MediaRecorder when the surface goes away
        releaseRecorder();
    }

}
