/*
 * connect() opens GATT to the band's address. When Android reports the link up, the shared
 * callback discovers services, turns on notifications, marks the link ready and broadcasts that.
 * send() writes a framed command only while the link is ready, and each notified answer is parsed
 * back into its command and reported. The fields gatt, ready and context are shared by callers and
 * the GATT callbacks, and every broadcast is posted to the main looper. disconnect() drops the
 * link and the device without any broadcast.
 */
package base.core.lib.wrist.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.wrist.model.WristDevice
import com.torravel.foreign.base.util.log.LogUtils
import java.util.UUID

/**
 * The GATT link to the wristband. A command goes out as one frame on the write characteristic:
 * 0xAB, the command code (2 bytes, big-endian), the payload's length, the payload (the wrist
 * model's own bytes), a checksum (the low byte of the sum of all bytes before it). The band answers
 * on the notify characteristic in the same frame with header 0xBA; a setting's answer carries one
 * byte, 0 when the band took the setting. Answers go out as local broadcasts: "action_cmd_state"
 * (extras "cmd", "state") for a setting, "action_ble_state" (extra "what": 9 ready, 0 gone) for
 * the link (BleStateReceiver hands it to the main screen's handler).
 * The UUIDs and the frame are written from the app's callers (the first commit holds no wrist
 * protocol): to be checked against a real band.
 */
object WristBleManager {
    private const val TAG = "WristBleManager"
    val SERVICE_UUID: UUID = UUID.fromString("0000fee7-0000-1000-8000-00805f9b34fb")
    val WRITE_UUID: UUID = UUID.fromString("0000fec7-0000-1000-8000-00805f9b34fb")
    val NOTIFY_UUID: UUID = UUID.fromString("0000fec8-0000-1000-8000-00805f9b34fb")
    private val CCC_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    const val HEAD_SEND = 0xAB
    const val HEAD_ANSWER = 0xBA
    const val ACTION_CMD_STATE = "action_cmd_state"
    const val ACTION_BLE_STATE = "action_ble_state"
    /**
     * Values of the extra "what" in action_ble_state.
     */
    const val STATE_READY = 9
    const val STATE_DISCONNECTED = 0

    /** The main screen's handler, which forwards an incoming call (message 2003) to the band. */
    var uiHandler: Handler? = null

    /**
     * Set by connect() before the link exists, and cleared by disconnect().
     */
    var connectedDevice: WristDevice? = null
        private set
    private var context: Context? = null
    private var gatt: BluetoothGatt? = null
    /**
     * True only between a finished service discovery and the next disconnect.
     */
    private var ready = false
    /**
     * GATT callbacks post their broadcasts through this handler, so the receivers run on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    fun isConnected(): Boolean = ready

    @SuppressLint("MissingPermission")
    fun connect(context: Context, device: WristDevice) {
        val app = context.applicationContext
        this.context = app
        // The same address with a live GATT keeps the current link; any other device first tears
        // down the old one.
        if (gatt != null && connectedDevice?.mac == device.mac) return
        disconnect()
        connectedDevice = device
        // With no Bluetooth adapter, or with an invalid MAC on the next line, no connection is
        // tried.
        val adapter = (app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter ?: return
        if (!BluetoothAdapter.checkBluetoothAddress(device.mac)) return
        LogUtils.d(TAG, "connect " + device.mac)
        // autoConnect false makes one direct attempt; every answer arrives in the shared callback
        // below.
        gatt = adapter.getRemoteDevice(device.mac).connectGatt(app, false, callback)
    }

    @SuppressLint("MissingPermission")
    fun disconnect() {
        // close() after disconnect() frees the GATT client; no link broadcast goes out from here.
        gatt?.let {
            it.disconnect()
            it.close()
        }
        gatt = null
        ready = false
        connectedDevice = null
    }

    /** Sends [cmd] with [payload]; with no band ready the command fails at once ("action_cmd_state", state false). */
    @SuppressLint("MissingPermission")
    fun send(context: Context, cmd: Int, payload: ByteArray): Boolean {
        // Stored before the check, so that even the failure broadcast has a context to send with.
        this.context = context.applicationContext
        val g = gatt
        val c = g?.getService(SERVICE_UUID)?.getCharacteristic(WRITE_UUID)
        // ready turns true only after service discovery, so a send before then fails at once.
        if (!ready || c == null) {
            LogUtils.d(TAG, "send $cmd: no band ready")
            cmdState(cmd, false)
            return false
        }
        c.value = frame(HEAD_SEND, cmd, payload)
        c.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        // The result only says whether the write started; the band's verdict comes later as
        // action_cmd_state for the same command.
        return g.writeCharacteristic(c)
    }

