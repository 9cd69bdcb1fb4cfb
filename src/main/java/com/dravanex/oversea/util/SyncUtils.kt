package com.dravanex.oversea.util

import android.annotation.SuppressLint
import android.content.Context
import com.bumptech.glide.Glide
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.base.net.entry.GirthDataResult
import com.dravanex.oversea.base.net.entry.LastMeasurementListData
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.provider.manager.RopeProviderManager
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.BloodDataRepository
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.repository.CardConfigRepositoryImpl
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.repository.DeviceUserRepository
import com.dravanex.oversea.repository.DrinkDataRepositoryImpl
import com.dravanex.oversea.repository.FasciaGunRepositoryImpl
import com.dravanex.oversea.repository.GirthDataRepositoryImpl
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.repository.HeartRateRepository
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl
import com.dravanex.oversea.repository.ObsoleteScaleUserRepositoryImpl
import com.dravanex.oversea.repository.ScaleSecretRepository
import com.dravanex.oversea.repository.ScenarioRepository
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.SportsRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.server.LocalServerManager
import com.dravanex.oversea.store.PayStore
import com.dravanex.oversea.store.FitbitStore
import com.dravanex.oversea.user.bean.BindDeviceBean
import com.dravanex.oversea.user.bean.BloodDataBean
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.dravanex.oversea.user.bean.CardConfigBean
import com.dravanex.oversea.user.bean.FoodRecordBean
import com.dravanex.oversea.user.bean.FoodietUserBean
import com.dravanex.oversea.user.bean.GirthDataBean
import com.dravanex.oversea.user.bean.GoalBean
import com.dravanex.oversea.user.bean.GrowthRecordDataBean
import com.dravanex.oversea.user.bean.HeartRateBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.user.bean.SportRecordBean
import com.dravanex.oversea.user.bean.StepRecordBean
import com.dravanex.oversea.user.bean.UserInfoBean
import com.dravanex.oversea.base.net.entry.FitbitToken
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.LocalSettingsBean
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.reflect.KFunction

/**
 * Owner of the cloud sync: each table is pushed (local rows not yet uploaded) and then pulled page by
 * page from the cursors kept in Storage. The steps' callbacks and mappers are the *Pull*, *Push*,
 * *Sync*, *Lambda* and *Handler* classes of this package. The steps whose handlers write through the
 * diet provider (a Room database, which refuses the main thread) hear their answers off the main
 * thread, as the rope and reminder steps do, on one thread in turn (some count their answers).
 */
@SuppressLint("CheckResult")
object SyncUtils {

    /**
     * Per-user key. A positive stored time means the other users' history has already been pulled.
     */
    const val KEY_SYNC_USER_HISTORY_UPDATE_TIME = "key_sync_user_history_update_time"

    /** Application context; the application sets it at start. */
    @JvmStatic
    var mContext: Context? = null

    /**
     * Read and written only under the callbackList lock. The other fields here are not locked.
     */
    var isSyncing = false
    var isSyncingMeasureData = false
    /**
     * Callbacks waiting for the running full sync; touch only under synchronized(callbackList).
     */
    val callbackList = ArrayList<(Boolean) -> Unit>()
    /**
     * User ids whose measurements are still to pull; each pull takes the front one.
     */
    val mSyncUserList = ArrayList<String>()
    /**
     * Number of users queued when the history pull began.
     */
    var mSyncUserCount = 0

    /**
     * Each API is built by its factory on first use and then kept for the process.
     */
    val mBloodApi by lazy(BloodStoreFactory)
    val bodyfatCalculationDataApi by lazy(BodyfatCalculationDataStoreProvider)
    val deviceApi by lazy(DeviceStoreProvider)
    val deviceUserApi by lazy(DeviceUserStoreProvider)
    val drinkDataApi by lazy(DrinkDataStoreProvider)
    val girthDataApi by lazy(GirthDataStoreFactory)
    val girthGoalApi by lazy(GirthGoalStoreFactory)
    val growthRecordDataApi by lazy(GrowthRecordDataStoreFactory)
    val heartRateApi by lazy(HeartRateStoreFactory)
    val mKitchenApi by lazy(KitchenStoreFactory)
    val measureDataApi by lazy(MeasureDataStoreFactory)
    val mRemindApi by lazy(RemindStoreFactory)
    val ropeDataApi by lazy(RopeDataApiFactory)
    internal val scaleUserApi by lazy(ScaleUserApiFactory)
    internal val mSportApi by lazy(SportStoreFactory)
    internal val mTFTApi by lazy(TFTStoreFactory)
    val mUserCardApi by lazy(UserCardStoreFactory)
    val mUserSettingApi by lazy(UserSettingStoreFactory)

    /** The jobs syncDataInOrder runs together: each takes (callback) or (userId, callback). */
    val syncJobs: List<KFunction<*>> by lazy {
        // A job added here must take one of the two parameter shapes above.
        listOf(
            ::syncBindDevice, ::syncMeasureDataList, ::syncBodyfatCalculationDataList,
            ::syncGirthDataList, ::syncGoalList, ::syncGrowthRecordDataList, ::syncDrinkData,
            ::syncFoodRecord, ::syncHeartRate, ::syncBlood, ::syncCardConfig, ::pullRemind,
            ::syncSubUserList, ::migrateThirdInfoData, ::syncRopeDataList,
            ::syncFascialGunCustomizeMode, ::showMasterUserSetting, ::showSubUserSetting, ::syncSport
        )
    }

    /**
     * Returns "" when no login user is stored.
     */
    private fun loginUserId() = StorageRepositoryImpl.getStringValue("login_userId", "")

    /**
     * Users of the whole account. The login user's primary user id is used, or the login user
     * itself when it has no info or primary id.
     */
    private fun accountUsers(): List<UserInfoBean> =
        UserRepositoryImpl.fetchUserList(UserRepositoryImpl.fetchUserInfo(loginUserId())?.primaryUserId ?: loginUserId())

