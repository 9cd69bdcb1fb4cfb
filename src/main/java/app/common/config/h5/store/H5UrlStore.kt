package app.common.config.h5.store

import com.torravel.foreign.base.util.sp.SpHelper

/** The H5 pages' base address chosen on the H5 address screen (kept for the next start; "" while none was chosen). */
object H5UrlStore {
    private const val KEY = "h5_base_url"

    @JvmStatic
    fun saveH5Url(url: String) = SpHelper.put(KEY, url)

    @JvmStatic
    fun loadH5Url(): String = SpHelper.getString(KEY, "") ?: ""
}
