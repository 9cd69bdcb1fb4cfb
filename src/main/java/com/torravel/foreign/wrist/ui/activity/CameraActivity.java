/*
 * Runs a full-screen camera screen on the legacy android.hardware.Camera API: it opens a camera,
 * sizes the SurfaceView to the preview, and handles tap-to-focus, pinch zoom, flash cycling and
 * front/back switching. A shutter press calls takePicture; the JPEG bytes are decoded and rotated
 * on a worker thread, then passed through photoHandler to the main thread. There the bitmap is
 * saved to external storage, after the storage permission is checked or requested, and its path is
 * added to photoPaths. The thumbnail opens the saved photos in a viewer. Lifecycle and surface
 * callbacks share the single camera field, releasing it on pause or surface loss and reopening it
 * on resume or surface creation.
 */
package com.torravel.foreign.wrist.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import lib.common.core.camera.helper.CameraHelper;
import lib.common.core.camera.helper.CameraModeHelper;
import lib.common.core.camera.shutter.CameraShutterManager;
import lib.common.core.camera.shutter.OnShutterListener;
import com.torravel.foreign.base.util.log.LogUtils;
import lib.common.core.utils.base.res.ResourceUtils;
import com.torravel.foreign.base.permission.PermissionResult;
import com.torravel.foreign.base.permission.PermissionRequester;
import com.torravel.foreign.base.util.ToastUtils;
import lib.common.core.ui.screen.ScreenUtils;

