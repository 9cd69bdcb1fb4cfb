package com.torravel.foreign.user.model

import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.entry.BaseRespondResult
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.errors.ApiException
import android.content.Context
import com.google.gson.JsonObject
import com.torravel.foreign.base.util.ToastUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * TF's account calls (language, and the login, sign-up, password and profile calls of the account
 * screens) on OV's cloud client: the same client, headers, encryption and session token as the
 * rest of the app, at the `ov.server.url` setting. The cloud paths are not in the tree; they follow
 * the api/v4/<resource>/<verb> form of the client's other services.
 */
class AccountStore : ApiManager<AccountStore.AccountService>() {

    interface AccountService {
        /**
         * Every call shares one address form: ("common_settings", "update_common_setting") posts
         * to api/v4/common_settings/update_common_setting.
         */
        @POST("api/v4/{resource}/{verb}")
        @Headers("Content-type:application/json;charset=UTF-8")
        fun call(@Path("resource") resource: String, @Path("verb") verb: String, @Body body: RequestBody): Observable<BaseRespondResult<JsonObject>>

        /**
         * The same address as call, but the answer is read for its state alone.
         */
        @POST("api/v4/{resource}/{verb}")
        @Headers("Content-type:application/json;charset=UTF-8")
        fun state(@Path("resource") resource: String, @Path("verb") verb: String, @Body body: RequestBody): Observable<BaseStateResult>
    }

    override val createService: () -> AccountService = { retrofit.create(AccountService::class.java) }

    private fun body(params: Map<String, Any?>): RequestBody =
        RequestBody.create("application/json;charset=UTF-8".toMediaTypeOrNull(), JsonUtils.toJson(params.filterValues { it != null }))

    /** A call answering data (on the main thread). */
    fun call(resource: String, verb: String, params: Map<String, Any?>): Observable<JsonObject> =
        service.call(resource, verb, body(params)).standardPreThread()

    /** A call answering only its state (on the main thread). */
    fun state(resource: String, verb: String, params: Map<String, Any?>): Observable<BaseStateResult> =
        service.state(resource, verb, body(params)).preStateThread()

    fun updateLanguage(language: String): Observable<BaseStateResult> =
        state("common_settings", "update_common_setting", mapOf("locale" to language, "user_id" to UserManager.INSTANCE.getLoginId()))

    companion object {
        /** What a failed call says: the cloud's reason, else the failure's own message. */
        @JvmStatic
        fun message(error: Throwable): String =
            (error as? ApiException)?.displayMessage ?: error.message ?: error.toString()
    }
}

/** Runs the call: its answer goes to [ok]; a refusal or failure is shown (a toast) and then [failed] runs. */
fun Observable<JsonObject>.answer(context: Context?, failed: ((String) -> Unit)? = null, ok: (JsonObject) -> Unit): Disposable =
    subscribe(ok) { e ->
        val msg = AccountStore.message(e)
        // The toast shows first, and failed then gets the same message.
        ToastUtils.show(context, msg)
        failed?.invoke(msg)
    }
