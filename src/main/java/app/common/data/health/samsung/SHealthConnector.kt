package app.common.data.health.samsung

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.dravanex.oversea.util.shealth.SHealth
import com.samsung.android.sdk.healthdata.HealthPermissionManager

/**
 * TF's Samsung Health switch: connects (through the app's SHealth) asking for the given
 * permissions; the result listener hears whether the connection came up with all of them, after
 * connect returns, as Samsung Health answers.
 */
class SHealthConnector(activity: Activity) {
    interface ResultListener {
        fun onResult(result: Boolean)
    }

    private val sHealth = SHealth(activity)
    private var listener: ResultListener? = null

    fun setResultListener(listener: ResultListener) {
        this.listener = listener
    }

    fun connect(keys: Set<HealthPermissionManager.PermissionKey>) {
        sHealth.setHealthPermissions(keys)
        sHealth.connectToSHealth { connected, _ ->
            val granted = connected && keys.all { sHealth.checkPermission(it) }
            // Posted to the main thread. The listener is read on delivery, so one set after
            // connect still hears it.
            Handler(Looper.getMainLooper()).post { listener?.onResult(granted) }
        }
    }

    fun disconnect() = sHealth.disConnectToSHealth()
}
