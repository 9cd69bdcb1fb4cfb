package lib.common.core.network.api

import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.torravel.foreign.user.model.UserManager
import io.reactivex.Observable
import io.reactivex.Observer

/** TF's system settings calls to the cloud (through the user family's account calls on OV's client). */
object SystemApi {

    /** A call made when it is executed, its answer to the observer. */
    class Request<T>(private val call: () -> Observable<T>) {
        /**
         * Each execute calls the lambda again and subscribes anew, so building a Request sends
         * nothing and executing it twice makes the call twice.
         */
        fun execute(observer: Observer<T>) = call().subscribe(observer)
    }

    /** Stores the user's language in the cloud. */
    fun saveLanguage(language: String): Request<BaseStateResult> = Request { UserManager.uploadLanguage(language) }
}
