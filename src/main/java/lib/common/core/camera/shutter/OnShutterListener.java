package lib.common.core.camera.shutter;

/** Told when the wristband's key asks the camera screen for a picture. */
public interface OnShutterListener {
    /**
     * Called once for each key press after the band has acknowledged camera mode.
     */
    void onShutter();
}
