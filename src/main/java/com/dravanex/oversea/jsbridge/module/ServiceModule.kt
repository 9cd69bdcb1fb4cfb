/*
 * Exposes native services to an H5 page through a JS bridge, with each @JSBridgeMethod reading
 * arguments from a JBMap and answering through the resolve or reject callback. Most methods hand
 * the work to the Html5Listener given to the constructor, or to the sound, sync and tourist
 * helpers. The remark flow runs in a fixed order: updateRemark checks its arguments, then picks a
 * syncAndUpdateRemarkOf* method by type. That method loads the local record, uploads it first if
 * it has no server id yet, and then calls the remark endpoint, passing each result on through
 * small Boolean or id callbacks. The RxJava chains observe on Schedulers.io(), so resolve and
 * reject often run on a background thread rather than the main thread.
 */
package com.dravanex.oversea.jsbridge.module

import android.annotation.SuppressLint
import android.text.TextUtils
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.gson.Gson
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.R
import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.base.net.entry.BaseStateResult
import com.dravanex.oversea.base.net.entry.GirthDataResult
import com.dravanex.oversea.base.net.entry.MeasurementListData
import com.dravanex.oversea.base.net.entry.VersionData
import com.dravanex.oversea.jsbridge.error.H5ErrorCodeOverSeaProject
import com.dravanex.oversea.jsbridge.listener.Html5Listener
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.fragment.HtmlFragment
import com.dravanex.oversea.provider.manager.RopeProviderManager
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.repository.GirthDataRepositoryImpl
import com.dravanex.oversea.repository.GirthRemarkRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.store.BodyfatCalculationDataStore
import com.dravanex.oversea.store.GirthDataStore
import com.dravanex.oversea.store.MeasureDataStore
import com.dravanex.oversea.store.RopeDataStore
import com.dravanex.oversea.store.UserSettingStore
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.dravanex.oversea.user.bean.GirthDataBean
import com.dravanex.oversea.user.bean.GirthRemarkBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.user.bean.OnSubUserBean
import com.dravanex.oversea.user.bean.RopeDataBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.util.PlaySoundManager
import com.dravanex.oversea.util.SyncUtils
import com.dravanex.oversea.util.TouristRegisterHelper
import com.dravanex.oversea.util.billing.Member
import com.yolanda.jsbridgelib.base.BaseJsModule
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.jsbridge.module.JSBridgeMethod
import com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONObject

@SuppressLint("CheckResult")
class ServiceModule(private val mHtml5Listener: Html5Listener) : BaseJsModule() {
    private val TAG = "ServiceModule"

    /**
     * Created lazily, so the store is only built the first time syncSubUserList runs, and that one
     * instance is reused for later calls.
     */
    private val mUserSettingApi: UserSettingStore by lazy { UserSettingStore() }

    /**
     * 同步并修改 身体成分算法 的备注
     */
    private fun syncAndUpdateRemarkOfBodyfatCalculation(
        userId: String,
        remark: String,
        timeStamp: Long,
        resolve: JBCallback,
        reject: JBCallback,
    ) {
        // Looks up the local record by user id and timestamp; a record must exist locally before a
        // remark can be attached to it.
        val localBodyfatCalculationBean =
            BodyfatCalculationDataRepositoryImpl.fetchBodyfatCalculation(userId, timeStamp)

        // A missing local record is rejected with code 1303, the same code this method uses for
        // every failure.
        if (localBodyfatCalculationBean == null) {
            responseError(reject, 1303)
        } else {
            val bodyfatCalculationStore = BodyfatCalculationDataStore()

            // The remark endpoint is keyed by server id, so a record that has never been uploaded
            // is synced first to get one; the id that comes back is then used for the remark.
            if (localBodyfatCalculationBean.bodyfatCalculationId == null) {
                syncBodyfatCalculationData(
                    bodyfatCalculationStore,
                    localBodyfatCalculationBean
                ) {
                    // A null id means the upload failed or returned an empty list (see
                    // syncBodyfatCalculationData), so the remark step is skipped.
                    if (it != null) {
                        updateBodyfatCalculationRemark(
                            bodyfatCalculationStore,
                            it,
                            remark
                        ) { success ->
                            if (success) {
                                responseSuccess(resolve)
                            } else {
                                responseError(reject, 1303)
                            }
                        }
                    } else {
                        responseError(reject, 1303)
                    }
                }
            } else {
                // The record already has a server id, so the upload is skipped and only the remark
                // request is sent.
                updateBodyfatCalculationRemark(
                    bodyfatCalculationStore, localBodyfatCalculationBean.bodyfatCalculationId!!, remark
                ) { success ->
                    if (success) {
                        responseSuccess(resolve)
                    } else {
                        responseError(reject, 1303)
                    }
                }
            }
        }
    }

