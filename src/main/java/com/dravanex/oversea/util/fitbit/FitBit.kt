/*
 * Links a user's Fitbit account through the OAuth code flow, keeps the resulting tokens, expiry,
 * user id and token type in StorageRepositoryImpl, and pushes weight, body fat, food and water
 * records to the Fitbit API through ThirdAccountStore. The public entry points first reload the
 * stored credentials into the shared fitbitUserId and bearer fields. When the access token is
 * within an hour of expiry they refresh it, and then they run the requested work with the current
 * token. Each network call is an Rx chain subscribed on the io scheduler: success marks the local
 * record as synced and saves it, while failure is logged and traced to Firebase. The stored
 * "FIT_BIT_SWITCH" value and ThirdUploadManager.statusListener tell the rest of the app whether
 * sync is on.
 */
package com.dravanex.oversea.util.fitbit

import android.annotation.SuppressLint
import android.app.Activity
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.AjaxParams
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.repository.DrinkDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.ThirdAccountStore
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.dravanex.oversea.user.bean.DrinkDataBean
import com.dravanex.oversea.user.bean.FoodRecordBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.util.DateUtils
import com.dravanex.oversea.util.ThirdUploadManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import kotlin.math.abs

/**
 * Singleton whose fitbitUserId and bearer fields are shared by every call. Each entry point
 * overwrites them from storage or from a token response, and the upload helpers read bearer at the
 * moment each request is built.
 */
object FitBit {
    val TAG = "FitBit"

    /**
     * Starts as user_id from a token response, is replaced by the profile's encodedId in
     * refreshUserInfo, and is reloaded from "FIT_BIT_USERID" by the entry points.
     */
    var fitbitUserId = ""
    /**
     * Token type from the token response, sent with every ThirdAccountStore call; an empty value
     * makes the entry points treat the account as not authorized.
     */
    var bearer = ""
    internal var accessToken: String? = null
    internal var refreshToken: String? = null
    /**
     * Rebuilt on every obtainConsent call, so it only ever holds the intent of the most recent
     * consent attempt.
     */
    private var customTabsIntent: CustomTabsIntent? = null
    const val ERROR_CODE_TOO_MANY = 429
    const val ERROR_CODE_TOO_MANY_TIMESTAMP = "error_code_too_many_timestamp"

    /**
     * Unit systems that refreshUserInfo accepts; a profile reporting any other string gets the
     * switch set to 2.
     */
    var units = listOf("METRIC", "en_US", "en_GB")

