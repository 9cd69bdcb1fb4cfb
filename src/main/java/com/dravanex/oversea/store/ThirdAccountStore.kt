package com.dravanex.oversea.store

import com.dravanex.oversea.base.net.AjaxParams
import com.dravanex.oversea.base.net.ApiManager
import com.dravanex.oversea.base.net.OkHttpClientManager
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.fitbit.FitBit
import com.google.gson.Gson
import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Fitbit Web API (OAuth tokens, profile, body/food/water logs, activity summaries) for the Fitbit
 * sync. Its address comes from the system property "ov.fitbit.url" so a run can point it at this
 * machine; requests go through the client without the app's own headers.
 */
class ThirdAccountStore : ApiManager<ThirdAccountStore.ThirdAccountService>() {

    /**
     * Retrofit requires a base URL that ends in "/", so a property value without one gets one
     * added.
     */
    override var baseUrl: String = System.getProperty("ov.fitbit.url", "https://api.fitbit.com/")!!
        .let { if (it.endsWith("/")) it else "$it/" }

    /**
     * Lazy, so baseUrl is read once at first use. Changing baseUrl after the first request does
     * not affect this Retrofit.
     */
    override val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .client(OkHttpClientManager.instance.otherOkHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }

    /**
     * The getter returns a new lambda on each access. Every call builds a fresh service from the
     * same Retrofit.
     */
    override val createService: () -> ThirdAccountService
        get() = {
            retrofit.create(ThirdAccountService::class.java)
        }

    /** Exchanges the authorization code from the consent page (FitBit.obtainConsent) for tokens. */
    fun getFitbitHeader(code: String): Observable<JsonObject> =
        service.token(
            mapOf(
                "client_id" to CLIENT_ID,
                "grant_type" to "authorization_code",
                "redirect_uri" to REDIRECT_URI,
                "code" to code
            )
        )

    /**
     * Same token endpoint as the code exchange. The answer carries a new access token.
     */
    fun refreshAccessToken(refreshToken: String): Observable<JsonObject> =
        service.token(mapOf("client_id" to CLIENT_ID, "grant_type" to "refresh_token", "refresh_token" to refreshToken))

    /**
     * Raw body, because the answer is not read as JSON.
     */
    fun revokeAccessToken(accessToken: String): Observable<ResponseBody> =
        service.revoke(mapOf("client_id" to CLIENT_ID, "token" to accessToken))

    /**
     * bearer is the scheme word put before the token: "Bearer" and "abc" give "Bearer abc".
     */
    fun getProfile(accessToken: String, userId: String, bearer: String): Observable<JsonObject> =
        service.getProfile("$bearer $accessToken", userId)

    fun updateProfile(params: AjaxParams, accessToken: String, userId: String, bearer: String): Observable<JsonObject> =
        service.updateProfile("$bearer $accessToken", userId, params.toFields())

    /** type: "weight" and "fat" are body logs, "nutrition" the food log, "water" the water log. */
    fun uploadFitbitData(type: String, accessToken: String, userId: String, bearer: String, params: AjaxParams): Observable<JsonObject> {
        // Paths are relative and resolve against baseUrl. Example: type "weight" with userId "u1"
        // gives 1/user/u1/body/log/weight.json. Any type other than nutrition or water goes to a
        // body log.
        val path = when (type) {
            "nutrition" -> "1/user/$userId/foods/log.json"
            "water" -> "1/user/$userId/foods/log/water.json"
            else -> "1/user/$userId/body/log/$type.json"
        }
        // doOnError only records the time in milliseconds. The error still reaches the subscriber.
        return service.postLog("$bearer $accessToken", path, params.toFields()).doOnError {
            // Too many requests: ThirdUploadDataUtils skips Fitbit uploads for an hour after this.
            if (it is HttpException && it.code() == FitBit.ERROR_CODE_TOO_MANY) {
                StorageRepositoryImpl.saveValue(FitBit.ERROR_CODE_TOO_MANY_TIMESTAMP, System.currentTimeMillis())
            }
        }
    }

    /**
     * The Fitbit Web API reads "-" as the user the token belongs to, so no userId is needed here.
     */
    fun getFoodLog(bearer: String, accessToken: String, date: String): Observable<JsonObject> =
        service.getFoodLog("$bearer $accessToken", "-", date)

    fun getFitbitActivitiesSummary(bearer: String, accessToken: String, userId: String, date: String): Observable<JsonObject> =
        service.getActivitiesSummary("$bearer $accessToken", userId, date)

    /**
     * Every value is sent as its toString().
     */
    private fun AjaxParams.toFields(): Map<String, String> = entries.associate { it.key to it.value.toString() }

    interface ThirdAccountService {
        /**
         * Token requests are form-encoded, as OAuth 2.0 token endpoints take them.
         */
        @FormUrlEncoded
        @POST("oauth2/token")
        fun token(@FieldMap fields: Map<String, String>): Observable<JsonObject>

        @FormUrlEncoded
        @POST("oauth2/revoke")
        fun revoke(@FieldMap fields: Map<String, String>): Observable<ResponseBody>

        @GET("1/user/{userId}/profile.json")
        fun getProfile(@Header("Authorization") authorization: String, @Path("userId") userId: String): Observable<JsonObject>

        @FormUrlEncoded
        @POST("1/user/{userId}/profile.json")
        fun updateProfile(
            @Header("Authorization") authorization: String,
            @Path("userId") userId: String,
            @FieldMap fields: Map<String, String>
        ): Observable<JsonObject>

        @FormUrlEncoded
        @POST
        fun postLog(
            @Header("Authorization") authorization: String,
            @Url path: String,
            @FieldMap fields: Map<String, String>
        ): Observable<JsonObject>

        @GET("1/user/{userId}/foods/log/date/{date}.json")
        fun getFoodLog(
            @Header("Authorization") authorization: String,
            @Path("userId") userId: String,
            @Path("date") date: String
        ): Observable<JsonObject>

        @GET("1/user/{userId}/activities/date/{date}.json")
        fun getActivitiesSummary(
            @Header("Authorization") authorization: String,
            @Path("userId") userId: String,
            @Path("date") date: String
        ): Observable<JsonObject>
    }

    companion object {
        /** The client id and redirect that FitBit.buildURI asks the consent page for. */
        private const val CLIENT_ID = "YOUR_FITBIT_CLIENT_ID"
        /**
         * Must equal the redirect_uri of the consent request, or OAuth refuses the code exchange.
         */
        private const val REDIRECT_URI = "exampleapp://fitbit"
    }
}
