package common.lib.core.device.wifi.util

import android.content.Intent
import android.provider.Settings

/** The system's Wi-Fi settings screen. */
object WifiSettingsHelper {
    @JvmStatic
    fun getWifiSettingsIntent(): Intent = Intent(Settings.ACTION_WIFI_SETTINGS)
}
