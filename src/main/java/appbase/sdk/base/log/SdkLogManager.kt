package appbase.sdk.base.log

import com.torravel.foreign.base.LogConfig
import com.torravel.foreign.base.util.log.LogUtils

/** The log settings of TF's SDK parts: the same as the app's (LogUtils). */
class SdkLogManager private constructor() {

    /**
     * This is the app's own log config, so changing it here changes the app's logging too.
     */
    fun setConfig(config: LogConfig) = LogUtils.setConfig(config)

    companion object {
        private val instance = SdkLogManager()

        @JvmStatic
        fun getInstance(): SdkLogManager = instance
    }
}
