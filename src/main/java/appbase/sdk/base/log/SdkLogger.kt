package appbase.sdk.base.log

import com.torravel.foreign.base.LogLevel
import com.torravel.foreign.base.util.log.LogUtils

/** The log of TF's SDK parts: the app's log (LogUtils), from its own lowest level up. */
object SdkLogger {

    private var level = LogLevel.VERBOSE
    private var ready = false

    @JvmStatic
    fun init() {
        ready = true
    }

    @JvmStatic
    fun setLogLevel(level: LogLevel) {
        this.level = level
    }

    @JvmStatic
    fun log(tag: String, message: String) {
        // Nothing is logged before init or at NONE. Every other level logs every message alike.
        if (ready && level != LogLevel.NONE) LogUtils.log(tag, message)
    }
}