    /**
     * The id is overwritten only when the page has one, so a page without lastId keeps the old id.
     * The time is always written. Both are stored per user.
     */
    private fun saveCursor(result: BaseLastDataResult<*>, timeKey: String, idKey: String, userId: String) {
        result.lastId?.let { StorageRepositoryImpl.saveValue(idKey, it, userId) }
        StorageRepositoryImpl.saveValue(timeKey, result.lastUpdatedAt, userId)
    }

    // ---------------------------------------------------------------- all at once

    /** Syncs every table; callbacks queued while a sync runs hear the same result. */
    fun syncDataInOrder(callback: (Boolean) -> Unit) {
        // Queueing and the running check share one lock, so a callback added during a run is kept,
        // not lost.
        synchronized(callbackList) {
            callbackList.add(callback)
            // Later callers only queue. isSyncing stays true until something sets it back;
            // clearSyncControl is one such place.
            if (isSyncing) return
            isSyncing = true
        }
        // Read once, so the job run keeps this user even if the login changes meanwhile.
        val userId = loginUserId()
        // These five requests are started without waiting, and their results do not reach the
        // callbacks.
        syncScaleUser()
        syncScaleSecret()
        uploadStorageData()
        uploadBloodData()
        showAppSettings()
        // The table jobs run on an IO thread, off the caller's thread.
        CoroutineScope(Dispatchers.IO).launch { this.syncDataInOrder(userId) }
    }

    /** A data sync asked for by a push message or by the page. */
    fun syncData() = syncDataInOrder { LogInterceptor.logAndWriteBle("SyncUtils", "syncData:$it") }

    /** Forgets the running sync state (logout, data cleared). */
    fun clearSyncControl() {
        // Queued callbacks are dropped without being called.
        synchronized(callbackList) {
            callbackList.clear()
            isSyncing = false
        }
        isSyncingMeasureData = false
        mSyncUserList.clear()
        mSyncUserCount = 0
    }

    // ---------------------------------------------------------------- bound devices

    @JvmOverloads
    fun syncBindDevice(callback: ((Boolean) -> Unit)? = null) {
        // No subscribeOn, so the local load runs on the calling thread.
        Observable.just(loginUserId()).map(BindDeviceLocalLoader)
            .subscribe(BindDeviceSyncHandler(callback), BindDeviceSyncFailure(callback))
    }

    fun pushLocalBindDevice(list: ArrayList<BindDeviceBean>, callback: ((Boolean) -> Unit)?) {
        deviceApi.addBindDevice(list)
            .subscribe(PushLocalBindDeviceSuccess(list, callback), PushLocalBindDeviceFailure(callback))
    }

    fun pullOriginBindDevice(callback: ((Boolean) -> Unit)?) {
        deviceApi.getBindDeviceList().subscribe(
            PullOriginBindDeviceListHandler(System.currentTimeMillis(), callback),
            PullOriginBindDeviceErrorHandler(callback)
        )
    }

    fun syncScaleSecret() {
        val secrets = ScaleSecretRepository.fetchScaleSecret()
        // No request when no secrets are stored.
        if (secrets.isEmpty()) return
        deviceApi.updateSecretKey(secrets).subscribe(SyncScaleSecretSuccess, SyncScaleSecretError)
    }

    /** Uploads the scale users changed or made offline, then pulls each bound scale's users. */
    fun syncScaleUser() {
        val changed = ScaleUserInfoRepositoryImpl.fetchNeedUpdateScaleUser()
        if (changed.isNotEmpty()) {
            scaleUserApi.updateScaleUser(changed).subscribe(SyncScaleUserMarkSuccess(changed), SyncScaleUserUpdateError)
        }
        // Offline scale users are looked up for every user of the account, not only the login
        // user.
        val offline = ScaleUserInfoRepositoryImpl.fetchOfflineScaleUser(accountUsers().map { it.userId })
        if (offline.isNotEmpty()) {
            scaleUserApi.createScaleUserList(offline).subscribe(SyncScaleUserUploadSuccess(offline), SyncScaleUserUploadError)
        }
        // One request per major scale, by its mac.
        BindDeviceRepositoryImpl.listMajorScale().forEach {
            scaleUserApi.fetchScaleUserList(it.mac).subscribe(SaveScaleUsers, ScaleUserSyncError)
        }
    }

    @JvmOverloads
    fun deleteObsoleteScaleUser(mac: String, removeLocal: Boolean = true) {
        // No request when the mac has no obsolete users kept.
        val users = ObsoleteScaleUserRepositoryImpl.fetchUsers(mac)
        if (users.isEmpty()) return
        scaleUserApi.deleteScaleUser(users)
            .subscribe(DeleteObsoleteScaleUserHandler(removeLocal, mac), DeleteObsoleteScaleUserErrorHandler)
    }

    fun saveMatchResult(pairMac: String, pairWifiName: String, firmwareVersion: Int, hardwareModel: Int, pairSuccess: Int) {
        deviceApi.saveMatchResult(pairMac, pairWifiName, firmwareVersion, hardwareModel, pairSuccess)
            .subscribe(SaveMatchResultOnSuccess, SaveMatchResultOnError)
    }

    fun savaDeviceUserList() {
        // Only rows with isUpload == 0 are sent; none means no request.
        val list = DeviceUserRepository.fetchAll().filter { it.isUpload == 0 }
        if (list.isEmpty()) return
        deviceUserApi.savaDeviceUserList(list).subscribe(SaveDeviceUserListOnSuccess, SaveDeviceUserListOnError)
    }

    fun fetchDeviceUser(macs: String) {
        deviceUserApi.fetchDeviceUserList(macs).subscribe(FetchDeviceUserHandler, FetchDeviceUserErrorHandler)
    }