    /**
     * 同步并修改 围度 的备注
     */
    private fun syncAndUpdateRemarkOfGirth(
        userId: String,
        remark: String,
        timeStamp: Long,
        resolve: JBCallback,
        reject: JBCallback,
    ) {
        // A girth entry for one timestamp can span several rows, so the whole list is fetched and,
        // if needed, uploaded together.
        val localGirthList = GirthDataRepositoryImpl.fetchGirthList(userId, timeStamp)

        if (localGirthList.isNotEmpty()) {
            val waistStore = GirthDataStore()

            // Holds the first row that already carries a girthId; null means no row at that
            // timestamp has reached the server yet.
            val firstNullIdItem = localGirthList.firstOrNull {
                it.girthId != null
            }
            // When no row has an id, all rows are uploaded before the remark request. The girth
            // remark endpoint is keyed by userId and timestamp rather than by an id, so the sync
            // only needs to report success.
            if (firstNullIdItem == null) {
                syncGirthData(waistStore, localGirthList) {
                    if (it) {
                        updateGirthRemark(
                            waistStore,
                            userId,
                            timeStamp,
                            remark
                        ) { success ->
                            if (success) {
                                // After the server accepts the girth remark, a local
                                // GirthRemarkBean is saved as well; the other three record kinds
                                // in this module write nothing locally after a remark.
                                val remarkResult = GirthRemarkBean()
                                remarkResult.userId = userId
                                remarkResult.remark = remark
                                remarkResult.timestamp = timeStamp
                                GirthRemarkRepositoryImpl.saveGirthRemark(remarkResult)
                                responseSuccess(resolve)
                            } else {
                                responseError(reject, 1303)
                            }
                        }
                    } else {
                        responseError(reject, 1303)
                    }
                }
            } else {
                // At least one row is already on the server, so only the remark is sent, followed
                // by the same local save.
                updateGirthRemark(waistStore, userId, timeStamp, remark) {
                    if (it) {
                        val remarkResult = GirthRemarkBean()
                        remarkResult.userId = userId
                        remarkResult.remark = remark
                        remarkResult.timestamp = timeStamp
                        GirthRemarkRepositoryImpl.saveGirthRemark(remarkResult)
                        responseSuccess(resolve)
                    } else {
                        responseError(reject, 1303)
                    }
                }
            }
        } else {
            // An empty list means no girth data exists locally for that user and timestamp.
            responseError(reject, 1303)
        }
    }

    /**
     * 同步并修改 脂肪秤 数据的备注
     */
    private fun syncAndUpdateRemarkOfMeasureData(
        userId: String,
        remark: String,
        timeStamp: Long,
        resolve: JBCallback,
        reject: JBCallback,
    ) {
        // Same shape as the body-fat path: load the local record, upload it if measureId is null,
        // then remark it by server id.
        val localMeasureData = MeasureDataRepositoryImpl.fetchMeasureData(userId, timeStamp)

        if (localMeasureData == null) {
            responseError(reject, 1303)
        } else {
            val measureStore = MeasureDataStore()

            // measureId is null for a record that has never been synced; syncMeasureData returns
            // the id the server assigns, taken from the first returned measurement.
            if (localMeasureData.measureId == null) {
                syncMeasureData(measureStore, localMeasureData) {
                    if (it != null) {
                        updateMeasureRemark(
                            measureStore,
                            it,
                            remark
                        ) { success ->
                            if (success) {
                                responseSuccess(resolve)
                            } else {
                                responseError(reject, 1303)
                            }
                        }
                    } else {
                        responseError(reject, 1303)
                    }
                }
            } else {
                updateMeasureRemark(
                    measureStore, localMeasureData.measureId!!, remark
                ) { success ->
                    if (success) {
                        responseSuccess(resolve)
                    } else {
                        responseError(reject, 1303)
                    }
                }
            }
        }
    }

