package lib.app.module.wifi.smartlink

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.repository.ScaleSecretRepository
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.qnble.scanner.BleScanService
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.model.BleScale
import com.dravanex.scale.model.BleUser
import com.dravanex.scale.model.WSPWiFIInfo
import com.dravanex.scale.utils.ScaleBleUtils
import com.dravanex.scale.wsp.ble.ScaleNewWspService
import com.dravanex.scale.wsp.ble.ScaleWspBleService
import java.security.SecureRandom

/**
 * Gives a Wi-Fi scale the network it is to join. The scale library's Wi-Fi scales (WSP) take the
 * network over Bluetooth: the linker scans through the QN scanner for one, connects it with the
 * network to send (ScaleWspBleService, or ScaleNewWspService for the FFA0 scales), and hears the
 * scale's answer in the scale service's state broadcasts: 22, the scale joined the network, is the
 * module found (its key is kept and synced as the app's Wi-Fi pairing keeps it); 21, the scale
 * refused, or no answer within LINK_TIMEOUT ends it as a timeout.
 */
class SmartLinker {

    private var listener: OnSmartLinkListener? = null
    private var context: Context? = null
    private var linking = false
    private var wifiInfo: WSPWiFIInfo? = null
    private var mac: String? = null
    private var newWsp = false
    /**
     * The timeout runs on the main thread, like the receivers.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * end() gives null once the link is over, so a timeout arriving after that tells no one.
     */
    private val timeout = Runnable { end()?.onConnectTimeout() }

    fun setOnSmartLinkListener(listener: OnSmartLinkListener?) {
        this.listener = listener
    }

    fun isSmartLinking(): Boolean = linking

    fun start(context: Context, password: String?, ssid: String?) {
        // A new start ends the running link without telling the listener.
        if (linking) end()
        // Only the application context is kept, because the linker outlives screens
        // (SmartLinkerProvider).
        val app = context.applicationContext
        this.context = app
        wifiInfo = WSPWiFIInfo().apply {
            wifiName = ssid
            // A null password is sent as empty.
            wifiPassword = password ?: ""
            serverUrl = SERVER_URL
            fotaUrl = FOTA_URL
            // Each link gives the scale a fresh key. That key is the one saved when the scale
            // answers 22.
            encryptionKey = newKey()
            rssi = 70
        }
        // Cleared so the first WSP scale seen in this link is taken.
        mac = null
        linking = true
        val broadcasts = LocalBroadcastManager.getInstance(app)
        // The receivers are registered before the scan starts, so no appearance is missed.
        broadcasts.registerReceiver(appearReceiver, IntentFilter(BleScanService.ACTION_DEVICE_APPEAR))
        broadcasts.registerReceiver(stateReceiver, IntentFilter(ACTION_STATE))
        BleScanService.startScan(app, TAG, false)
        // One 60 s limit covers scanning, connecting and the scale's answer.
        handler.postDelayed(timeout, LINK_TIMEOUT)
    }

    fun stop() {
        end()?.onSmartLinkReset()
    }

    /** Ends a running link (scan, connection, timer) and gives the listener to tell, or null when none ran. */
    private fun end(): OnSmartLinkListener? {
        // After the first call this returns null, so the listener hears exactly one outcome per
        // link.
        if (!linking) return null
        linking = false
        handler.removeCallbacks(timeout)
        context?.let { app ->
            val broadcasts = LocalBroadcastManager.getInstance(app)
            broadcasts.unregisterReceiver(appearReceiver)
            broadcasts.unregisterReceiver(stateReceiver)
            BleScanService.stopScan(app, TAG)
            // A scale service was started only once a MAC had been picked. newWsp says which of
            // the two to stop.
            if (mac != null) {
                if (newWsp) ScaleNewWspService.stop(app) else ScaleWspBleService.stop(app)
            }
        }
        return listener
    }

    private val appearReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val result = intent.getParcelableExtra<ScanResult>(BleScanService.EXTRA_DEVICE_APPEAR) ?: return
            val type = ScaleBleUtils.checkScaleType(result)
            // Only the first WSP scale during a link is used; later ones are ignored.
            if (!linking || mac != null || type !in WSP_TYPES) return
            mac = result.mac
            // The scan stops once a scale is picked, and the timeout keeps running.
            BleScanService.stopScan(context, TAG)
            val scale = BleScale()
            scale.mac = result.mac
            scale.modelId = ScaleBleUtils.decodeInternalModel(result)
            scale.scaleCategory = type
            scale.wspWiFIInfo = wifiInfo
            val user = BleUser()
            user.isVisitorMode = true
            // Type 131 goes to ScaleWspBleService and 132 and 133 to ScaleNewWspService. The flag
            // is kept so end() stops the same service.
            newWsp = type != 131
            if (newWsp) ScaleNewWspService.start(context, scale, user) else ScaleWspBleService.start(context, scale, user)
        }
    }

    private val stateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // State broadcasts are ignored until a scale is picked, and then any from other
            // addresses are ignored too.
            val scaleMac = mac ?: return
            if (!linking || intent.getStringExtra(EXTRA_ADDRESS) != scaleMac) return
            // A missing state reads as 0, which matches neither case.
            when (intent.getIntExtra(EXTRA_STATE, 0)) {
                STATE_WIFI_SET -> {
                    // The key is stored and synced before the listener hears of the module.
                    ScaleSecretRepository.saveScaleSecret(scaleMac, wifiInfo?.encryptionKey ?: "")
                    SyncUtils.syncScaleSecret()
                    // The separators are stripped: "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                    end()?.onModuleFound(SmartLinkedModule(scaleMac.replace(":", "")))
                }
                // A refusal is reported the same way as a timeout.
                STATE_WIFI_FAILED -> end()?.onConnectTimeout()
            }
        }
    }

    companion object {
        /**
         * The same tag starts and stops this linker's scan.
         */
        private const val TAG = "smart_link_scan"
        private const val LINK_TIMEOUT = 60_000L
        private val WSP_TYPES = listOf(131, 132, 133)
        private const val ACTION_STATE = "com.dravanex.ble.BROADCAST_CONNECTION_STATE"
        private const val EXTRA_STATE = "com.dravanex.ble.EXTRA_CONNECTION_STATE"
        private const val EXTRA_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS"
        private const val STATE_WIFI_SET = 22
        private const val STATE_WIFI_FAILED = 21

        /** Where the scale sends its measurements and looks for firmware: the app's Wi-Fi pairing's addresses. */
        private const val SERVER_URL = "http://wifi.scaleservice.example:80/wifi_api/wsps?code="
        private const val FOTA_URL = "https://ota.scaleservice.example"

        /** 16 random digits, the key the scale encrypts its uploads with. */
        private fun newKey(): String {
            val random = SecureRandom()
            // Each character is a digit from 0 to 9, drawn independently, for 16 in all.
            return (0 until 16).joinToString("") { random.nextInt(10).toString() }
        }
    }
}