    fun syncCorrectDeviceStatus(macs: List<String>) {
        // The handler gets its own mutable copy, so the caller's list is not changed through it.
        deviceApi.syncCorrectDeviceStatus(macs)
            .subscribe(CorrectDeviceStatusSuccessHandler(macs.toMutableList()), CorrectDeviceStatusErrorHandler)
    }

    // ---------------------------------------------------------------- launcher image

    /** The start-screen image: the picture of the most recently bound device, kept under filesDir. */
    private fun launcherImageUrl(): String? = BindDeviceRepositoryImpl.listBindDeviceByBindTimeDesc().firstNotNullOfOrNull {
        // Newest bind first. Devices without info or with an empty picture are skipped, and the
        // first picture found wins.
        DeviceInfoRepositoryImpl.fetchDeviceInfoBean(it.scaleName, it.internalModel)?.deviceDetailPicture?.takeIf { u -> u.isNotEmpty() }
    }

    /**
     * Named after the url's file name, or "launcher_image" when none is given. Urls with the same
     * name share one file.
     */
    private fun launcherImageFile(context: Context, url: String) =
        File(context.filesDir, "launcher/" + (LocalServerManager.getFilenameFromUrl(url) ?: "launcher_image"))

    /**
     * Null until the image for the current url has been downloaded.
     */
    fun fetchLauncherImage(context: Context): File? =
        launcherImageUrl()?.let { launcherImageFile(context, it) }?.takeIf { it.exists() }

    fun updateLauncherImage(context: Context) {
        // The listener receives the url through this Ref.
        val urlRef = Ref.ObjectRef<String>()
        urlRef.element = launcherImageUrl() ?: return
        val target = launcherImageFile(context, urlRef.element)
        // Already downloaded, so no request.
        if (target.exists()) return
        // The application context ties the download to the app's lifetime, not the caller's
        // screen.
        Glide.with(context.applicationContext).downloadOnly().load(urlRef.element)
            .listener(LauncherImageRequestListener(urlRef, target)).submit()
    }

    // ---------------------------------------------------------------- measurements

    fun syncMeasureDataList(callback: ((Boolean) -> Unit)?) {
        // A second call during a running measurement sync fails at once with false instead of
        // waiting.
        if (isSyncingMeasureData) {
            LogInterceptor.logAndWriteBle("SyncUtils", "syncMeasureDataList: already syncing")
            callback?.invoke(false)
            return
        }
        isSyncingMeasureData = true
        val userId = loginUserId()
        // Both the success path and the error path end in done, which wraps the caller's callback.
        val done = SyncMeasureDataCallback(MeasureDataPullResult(callback, userId))
        Observable.just(userId).map(SyncMeasureDataListLambda1)
            .subscribe(SyncMeasureDataListSuccess(done), SyncMeasureDataListError(done))
    }

    fun pushLocalMeasureData(list: ArrayList<MeasureDataBean>, callback: ((Boolean) -> Unit)?) {
        measureDataApi.syncMeasureDataList(list).subscribe(MeasureDataPushSuccess(callback), MeasureDataPushError(callback))
    }

    @JvmOverloads
    fun pullOriginMeasureData(callback: ((Boolean) -> Unit)?, userId: String = loginUserId()) {
        // Shared by the request mapper and the success handler; empty until the mapper sets it.
        val ref = Ref.ObjectRef<String>()
        Observable.just(userId).flatMap(MeasureDataRequestMapper(ref))
            .subscribe(PullOriginMeasureDataSuccess(System.currentTimeMillis(), ref, callback), PullOriginMeasureDataError(callback))
    }

    fun handleMeasureDataToDB(result: LastMeasurementListData, userId: String) {
        // Saving comes before deleting, so a row that is both saved and listed as deleted ends up
        // deleted.
        MeasureDataRepositoryImpl.saveMeasureDataList(result.measurements)
        result.deletedList?.let { MeasureDataRepositoryImpl.deleteMeasureDataByIds(userId, it) }
        // The id is kept only when present; the time is always overwritten.
        result.lastId?.let { StorageRepositoryImpl.saveValue("last_measurement_id", it, userId) }
        StorageRepositoryImpl.saveValue("last_updated_at", result.lastUpdatedAt, userId)
    }

    /** Once per account: pulls the measurements of the account's other users, one after another. */
    fun syncOtherUerHistory(userId: String) {
        // Runs once per account user. Any positive time skips it for good, and clearSyncControl
        // does not reset it.
        if (StorageRepositoryImpl.getLongValue(KEY_SYNC_USER_HISTORY_UPDATE_TIME, 0L, userId) > 0L) return
        mSyncUserList.clear()
        // The login user is left out, because its own measurements come from
        // pullOriginMeasureData.
        mSyncUserList.addAll(accountUsers().map { it.userId }.filter { it != userId })
        mSyncUserCount = mSyncUserList.size
        if (mSyncUserList.isEmpty()) {
            // With no other users, the pull is marked done at once.
            StorageRepositoryImpl.saveValue(KEY_SYNC_USER_HISTORY_UPDATE_TIME, System.currentTimeMillis(), userId, 1)
        } else {
            syncUserMeasureDataWithLimit()
        }
    }

    fun syncUserMeasureDataWithLimit() {
        if (mSyncUserList.isEmpty()) return
        // Pulls one user per call, taking it off the front of the queue, so the next call moves to
        // the next user.
        pullOriginMeasureData(UserMeasureSyncFinished, mSyncUserList.removeAt(0))
    }

