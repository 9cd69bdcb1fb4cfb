package app.shared.core.wifi.pair

/** What a [WifiPairManager] reports. */
interface WifiPairListener {
    fun onPairStopped()

    fun onConnectFailed()

    /**
     * Called when a scale is found, with its MAC.
     */
    fun onMacLoaded(value: WifiPairResult)
}