    /**
     * Exchanges the authorization code for tokens and persists them. It then starts a profile
     * fetch with noCallH5 = true, so STATUS_ENABLE is reported only here. That report comes right
     * after the fetch is started, before the profile arrives. On failure nothing is stored and the
     * listener is not told.
     */
    @SuppressLint("CheckResult")
    fun getAuthorizationHeader(code: String) {
        // The same store instance is handed on to refreshUserInfo for the profile request.
        val thirdAccountStore = ThirdAccountStore()
        thirdAccountStore.getFitbitHeader(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { response: JsonObject ->
                            val token = response.get("access_token").asString
                            // Switch values seen in this object: 1 after authorization, 2 for
                            // unsupported units, and 0 after revoke or when stored credentials are
                            // incomplete.
                            StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 1, cleanLogout = 1)
                            StorageRepositoryImpl.saveValue("fit_bit_access_token", token, cleanLogout = 1)
                            StorageRepositoryImpl.saveValue("fit_bit_refresh_token", response.get("refresh_token").asString, cleanLogout = 1)
                            // Saved as an absolute epoch time in milliseconds. For example, with
                            // expires_in = 28800 seconds at time T, the stored value is T +
                            // 28,800,000. The entry points compare it with the current time minus
                            // one hour.
                            StorageRepositoryImpl.saveValue("fit_bit_refresh_token_time", System.currentTimeMillis() + response.get("expires_in").asLong * 1000, cleanLogout = 1)
                            fitbitUserId = response.get("user_id").asString
                            bearer = response.get("token_type").asString
                            // Passing true keeps refreshUserInfo from calling the listener itself,
                            // so the ENABLE below is not duplicated.
                            refreshUserInfo(thirdAccountStore, token, true)
                            ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_ENABLE)
                        },
                        { it: Throwable ->
                            QNLoggerUtils.recordLog(TAG, "accessToken onError===> cause: ${it.localizedMessage}")
                            FirebaseManager.recordTrace("ThirdSyncFitbitFetchTokenError", "fitbit getFitbitHeader Error", it.localizedMessage ?: it.toString())
                        }
                )
    }

    /**
     * Authorization URL for the OAuth code flow: the redirect carries an authorization code that
     * getAuthorizationHeader exchanges for tokens. appendQueryParameter encodes the spaces in the
     * scope list.
     */
    private fun buildURI(): Uri {
        val uriBuilder = Uri.parse("https://www.fitbit.com/oauth2/authorize").buildUpon()
        uriBuilder.appendQueryParameter("client_id", "YOUR_FITBIT_CLIENT_ID")
        uriBuilder.appendQueryParameter("response_type", "code")
        uriBuilder.appendQueryParameter("scope", "weight nutrition profile settings activity")
        // Under OAuth the redirect URI must match the one registered for the client id above, or
        // the authorization request is rejected.
        uriBuilder.appendQueryParameter("redirect_uri", "exampleapp://fitbit")
        return uriBuilder.build()
    }

    // Meal type ids sent to and compared with the nutrition log
    private fun FoodRecordBean.mealType() = when (this.foodType) {
        "breakfast" -> 1
        "lunch" -> 3
        "dinner" -> 5
        else -> 7
    }

    /**
     * Opens the consent page in a Custom Tab, with WebviewFallback handed to
     * CustomTabActivityHelper as the fallback.
     */
    fun obtainConsent(activity: Activity) {
        customTabsIntent = CustomTabsIntent.Builder().build()
        CustomTabActivityHelper.openCustomTab(activity, customTabsIntent, buildURI(), WebviewFallback())
    }

    /**
     * Fetches the profile using the given token and the current fitbitUserId and bearer, then
     * persists the returned encodedId and bearer. With the default noCallH5 = false, the listener
     * receives ENABLE on success and DISABLE on failure. getAuthorizationHeader passes true and
     * reports status itself.
     */
    @SuppressLint("CheckResult")
    fun refreshUserInfo(thirdAccountStore: ThirdAccountStore, accessToken: String, noCallH5: Boolean = false) {
        thirdAccountStore.getProfile(accessToken, fitbitUserId, bearer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { obj: JsonObject ->
                            val user = obj.getAsJsonObject("user")
                            // Replaces the id taken from the token response with the profile's
                            // encodedId, so later requests use the profile's value.
                            fitbitUserId = user.get("encodedId").asString

                            StorageRepositoryImpl.saveValue("FIT_BIT_USERID", fitbitUserId, cleanLogout = 1)
                            StorageRepositoryImpl.saveValue("FIT_BIT_BEAR", bearer, cleanLogout = 1)

                            QNLoggerUtils.recordLog(TAG, "fitbitUserId: $fitbitUserId")

                            val unitSystem = user.get("unitSystem").asString
                            // For example, "en_US" passes. Any string not in units records a trace
                            // and sets the switch to 2, but the stored tokens are kept.
                            if (!units.contains(unitSystem)) {
                                FirebaseManager.recordTrace("ThirdSyncFitbitOtherUnits", "", unitSystem)
                                StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 2, cleanLogout = 1)
                            } else if (!accessToken.equals(StorageRepositoryImpl.getStringValue("fit_bit_access_token", ""), true)) {
                                QNLoggerUtils.recordLog(TAG, "new access user, re sign in again!")
                            }
                            // Runs even after an unsupported unit set the switch to 2, so the
                            // listener can still receive ENABLE in that case.
                            if (!noCallH5) ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_ENABLE)
                        },
                        { it: Throwable ->
                            QNLoggerUtils.recordLog(TAG, "user profile error ===> cause: ${it.localizedMessage}")
                            FirebaseManager.recordTrace("ThirdSyncFitbitFetchUserError", "fitbit refreshUserInfo Error", it.localizedMessage ?: it.toString())

                            if (!noCallH5) ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
                        }
                )
    }

    /**
     * Uploads one record, which is either a measurement or a body fat calculation, and at least
     * one of the two must be non-null. The order is: send the weight once, decide whether body fat
     * is due, drop out-of-range values, and for calculation records also send the last measured
     * weight. The fat value is sent last.
     */
    @SuppressLint("CheckResult")
    internal fun uploadData(thirdAccountStore: ThirdAccountStore, accessToken: String, measureData: MeasureDataBean?, bodyfatCalculationData: BodyfatCalculationDataBean?) {
        val ajaxParams = AjaxParams()
        // Timestamps are in seconds, hence ×1000. The measurement takes priority, and if both
        // arguments are null the !! throws.
        val date = if (measureData != null) Date(measureData.timeStamp * 1000) else Date(bodyfatCalculationData!!.timestamp * 1000)
        // These date and time strings are shared by the weight and fat requests, so both entries
        // carry the record's own time.
        val formatDate = DateUtils.dateToChinaString(date, "yyyy-MM-dd")
        val formatTime = DateUtils.dateToChinaString(date, "HH:mm:ss")
        var isMethodOne = false
        measureData?.let {
            val weight = it.weight.toFloat()
            isMethodOne = it.method == 1
            ajaxParams.put("date", formatDate)
            ajaxParams.put("time", formatTime)
            ajaxParams.put("weight", weight)
            // Sent only while the flag is 0. The flag becomes 1 only on success, so a failed
            // upload leaves the record eligible for another attempt.
            if (it.isUploadFitbitWeight == 0) {
                thirdAccountStore.uploadFitbitData("weight", accessToken, "-", bearer, ajaxParams)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { _ ->
                                    it.isUploadFitbitWeight = 1
                                    MeasureDataRepositoryImpl.saveMeasureData(it)
                                    QNLoggerUtils.recordLog(TAG, "weight成功上传数据到fitbit")
                                },
                                { e: Throwable ->
                                    QNLoggerUtils.recordLog(TAG, "uploadFoodRecord onError===>type: $weight, type: date => $formatDate, cause: ${e.localizedMessage}")
                                    FirebaseManager.recordTrace("ThirdSyncFitbitSyncDataFail", "uploadData uploadWeightOnError", e.localizedMessage ?: e.toString())
                                }
                        )
            }
            // Returning here does not cancel the weight request above, which is already
            // subscribed.
            if (it.isUploadFitbitBodyfat == 1) {
                return
            }
            // Method-1 measurements are marked as body-fat-uploaded and saved without any fat
            // request.
            if (isMethodOne) {
                it.isUploadFitbitBodyfat = 1
                MeasureDataRepositoryImpl.saveMeasureData(it)
                return
            }
        }

        // Falls back from the measurement's body fat to the calculation's, then to 0. A missing
        // value therefore fails the range check below.
        val bodyfat =
                measureData?.bodyfat?.toFloat() ?: (bodyfatCalculationData?.bodyfat?.toFloat() ?: 0f)
        // Inclusive range: 5.0 and 75.0 are sent, while 4.9 or the 0 fallback are marked as
        // uploaded and saved without a request.
        if (!(bodyfat in 5f..75f)) {
            measureData?.let {
                it.isUploadFitbitBodyfat = 1
                MeasureDataRepositoryImpl.saveMeasureData(it)
            }
            bodyfatCalculationData?.let {
                it.isUploadFitbit = 1
                BodyfatCalculationDataRepositoryImpl.saveBodyfatCalculation(it)
            }
            return
        }

        // Body fat records carry no weight, so the last measured weight is sent alongside
        bodyfatCalculationData?.let {
            // This return leaves uploadData entirely, so without a prior measurement the fat
            // request below is also skipped and the record stays unmarked.
            val mMeasureData = MeasureDataRepositoryImpl.fetchLastMeasureData(it.userId) ?: return
            // Weight comes from the user's last measurement, but date and time come from the
            // calculation record.
            val weight = mMeasureData.weight.toFloat()
            ajaxParams.put("date", formatDate)
            ajaxParams.put("time", formatTime)
            ajaxParams.put("weight", weight)

            // Success here changes no flags; only the fat request below marks the calculation
            // record.
            thirdAccountStore.uploadFitbitData("weight", accessToken, "-", bearer, ajaxParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { _ ->
                                QNLoggerUtils.recordLog(TAG, "weight成功上传数据到fitbit")
                            },
                            { e: Throwable ->
                                QNLoggerUtils.recordLog(TAG, "uploadFoodRecord onError===>type: $weight, type: date => $formatDate, cause: ${e.localizedMessage}")
                                FirebaseManager.recordTrace("ThirdSyncFitbitSyncDataFail", "uploadData uploadBodyfatWeightOnError Error", e.localizedMessage ?: e.toString())
                            }
                    )
        }
        // A fresh params object, so the fat request carries only date, time and fat, never the
        // weight.
        val fatParams = AjaxParams()
        fatParams.put("date", formatDate)
        fatParams.put("time", formatTime)
        fatParams.put("fat", bodyfat)
        // On success the flag of whichever record was passed in is set and saved; on failure both
        // stay as they were, so the fat upload can be attempted again.
        thirdAccountStore.uploadFitbitData("fat", accessToken, "-", bearer, fatParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { _ ->
                            measureData?.let {
                                it.isUploadFitbitBodyfat = 1
                                MeasureDataRepositoryImpl.saveMeasureData(it)
                            }
                            bodyfatCalculationData?.let {
                                it.isUploadFitbit = 1
                                BodyfatCalculationDataRepositoryImpl.saveBodyfatCalculation(it)
                            }
                            QNLoggerUtils.recordLog(TAG, "fat成功上传数据到fitbit")
                        },
                        { e: Throwable ->
                            QNLoggerUtils.recordLog(TAG, "fatRate onError===>type: $bodyfat, type: date => $formatDate, cause: ${e.localizedMessage}")
                            FirebaseManager.recordTrace("ThirdSyncFitbitSyncDataFail", "uploadData uploadFatOnError Error", e.localizedMessage ?: e.toString())
                        }
                )

    }

    /**
     * Revokes the given token. On success the switch goes to 0, the stored access token is cleared
     * and DISABLE is reported. The refresh token, user id and bearer stay stored. On failure the
     * stored state is unchanged.
     */
    @SuppressLint("CheckResult")
    internal fun revoke(accessToken:String){
        ThirdAccountStore().revokeAccessToken(accessToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            QNLoggerUtils.recordLog(TAG,"revoke:${it}")
                            StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0, cleanLogout = 1)
                            StorageRepositoryImpl.saveValue("fit_bit_access_token", "", cleanLogout = 1)
                            ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
                        },
                        { it: Throwable ->
                            QNLoggerUtils.recordLog(TAG,"revoke on error===> cause: ${it.localizedMessage}")
                            FirebaseManager.recordTrace("ThirdSyncFitbitRevokeError","fitbit revoke Error",it.localizedMessage?: it.toString())
                        }
                )
    }

    /**
     * Uploads measurements, body fat calculations, food records and drinks, in that argument
     * order, and returns at once when all four are empty. Unlike revokeAuthorization and
     * refreshUserWithValidity, the credential check here does not require fitbitUserId.
     */
    @SuppressLint("CheckResult")
    fun fitbitUploadListWithValidity(list:List<MeasureDataBean>,list2:List<BodyfatCalculationDataBean>,list3:List<FoodRecordBean>, list4: List<DrinkDataBean>){
        if(list.isEmpty() && list2.isEmpty() && list3.isEmpty() && list4.isEmpty()){
            return
        }else{
            var access_token = StorageRepositoryImpl.getStringValue("fit_bit_access_token", "")
            var refresh_token = StorageRepositoryImpl.getStringValue("fit_bit_refresh_token", "")
            // Absolute expiry in epoch milliseconds. The default 0 makes the refresh condition
            // below always true.
            var expires_in = StorageRepositoryImpl.getLongValue("fit_bit_refresh_token_time", 0L)

            fitbitUserId = StorageRepositoryImpl.getStringValue("FIT_BIT_USERID", "")
            bearer = StorageRepositoryImpl.getStringValue("FIT_BIT_BEAR", "")

            // Logs only whether a refresh token exists, not the token itself.
            QNLoggerUtils.d("FITBIT_DEBUG","fitbitUploadWithValidity--refreshToken:"+refresh_token.isNotEmpty()+",expires_in:"+expires_in + ",fitbitUserId:"+ fitbitUserId+",bearer:"+bearer)
            val thirdAccountStore = ThirdAccountStore()
            if (access_token.isNotEmpty() && refresh_token.isNotEmpty() && bearer.isNotEmpty()) {
                // Refresh when the token expires within the next hour
                if (System.currentTimeMillis() > expires_in - 1000 * 60 * 60) {
                    QNLoggerUtils.recordLog(TAG,"revokeAuthorization--needRefreshToken")
                    // For example, a token expiring at 10:00 is refreshed by any call from 09:00
                    // onward.
                    thirdAccountStore.refreshAccessToken(refresh_token)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    { response: JsonObject ->
                                        access_token = response.get("access_token").asString
                                        refresh_token = response.get("refresh_token").asString
                                        // Recomputed as an absolute time, in the same form as
                                        // getAuthorizationHeader stores it.
                                        expires_in = System.currentTimeMillis() + response.get("expires_in").asLong * 1000
                                        // The refresh response's user_id and token_type replace
                                        // the shared fields, so the uploads below send them.
                                        fitbitUserId = response.get("user_id").asString
                                        bearer = response.get("token_type").asString
                                        // Persisted before the uploads start, so later calls
                                        // reload the refreshed values.
                                        StorageRepositoryImpl.saveValue("fit_bit_access_token", access_token, cleanLogout = 1)
                                        StorageRepositoryImpl.saveValue("fit_bit_refresh_token", refresh_token, cleanLogout = 1)
                                        StorageRepositoryImpl.saveValue("fit_bit_refresh_token_time", expires_in, cleanLogout = 1)
                                        StorageRepositoryImpl.saveValue("FIT_BIT_USERID", fitbitUserId, cleanLogout = 1)
                                        StorageRepositoryImpl.saveValue("FIT_BIT_BEAR", bearer, cleanLogout = 1)
                                        // Every record becomes its own independent request, and
                                        // one failure does not stop the others.
                                        for (measureData in list) {
                                            uploadData(thirdAccountStore,access_token,measureData,null )
                                        }
                                        for (bodyfatCalculationData in list2) {
                                            uploadData(thirdAccountStore,access_token,null,bodyfatCalculationData )
                                        }

                                        uploadFoodRecords(thirdAccountStore,access_token,list3)
                                    },
                                    { it: Throwable ->
                                        QNLoggerUtils.recordLog(TAG,"fitbit upload refresh error===> cause: ${it.localizedMessage}")
                                        FirebaseManager.recordTrace("ThirdSyncFitbitRefreshTokenError","fitbit refresh Error",it.localizedMessage?: it.toString())
                                    }
                            )
                } else {
                    // The stored token is still valid for more than an hour, so it is used as is.
                    for (measureData in list) {
                        uploadData(thirdAccountStore,access_token,measureData,null )
                    }
                    for (bodyfatCalculationData in list2) {
                        uploadData(thirdAccountStore,access_token,null,bodyfatCalculationData )
                    }
                    uploadFoodRecords(thirdAccountStore,access_token,list3)

                    uploadDrinkRecords(thirdAccountStore,access_token,list4)

                }
            }else{
                // Incomplete credentials turn sync off, clear the access token and report DISABLE;
                // no upload is attempted.
                StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0, cleanLogout = 1)
                StorageRepositoryImpl.saveValue("fit_bit_access_token", "", cleanLogout = 1)
                ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
                QNLoggerUtils.recordLog(TAG,"fitbit未授权 UploadWithValidity--accessToken:"+access_token.isNotEmpty()+",refreshToken:"+refresh_token.isNotEmpty() + ",fitbitUserId:"+ fitbitUserId+",bearer:"+bearer)
            }
        }
    }

    /**
     * Revokes the stored authorization, refreshing first when the token is within an hour of
     * expiry, so revoke is sent with the refreshed token. All four stored values must be
     * non-empty. Otherwise it only sets the switch to 0 and reports DISABLE, with no network call
     * and without clearing the access token.
     */
    @SuppressLint("CheckResult")
    fun revokeAuthorization(){
        var access_token = StorageRepositoryImpl.getStringValue("fit_bit_access_token","")
        var refresh_token = StorageRepositoryImpl.getStringValue("fit_bit_refresh_token","")
        var expires_in = StorageRepositoryImpl.getLongValue("fit_bit_refresh_token_time",0L)

        fitbitUserId = StorageRepositoryImpl.getStringValue("FIT_BIT_USERID","")
        bearer = StorageRepositoryImpl.getStringValue("FIT_BIT_BEAR","")

        QNLoggerUtils.recordLog(TAG,"revokeAuthorization--refreshToken:"+refresh_token.isNotEmpty()+",expires_in:"+expires_in)
        val thirdAccountStore = ThirdAccountStore()
        if(access_token.isNotEmpty() && refresh_token.isNotEmpty()&& fitbitUserId.isNotEmpty() && bearer.isNotEmpty()){
            if (System.currentTimeMillis() > expires_in - 1000 * 60 * 60) {
                QNLoggerUtils.recordLog(TAG,"revokeAuthorization--needRefreshToken")
                thirdAccountStore.refreshAccessToken(refresh_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { response: JsonObject ->
                                    access_token = response.get("access_token").asString
                                    refresh_token = response.get("refresh_token").asString
                                    expires_in = System.currentTimeMillis() + response.get("expires_in").asLong * 1000
                                    fitbitUserId = response.get("user_id").asString
                                    bearer = response.get("token_type").asString
                                    StorageRepositoryImpl.saveValue("fit_bit_access_token", access_token, cleanLogout = 1)
                                    StorageRepositoryImpl.saveValue("fit_bit_refresh_token", refresh_token, cleanLogout = 1)
                                    StorageRepositoryImpl.saveValue("fit_bit_refresh_token_time", expires_in, cleanLogout = 1)
                                    StorageRepositoryImpl.saveValue("FIT_BIT_USERID", fitbitUserId, cleanLogout = 1)
                                    StorageRepositoryImpl.saveValue("FIT_BIT_BEAR", bearer, cleanLogout = 1)
                                    // Called only after the refreshed credentials are saved; a
                                    // refresh failure means no revoke is sent.
                                    revoke(access_token)
                                },
                                { it: Throwable ->
                                    QNLoggerUtils.recordLog(TAG,"fitbit revoke Authorization error===> cause: ${it.localizedMessage}")
                                    FirebaseManager.recordTrace("ThirdSyncFitbitRefreshTokenError","fitbit revoke refresh Error",it.localizedMessage?: it.toString())
                                }
                        )
            } else {
                revoke(access_token)
            }

        }else{
            StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0, cleanLogout = 1)
            ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
        }
    }


    /**
     * Sends one nutrition entry. Calories are truncated, e.g. 152.8 becomes 152, which matches
     * compare's energy.toInt(). The unitId string matches the unit id compare requires. Both
     * success and error callbacks run on an io thread.
     */
    @SuppressLint("CheckResult")
    internal fun uploadFoodRecord(thirdAccountStore: ThirdAccountStore, accessToken: String, foodRecord: FoodRecordBean) {
        val ajaxParams = AjaxParams()
        ajaxParams.put("foodName", foodRecord.foodName)
        ajaxParams.put("date", foodRecord.recordDate)
        ajaxParams.put("mealTypeId", foodRecord.mealType())
        ajaxParams.put("unitId", "304")
        ajaxParams.put("amount", foodRecord.weight)
        ajaxParams.put("totalFat", foodRecord.fat)
        ajaxParams.put("protein", foodRecord.protein)
        ajaxParams.put("calories", foodRecord.energy.toInt())
        ajaxParams.put("totalCarbohydrate", foodRecord.carbohydrate)

        thirdAccountStore.uploadFitbitData("nutrition", accessToken, "-", bearer, ajaxParams)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(
                        { _ ->
                            foodRecord.isSynFitbit = 1
                            // Marks the record as synced through the JS foodiet provider; if no
                            // provider is returned, the flag change is not saved.
                            FoodietProviderManager.fetchJsFoodietDataProvider()?.saveFoodRecord(JsonUtils.toJsonArray(listOf(foodRecord)))
                            QNLoggerUtils.recordLog(TAG, "nutrition 成功上传数据到fitbit")
                        },
                        { e: Throwable ->
                            QNLoggerUtils.recordLog(TAG, "nutrition 上传数据到fitbit失败:${e.message}")
                            FirebaseManager.recordTrace("ThirdSyncFitbitSyncDataFail", "uploadFoodRecord onFoodRecordUploadFailed Error", e.localizedMessage ?: e.toString())
                        }
                )
    }

    /**
     * Fetches the Fitbit food log for the records' day, drops records already logged there, and
     * uploads the rest one request each. If the log fetch fails, nothing is uploaded.
     */
    @SuppressLint("CheckResult")
    internal fun uploadFoodRecords(thirdAccountStore: ThirdAccountStore, accessToken: String, foodRecords: List<FoodRecordBean>) {
        // Only records of a single day are matched against that day's food log
        if (foodRecords.map { it.recordDate }.toSet().size != 1) return
        // The set check above guarantees the list is non-empty, so first() cannot throw. An empty
        // list gives a set of size 0 and has already returned.
        thirdAccountStore.getFoodLog(bearer, accessToken, foodRecords.first().recordDate)
                .subscribeOn(Schedulers.io())
                .flatMap { foodLog: JsonObject ->
                    val toUpload = ArrayList<FoodRecordBean>()
                    // A log without a "foods" array is treated as empty, so every record is
                    // uploaded.
                    sameOrUpload(foodRecords, foodLog.getAsJsonArray("foods") ?: JsonArray()) { toUpload.add(it) }
                    // Each remaining record is emitted separately and reaches uploadFoodRecord on
                    // its own.
                    Observable.fromIterable(toUpload)
                }
                .observeOn(Schedulers.io())
                .subscribe(
                        { foodRecord: FoodRecordBean ->
                            uploadFoodRecord(thirdAccountStore, accessToken, foodRecord)
                        },
                        { e: Throwable ->
                            QNLoggerUtils.recordLog(TAG, "uploadFoodRecord onError===>type: food list, type: date => ${foodRecords.map { it.recordDate }}, cause: ${e.localizedMessage}")
                            FirebaseManager.recordTrace("ThirdSyncFitbitSyncDataFail", "foodRecord onFoodRecordsFailed Error", e.localizedMessage ?: e.toString())
                        }
                )
    }

    /**
     * Matches local records against logged entries one to one: a matched entry is removed from
     * foods, which mutates the caller's array. For example, two identical local records against
     * one logged entry give one match and one upload. Records found in the log are flagged and
     * saved if they are not flagged yet; the rest go to upload.
     */
    internal fun sameOrUpload(foodRecords: List<FoodRecordBean>, foods: JsonArray, upload: (FoodRecordBean) -> Unit) {
        foodRecords.forEach { foodRecord ->
            var isDuplicate = false
            for (index in 0 until foods.size()) {
                if (foodRecord.compare(foods.get(index).asJsonObject)) {
                    // Removing the entry stops it matching a second record. The break comes right
                    // after, so the shifted indexes are never iterated.
                    foods.remove(index)
                    isDuplicate = true
                    break
                }
            }
            if (isDuplicate.not()) {
                upload(foodRecord)
            } else if (foodRecord.isSynFitbit == 0){
                foodRecord.isSynFitbit = 1
                FoodietProviderManager.fetchJsFoodietDataProvider()?.saveFoodRecord(JsonUtils.toJsonArray(listOf(foodRecord)))
            }
        }
    }

    /**
     * True only when name, amount, meal type, unit id, calories, fat, protein and carbs all match.
     * Any missing field gives null, and null compares unequal, so the result is false.
     */
    private fun FoodRecordBean.compare(food: JsonObject): Boolean {
        val loggedFood = food["loggedFood"]?.asJsonObject
        if (loggedFood?.get("name")?.asString != foodName) {
            return false
        }

        // Comparing with true turns a null amount into a mismatch; weight is compared with a 0.01
        // tolerance.
        if (loggedFood?.get("amount")?.asFloat?.almost(weight) != true) {
            return false
        }

        if (loggedFood?.get("mealTypeId")?.asInt != mealType()) {
            return false
        }

        // Must equal the unit id that uploadFoodRecord sends, or entries uploaded here are never
        // recognised as duplicates.
        if (loggedFood?.get("unit")?.asJsonObject?.get("id")?.asInt != 304) {
            return false
        }

        val nutritionalValues = food["nutritionalValues"]?.asJsonObject
        // Calories are compared exactly, as whole numbers.
        if (nutritionalValues?.get("calories")?.asInt != energy.toInt()) {
            return false
        }

        if (nutritionalValues?.get("fat")?.asFloat?.almost(fat) != true) {
            return false
        }

        if (nutritionalValues?.get("protein")?.asFloat?.almost(protein) != true) {
            return false
        }

        return nutritionalValues?.get("carbs")?.asFloat?.almost(carbohydrate) == true
    }

    /**
     * Strict tolerance check: 10.004 against 10.0 matches, while 10.02 against 10.0 does not. The
     * difference is computed in Float.
     */
    private fun Float.almost(other: Float) = abs(this - other) < 0.01

    /**
     * Sends one water request per drink, without the log lookup that food records get. A
     * successful upload sets isUploadFitbit and saves the drink.
     */
    @SuppressLint("CheckResult")
    private fun uploadDrinkRecords(thirdAccountStore: ThirdAccountStore, accessToken: String, drinkDataList: List<DrinkDataBean>) {
        fun uploadSimpleData(thirdAccountStore: ThirdAccountStore, accessToken: String, drinkData: DrinkDataBean) {
            val ajaxParams = AjaxParams()
            // The drink timestamp is in seconds, hence ×1000.
            val dateString = DateUtils.dateToString(Date(drinkData.timestamp * 1000))
            // capacityUnit 1 gives "ml" and 2 gives "fl oz"; any other value also falls back to
            // "ml".
            val unit = if (drinkData.capacityUnit == 1) "ml" else if (drinkData.capacityUnit == 2) "fl oz" else "ml"
            // A positive waterPercentage scales the amount, e.g. 500 at 80 gives 400.0. Zero or a
            // negative value sends the raw waterWeight.
            val amount = if (drinkData.waterPercentage > 0) drinkData.waterWeight * drinkData.waterPercentage * 0.01 else drinkData.waterWeight
            ajaxParams.put("amount", amount)
            ajaxParams.put("date", dateString)
            ajaxParams.put("unit", unit)

            thirdAccountStore.uploadFitbitData("water", accessToken, "-", bearer, ajaxParams)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(
                            { _ ->
                                drinkData.isUploadFitbit = 1
                                DrinkDataRepositoryImpl.saveDrink(drinkData)
                                QNLoggerUtils.recordLog(TAG, "water成功上传数据到fitbit")
                            },
                            { e: Throwable ->
                                QNLoggerUtils.recordLog(TAG, "uploadFoodRecord onError===>type: water, type: date => ${drinkData.timestamp}, cause: ${e.localizedMessage}")
                                FirebaseManager.recordTrace("ThirdSyncFitbitSyncDataFail", "uploadDrinkRecords Error", e.localizedMessage ?: e.toString())
                            }
                    )
        }

        QNLoggerUtils.recordLog(TAG, "uploadDrinkRecords, list: ${drinkDataList.size}")
        drinkDataList.forEach { drink ->
            uploadSimpleData(thirdAccountStore, accessToken, drink)
        }
    }

    /**
     * Re-checks the stored authorization and refreshes the user profile, refreshing the token
     * first when it is within an hour of expiry. It uses the same four-value credential check as
     * revokeAuthorization. The profile fetch keeps noCallH5 = false, so the listener receives
     * ENABLE or DISABLE from refreshUserInfo.
     */
    @SuppressLint("CheckResult")
    fun refreshUserWithValidity(){
        var access_token = StorageRepositoryImpl.getStringValue("fit_bit_access_token","")
        var refresh_token = StorageRepositoryImpl.getStringValue("fit_bit_refresh_token","")
        var expires_in = StorageRepositoryImpl.getLongValue("fit_bit_refresh_token_time",0L)
        fitbitUserId = StorageRepositoryImpl.getStringValue("FIT_BIT_USERID","")
        bearer = StorageRepositoryImpl.getStringValue("FIT_BIT_BEAR","")
        QNLoggerUtils.recordLog(TAG,"refreshUserWithValidity:" + refresh_token.isNotEmpty() + ",expires_in:"+ expires_in)
        val thirdAccountStore = ThirdAccountStore()
        if(access_token.isNotEmpty() && refresh_token.isNotEmpty() && fitbitUserId.isNotEmpty() && bearer.isNotEmpty()){
            if (System.currentTimeMillis() > expires_in - 1000 * 60 * 60) {
                QNLoggerUtils.recordLog(TAG,"revokeAuthorization--needRefreshToken")
                thirdAccountStore.refreshAccessToken(refresh_token)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { response: JsonObject ->
                                    access_token = response.get("access_token").asString
                                    refresh_token = response.get("refresh_token").asString
                                    // Only the tokens and expiry are updated from this response;
                                    // fitbitUserId and bearer stay as loaded from storage until
                                    // refreshUserInfo replaces the id.
                                    expires_in = System.currentTimeMillis() + response.get("expires_in").asLong * 1000
                                    StorageRepositoryImpl.saveValue("fit_bit_access_token", access_token, cleanLogout = 1)
                                    StorageRepositoryImpl.saveValue("fit_bit_refresh_token", refresh_token, cleanLogout = 1)
                                    StorageRepositoryImpl.saveValue("fit_bit_refresh_token_time", expires_in, cleanLogout = 1)
                                    refreshUserInfo(thirdAccountStore, access_token)
                                },
                                { it: Throwable ->
                                    QNLoggerUtils.recordLog(TAG,"refreshUserWithValidity error===> cause: ${it.localizedMessage}")
                                    FirebaseManager.recordTrace("ThirdSyncFitbitFetchUserError","fitbit refreshUserWithValidity Error",it.localizedMessage?: it.toString())
                                }
                        )
            } else {
                refreshUserInfo(thirdAccountStore, access_token)
            }

        }else{

            // Missing credentials turn sync off and clear the access token, the same as the upload
            // path does.
            StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 0, cleanLogout = 1)
            StorageRepositoryImpl.saveValue("fit_bit_access_token", "", cleanLogout = 1)
            ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_DISABLE)
            QNLoggerUtils.recordLog(TAG,"FitBit refreshUserWithValidity--accessToken:"+access_token.isNotEmpty()+", refreshToken:"+refresh_token.isNotEmpty() + ", fitbitUserId:"+ fitbitUserId+", bearer:"+bearer)
        }
    }

}
