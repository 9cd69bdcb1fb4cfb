package appbase.core.common.util.service.device

import android.app.Application
import com.torravel.foreign.base.util.sp.SpHelper

/**
 * TF's device data: the bound devices ([deviceManager]) and the device information the app keeps
 * in its settings ("device_info", versioned by "device_info_version").
 */
object DeviceDataManager {

    @JvmField
    var deviceManager: DeviceManager = DeviceManager()

    /**
     * Starts with a fresh DeviceManager, just as clear does.
     */
    fun init(application: Application) {
        deviceManager = DeviceManager()
    }

    /** Forgets what was read for the user who logged out. */
    fun clear() {
        deviceManager = DeviceManager()
    }

    /** Drops the kept device information, so it is fetched again. */
    fun clearDeviceInfo() {
        SpHelper.putValue("device_info", null, 0L, 0)
        // The version goes back to "0" while the kept information itself is set to null.
        SpHelper.putValue("device_info_version", "0", 0L, 1)
    }
}
