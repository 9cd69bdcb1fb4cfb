package app.shared.core.wifi.pair

import android.content.Context
import lib.app.module.wifi.smartlink.OnSmartLinkListener
import lib.app.module.wifi.smartlink.SmartLinkedModule
import lib.app.module.wifi.smartlink.SmartLinker

/** The older pairing screen's names for the app's [SmartLinker]: it gives a Wi-Fi scale the network. */
class WifiPairManager(private val linker: SmartLinker) {

    fun setListener(listener: WifiPairListener?) {
        // Null is passed through to the linker. Otherwise the linker's three events are mapped to
        // this listener.
        linker.setOnSmartLinkListener(listener?.let {
            object : OnSmartLinkListener {
                /**
                 * A reset means pairing stopped, and a timeout means the connection failed.
                 */
                override fun onSmartLinkReset() = it.onPairStopped()
                override fun onModuleFound(smartLinkedModule: SmartLinkedModule) = it.onMacLoaded(WifiPairResult(smartLinkedModule.mac))
                override fun onConnectTimeout() = it.onConnectFailed()
            }
        })
    }

    fun start(context: Context, password: String?, ssid: String?) = linker.start(context, password, ssid)

    fun stop() = linker.stop()

    fun isRunning(): Boolean = linker.isSmartLinking()
}
