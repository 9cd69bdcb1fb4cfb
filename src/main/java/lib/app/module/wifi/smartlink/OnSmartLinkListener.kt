package lib.app.module.wifi.smartlink

/** What a [SmartLinker] reports while it gives a Wi-Fi scale its network. */
interface OnSmartLinkListener {
    /** The linking was stopped before it ended. */
    fun onSmartLinkReset()

    /** The scale took the network: its Wi-Fi module, by MAC. */
    fun onModuleFound(smartLinkedModule: SmartLinkedModule)

    /** No scale took the network in time, or the scale refused it. */
    fun onConnectTimeout()
}