    /** Uploads the scenarios set on measurements after their upload (kept in the scenario table, not on the rows). */
    fun pushLocalScenarios() {
        // Only measurements whose scenarios are not yet uploaded are sent; none means no request.
        val list = MeasureDataRepositoryImpl.listMeasureData(loginUserId()).filter { it.isUploadScenario == 0 }
        if (list.isEmpty()) return
        list.forEach { bean ->
            val scenarios = ScenarioRepository.fetchScenarios(bean.userId, bean.timeStamp)
            // Type 0 names are system scenarios and type 1 names are custom; other types are not
            // sent.
            bean.systemScenarios = scenarios.filter { it.type == 0 }.map { it.name }
            bean.customScenarios = scenarios.filter { it.type == 1 }.map { it.name }
        }
        measureDataApi.updateMeasurementScenarios(list).subscribe(ScenariosPushSuccess(list), ScenariosPushError)
    }

    fun pullOriginScenarios() {
        Observable.just(accountUsers()).subscribe(PullOriginScenariosUserList, PullOriginScenariosError)
    }

    /** Uploads the measurements stored while nobody was matched, then clears them. */
    fun uploadStorageData() {
        val list = MeasureStorageRepositoryImpl.fetchStorageListTourist()
        if (list.isEmpty()) return
        measureDataApi.uploadStorageDataList(ArrayList(list)).subscribe(StorageUploadSuccess, StorageUploadError)
    }

    // ---------------------------------------------------------------- body-fat calculation

    fun syncBodyfatCalculationDataList(callback: ((Boolean) -> Unit)?) {
        // The login user id only starts the chain; the local fetch does not use it.
        Observable.just(loginUserId()).map { BodyfatCalculationDataRepositoryImpl.fetchBodyfatCalculationNeedDelete() }
            .subscribe(BodyfatDeletedIdsHandler(callback), BodyfatDeletedSyncFailure(callback))
    }

    fun pushLocalDeletedBodyfatCalculationData(list: List<BodyfatCalculationDataBean>, ids: String, callback: ((Boolean) -> Unit)?) {
        // Nothing to delete, so the step goes straight to the rows not yet uploaded.
        if (ids.isEmpty()) return fetchBodyfatCalculationNotUpload(callback)
        bodyfatCalculationDataApi.deleteBodyfatCalculation(ids)
            .subscribe(DeletedBodyfatCalculationPushSuccess(list, callback), DeletedBodyfatCalculationPushError(callback))
    }

    fun fetchBodyfatCalculationNotUpload(callback: ((Boolean) -> Unit)?) {
        Observable.just("").flatMap(FetchNotUploadBodyfatObservable)
            .subscribe(FetchNotUploadBodyfatHandler(callback), FetchNotUploadBodyfatErrorHandler(callback))
    }

    fun pushLocalBodyfatCalculationData(list: List<BodyfatCalculationDataBean>, callback: ((Boolean) -> Unit)?) {
        bodyfatCalculationDataApi.syncBodyfatCalculationData(list)
            .subscribe(PushLocalBodyfatCalculationDataSuccess(callback), PushLocalBodyfatCalculationDataFailure(callback))
    }

    fun pullOriginBodyfatCalculationData(callback: ((Boolean) -> Unit)?) {
        val ref = Ref.ObjectRef<String>()
        Observable.just(loginUserId()).flatMap(PullOriginBodyfatCalculationDataUserIdHandler(ref)).subscribe(
            PullOriginBodyfatCalculationDataHandler(ref, callback, System.currentTimeMillis()),
            PullOriginBodyfatCalculationDataErrorHandler(callback)
        )
    }

    fun handleBodyfatCalculationDataToDB(result: BaseLastDataResult<BodyfatCalculationDataBean>, userId: String) {
        // List first, then the cursor, so the cursor never moves past rows that were not saved.
        result.list?.let { BodyfatCalculationDataRepositoryImpl.saveBodyfatCalculation(it) }
        saveCursor(result, "last_updated_at_bodyfat_calculation", "last_bodyfat_calculation_id", userId)
    }

    // ---------------------------------------------------------------- girth, goals, growth

    fun syncGirthDataList(callback: ((Boolean) -> Unit)?) {
        val userId = loginUserId()
        // The custom girth pull runs apart from the step, and its result does not reach the
        // callback.
        girthDataApi.syncGirthCustom(userId).subscribe(SyncUtilsPullOriginGirthCustom1(userId), SyncUtilsPullOriginGirthCustom2)
        Observable.just(userId).map(SyncGirthDataListLambda1)
            .subscribe(SyncGirthDataListLambda2(callback), SyncGirthDataListLambda3(callback))
    }

    fun pushLocalGirthData(list: List<GirthDataBean?>, callback: ((Boolean) -> Unit)?) {
        // Null entries are dropped before upload.
        girthDataApi.syncGirthData(list.filterNotNull()).subscribe(GirthDataPushSuccess(callback), GirthDataPushError(callback))
    }

    fun pullOriginGirthData(callback: ((Boolean) -> Unit)?) {
        val start = System.currentTimeMillis()
        val ref = Ref.ObjectRef<String>()
        Observable.just(loginUserId()).flatMap(SyncUtilsPullOriginGirthData1(ref))
            .subscribe(PullOriginGirthDataSuccess(start, ref, callback), PullOriginGirthDataFailure(callback))
    }

    fun handlerGirthDataToDB(result: BaseLastDataResult<GirthDataResult>, userId: String) {
        result.list?.let { GirthDataRepositoryImpl.saveGirthDataNetList(it) }
        // Saving comes before deleting, and the cursor comes last, as for measurements.
        result.deletedList?.let { GirthDataRepositoryImpl.deleteGirthDataByIds(userId, ArrayList(it)) }
        saveCursor(result, "last_updated_at_girth", "last_girth_id", userId)
    }

    fun syncGoalList(userId: String, callback: ((Boolean) -> Unit)?) {
        Observable.just(userId).map(SyncGoalListLambda1)
            .subscribe(SyncGoalListLambda2(userId, callback), SyncGoalListLambda3(callback))
    }

