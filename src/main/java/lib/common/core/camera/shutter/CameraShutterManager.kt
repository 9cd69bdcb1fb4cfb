package lib.common.core.camera.shutter

import android.content.Context
import com.torravel.foreign.base.BaseApplication
import com.torravel.foreign.wrist.receiver.WristReceiver

/**
 * The wristband as the camera's remote shutter. While camera mode is on (CameraModeHelper), the
 * band's answers to the camera command come through WristReceiver: the first is the band taking
 * the mode, each later one it sends (state true) is a press of its key, handed to the listener.
 */
object CameraShutterManager {

    private var listener: OnShutterListener? = null
    private var cameraCmd = 0
    private var modeAnswered = false
    private var context: Context? = null

    private val receiver = WristReceiver().setListener(object : WristReceiver.Listener {
        override fun onCmdState(cmd: Int, success: Boolean) {
            if (cmd != cameraCmd) return
            // The first answer after turning on acknowledges the mode, and it is skipped whatever
            // its success.
            if (!modeAnswered) {
                modeAnswered = true
            } else if (success) {
                listener?.onShutter()
            }
        }
    })

    fun setShutterListener(listener: OnShutterListener?) {
        this.listener = listener
    }

    /** Camera mode [on] with the band's command [cmd]: the band's answers to it are heard until it goes off. */
    fun setCameraCmd(cmd: Int, on: Boolean) {
        // The old registration goes first, so repeated calls never register the receiver twice.
        context?.let { receiver.unregister(it) }
        context = null
        if (!on) {
            // Turning off also drops the listener; it must be set again before the next on.
            listener = null
            return
        }
        cameraCmd = cmd
        // Reset so that the next answer counts as the mode's acknowledgement.
        modeAnswered = false
        context = BaseApplication.getAppContext().also { receiver.register(it) }
    }
}
