package app.core.common.device.cmd

import android.content.Context
import base.core.lib.wrist.ble.WristBleManager
import com.dravanex.wrist.model.WristAlarm
import com.dravanex.wrist.model.WristBleUser
import com.dravanex.wrist.model.WristCallPhone
import com.dravanex.wrist.model.WristDevice
import com.dravanex.wrist.model.WristClearData
import com.dravanex.wrist.model.WristGoal
import com.dravanex.wrist.model.WristHeartModel
import com.dravanex.wrist.model.WristHeartRemind
import com.dravanex.wrist.model.WristMsg
import com.dravanex.wrist.model.WristNoDisturb
import com.dravanex.wrist.model.WristSectionState
import com.dravanex.wrist.model.WristSedentary
import com.dravanex.wrist.model.WristSport
import com.dravanex.wrist.model.WristUnit

/**
 * Sends a setting or command (the app's command codes: 2004 sedentary, 2005 alarm, 2009 heart-rate
 * detection, 1007 reboot ...) to the connected wristband; the band's answer comes back as the
 * "action_cmd_state" broadcast (CmdStateReceiver). Values go as the wrist models' own bytes; a
 * switch as one byte (1 on, 0 off); a number as two bytes (big-endian); a message or call as its
 * texts in UTF-8.
 */
object WristBandCmdSender {

    /**
     * The other senders here all end in this one; only the data they hand in differs.
     */
    @JvmStatic
    fun send(context: Context, cmd: Int, data: Any?): Boolean = WristBleManager.send(context, cmd, payload(data))

    @JvmStatic
    fun sendData(context: Context, cmd: Int, data: Any?): Boolean = send(context, cmd, data)

    @JvmStatic
    fun sendCmd(context: Context, cmd: Int): Boolean = send(context, cmd, null)

    @JvmStatic
    fun sendCmd(context: Context, cmd: Int, on: Boolean): Boolean = send(context, cmd, on)

    @JvmStatic
    fun sendBoolean(context: Context, cmd: Int, on: Boolean): Boolean = send(context, cmd, on)

    @JvmStatic
    fun sendInt(context: Context, cmd: Int, value: Int): Boolean = send(context, cmd, value)

    /** Connects (again) to the band at [mac]. */
    @JvmStatic
    fun reconnect(context: Context, mac: String, force: Boolean) {
        // Only the mac is set on the device before connecting.
        WristBleManager.connect(context, WristDevice().apply { this.mac = mac })
    }

    @JvmStatic
    fun stopConnect(context: Context, mac: String?) = WristBleManager.disconnect()

    @JvmStatic
    fun stopService(context: Context) = WristBleManager.disconnect()

    @JvmStatic
    fun setResult(context: Context, cmd: Int, on: Boolean): Boolean = send(context, cmd, on)

    @JvmStatic
    fun setCameraMode(context: Context, cmd: Int, on: Boolean): Boolean = send(context, cmd, on)

    /**
     * An Int keeps only its low 16 bits, high byte first: 300 gives 0x01 0x2C, 70000 goes as 4464,
     * and -1 as 0xFF 0xFF. A message is its msgType's low byte, then name, title and text. Call
     * texts are joined by a zero byte, and a null goes as empty, so the separators are always
     * there. Any other type goes as its toString in UTF-8.
     */
    fun payload(data: Any?): ByteArray = when (data) {
        // No data gives an empty payload, not a zero byte.
        null -> ByteArray(0)
        is Boolean -> byteArrayOf(if (data) 1 else 0)
        is Int -> byteArrayOf((data shr 8).toByte(), data.toByte())
        is ByteArray -> data
        is WristAlarm -> data.toByteList().toByteArray()
        is WristBleUser -> data.toByteList().toByteArray()
        is WristClearData -> data.toByteList().toByteArray()
        is WristGoal -> data.toByteList().toByteArray()
        is WristHeartModel -> data.toByteList().toByteArray()
        is WristHeartRemind -> data.toByteList().toByteArray()
        is WristNoDisturb -> data.toBytes().toByteArray()
        is WristSectionState -> data.toBytes().toByteArray()
        is WristSedentary -> data.toBytes().toByteArray()
        is WristSport -> data.toBytes().toByteArray()
        is WristUnit -> data.toBytes().toByteArray()
        is WristMsg -> byteArrayOf(data.msgType.toByte()) +
            listOf(data.notificationName, data.notificationTitle, data.notificationText)
                .joinToString("\u0000") { it ?: "" }.toByteArray(Charsets.UTF_8)
        is WristCallPhone -> listOf(data.userName, data.userPhone)
            .joinToString("\u0000") { it ?: "" }.toByteArray(Charsets.UTF_8)
        else -> data.toString().toByteArray(Charsets.UTF_8)
    }
}