    /**
     * 同步并修改 跳绳 数据的备注
     */
    private fun syncAndUpdateRemarkOfRope(
        userId: String,
        remark: String,
        timeStamp: Long,
        resolve: JBCallback,
        reject: JBCallback,
    ): Job = CoroutineScope(Dispatchers.IO).launch {
        // Runs in a new IO CoroutineScope created for this call. If no JsRopeDataProvider is
        // registered, the call rejects with ERROR_UNKNOWN_ERROR and the coroutine ends early
        // through return@launch.
        val ropeDataProvider =
            RopeProviderManager.fetchJsRopeDataProvider() ?: run {
                QNLoggerUtils.d(TAG, "syncAndUpdateRemarkOfRope: 请提供JsRopeDataProvider的实现类")
                responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
                return@launch
            }
        // The provider takes the timestamp as an Int and returns rope data as a JSON string, or
        // null when no record matches.
        val localRopeData =
            ropeDataProvider.fetchRopeData(userId, timeStamp.toInt())

        if (localRopeData == null) {
            responseError(reject, 1303)
        } else {
            // The JSON from the provider is parsed into RopeDataBean so ropeRecordId can be
            // checked and the bean can be uploaded.
            val ropeData = Gson().fromJson(localRopeData, RopeDataBean::class.java)
            val ropeStore = RopeDataStore()
            // Unlike the other paths, a blank id as well as a null one counts as not yet synced.
            if (ropeData.ropeRecordId.isNullOrBlank()) {
                syncRopeData(
                    ropeDataProvider,
                    ropeStore,
                    ropeData
                ) {
                    if (it != null) {
                        updateRopeRemark(ropeStore, it, remark) { success ->
                            if (success) {
                                responseSuccess(resolve)
                            } else {
                                responseError(reject, 1303)
                            }
                        }
                    } else {
                        responseError(reject, 1303)
                    }
                }
            } else {
                updateRopeRemark(
                    ropeStore, ropeData.ropeRecordId, remark
                ) { success ->
                    if (success) {
                        responseSuccess(resolve)
                    } else {
                        responseError(reject, 1303)
                    }
                }
            }
        }
    }

    /**
     * 同步身体成分算法
     */
    private fun syncBodyfatCalculationData(
        api: BodyfatCalculationDataStore,
        data: BodyfatCalculationDataBean,
        b: (String?) -> Unit,
    ) {
        // The single bean is wrapped in a list for the batch endpoint, and only the first returned
        // item's id is used. An empty or null list passes null to b, just as an error does.
        api.syncBodyfatCalculationData(arrayListOf(data))
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(Schedulers.io())
            .subscribe(
                { result: BaseSingleList<BodyfatCalculationDataBean> ->
                    b(result.list?.firstOrNull()?.bodyfatCalculationId)
                }
            ) { e: Throwable ->
                QNLoggerUtils.d(TAG, "syncBodyfatCalculationData:${e.localizedMessage}")
                // Errors are logged and turned into null, so callers only ever see an id or null
                // and never a thrown exception.
                b(null)
            }
    }

    private fun syncGirthData(api: GirthDataStore, data: List<GirthDataBean>, b: (Boolean) -> Unit) {
        // Uploads the whole girth list; any successful response counts as success, and its content
        // is ignored.
        api.syncGirthData(data)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(Schedulers.io())
            .subscribe(
                { _: BaseSingleList<GirthDataResult> -> b(true) }
            ) { e: Throwable ->
                QNLoggerUtils.d(TAG, "syncGirthData:${e.localizedMessage}")
                // Failure is reported as false, and the caller turns that into rejection code
                // 1303.
                b(false)
            }
    }

