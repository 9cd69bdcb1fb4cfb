package lib.common.core.camera.helper;

import android.content.Context;

import app.core.common.device.cmd.WristBandCmdSender;
import lib.common.core.camera.shutter.CameraShutterManager;

/**
 * Switches the wristband's camera mode (the camera screen's command 2008) on or off: in camera mode
 * a press of the band's key comes back as the band's answer to that command (CameraShutterManager).
 */
public class CameraModeHelper {

    public static void setCameraMode(Context context, int cmd, boolean on) {
        // The shutter manager is armed before the command goes out, so the band's first answer is
        // already heard as the mode's acknowledgement.
        CameraShutterManager.INSTANCE.setCameraCmd(cmd, on);
        WristBandCmdSender.setCameraMode(context, cmd, on);
    }
}
