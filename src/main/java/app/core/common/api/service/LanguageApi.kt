package app.core.common.api.service

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.torravel.foreign.user.model.UserManager
import io.reactivex.Observable

/** Saves the app's language on the cloud as the account's setting (the user family's call). */
object LanguageApi {

    /**
     * The code is passed on unchanged; the answer is the cloud's state result.
     */
    fun saveLanguage(languageCode: String): Observable<BaseStateResult> = UserManager.uploadLanguage(languageCode)
}