    fun pushLocalGirthGoal(list: List<GoalBean?>, userId: String, callback: ((Boolean) -> Unit)?) {
        // The same copy is uploaded and then handed to the marker, so only sent goals are marked.
        val goals = ArrayList(list.filterNotNull())
        girthGoalApi.setupGoal(goals).map(GirthGoalMarkUploaded(goals))
            .subscribe(GirthGoalPushSuccess(userId, callback), GirthGoalPushError(callback))
    }

    fun pullOriginGirthGoal(userId: String, callback: ((Boolean) -> Unit)?) {
        girthGoalApi.getGoalList(userId)
            .subscribe(PullOriginGirthGoalSuccess(System.currentTimeMillis(), callback), PullOriginGirthGoalFailure(callback))
    }

    fun syncGrowthRecordDataList(callback: ((Boolean) -> Unit)?) {
        Observable.just(loginUserId()).map(SyncGrowthRecordDataListLambda1)
            .subscribe(SyncGrowthRecordDataListLambda2(callback), SyncGrowthRecordDataListLambda3(callback))
    }

    fun pushLocalGrowthRecordData(list: List<GrowthRecordDataBean?>, callback: ((Boolean) -> Unit)?) {
        growthRecordDataApi.syncGrowthRecordData(list.filterNotNull())
            .subscribe(GrowthRecordPushSuccess(callback), GrowthRecordPushError(callback))
    }

    /** The growth pages are pulled on their own; the sync step reports at once. */
    fun pullOriginGrowthRecordData(callback: ((Boolean) -> Unit)?) {
        // One page request per account user. The step reports true at once, before any page
        // answers, and their errors never reach the callback.
        accountUsers().forEach { fetchBabyDataFromServer(it.userId) }
        callback?.invoke(true)
    }

    fun fetchBabyDataFromServer(userId: String) {
        // A user with no cursor starts from time 0 and id "0".
        growthRecordDataApi.getGrowthRecordDataList(
            StorageRepositoryImpl.getLongValue("last_updated_at_growth_record", 0L, userId),
            StorageRepositoryImpl.getStringValue("last_growth_record_id", "0", userId), userId
        ).subscribe(FetchBabyDataHandler(userId), FetchBabyDataErrorHandler)
    }

    fun handlerGrowthRecordDataToDB(result: BaseLastDataResult<GrowthRecordDataBean>, userId: String) {
        result.list?.let { GrowthRecordDataRepositoryImpl.saveGrowthRecordList(it) }
        result.deletedList?.let { GrowthRecordDataRepositoryImpl.deleteGrowthRecords(userId, it.toTypedArray()) }
        saveCursor(result, "last_updated_at_growth_record", "last_growth_record_id", userId)
    }

    // ---------------------------------------------------------------- drink and food

    fun syncDrinkData(callback: ((Boolean) -> Unit)?) {
        val userId = loginUserId()
        // Goal, drink types and membership are fire-and-forget; only the drink pull answers the
        // callback.
        pullDrinkGoal()
        pullDrinkingType()
        PayStore.checkMemberRecord(userId).subscribe(CheckMemberHandler(userId), PrintStackTraceHandler)
        pullOriginDrinkData(callback)
    }

    fun pullOriginDrinkData(callback: ((Boolean) -> Unit)?) {
        val ref = Ref.ObjectRef<String>()
        Observable.just(loginUserId()).flatMap(SyncUtilsPullOriginDrinkData1(ref))
            .subscribe(SyncUtilsPullOriginDrinkData2(ref, callback, System.currentTimeMillis()), SyncUtilsPullOriginDrinkData3(callback))
    }

    fun handlerDrinkDataToDB(result: BaseLastDataResult<com.dravanex.oversea.user.bean.DrinkDataBean>, userId: String) {
        // Save, delete, then cursor, in the same order as the other tables.
        result.list?.let { DrinkDataRepositoryImpl.saveDrinkList(it) }
        result.deletedList?.let { DrinkDataRepositoryImpl.deleteDrink(userId, it.toTypedArray()) }
        saveCursor(result, "last_updated_at_drink", "last_drink_water_id", userId)
    }

    fun pullDrinkGoal() {
        // One request for all account users, with ids joined by commas, e.g. "a,b,c".
        drinkDataApi.showDrinkGoal(accountUsers().joinToString(",") { it.userId })
            .map(DrinkWaterGoalExtractor).subscribe(DrinkWaterGoalSetup, DrinkWaterGoalErrorPrinter)
    }

    fun pullDrinkingType() {
        drinkDataApi.listDrinkingType().flatMap(DrinkTypeSourceMapper).map(DrinkTypeThumbnailMapper(loginUserId()))
            .toList().subscribe(DrinkTypeSaver, DrinkTypeErrorPrinter)
    }

    fun syncFoodRecord(callback: ((Boolean) -> Unit)?) {
        // Without the diet provider there is nothing local to push, so the step only pulls.
        val provider = FoodietProviderManager.fetchJsFoodietDataProvider() ?: return pullOriginFoodRecord(callback)
        Observable.just(provider).map {
            // The TypeToken subclass carries the generic list type to Gson.
            JsonUtils.mGson.fromJson<List<FoodRecordBean?>>(it.fetchLocalFoodRecord(), SyncFoodRecordJsonToListToken().type)
        }.subscribe(SyncFoodRecordLambda2(callback), SyncFoodRecordLambda3(callback))
    }

    fun pushLocalFoodRecord(list: List<FoodRecordBean?>, callback: ((Boolean) -> Unit)?) {
        // Answers arrive on the single shared thread, off the main thread, as the diet database
        // needs.
        mKitchenApi.saveFoodRecord(list.filterNotNull()).observeOn(Schedulers.single()).subscribe(FoodRecordPushSuccess(callback), FoodRecordPushError(callback))
    }

