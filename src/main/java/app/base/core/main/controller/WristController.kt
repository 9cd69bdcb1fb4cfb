package app.base.core.main.controller

import android.app.Activity
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.base.core.main.manager.MessageCenter
import app.base.core.wrist.command.WristCmdSender
import app.base.core.wrist.manager.WristManager
import base.core.lib.wrist.ble.WristBleManager
import com.dravanex.oversea.util.NewGoogleFit
import com.dravanex.oversea.util.SyncUtils
import com.torravel.foreign.base.config.AppConfig
import com.torravel.foreign.base.device.DeviceStore
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.wrist.service.WristServiceHelper

/**
 * What the main screen refreshes when it comes to the front: the user, the scale users and bound
 * devices (the app's sync), the red dots, the wristband's link and its data, and the Fitbit / Google
 * Fit authorizations.
 */
class WristController {

    /**
     * Held until destroy; every method does nothing before attach or after destroy.
     */
    private var activity: Activity? = null

    fun attach(activity: Activity) {
        this.activity = activity
    }

    /** Links to the bound band when it is not linked (and reconnecting is on). */
    fun openWristService() {
        val activity = activity ?: return
        val device = DeviceStore.instance.getCurWristDevice() ?: return
        // Nothing happens while reconnecting is off or while a band is already linked.
        if (!WristManager.isAutoConnect || WristBleManager.isConnected()) return
        // With no device known, a new link is made to the stored address; otherwise the service is
        // started for the known device.
        if (WristBleManager.connectedDevice == null) WristCmdSender.reconnect(activity, device.mac, false)
        else WristServiceHelper.startService(activity, 0)
    }

    /**
     * Same checks as openWristService, so nothing happens while reconnecting is off.
     */
    fun onBluetoothOpened() = openWristService()

    fun refreshUser() {
        UserManager.load()
    }

    fun refreshScaleUser() {
        // Signed out, nothing is synced.
        if (UserManager.isLoggedIn()) SyncUtils.syncScaleUser()
    }

    fun refreshDevices() {
        // Signed out, nothing is synced.
        if (UserManager.isLoggedIn()) SyncUtils.syncBindDevice()
    }

    fun refreshMessages() = MessageCenter.refresh()

    /** Asks a linked band for its new data (command 1006). */
    fun refreshWristData() {
        val activity = activity ?: return
        // The command goes out only with the wristband feature on and a live link; otherwise it is
        // skipped and not retried.
        if (AppConfig.isWristEnabled() && WristBleManager.isConnected()) WristCmdSender.sendCmd(activity, 1006)
    }

    /** A Fitbit sync switched on without its token asks the user to authorize again (DEAL_FITBIT_ACTION). */
    fun refreshFitbit() {
        val activity = activity ?: return
        // Both a null token and an empty token count as missing; both keys are read under 0L.
        if (SpHelper.getBoolean("fit_bit_switch", false, 0L) && SpHelper.getString("fit_bit_access_token", "", 0L).isNullOrEmpty()) {
            // The extra carries false for the receivers of DEAL_FITBIT_ACTION.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("DEAL_FITBIT_ACTION").putExtra("DEAL_FITBIT_SWITCH", false))
        }
    }

    /** A Google Fit sync switched on without a signed-in account asks for the sign-in again (DEAL_GOOGLE_ACTION). */
    fun refreshGoogleFit() {
        val activity = activity ?: return
        // Read under 0L, the same id FitHelper writes the switch with.
        if (SpHelper.getBoolean("google_fit_switch", false, 0L) && NewGoogleFit.fetchGoogleFitAccount(activity) == null) {
            LocalBroadcastManager.getInstance(activity).sendBroadcast(Intent("DEAL_GOOGLE_ACTION").putExtra("DEAL_GOOGLE_SWITCH", false))
        }
    }

    fun destroy() {
        // The activity is released; later calls return at once until attach is called again.
        activity = null
    }
}