import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.system.view.widget.PhotoViewActivity;
import com.dravanex.welmenix.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CameraActivity extends BaseActivity implements SurfaceHolder.Callback {

    @BindView(R.id.my_surfaceView)
    SurfaceView mSurfaceView;
    /**
     * Set once in setupViews; startPreview only runs from onResume or changeCamera when this is
     * non-null.
     */
    SurfaceHolder surfaceHolder;
    private Camera camera;
    /**
     * Also used as the camera index passed to Camera.open, and it picks the rotation applied to
     * captured bitmaps.
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
    /**
     * Shared between focusAt and applyFocusArea: focusAt fills it from the camera, applyFocusArea
     * edits it, then focusAt writes it back.
     */
    Camera.Parameters parameters;
    @BindView(R.id.focus_index)
    View focusIndex;
    /**
     * Local copy of the zoom step, kept within 0..getMaxZoom by adjustZoom; it is not re-read from
     * the camera after a switch or reopen.
     */
    int zoomLevel = 0;
    private float touchDownX;
    private float touchDownY;
    private Handler hideFocusHandler = new Handler();
    static final int TOUCH_STATE_FOCUSING = 1;
    static final int TOUCH_STATE_ZOOM = 2;
    private float pinchStartDistance;
    /**
     * Either TOUCH_STATE_FOCUSING or TOUCH_STATE_ZOOM; only ZOOM lets ACTION_MOVE change the zoom.
     */
    private int touchState;
    @BindView(R.id.bootomRly)
    View bootomRly;
    @BindView(R.id.lookPictureIv)
    ImageView imageView;
    @BindView(R.id.openLight)
    ImageButton openLight;
    /**
     * Cleared by onClickPhoto so a second takePicture can't start while a capture is still being
     * decoded.
     */
    boolean canTakePhoto = true;
    ArrayList<String> photoPaths = new ArrayList<>();
    /**
     * Remembered across camera reopens so startPreview can reapply the last chosen mode.
     */
    String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    /**
     * Message code that marks a decoded photo coming from the worker thread in pictureCallback.
     */
    private int photoMessageWhat = 10;
    /**
     * Built with the no-argument Handler constructor during activity construction, so messages run
     * on the main thread, where saving and view updates happen.
     */
    @SuppressLint("HandlerLeak")
    private Handler photoHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(final Message msg) {
            if (msg.what == photoMessageWhat) {
                final Bitmap bitmap = (Bitmap) msg.obj;
                final PermissionRequester permissionHelper = PermissionRequester.INSTANCE;
                // With permission already granted the bitmap is saved at once; otherwise saving
                // waits for the request result, and a refusal or null result shows the storage tip
                // and drops the bitmap.
                if (permissionHelper.hasPermission(CameraActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    saveBitmap(getBaseContext(), bitmap);
                } else permissionHelper.requestPermission(CameraActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<PermissionResult>() {
                            @Override
                            public void accept(PermissionResult permission) {
                                String tip = ResourceUtils.getString(CameraActivity.this, R.string.android_permission_request_storage);
                                if (permission != null) {
                                    if (permission.isGranted()) {
                                        saveBitmap(getBaseContext(), bitmap);
                                    } else {
                                        PermissionRequester permissionHelper = PermissionRequester.INSTANCE;
                                        permissionHelper.showPermissionTip(CameraActivity.this,tip);
                                    }
                                } else {
                                    PermissionRequester permissionHelper = PermissionRequester.INSTANCE;
                                    permissionHelper.showPermissionTip(CameraActivity.this,tip);
                                }
                            }
                        });
                // The preview is restarted here because the camera stops previewing after
                // takePicture; this runs right away, without waiting for any permission result.
                if (camera != null) {
                    camera.stopPreview();
                    camera.startPreview();
                }
                // Re-armed when a decoded photo arrives; if decoding throws on the worker
                // thread, the worker re-arms it instead.
                canTakePhoto = true;
            }
            return false;
        }
    });


    public void saveBitmap(Context context, Bitmap saveBM) {
        // Photos go into a folder named after the app string under the external storage root;
        // mkdir makes only that last level.
        File file = new File(Environment.getExternalStorageDirectory(), getString(R.string.app_name));
        if (!file.exists())   //判断文件目录是否存在
            file.mkdir();

        // The file name is the current time in milliseconds, e.g. 1700000000000.jpg.
        String fileName = System.currentTimeMillis() + ".jpg";

        final File fileSave = new File(file, fileName);

        try {
            FileOutputStream fos = new FileOutputStream(fileSave);
            saveBM.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "保存图片失败");
        }
        // The media scanner broadcast asks the system to index the new file so gallery apps can
        // see it.
        context.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + fileSave)));
        String photoPath = "file://" + fileSave.getAbsolutePath();
        photoPaths.add(photoPath);
        // Called from the main thread here, so runOnUiThread runs the thumbnail load right away.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImageUtils.loadLocalImage(fileSave.getAbsolutePath(), imageView);
            }
        });
    }


    /**
     * Decoding and rotating a full-size JPEG is done off the main thread; only the finished
     * bitmap, or a failure, is posted back through photoHandler.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, final Camera camera) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                        Matrix matrix = new Matrix();

                        // Raw camera frames are landscape, so each is rotated to portrait: back
                        // camera 90 degrees, front camera 90 above API 23 and 270 on older
                        // releases.
                        switch (cameraFacing) {
                            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                                if (android.os.Build.VERSION.SDK_INT > 23) {
                                    matrix.preRotate(90);
                                } else {
                                    matrix.preRotate(270);
                                }
                                break;
                            case Camera.CameraInfo.CAMERA_FACING_BACK:
                                matrix.preRotate(90);
                                break;
                        }
                        // filter=true smooths the rotated pixels; width and height come out
                        // swapped, e.g. 4000x3000 becomes 3000x4000.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

                        Message msg = Message.obtain();
                        msg.what = photoMessageWhat;
                        msg.obj = bitmap;
                        photoHandler.sendMessage(msg);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        // On any failure the main thread restarts the preview and re-enables the
                        // shutter, since no photo message will arrive.
                        photoHandler.post(() -> {
                            if (CameraActivity.this.camera != null) {
                                CameraActivity.this.camera.startPreview();
                            }
                            canTakePhoto = true;
                        });
                    }
                }
            }).start();


        }
    };

    /**
     * The current camera is released first so the next Camera.open does not find the device still
     * held.
     */
    @OnClick(R.id.changeCamera)
    public void changeCamera() {
        releaseCamera();
        int numberOfCameras = Camera.getNumberOfCameras();
        // Steps to the next camera index and wraps around: with two cameras, front (1) becomes
        // (1+1)%2 = 0, the back camera, and 0 becomes 1.
        int facing = (cameraFacing + 1) % numberOfCameras;
        cameraFacing = facing;
        // openCamera returns null on failure, which startPreview and the shutter both check for.
        camera = openCamera(cameraFacing);
        if (surfaceHolder != null) {
            startPreview(camera, surfaceHolder);
        }
    }

    /**
     * Moves the zoom by offset steps and clamps it; e.g. level 3 with offset -5 gives -2, stored
     * as 0. Failures from getParameters or setParameters are logged and ignored.
     */
    private void adjustZoom(int offset) {
        try {
            Camera.Parameters temParameters = camera.getParameters();
            if (!temParameters.isZoomSupported()) {
                return;
            }
            int temZoomLevel = zoomLevel + offset;
            zoomLevel = temZoomLevel;
            if (temZoomLevel < 0) {
                zoomLevel = 0;
            } else if (temZoomLevel > temParameters.getMaxZoom()) {
                zoomLevel = temParameters.getMaxZoom();
            }
            // Smooth zoom animates to the target when supported; otherwise the level is written
            // straight into the parameters.
            if (!temParameters.isSmoothZoomSupported()) {
                temParameters.setZoom(zoomLevel);
                camera.setParameters(temParameters);
            } else {
                camera.startSmoothZoom(zoomLevel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Waits 100 ms on a new thread, then starts autofocus; a successful focus reapplies the
     * preview and picture settings.
     */
    private void triggerAutoFocus() {
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked after the sleep because the camera may have been released in the
                // meantime.
                if (camera == null) {
                    return;
                }
                camera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {

                        if (success) {
                            applyCameraParameters(camera);
                        }
                    }
                });
            }
        }.start();
    }

    /*
     *  打开照相机对象
     */
    private Camera openCamera(int facing) {
        // Any failure to open leaves null, so every caller must handle a missing camera.
        Camera cam = null;

        try {
            cam = Camera.open(facing);
        } catch (Exception e) {

        }

        return cam;
    }

    /**
     * Cancels any running focus, applies the tapped metering area and continuous focus mode, then
     * starts a fresh autofocus pass.
     */
    @SuppressLint("NewApi")
    private void focusAt(int x, int y) {
        camera.cancelAutoFocus();
        // Must be read into the field before applyFocusArea, which edits this same object.
        parameters = camera.getParameters();

        if (Build.VERSION.SDK_INT >= 14) {
            applyFocusArea(x, y);
        }

        camera.setParameters(parameters);
        triggerAutoFocus();
    }

    /**
     * Clears the preview callback and stops the preview before release, then nulls the field so
     * later null checks skip the camera.
     */
    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_camera;
    }

    /**
     * Cycles off to on, on to auto (or to off when auto is unsupported), and auto to off, each
     * only if the target mode is supported; any other current mode leaves the flash unchanged.
     */
    private void switchFlashMode(Camera mCamera, String flashMode) {
        // Returns early on a null camera or when the device lists no flash modes.
        if (mCamera == null || mCamera.getParameters() == null || mCamera.getParameters().getSupportedFlashModes() == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> supportedFlashModes = mCamera.getParameters().getSupportedFlashModes();

        // The field is updated with the parameters so later previews reapply the new mode, and the
        // button icon is switched to match.
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            this.flashMode = Camera.Parameters.FLASH_MODE_ON;
            mCamera.setParameters(parameters);
            openLight.setImageResource(R.drawable.camera_flash_on);
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(flashMode)) {
            if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_AUTO)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                this.flashMode = Camera.Parameters.FLASH_MODE_AUTO;
                openLight.setImageResource(R.drawable.camera_flash_auto);
                mCamera.setParameters(parameters);
            } else if (supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                openLight.setImageResource(R.drawable.camera_flash_off);
                mCamera.setParameters(parameters);
                this.flashMode = Camera.Parameters.FLASH_MODE_OFF;
            }
        } else if (Camera.Parameters.FLASH_MODE_AUTO.equals(flashMode) && supportedFlashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.flashMode = Camera.Parameters.FLASH_MODE_OFF;
            mCamera.setParameters(parameters);
            openLight.setImageResource(R.drawable.camera_flash_off);
        }
    }

    /**
     * Meters only when the camera reports at least one metering area; the focus mode is set either
     * way.
     */
    @TargetApi(14)
    private void applyFocusArea(int x, int y) {
        if (parameters.getMaxNumMeteringAreas() > 0) {  //判断是否支持测光区域
            // set the metering areas
            parameters.setMeteringAreas(CameraHelper.getInstance().getMeteringAreas(x, y));
        }
        parameters.setFocusMode("continuous-picture");  // 设置对焦模式
    }

    /**
     * Does nothing for a null camera; otherwise applies flash and sizes, attaches the surface,
     * sets display orientation and starts the preview, in that order.
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            CameraHelper.getInstance().setFlashMode(camera, this.flashMode);
            applyCameraParameters(camera);
            // setPreviewDisplay can throw IOException; it is logged and the preview is left
            // unstarted.
            camera.setPreviewDisplay(holder);
            CameraHelper.getInstance().setCameraDisplayOrientation(CameraActivity.this, cameraFacing, camera);
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     *  配置照片 拍摄后的图片大小 和 预览图片的大小
     */
    private void applyCameraParameters(Camera camera) {

        // Reads fresh parameters so the focus mode and sizes chosen here go onto the camera's
        // current settings.
        Camera.Parameters parameters = camera.getParameters();

        /**
         * parameters可以用来配置摄像头拍摄照片的各项参数，比如聚焦模式，拍摄后的图片大小，图片质量等等
         */
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }

        // 获取预览的 最佳尺寸
        Camera.Size previewSize = CameraHelper.getBestPreviewSize(camera);
        // The size picked by CameraHelper is written into the parameters before setParameters
        // below.
        parameters.setPreviewSize(previewSize.width, previewSize.height);
        LogUtils.log("cam", "previewSize 大小:", previewSize.width, previewSize.height);

        // 获取拍照后的画面的最佳大小
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        // The best supported picture size is picked from the device list by CameraHelper using
        // 1000.
        Camera.Size pictrueSize = CameraHelper.getInstance().getBestPictureSize(sizes, 1000);
        LogUtils.log("cam", "pictrueSize 大小:", pictrueSize.width, pictrueSize.height);
        parameters.setPictureSize(pictrueSize.width, pictrueSize.height);
        camera.setParameters(parameters);

        int surfacewidth = ScreenUtils.screenWidth;
        // Preview sizes are landscape, so width and height swap for a portrait view: a 1080 px
        // screen with a 1920x1080 preview gets 1080*1920/1080 = 1920 px of height. Multiplying
        // before dividing keeps integer precision.
        int surfaceheight = surfacewidth * previewSize.width / previewSize.height;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(surfacewidth, surfaceheight);
        mSurfaceView.setLayoutParams(layoutParams);
        LogUtils.log("cam", "mSurfaceView 大小:", surfaceheight, ScreenUtils.screenWidth);
    }

    /**
     * Closes the screen; onPause then releases the camera.
     */
    @OnClick(2131230916)
    public void onClickback() {
        finish();
    }

    @Override
    protected void setupViews() {
        // Turned on here and turned off with the same arguments in onDestroy.
        CameraModeHelper.setCameraMode(CameraActivity.this, 2008, true);
        // A shutter event is handled just like a tap on the take-photo button.
        CameraShutterManager.INSTANCE.setShutterListener(new OnShutterListener() {
            @Override
            public void onShutter() {
                onClickPhoto();
            }
        });

        surfaceHolder = mSurfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The surface callbacks below drive camera start and release together with onResume and
        // onPause.
        surfaceHolder.addCallback(this);  //添加状态监听

        // The empty listener makes the bottom bar clickable, so taps on it are consumed instead of
        // reaching views underneath.
        bootomRly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_MASK strips the pointer index so second-finger down and up events match
                // their cases.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownX = event.getX();
                        touchDownY = event.getY();
                        touchState = TOUCH_STATE_FOCUSING;
                        break;
                    case MotionEvent.ACTION_UP:
                        touchState = TOUCH_STATE_FOCUSING;
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // 两指间距足够大时才进入缩放模式
                        pinchStartDistance = CameraHelper.getFingerSpacing(event);
                        // A second finger counts as a pinch only when the two fingers are more
                        // than 10 px apart.
                        if (CameraHelper.getFingerSpacing(event) > 10f) {
                            touchState = TOUCH_STATE_ZOOM;
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        touchState = TOUCH_STATE_FOCUSING;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (touchState == TOUCH_STATE_FOCUSING) {
                            // 单指触摸时不缩放
                        } else if (touchState == TOUCH_STATE_ZOOM) {
                            // Each move measures from the pinch start spacing, not the previous
                            // event, so a held spread keeps stepping the zoom.
                            float pinchDistance = CameraHelper.getFingerSpacing(event);
                            if (pinchDistance > 10f) {
                                float scal;
                                // Relative change: shrinking from 200 to 150 px gives -0.25,
                                // multiplied by 10 to -2.5, which truncates to -2; growing from
                                // 200 to 400 gives 1.0, a step of +1, while 300 gives 0.5, which
                                // truncates to 0.
                                if (pinchDistance < pinchStartDistance) {
                                    scal = (pinchDistance - pinchStartDistance) / (pinchStartDistance);
                                    if (scal < 0) {
                                        scal *= 10;
                                    }
                                } else {
                                    scal = (pinchDistance - pinchStartDistance) / (pinchStartDistance);
                                }
                                adjustZoom((int) scal);
                            }
                        }
                        break;
                }

                // Returning false lets the click listener still fire, and that listener uses the
                // stored touch-down point to focus.
                return false;
            }
        });
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Focus errors, including a null camera, are logged so the indicator still
                    // shows.
                    focusAt((int) touchDownX, (int) touchDownY);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(focusIndex.getLayoutParams());
                // The focus indicator's top-left is placed 60 px up and left of the touch point.
                layoutParams.setMargins((int) touchDownX - 60, (int) touchDownY - 60, 0, 0);
                focusIndex.setLayoutParams(layoutParams);
                focusIndex.setVisibility(View.VISIBLE);
                // The indicator shrinks from 3x to normal size about its centre over 800 ms, and
                // is hidden 700 ms after the tap.
                ScaleAnimation sa = new ScaleAnimation(3f, 1f, 3f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                sa.setDuration(800);
                focusIndex.startAnimation(sa);

                hideFocusHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        focusIndex.setVisibility(View.INVISIBLE);
                    }
                }, 700);
            }
        });
    }

    @OnClick(R.id.takePhoto)
    public void onClickPhoto() {
        // Starts a capture only when the camera is open and no earlier capture is pending.
        if (canTakePhoto && camera != null) {
            canTakePhoto = false;
            camera.takePicture(null, null, pictureCallback);
        }
    }

    @OnClick(R.id.openLight)
    public void onClickLight() {
        // The front camera is refused without reading its parameters; for the other camera the
        // current mode is read and cycled by switchFlashMode.
        if (cameraFacing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            ToastUtils.showToast(CameraActivity.this, "前置摄像头不支持闪光灯");
        } else {
            String flashMode = camera.getParameters().getFlashMode();
            switchFlashMode(camera, flashMode);
        }
    }

    /**
     * 查看照片
     */
    @OnClick(R.id.lookPictureIv)
    public void onClickPicture() {
        // Opens the viewer on all saved photos, starting at the newest; with no photos saved
        // nothing happens. Without storage permission it is requested first, and a refusal shows
        // the tip.
        final PermissionRequester permissionHelper = PermissionRequester.INSTANCE;
        if (permissionHelper.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            if (photoPaths.size() > 0) {
                startActivity(PhotoViewActivity.newIntentForUrls(CameraActivity.this, photoPaths, photoPaths.size() - 1));
            }
        } else permissionHelper.requestPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(permission -> {
                    String tip = ResourceUtils.getString(this, R.string.android_permission_request_storage);
                    if (permission != null) {
                        if (permission.isGranted()) {
                            if (photoPaths.size() > 0) {
                                startActivity(PhotoViewActivity.newIntentForUrls(CameraActivity.this, photoPaths, photoPaths.size() - 1));
                            }
                        } else {
                            PermissionRequester permissionRequester = PermissionRequester.INSTANCE;
                            permissionRequester.showPermissionTip(this,tip);
                        }
                    } else {
                        PermissionRequester permissionRequester = PermissionRequester.INSTANCE;
                        permissionRequester.showPermissionTip(this,tip);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CameraModeHelper.setCameraMode(CameraActivity.this, 2008, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is given up whenever the screen leaves the foreground.
        releaseCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens only if no camera is held; the preview starts only once setupViews has set the
        // holder.
        if (camera == null) {
            camera = openCamera(cameraFacing);
            if (surfaceHolder != null) {
                startPreview(camera, surfaceHolder);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // With no camera, onResume opens it and starts the preview; otherwise the existing camera
        // is attached to the new surface.
        if (camera == null) {
            onResume();
        } else {
            startPreview(camera, holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Stops the preview so sizes and the display can be reset for the new surface size, then
        // focuses again.
        if (camera != null) {
            camera.stopPreview();
        }
        startPreview(camera, holder);
        triggerAutoFocus();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface releases the camera; surfaceCreated or onResume reopens it.
        releaseCamera();
    }
}
