package com.dravanex.oversea.util.fitbit

import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent

/** Opens a page in a Custom Tab, or hands it to the fallback when no browser supports Custom Tabs. */
object CustomTabActivityHelper {

    interface CustomTabFallback {
        fun openUri(activity: Activity, uri: Uri)
    }

    fun openCustomTab(activity: Activity, customTabsIntent: CustomTabsIntent?, uri: Uri, fallback: CustomTabFallback?) {
        // This is null when no installed browser supports Custom Tabs. In that case, or when no
        // intent is given, the fallback opens the page, and a null fallback drops it.
        val packageName = CustomTabsClient.getPackageName(activity, null)
        if (packageName == null || customTabsIntent == null) {
            fallback?.openUri(activity, uri)
        } else {
            // Pinning the package sends the intent to the browser found above.
            customTabsIntent.intent.setPackage(packageName)
            customTabsIntent.launchUrl(activity, uri)
        }
    }
}
