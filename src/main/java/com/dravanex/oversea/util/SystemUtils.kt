/*
 * Holds stateless Android helpers for dp conversion, connectivity checks, and syncing the stored
 * date format and language with the system. Both init methods read and write through
 * StorageRepositoryImpl and log through LogInterceptor. Each writes only when its follow-system
 * rule allows it and the stored value differs from the system-derived one.
 */
package com.dravanex.oversea.util

import android.content.Context
import android.net.ConnectivityManager
import android.util.TypedValue
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import java.util.Locale

object SystemUtils {

    /**
     * Scales by display density, so 10 dp at density 2.0 gives 20 px.
     */
    fun dpToPx(context: Context, dp: Float): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            dp, context.resources.displayMetrics)
    }

    /**
     * Returns true only when an active network exists and reports itself available; a null network
     * or any thrown error gives false.
     */
    fun hasNetwork(context: Context): Boolean {
        try {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .activeNetworkInfo?.let {
                    if (it.isAvailable) {
                        return true
                    }
                }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return false
    }

    fun initDateFormat(context: Context) {
        // The default of 1 means an unset flag still follows the system format.
        val isFollowSystem = StorageRepositoryImpl.getIntValue("follow_system_dateformat_key", 1)
        if (isFollowSystem != 1) {
            return
        }
        val systemDateFormat = StorageRepositoryImpl.fetchSystemDateFormat(context)
        LogInterceptor.logAndWriteBle("BaseApplication", "initDateFormat: $systemDateFormat")
        if (StorageRepositoryImpl.getStringValue("date_format", "yyyy/MM/dd") != systemDateFormat) {
            StorageRepositoryImpl.saveValue("date_format", systemDateFormat, "", 1, 1, 0)
        }
    }

    fun initLanguage() {
        val languageConfig = StorageRepositoryImpl.fetchConfig("language")
        val isFollowSystemLanguage =
            StorageRepositoryImpl.getIntValue("follow_system_language_key", 0)
        // Returns early only when not following the system and a language config already exists,
        // so a missing config always triggers locale detection.
        if (isFollowSystemLanguage != 1 && languageConfig != null) {
            return
        }
        val language =
            LanguageUtils.LanguageType.getLanguageTypeByCountry(Locale.getDefault().country).language
        LogInterceptor.logAndWriteBle("BaseApplication", "initLanguage: $language")
        if (StorageRepositoryImpl.getStringValue("language", "en") != language) {
            StorageRepositoryImpl.saveValue("language", language, "", 0, 1, 0)
        }
    }
}