    private fun syncMeasureData(api: MeasureDataStore, data: MeasureDataBean, b: (String?) -> Unit) {
        // Same single-item batch pattern: the first returned measurement's measureId, or null on
        // an empty result or an error.
        api.syncMeasureDataList(arrayListOf(data))
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(Schedulers.io())
            .subscribe(
                { result: MeasurementListData ->
                    b(result.measurements?.firstOrNull()?.measureId)
                }
            ) { e: Throwable ->
                QNLoggerUtils.d(TAG, "syncMeasureData:${e.localizedMessage}")
                b(null)
            }
    }

    @SuppressLint("CheckResult")
    private fun syncRopeData(
        provider: JsRopeDataProvider,
        api: RopeDataStore,
        data: RopeDataBean,
        b: (String?) -> Unit,
    ) {
        // The provider argument is not used inside this method; the upload goes through
        // RopeDataStore alone, and the first returned ropeRecordId is passed to b.
        api.syncRopeData(arrayListOf(data))
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(Schedulers.io())
            .subscribe(
                { result: BaseSingleList<RopeDataBean> ->
                    b(result.list?.firstOrNull()?.ropeRecordId)
                }
            ) { e: Throwable ->
                QNLoggerUtils.d(TAG, "syncRopeData:${e.localizedMessage}")
                b(null)
            }
    }

    /**
     * 获取子用户列表
     */
    private fun syncSubUserList(resolve: JBCallback, reject: JBCallback) {
        // Pulls the server's sub-user list and rebuilds local sub-users from it. If the list is
        // null or empty, nothing is changed locally but the call still resolves.
        mUserSettingApi.fetchSubUserList().subscribe({ onSubUserBean: OnSubUserBean ->
            val subUsers = onSubUserBean.subUsers
            if (!subUsers.isNullOrEmpty()) {
                // Local copies are read before deleteSubUser runs, because the deletion would
                // otherwise lose settings that have not been uploaded. map keeps the order, so
                // localUsers[i] matches subUsers[i].
                val localUsers = subUsers.map { UserRepositoryImpl.fetchUserInfo(it.userId) }
                // Removes every stored sub-user so the server list replaces the local one,
                // including deleting sub-users the server no longer returns.
                UserRepositoryImpl.deleteSubUser()
                for ((index, userInfoBean) in subUsers.withIndex()) {
                    val localUser: UserInfoBean? = localUsers[index]
                    // A sub-user with no local copy is marked with isUploadUserSettings = 1. A
                    // local copy flagged 0 keeps its local settings and display mode over the
                    // server values. Any other local flag leaves the server bean as received.
                    if (localUser == null) {
                        userInfoBean.isUploadUserSettings = 1
                    } else if (localUser.isUploadUserSettings == 0) {
                        // keep the local settings that have not been uploaded yet
                        userInfoBean.userSettings = localUser.userSettings
                        userInfoBean.displayIndicatorMode = localUser.displayIndicatorMode
                        userInfoBean.isUploadUserSettings = 0
                    }
                    // Each merged bean is saved in server order after the delete.
                    UserRepositoryImpl.saveUserInfo(userInfoBean)
                }
            }
            // Resolves whether or not any sub-users came back.
            responseSuccess(resolve)
        }) { e: Throwable ->
            LogInterceptor.logAndWriteBle(TAG, "拉取子用户列表 失败：$e")
            // Any failure of the fetch, or of the merge inside onNext, ends up here and is
            // reported as ERROR_UNKNOWN_ERROR.
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
        }
    }

