package app.common.core.data.setup.local

import com.torravel.foreign.base.util.sp.SpHelper

/** The setup this device keeps without an account ("" once it is given up, as a disagreement with the terms does). */
object LocalSetupUtils {
    private const val KEY = "local_setup"

    /**
     * Overwrites whatever was stored before under "local_setup".
     */
    @JvmStatic
    fun save(setup: String) = SpHelper.putString(KEY, setup, 0L, 1)
}