    fun pullOriginFoodRecord(callback: ((Boolean) -> Unit)?) {
        val ref = Ref.ObjectRef<String>()
        Observable.just(loginUserId()).flatMap(SyncUtilsPullOriginFoodRecord1(ref)).observeOn(Schedulers.single())
            .subscribe(SyncUtilsPullOriginFoodRecord2(ref, callback, System.currentTimeMillis()), SyncUtilsPullOriginFoodRecord3(callback))
    }

    fun showMasterUserSetting(userId: String, callback: ((Boolean) -> Unit)?) {
        Observable.just(userId).flatMap(ShowMasterUserSettingMapper).observeOn(Schedulers.single())
            .subscribe(ShowMasterUserSettingOnSuccess(System.currentTimeMillis(), callback), ShowMasterUserSettingOnError(callback))
    }

    /** Pulls the diet settings of the account's sub users; reports once all have answered. */
    fun showSubUserSetting(callback: ((Boolean) -> Unit)?) {
        val subUsers = accountUsers().filter { !it.isMainUser }
        // With no sub users the step reports true at once, without requests.
        if (subUsers.isEmpty()) return callback?.invoke(true) ?: Unit
        val results = ArrayList<Boolean>()
        // The results list and the counter are shared by every answer, success or failure. The
        // count starts at the number of requests.
        val count = Ref.IntRef().also { it.element = subUsers.size }
        subUsers.forEach {
            Observable.just(it.userId).flatMap(SubUserSettingFetcher).observeOn(Schedulers.single())
                .subscribe(SubUserSettingSaveSuccess(results, count, callback), SubUserSettingSaveFailure(results, count, callback))
        }
    }

    /** Uploads the diet settings changed locally (status 0). */
    @JvmOverloads
    fun syncSubModuleSetting(callback: ((Boolean) -> Unit)? = null) {
        // Without the diet provider the step reports true at once.
        val provider = FoodietProviderManager.fetchJsFoodietDataProvider() ?: return callback?.invoke(true) ?: Unit
        // Users with no stored setting, or one that does not parse, are skipped.
        val changed = accountUsers().mapNotNull { user ->
            provider.fetchUserSetting(user.userId)?.let { JsonUtils.jsonToBean(it, FoodietUserBean::class.java) }
        }.filter { it.status == 0 }
        // Only settings with status 0 are uploaded; none means true at once.
        if (changed.isEmpty()) return callback?.invoke(true) ?: Unit
        val results = ArrayList<Boolean>()
        val count = Ref.IntRef().also { it.element = changed.size }
        changed.forEach {
            Observable.just(it).flatMap(SubModuleSettingMapper()).observeOn(Schedulers.single())
                .subscribe(SubModuleSettingSuccess(results, count, callback), SubModuleSettingError(results, count, callback))
        }
    }

    // ---------------------------------------------------------------- heart rate, blood

    @JvmOverloads
    fun syncHeartRate(callback: ((Boolean) -> Unit)? = null) {
        // The login user id and the local rows go to the handler together.
        Observable.just(loginUserId()).map { Pair<String, List<HeartRateBean?>>(it, HeartRateRepository.fetchLocalHeartRates()) }
            .subscribe(SyncHeartRateLambda2(callback, System.currentTimeMillis()), SyncHeartRateLambda3(callback))
    }

    fun pushLocalHeartRate(userId: String, list: List<HeartRateBean?>, callback: ((Boolean) -> Unit)?) {
        heartRateApi.createHeartRates(list.filterNotNull())
            .subscribe(HeartRatePushSuccess(userId, callback), HeartRatePushError(callback))
    }

    fun pullOriginHeartRate(userId: String, callback: ((Boolean) -> Unit)?) {
        // Per-user cursor; the first pull starts from 0 and "0".
        val cursor = Pair(
            StorageRepositoryImpl.getLongValue("last_updated_at_heart_rate", 0L, userId),
            StorageRepositoryImpl.getStringValue("last_heart_rate_record_id", "0", userId)
        )
        Observable.just(cursor).flatMap(HeartRatePageRequest(userId))
            .subscribe(HeartRatePageSuccess(userId, callback), HeartRatePageFailure(callback))
    }

    /** Pulls the remote blood-pressure records page by page, then the blood-device users. */
    fun syncBlood(callback: ((Boolean) -> Unit)?) {
        val ref = Ref.ObjectRef<String>()
        Observable.just(loginUserId()).flatMap(BloodDataRequest(ref))
            .subscribe(BloodDataPageHandler(ref, callback, System.currentTimeMillis()), BloodDataSyncFailure(callback))
    }

    @JvmOverloads
    fun uploadBloodData(callback: ((List<BloodDataBean>?) -> Unit)? = null) {
        val list = BloodDataRepository.fetchLocalBloodData()
        // Nothing local: the callback hears the empty list and no request is made.
        if (list.isEmpty()) return callback?.invoke(list) ?: Unit
        // The body is sent as UTF-8 JSON of the form {"blood_pressures": [...]}.
        val body = JsonUtils.toJson(mapOf("blood_pressures" to list))
            .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        mBloodApi.uploadBloodData(body).subscribe(UploadBloodDataSuccess(callback), UploadBloodDataError(callback))
    }

    fun handleBloodDataToDB(result: BaseLastDataResult<BloodDataBean>, userId: String) {
        // Save, delete, then cursor, as for the other tables.
        result.list?.let { BloodDataRepository.saveBloodData(it) }
        result.deletedList?.let { BloodDataRepository.deleteBloodData(it) }
        saveCursor(result, "last_updated_at_blood", "last_blood_pressure_id", userId)
    }

    /** Pulls the users kept on each bound device, one device (page) after another. */
    fun syncBloodUser(callback: ((Boolean) -> Unit)?) =
        pullOriginBloodUser(BindDeviceRepositoryImpl.listBindDevice().map { it.mac }, 0, callback)