    /**
     * 修改身体成分算法的备注
     */
    private fun updateBodyfatCalculationRemark(
        api: BodyfatCalculationDataStore,
        id: String,
        remark: String,
        b: (Boolean) -> Unit,
    ) {
        // Marks the server record with this id with the remark; b(true) on any successful
        // response, b(false) after logging an error.
        api.remarkBodyfatCalculation(id, remark)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { _: BaseStateResult -> b(true) }
            ) { e: Throwable ->
                QNLoggerUtils.d(TAG, "updateBodyfatCalculationRemark:${e.localizedMessage}")
                b(false)
            }
    }

    private fun updateGirthRemark(
        api: GirthDataStore,
        userId: String,
        timeStamp: Long,
        remark: String,
        b: (Boolean) -> Unit,
    ) {
        // Addresses the girth remark by user and timestamp rather than by a record id.
        api.remarkGirth(userId, timeStamp, remark).subscribeOn(
            Schedulers.io()
        )
            .observeOn(Schedulers.io())
            .subscribe(
                { _: BaseStateResult -> b(true) }
            ) { e: Throwable ->
                QNLoggerUtils.d(TAG, "updateGirthRemark:${e.localizedMessage}")
                b(false)
            }
    }

    private fun updateMeasureRemark(
        api: MeasureDataStore,
        id: String,
        remark: String,
        b: (Boolean) -> Unit,
    ) {
        api.remarkMeasurement(id, remark)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { _: BaseStateResult -> b(true) }
            ) { e: Throwable ->
                QNLoggerUtils.d(TAG, "updateMeasureRemark:${e.localizedMessage}")
                b(false)
            }
    }

    @SuppressLint("ChecktResul")
    fun updateRopeRemark(api: RopeDataStore, id: String, remark: String, b: (Boolean) -> Unit) {
        // Public, unlike the other remark helpers, but follows the same pattern: b(true) on
        // success, b(false) on error.
        api.remarkRope(id, remark)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                { _: BaseStateResult -> b(true) }
            ) { e: Throwable ->
                QNLoggerUtils.d(TAG, "updateRopeRemark:${e.localizedMessage}")
                b(false)
            }
    }

    /**
     * 游客版数据迁移
     */
    @JSBridgeMethod
    fun doTouristRegisterMigrate(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        // The H5 callback is handed to the helper, which reports when the migration finishes; the
        // bridge call itself resolves straight away.
        val onTouristMigrateFinish = params.getCallback("onTouristMigrateFinish")
        TouristRegisterHelper.doTouristRegisterMigrate(onTouristMigrateFinish)
        return responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun getSystemAuthStatus(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        val type = params.getString("type")
        // runCatching only catches exceptions thrown while getSystemAuthStatus is being called;
        // the result the listener delivers later is passed to resolve unchanged.
        runCatching {
            mHtml5Listener.getSystemAuthStatus(type) { resolve.apply(it) }
        }
            .onFailure { responseError(reject) }
    }

    /**
     * Nothing is released here, so remark RxJava chains and rope coroutines already started keep
     * running after release.
     */
    override fun onRelease() {

    }

    /**
     * 应用内评分
     */
    @JSBridgeMethod
    fun openRatingPopup(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        // Asks Play for a ReviewInfo and, on completion, launches the review flow on the current
        // activity. Every outcome is only logged and never reaches reject.
        val manager: ReviewManager = ReviewManagerFactory.create(getContext())
        manager.requestReviewFlow()
            .addOnCompleteListener { task: Task<ReviewInfo> ->
                try {
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        val flow =
                            manager.launchReviewFlow(getActivity()!!, reviewInfo)
                        if (flow.isSuccessful) {
                            LogInterceptor.logAndWriteH5("应用内评分成功.")
                        } else {
                            val reviewException: ReviewException? =
                                flow.exception as? ReviewException
                            // Uses the ReviewException error code when there is one, and otherwise
                            // the request task's exception message.
                            val errorCode =
                                reviewException?.errorCode?.toString()
                                    ?: task.exception?.localizedMessage
                            LogInterceptor.logAndWriteH5("启动应用内评分失败，errorCode：$errorCode.")
                        }
                    } else {
                        val reviewException: ReviewException? =
                            task.exception as? ReviewException
                        val errorCode =
                            reviewException?.errorCode?.toString()
                                ?: task.exception?.localizedMessage
                        LogInterceptor.logAndWriteH5("请求应用内评分失败，errorCode：$errorCode.")
                    }
                } catch (e: Exception) {
                    LogInterceptor.logAndWriteH5("请求应用内评分异常，errorCode：${e.localizedMessage}.")
                }
            }
        // Resolves as soon as the review request is queued, before its result is known.
        responseSuccess(resolve)
    }

    /**
     * 支付
     */
    @JSBridgeMethod
    fun purchaseProduct(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        val product = params.getJBMap("product_obj")
        val memberUuid = product.getString("member_uuid")
        val subscriptionId = product.getString("subscription_id")
        val basePlanId = product.getString("base_plan_id")
        val eventType = product.getString("event_type")
        // offer_id is optional, and null is passed to Member when it is absent; the other product
        // fields are read without checking for them.
        val offerId = if (product.hasKey("offer_id")) product.getString("offer_id") else null

        mHtml5Listener.purchaseSubscription(
            Member(
                memberUuid,
                subscriptionId,
                basePlanId,
                offerId,
                eventType
            )
        ) {
            // The purchase status from the listener is sent back to H5 wrapped as {"status":
            // value}.
            val response = JSONObject()
            response.put("status", it)
            responseSuccess(resolve, response)
        }
    }

    /**
     * 系统请求授权
     */
    @JSBridgeMethod
    fun requestSystemAuth(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        val type = params.getString("type")
        // toSetting defaults to 0 when H5 omits it.
        val toSetting = if (params.hasKey("toSetting")) params.getInt("toSetting") else 0
        mHtml5Listener.requestSystemAuth(type, toSetting) { resolve.apply(it) }
    }

    @JSBridgeMethod
    fun share(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val type = params.getString("type")
        val content = params.getString("content")
        // contentType is optional and is passed as null when absent.
        val contentType =
            if (params.hasKey("contentType")) params.getString("contentType") else null
        mHtml5Listener.share(type, content, contentType)
        return responseSuccess(resolve)
    }

    /**
     * 声音播报
     */
    @JSBridgeMethod
    fun soundBroadcast(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        val type = params.getString("type")
        // An empty or missing type is rejected as an illegal argument before any branch runs.
        if (TextUtils.isEmpty(type)) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }
        val content = params.getString("content")
        val language = params.getString("language")
        // init reports text-to-speech setup through the listener's Boolean callback. baby and stop
        // resolve at once. loss_weight and ding play bundled sounds. Any other type is rejected.
        when (type) {
            "init" -> {
                mHtml5Listener.initTextToSpeech {
                    if (it) {
                        responseSuccess(resolve)
                    } else {
                        responseError(
                            reject,
                            H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR
                        )
                    }
                }
            }

            "baby" -> {
                mHtml5Listener.startTextToSpeech(content)
                responseSuccess(resolve)
            }

            "stop" -> {
                mHtml5Listener.stopTextToSpeech()
                responseSuccess(resolve)
            }

            "loss_weight" -> {
                // loss_weight needs an order; without one the call is rejected.
                if (!params.hasKey("order")) {
                    responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
                    return
                }
                // Orders 1 to 8 each select one raw clip, for example order 3 plays
                // R.raw.loss_weight_3. Any other value rejects and returns without playing
                // anything.
                val lossWeight = when (params.getInt("order")) {
                    1 -> R.raw.loss_weight_1
                    2 -> R.raw.loss_weight_2
                    3 -> R.raw.loss_weight_3
                    4 -> R.raw.loss_weight_4
                    5 -> R.raw.loss_weight_5
                    6 -> R.raw.loss_weight_6
                    7 -> R.raw.loss_weight_7
                    8 -> R.raw.loss_weight_8
                    else -> {
                        responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
                        return
                    }
                }
                PlaySoundManager.getInstance().playVoice(getContext(), lossWeight)
                responseSuccess(resolve)
            }

            "ding" -> {
                // order is optional here: 2 and 3 pick specific clips, and a missing order or any
                // other value falls back to R.raw.bai_gan_jiao_ji.
                val order = if (params.hasKey("order")) params.getInt("order") else null
                val rawRes = when (order) {
                    2 -> R.raw.ding_dong
                    3 -> R.raw.dong_ren_xin_xian
                    else -> R.raw.bai_gan_jiao_ji
                }
                PlaySoundManager.getInstance().playVoice(getContext(), rawRes)
                responseSuccess(resolve)
            }

            else -> responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
        }
    }

    @JSBridgeMethod
    fun startDownloadFile(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val info = params.getString("data")
        // The data argument is a JSON string parsed into VersionData; download progress goes to H5
        // through onDownloadProcess, and the call resolves straight away.
        val versionData = JsonUtils.jsonToBean(info, VersionData::class.java)
        val downloadType = params.getInt("download_type")
        val onDownloadProcess = params.getCallback("onDownloadProcess")
        mHtml5Listener.downloadNewVersion(
            downloadType,
            versionData,
            onDownloadProcess
        )
        return responseSuccess(resolve)
    }

    @JSBridgeMethod
    fun syncAppData(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        // Sync needs a context, either SyncUtils.mContext or the HtmlFragment's activity; with
        // neither available, the call is rejected without starting a sync.
        if (SyncUtils.mContext == null && (mHtml5Listener as? HtmlFragment)?.mActivity == null) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
            return
        }
        // syncDataInOrder reports one Boolean for the whole sequence, and that Boolean alone
        // decides between resolve and reject.
        SyncUtils.syncDataInOrder {
            if (it) {
                responseSuccess(resolve)
            } else {
                responseError(reject, H5ErrorCodeOverSeaProject.ERROR_UNKNOWN_ERROR)
            }
        }
    }

    @JSBridgeMethod
    fun syncUserData(params: JBMap, resolve: JBCallback, reject: JBCallback): String {
        val type = params.getString("type")
        if (TextUtils.isEmpty(type)) {
            // Unlike the other methods, this one returns the result of responseError to the bridge
            // as its string value.
            return responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
        }
        when (type) {
            "userList" -> syncSubUserList(resolve, reject)

            "subUser" -> SyncUtils.syncData()
        }
        // This fixed string is returned for every non-empty type. userList answers asynchronously
        // through syncSubUserList, while the subUser branch starts SyncUtils.syncData without
        // using resolve or reject.
        return "syncUserData已执行完毕"
    }

    @JSBridgeMethod
    fun updateRemark(params: JBMap, resolve: JBCallback, reject: JBCallback) {
        val userId = params.getString("user_id")
        val remark = params.getString("remark")
        val type = params.getString("type")
        // All three strings must be non-empty; an empty remark is rejected rather than treated as
        // clearing the remark.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(remark) || TextUtils.isEmpty(type)) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }
        // Presence of time_stamp is checked before getLong, so a missing key is rejected as an
        // illegal argument.
        if (!params.hasKey("time_stamp")) {
            responseError(reject, H5ErrorCodeOverSeaProject.ERROR_ARGUMENT_ILLEGAL)
            return
        }
        // The same timestamp identifies the local record in every branch; the rope branch narrows
        // it to Int when asking its provider.
        val timeStamp = params.getLong("time_stamp")

        QNLoggerUtils.d(TAG, "updateRemark: type=$type")

        // Only measure, bodyfat_calculation, girth and jump_rope have branches, and each one
        // answers H5 asynchronously through resolve or reject.
        when (type) {
            "measure" -> {
                syncAndUpdateRemarkOfMeasureData(
                    userId,
                    remark,
                    timeStamp,
                    resolve,
                    reject
                )
            }

            "bodyfat_calculation" -> {
                syncAndUpdateRemarkOfBodyfatCalculation(
                    userId,
                    remark,
                    timeStamp,
                    resolve,
                    reject
                )
            }

            "girth" -> {
                syncAndUpdateRemarkOfGirth(
                    userId,
                    remark,
                    timeStamp,
                    resolve,
                    reject
                )
            }

            "jump_rope" -> {
                syncAndUpdateRemarkOfRope(
                    userId,
                    remark,
                    timeStamp,
                    resolve,
                    reject
                )
            }
        }
    }
}
