/*
 * Keeps the current camera's display turn in one process-wide instance so that later tap handling
 * can use it. setCameraDisplayOrientation must run first, because it stores the turn and the
 * front-camera mirroring that getMeteringAreas reads; until then they are 0 and not mirrored. The
 * size pickers and finger spacing keep no state and read only their arguments, the camera or the
 * system display metrics.
 */
package lib.common.core.camera.helper;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen's settings over android.hardware.Camera: metering where the user tapped, the
 * flash, the preview's turn to the display, and the preview and picture sizes.
 */
public class CameraHelper {

    /** Half the side of the metering area around a tap, in the camera's -1000..1000 coordinates. */
    private static final int AREA_HALF = 100;

    /** The preview's last turn to the display, and whether it is mirrored (front camera). */
    private int displayOrientation;
    private boolean mirror;

    private static final CameraHelper instance = new CameraHelper();

    public static CameraHelper getInstance() {
        return instance;
    }

    /** One metering area around the tap at (x, y) on the full-screen preview. */
    public List<Camera.Area> getMeteringAreas(int x, int y) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Screen pixels map linearly onto -1000..1000. On a 1080-wide screen, x 540 gives
        // 540*2000/1080 - 1000 = 0, the centre. Math.max keeps a zero width from dividing by zero.
        int vx = clamp(x * 2000 / Math.max(1, metrics.widthPixels) - 1000);
        int vy = clamp(y * 2000 / Math.max(1, metrics.heightPixels) - 1000);
        int cx;
        int cy;
        // The point is turned by the stored display orientation, and then its x axis is flipped
        // for a mirrored front preview.
        switch (displayOrientation) {
            case 90: cx = vy; cy = -vx; break;
            case 180: cx = -vx; cy = -vy; break;
            case 270: cx = -vy; cy = vx; break;
            default: cx = vx; cy = vy; break;
        }
        if (mirror) {
            cx = -cx;
        }
        // Clamping each side keeps the 200-unit square inside the valid range, so near an edge the
        // area shrinks instead of sliding. The single area gets the top weight, 1000.
        Rect rect = new Rect(clamp(cx - AREA_HALF), clamp(cy - AREA_HALF), clamp(cx + AREA_HALF), clamp(cy + AREA_HALF));
        List<Camera.Area> areas = new ArrayList<>();
        areas.add(new Camera.Area(rect, 1000));
        return areas;
    }

    private static int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    /** Sets the flash to [mode] when the camera has it. */
    public void setFlashMode(Camera camera, String mode) {
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        // A camera without flash reports null modes and an unsupported mode is skipped, so in both
        // cases nothing changes.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /** Turns the preview to the display's rotation (a front camera's preview mirrored). */
    public void setCameraDisplayOrientation(Activity activity, int cameraId, Camera camera) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        int result;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front example: a sensor at 270 with the display at 90 gives (360 - 0) % 360 = 0,
            // where the outer modulo turns 360 into 0. Back example: a sensor at 90 with the
            // display at 0 gives 90.
            result = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            result = (info.orientation - degrees + 360) % 360;
        }
        camera.setDisplayOrientation(result);
        displayOrientation = result;
        mirror = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** The largest preview size whose long side fits the screen's long side; the first one if none does. */
    public static Camera.Size getBestPreviewSize(Camera camera) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int screenLong = Math.max(metrics.widthPixels, metrics.heightPixels);
        List<Camera.Size> sizes = camera.getParameters().getSupportedPreviewSizes();
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            // Sizes are compared by width times height. Among the sizes whose long side fits, the
            // largest wins, and on a tie the first one seen is kept.
            if (Math.max(size.width, size.height) <= screenLong
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    /** The smallest picture size at least [minWidth] wide; the largest one if none is. */
    public Camera.Size getBestPictureSize(List<Camera.Size> sizes, int minWidth) {
        Camera.Size best = null;
        Camera.Size largest = null;
        // Example: for 640x480, 1280x720 and 1920x1080, minWidth 1000 gives 1280x720, and minWidth
        // 4000 fits none, so 1920x1080 comes back. An empty list gives null.
        for (Camera.Size size : sizes) {
            if (size.width >= minWidth && (best == null || size.width * size.height < best.width * best.height)) {
                best = size;
            }
            if (largest == null || size.width * size.height > largest.width * largest.height) {
                largest = size;
            }
        }
        return best != null ? best : largest;
    }

    /** The distance between the first two fingers. */
    public static float getFingerSpacing(MotionEvent event) {
        // Needs at least two pointers down, since it reads pointer index 1.
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
