package appbase.core.common.util.service.manager

import android.content.Context
import com.torravel.foreign.base.util.sp.SpHelper

/** The values TF's cloud calls carry: the session, the app's language and the phone's region. */
object ApiParams {

    /**
     * Empty until init, and also empty when the setting is missing.
     */
    var session: String = ""
        private set
    var language: String = ""
        private set
    var areaCode: String = ""
        private set

    @JvmStatic
    fun init(context: Context) {
        // A null from SpHelper becomes "", so these values are never null.
        session = SpHelper.getString("session_key", "", 0L) ?: ""
        language = SpHelper.getString("sp_key_language", "", 0L) ?: ""
        areaCode = SpHelper.getString("sp_key_area_code_system", "", 0L) ?: ""
    }

    @JvmStatic
    fun saveLanguage(session: String, language: String) {
        this.session = session
        this.language = language
    }

    @JvmStatic
    fun saveAreaCode(areaCode: String) {
        this.areaCode = areaCode
    }
}
