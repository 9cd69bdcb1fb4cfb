package com.dravanex.oversea.util.fitbit

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Custom Tab fallback: opens the page with whatever app views it. */
class WebviewFallback : CustomTabActivityHelper.CustomTabFallback {
    override fun openUri(activity: Activity, uri: Uri) {
        // Throws ActivityNotFoundException when no installed app can view the uri.
        activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
    }
}