    fun frame(head: Int, cmd: Int, payload: ByteArray): ByteArray {
        // The command is split big-endian into two bytes, and the length byte holds sizes 0 to
        // 255. Example: head 0xAB, cmd 0x0102 and payload [0x05] give AB 01 02 01 05.
        val body = byteArrayOf(head.toByte(), (cmd shr 8).toByte(), cmd.toByte(), payload.size.toByte()) + payload
        // The checksum is the low byte of the unsigned sum: 0xAB+0x01+0x02+0x01+0x05 = 180 = 0xB4,
        // so that frame ends in B4.
        return body + body.sum().toByte()
    }

    /**
     * Bytes count as unsigned, so 0xAB adds 171, not -85.
     */
    private fun ByteArray.sum(): Int = fold(0) { acc, b -> acc + (b.toInt() and 0xFF) }

    /** An answer frame of the band: its command and data, or null when it is no whole, checked frame. */
    fun parse(bytes: ByteArray?): Pair<Int, ByteArray>? {
        // Five bytes is the smallest frame: head, two command bytes, length and checksum, with no
        // data.
        if (bytes == null || bytes.size < 5 || (bytes[0].toInt() and 0xFF) != HEAD_ANSWER) return null
        val len = bytes[3].toInt() and 0xFF
        // A frame shorter than its length byte promises is rejected; trailing bytes beyond it are
        // ignored.
        if (bytes.size < 5 + len) return null
        // Example: BA 00 10 01 00 sums to 203 = 0xCB, so CB must follow; any other byte drops the
        // frame.
        if (bytes.copyOfRange(0, 4 + len).sum().toByte() != bytes[4 + len]) return null
        // For that frame, 00 10 reads as command 16, with data [00].
        val cmd = ((bytes[1].toInt() and 0xFF) shl 8) or (bytes[2].toInt() and 0xFF)
        return cmd to bytes.copyOfRange(4, 4 + len)
    }

    private fun cmdState(cmd: Int, success: Boolean) {
        // Nothing is broadcast until connect() or send() has stored a context.
        val ctx = context ?: return
        mainHandler.post {
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(
                Intent(ACTION_CMD_STATE).putExtra("cmd", cmd).putExtra("state", success))
        }
    }

    private fun linkState(what: Int) {
        val ctx = context ?: return
        mainHandler.post {
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(Intent(ACTION_BLE_STATE).putExtra("what", what))
        }
    }

    private val callback = object : BluetoothGattCallback() {
        @SuppressLint("MissingPermission")
        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Connected does not yet mean ready: services are discovered first.
                g.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                ready = false
                g.close()
                // Only the current GATT is forgotten; a late callback from one already replaced
                // leaves the newer link alone.
                if (gatt === g) gatt = null
                linkState(STATE_DISCONNECTED)
            }
        }

        @SuppressLint("MissingPermission")
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
            // Without the service or the notify characteristic the link never becomes ready, and
            // every send keeps failing.
            val notify = g.getService(SERVICE_UUID)?.getCharacteristic(NOTIFY_UUID) ?: return
            g.setCharacteristicNotification(notify, true)
            // Writing ENABLE_NOTIFICATION_VALUE to the characteristic's configuration descriptor
            // is what makes the band push answers; setCharacteristicNotification alone only routes
            // them on the phone side.
            notify.getDescriptor(CCC_UUID)?.let {
                it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                g.writeDescriptor(it)
            }
            ready = true
            linkState(STATE_READY)
        }

        override fun onCharacteristicChanged(g: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            val (cmd, data) = parse(characteristic.value) ?: return
            LogUtils.d(TAG, "answer $cmd")
            // A setting counts as accepted only when the first data byte is 0; empty data counts
            // as refused.
            cmdState(cmd, data.isNotEmpty() && data[0].toInt() == 0)
        }
    }
}
