package app.common.config.h5.store

import com.torravel.foreign.base.util.sp.SpHelper

/**
 * The H5 pages' base address chosen on the H5 address screen (kept for the next start; "" while none was chosen).
 * The screen's fixed LAN addresses (192.168.x.x) are read back on the host the setting "tf.h5.lan.host" names
 * (default: this machine), so no run reaches an outside address.
 */
object H5UrlStore {
    private const val KEY = "h5_base_url"
    private val LAN_HOST = Regex("^(\\w+://)192\\.168\\.\\d+\\.\\d+")

    /**
     * Stored as given; the rewrite happens only on load.
     */
    @JvmStatic
    fun saveH5Url(url: String) = SpHelper.put(KEY, url)

    @JvmStatic
    fun loadH5Url(): String = (SpHelper.getString(KEY, "") ?: "").replace(LAN_HOST, "$1" + System.getProperty("tf.h5.lan.host", "localhost"))
}