    fun pullOriginBloodUser(macs: List<String>, page: Int, callback: ((Boolean) -> Unit)?) {
        // page is an index into macs. Past the end, or with no bound devices, the step reports
        // true.
        if (page >= macs.size) return callback?.invoke(true) ?: Unit
        mBloodApi.getBloodUserList(macs[page])
            .subscribe(PullOriginBloodUserHandler(macs, page, callback), PullOriginBloodUserErrorHandler(callback))
    }

    // ---------------------------------------------------------------- cards, reminders, users

    fun syncCardConfig(userId: String, callback: ((Boolean) -> Unit)?) {
        // Carries the user id to the handler.
        val ref = Ref.ObjectRef<String?>().also { it.element = userId }
        Observable.just(userId).map { CardConfigRepositoryImpl.fetchLocalByUserId(it) }
            .subscribe(CardConfigListHandler(callback, ref), CardConfigErrorHandler(callback))
    }

    fun pushLocalCardConfig(list: List<CardConfigBean?>, callback: ((Boolean) -> Unit)?) {
        // Nulls are dropped, and the same filtered list goes to the success handler.
        val cards = list.filterNotNull()
        mUserCardApi.saveUserCard(cards).subscribe(PushLocalCardConfigSuccess(cards, callback), PushLocalCardConfigFailure(callback))
    }

    fun pullOriginCardConfig(userId: String, callback: ((Boolean) -> Unit)?) {
        mUserCardApi.showUserCard()
            .subscribe(PullOriginCardConfigHandler(System.currentTimeMillis(), callback, userId), PullOriginCardConfigErrorHandler(callback))
    }

    fun pullRemind(callback: (Boolean) -> Unit) {
        uploadAlarmSetting()
        mRemindApi.listRemind().subscribe(PullRemindSuccess(System.currentTimeMillis(), callback), PullRemindFailure(callback))
    }

    fun syncSubUserList(callback: ((Boolean) -> Unit)?) {
        mUserSettingApi.fetchSubUserList().subscribe(SubUserListLoaded(System.currentTimeMillis(), callback), SubUserListError(callback))
    }

    fun updateUserInfo(bean: UserInfoBean) {
        Observable.just(loginUserId()).flatMap(UpdateUserInfoRequest(bean))
            .subscribe(UpdateUserInfoSuccess(bean), UpdateUserInfoError)
    }

    /** Uploads the primary user's settings (then refreshes the primary user from the server). */
    fun updatePrimaryInfo(userId: String) {
        // A missing user makes `!!` throw inside map, so RxJava routes it to
        // PrintStackTraceHandler rather than crashing.
        Observable.just(userId).map { UserRepositoryImpl.fetchUserInfo(it)!! }.subscribe(UserSettingsPusher, PrintStackTraceHandler)
    }

    fun pushUserSettings(bean: UserInfoBean) {
        // A user without settings sends an empty map.
        mUserSettingApi.updateUserSettings(bean.userId, bean.userSettings ?: HashMap())
            .subscribe(PushUserSettingsOnSuccess(bean), PushUserSettingsOnError)
    }

    fun getPrimaryUser() {
        mUserSettingApi.getPrimaryUser().subscribe(PrimaryUserSaver, PrimaryUserErrorLogger)
    }

    /**
     * One pending key is enough to upload all of these together.
     */
    private val commonSettingKeys = listOf(
        "heightUnit", "weightUnit", "language", "date_format", "guide_parameter", "capacityUnit",
        "heatUnit", "temperatureUnit", "time_display_rule", "globalSyncSetting", "measurement_display_rule"
    )

    /** Uploads the app-wide settings when any of them is still marked not uploaded; true when it did. */
    fun syncCommonSetting(): Boolean {
        // Nothing is pending: no request, and false is returned.
        if (commonSettingKeys.none { StorageRepositoryImpl.fetchConfig(it)?.isSyncData == true }) return false
        val s = StorageRepositoryImpl
        // When Gson yields null, a new default bean is sent instead.
        val local = JsonUtils.mGson.fromJson(s.getStringValue("globalSyncSetting", "{}"), LocalSettingsBean::class.java)
            ?: LocalSettingsBean()
        // Defaults for absent keys, e.g. heightUnit 1, weightUnit 2, language "en". Argument order
        // follows updateCommonSetting's parameters.
        mUserSettingApi.updateCommonSetting(
            s.getIntValue("heightUnit", 1), s.getIntValue("weightUnit", 2), s.getStringValue("language", "en"),
            s.getStringValue("date_format", "yyyy/MM/dd"), s.getStringValue("guide_parameter", ""),
            s.getIntValue("capacityUnit", 1), s.getIntValue("heatUnit", 0), s.getIntValue("temperatureUnit", 0),
            s.getIntValue("time_display_rule", 0), local, s.getIntValue("measurement_display_rule", 0)
        ).subscribe(CommonSettingSuccessHandler, CommonSettingErrorHandler)
        // true only means the request was started, not that it succeeded.
        return true
    }

    fun showAppSettings() {
        // The login user's registered area is used, or H5Utils' code when no user info is stored.
        val area = UserRepositoryImpl.fetchUserInfo(loginUserId())?.registerAreaCode ?: H5Utils.fetchAreaCode()
        mUserSettingApi.showAppSetting("Welmenix", area).subscribe(ShowAppSettingsHandler, ShowAppSettingsOnError)
    }

    // ---------------------------------------------------------------- sport, rope, gun, third apps

