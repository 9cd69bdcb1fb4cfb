/*
 * Reports the platform name with the device API level, for example "Android 34".
 */
package com.dravanex.kmmsource

import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
}
