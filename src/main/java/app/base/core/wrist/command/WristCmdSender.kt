package app.base.core.wrist.command

import android.content.Context
import app.core.common.device.cmd.WristBandCmdSender
import base.core.lib.wrist.ble.WristBleManager
import com.dravanex.wrist.model.WristDevice

/**
 * The main screen's commands to the wristband: settings and commands go out as
 * WristBandCmdSender sends them; the link itself is stopped or made again through WristBleManager.
 */
object WristCmdSender {

    @JvmStatic
    fun sendData(context: Context, cmd: Int, data: Any?) = WristBandCmdSender.sendData(context, cmd, data)

    @JvmStatic
    fun sendCmd(context: Context, cmd: Int) = WristBandCmdSender.sendCmd(context, cmd)

    @JvmStatic
    fun sendBoolean(context: Context, cmd: Int, on: Boolean) = WristBandCmdSender.sendBoolean(context, cmd, on)

    /**
     * Goes through WristBandCmdSender.send.
     */
    @JvmStatic
    fun sendInt(context: Context, cmd: Int, value: Int) = WristBandCmdSender.send(context, cmd, value)

    /** Ends the link to the band. */
    @JvmStatic
    fun stopService(context: Context) = WristBleManager.disconnect()

    /**
     * Ends the current link whatever mac is given, just as stopService does.
     */
    @JvmStatic
    fun stopConnect(context: Context, mac: String?) = WristBleManager.disconnect()

    /** Links to the band with this address again. */
    @JvmStatic
    fun reconnect(context: Context, mac: String, scan: Boolean) {
        // Only the address is set on the new WristDevice; the scan flag does not change what is
        // done.
        WristBleManager.connect(context, WristDevice().apply { this.mac = mac })
    }
}