    /** Sport settings, records, steps, custom and historical sports of the main user. */
    fun syncSport(userId: String, callback: ((Boolean) -> Unit)?) {
        // A local sport setting is pushed; otherwise the server's is fetched. Nothing happens when
        // the user has no info.
        UserRepositoryImpl.fetchUserInfo(userId)?.let { user ->
            val local = SportsRepositoryImpl.showLocalSportSetting(userId)
            if (local != null) {
                mSportApi.updateSportSetting(local).subscribe(SportSettingUpdateAction(user, local), SportSettingUpdateFailure)
            } else {
                mSportApi.showSportSetting().subscribe(SportSettingFetchSuccess(user), SportSettingFetchFailure)
            }
        }
        // Records, steps, custom and historical sports each start on their own without a callback.
        Observable.just(userId).map(LoadLocalSportRecords(userId)).subscribe(SyncSportRecords(userId), SportRecordSyncError)
        Observable.just(userId).map(LoadLocalStepRecords(userId)).subscribe(SyncStepRecords(userId), StepRecordSyncError)
        Observable.just(userId).subscribe(CustomSportSyncHandler(userId), CustomSportErrorHandler)
        Observable.just(userId).subscribe(SyncHistorySportLambda1(userId), SyncHistorySportLambda2)
        // The step reports true at once, whatever those requests do.
        callback?.invoke(true)
    }

    fun pushLocalSportRecord(list: List<SportRecordBean>, userId: String) {
        mSportApi.pushLocalSportRecord(list).subscribe(PushLocalSportRecordOnSuccess(userId), PushLocalSportRecordOnError)
    }

    fun pullOriginSportRecord(userId: String) {
        Observable.just(userId).flatMap(PullOriginSportRecordRequest)
            .subscribe(PullOriginSportRecordSuccess(userId), PullOriginSportRecordFailure)
    }

    fun pushLocalStepRecord(list: List<StepRecordBean>) {
        mSportApi.pushLocalStepRecord(list).subscribe(PushLocalStepRecordOnSuccess(list), PushLocalStepRecordOnError)
    }

    fun pullOriginStepRecord(userId: String) {
        Observable.just(userId).flatMap { PullOriginStepRecordRequest(it)!! }
            .subscribe(PullOriginStepRecordSuccess(userId), PullOriginStepRecordFailure)
    }

    fun pullOriginCustomSportRecord(userId: String) {
        Observable.just(userId).flatMap(PullOriginCustomSportRecordRequest)
            .subscribe(SyncUtilsPullOriginCustomSportRecord2(userId), SyncUtilsPullOriginCustomSportRecord3)
    }

    fun pullOriginHistorySportRecord(userId: String?) {
        // A null user id is sent as "".
        Observable.just(userId ?: "").flatMap(HistorySportIdMapper)
            .subscribe(HistorySportPageSuccess(userId ?: ""), HistorySportPageFailure)
    }

    fun deleteSportRecord(sportRecordIds: List<String>, callback: (Boolean) -> Unit) {
        mSportApi.deleteSportRecord(sportRecordIds)
            .subscribe(DeleteSportRecordSuccessHandler(callback), DeleteSportRecordErrorHandler(callback))
    }

    fun syncRopeDataList(callback: ((Boolean) -> Unit)?) {
        // Without the rope provider the step reports true at once.
        val provider = RopeProviderManager.fetchJsRopeDataProvider() ?: return callback?.invoke(true) ?: Unit
        // The storage task runs on IO with its own exception handler, apart from the list upload
        // below.
        CoroutineScope(Dispatchers.IO + SyncRopeStorageExceptionHandler(CoroutineExceptionHandler)).launch {
            syncRopeStorageTask(provider)
        }
        provider.fetchNotUploadList(loginUserId()).subscribe(SyncRopeDataListParse(callback, provider), SyncRopeDataListError(callback))
    }

    fun pullOriginRopeData(callback: ((Boolean) -> Unit)?) {
        val ref = Ref.ObjectRef<String>()
        Observable.just(loginUserId()).flatMap(PullOriginRopeDataRequest(ref))
            .doOnNext { saveCursor(it, "last_updated_at_rope", "last_rope_record_id", ref.element) }
            .subscribe(PullOriginRopeDataSuccess(callback, System.currentTimeMillis()), PullOriginRopeDataError(callback))
    }

    fun syncFascialGunCustomizeMode(callback: ((Boolean) -> Unit)?) {
        val local = FasciaGunRepositoryImpl.fetchModes(loginUserId(), true)
        // With no local modes, the step only pulls.
        if (local.isEmpty()) return pullFascialGunCustomizeMode(callback)
        mTFTApi.saveCustomPattern(local)
            .subscribe(FascialGunCustomizeModeSuccessHandler(callback), FascialGunCustomizeModeErrorHandler(callback))
    }

    fun pullFascialGunCustomizeMode(callback: ((Boolean) -> Unit)?) {
        mTFTApi.getCustomPattern(loginUserId())
            .subscribe(FasciaGunCustomizeModeSaver(callback), PullFascialGunCustomizeModeErrorHandler(callback))
    }

    /** Moves third-app data kept in the old tables, and a server-side Fitbit link, to this app. */
    fun migrateThirdInfoData(callback: ((Boolean) -> Unit)?) {
        val start = System.currentTimeMillis()
        // Fitbit is synced only for a login user whose fitbitFlag is 1.
        UserRepositoryImpl.fetchUserInfo(loginUserId())?.takeIf { it.fitbitFlag == 1 }?.let { syncFitbit(it) }
        // The migration runs on IO and answers the callback itself, given the start time.
        CoroutineScope(Dispatchers.IO).launch { migrateThirdInfoDataTask(start, callback) }
    }

    private fun syncFitbit(userInfo: UserInfoBean) {
        val store = FitbitStore()
        // The token Ref is shared by the mapper steps of this chain.
        store.getFitbit(userInfo.userId).flatMap(SyncFitbitLambda1(Ref.ObjectRef<FitbitToken>(), userInfo, store))
            .subscribe(SyncFitbitLambda2(userInfo), SyncFitbitLambda3)
    }
}
