package appbase.sdk.wrist.service

import com.dravanex.wrist.model.WristServiceInfo

/** What the wristband service shows in its notification while it runs (title and text). */
class WristServiceManager private constructor() {

    /**
     * One instance for the whole process, replaced whole.
     */
    var serviceInfo: WristServiceInfo = WristServiceInfo()

    companion object {
        private val instance = WristServiceManager()

        @JvmStatic
        fun getInstance(): WristServiceManager = instance
    }
}
