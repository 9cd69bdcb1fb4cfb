package app.shared.core.wifi.pair

import lib.app.module.wifi.smartlink.SmartLinkerProvider

/** The pairing manager over the app's one Wi-Fi scale linker. */
object WifiPairFactory {
    /**
     * Each call makes a new manager, always over the same linker instance.
     */
    @JvmStatic
    fun getPairManager(): WifiPairManager = WifiPairManager(SmartLinkerProvider.getInstance())
}
