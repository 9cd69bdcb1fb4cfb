package com.dravanex.qnble.scanner

import com.dravanex.oversea.struct.OverseaBleStructHelper

/** The BLE scan singletons keep the first app (and its Bluetooth adapter) that used them, while Robolectric starts
 * a new app for each test: a test that scans has them start again on its own app. The native auto-connect switch
 * (a page's setNativeConnectionEnabled or navigateTo may turn it off) starts on, as in a new process. */
object ScannerSingletons {
    /**
     * Lets the Java test call ScannerSingletons.forget() without going through INSTANCE.
     */
    @JvmStatic
    fun forget() {
        listOf(ScanController::class.java, BleScanManager::class.java,
            Class.forName("com.dravanex.struct.blecenter.opera.BleScanExecutorImpl")).forEach {
            // Each class must keep a static field named "instance", or getDeclaredField throws.
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        OverseaBleStructHelper.setAutoConnectEnabled(true, "new app")
    }
}
