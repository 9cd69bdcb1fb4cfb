/*
 * Moves data stored under guest user ids over to the registered user ids, then confirms with the
 * server that the moved data has been synced. doTouristRegisterMigrate reads a saved JSON map from
 * old id to new id and passes it to migrateLocal, which rewrites each local repository. When the
 * map holds the Tourist001 key, it also stores that key's new id and two pending-upload flags.
 * checkTouristRegisterDataSync runs later, and possibly many times; it only acts while the stored
 * id equals the main user's id. It starts the pending uploads through uploadDataToServer, stops at
 * the first data kind that still has unsynced rows, and reports the migration finished only when
 * every check passes. All state is kept in StorageRepositoryImpl keys, so it survives restarts
 * until it is cleared.
 */
package com.dravanex.oversea.util

import com.google.gson.Gson
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.provider.manager.FoodietProviderManager
import com.dravanex.oversea.provider.manager.RopeProviderManager
import com.dravanex.oversea.repository.BindDeviceRepositoryImpl
import com.dravanex.oversea.repository.BloodDataRepository
import com.dravanex.oversea.repository.BloodUserRepository
import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.repository.CardConfigRepositoryImpl
import com.dravanex.oversea.repository.GirthCustomRepositoryImpl
import com.dravanex.oversea.repository.GirthDataRepositoryImpl
import com.dravanex.oversea.repository.GirthRemarkRepositoryImpl
import com.dravanex.oversea.repository.GoalRepositoryImpl
import com.dravanex.oversea.repository.GrowthRecordDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl
import com.dravanex.oversea.repository.MeasureStorageRepositoryImpl
import com.dravanex.oversea.repository.PregnancyRecordRepositoryImpl
import com.dravanex.oversea.repository.RemindRepositoryImpl
import com.dravanex.oversea.repository.ScaleUserInfoRepositoryImpl
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.store.GirthDataStore
import com.dravanex.oversea.store.GoalStore
import com.dravanex.oversea.store.UserSettingStore
import com.dravanex.oversea.user.bean.GrowthRecordDataBean
import com.dravanex.oversea.util.file.FileUploader
import com.qiniu.android.common.Zone
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object TouristRegisterHelper {

    /**
     * Nullable zone from QNZoneMapper for "northAmerica", passed to FileUploader together with
     * BUCKET when baby photos are uploaded in uploadDataToServer.
     */
    private val zone: Zone? = QNZoneMapper.get("northAmerica")
    private const val BUCKET = "oversea-img"

    private const val TAG = "TouristRegisterHelper"

    /**
     * Launches on a fresh IO scope, not tied to any caller lifecycle, and returns the Job so the
     * caller can join or cancel it. Nothing happens when the stored id is blank or differs from
     * the main user's id. A missing main user also counts as a mismatch, because a null id never
     * equals a non-blank string. Every early return leaves tourist_register_upload_flag in place,
     * so a later call repeats all the checks.
     */
    fun checkTouristRegisterDataSync(): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            // Written by doTouristRegisterMigrate from the Tourist001 entry of the id map; the
            // blank default means no guest migration is awaiting server sync.
            val oldUserId = StorageRepositoryImpl.getStringValue("tourist_register_upload_flag", "")
            if (oldUserId.isNotBlank()) {
                val mainUser = UserRepositoryImpl.getMainUser()
                if (oldUserId == mainUser?.userId) {
                    // 优先上传本地数据
                    uploadDataToServer()

                    val uploadDataToServerFlag =
                        StorageRepositoryImpl.getIntValue("tourist_register_upload_data_to_server_flag", 0)
                    val uploadBabyPhotoFlag =
                        StorageRepositoryImpl.getIntValue("tourist_register_upload_baby_photo_flag", 0)
                    // A value of 1 in either key means that part of uploadDataToServer has not yet
                    // completed; the flags are deleted on completion, which makes them read back
                    // as the default 0.
                    if (uploadDataToServerFlag == 1 || uploadBabyPhotoFlag == 1) {
                        // 如果有数据还未上传完成，直接返回
                        return@launch
                    }

                    // The checks below share one shape: a non-empty result means rows of that kind
                    // are still only local, so the job returns. The remaining checks and the
                    // finish call then wait for a later run, and only the first failing kind stops
                    // the run.
                    val list = BindDeviceRepositoryImpl.listLocalBindDevice()
                    if (list.isNullOrEmpty()) {
                        LogInterceptor.logAndWriteH5(TAG, "游客转注册[绑定设备]本地迁移数据已同步服务器")
                    } else {
                        // 仍有未同步数据, 直接返回
                        return@launch
                    }


                    val listA = GirthDataRepositoryImpl.fetchGirthNotUpload()
                    if (listA.isNullOrEmpty()) {
                        LogInterceptor.logAndWriteH5(
                            TAG,
                            "游客转注册[围度数据]本地迁移数据已同步服务器"
                        )
                    } else {
                        // 围度数据未上传, 直接返回
                        return@launch
                    }

                    val listB = MeasureDataRepositoryImpl.listLocalMeasureData()
                    if (listB.isNullOrEmpty()) {
                        LogInterceptor.logAndWriteH5(
                            TAG,
                            "游客转注册[测量数据]本地迁移数据已同步服务器"
                        )
                    } else {
                        // 测量数据未上传, 直接返回
                        return@launch
                    }

                    val listC = GrowthRecordDataRepositoryImpl.fetchGrowthRecordNotUpload()
                    if (listC.isNullOrEmpty()) {
                        LogInterceptor.logAndWriteH5(
                            TAG,
                            "游客转注册[成长记录]本地迁移数据已同步服务器"
                        )
                    } else {
                        // 成长记录未上传, 直接返回
                        return@launch
                    }

                    val listD = BodyfatCalculationDataRepositoryImpl.fetchBodyfatCalculationNotUpload()
                    if (listD.isNullOrEmpty()) {
                        LogInterceptor.logAndWriteH5(
                            TAG,
                            "游客转注册[体脂推算]本地迁移数据已同步服务器"
                        )
                    } else {
                        // 体脂推算未上传, 直接返回
                        return@launch
                    }

                    val listE = MeasureStorageRepositoryImpl.fetchStorageListTourist()
                    if (listE.isNullOrEmpty()) {
                        LogInterceptor.logAndWriteH5(TAG, "游客转注册[存储数据]本地迁移数据已同步服务器")
                    } else {
                        // 存储数据未上传, 直接返回
                        return@launch
                    }

                    // 取出userId或主用户id与该用户相同的用户，得到需要检查同步的userId集合
                    val userList = UserRepositoryImpl.getAllUsers()
                    // Collects the registered id plus every user whose primaryUserId is that id.
                    // For example, with oldUserId A and users A, B (primary A) and C (primary X),
                    // idList is [A, B]. These ids are used for the scale-user and module checks.
                    val listF = userList.filter { it.userId == oldUserId || it.primaryUserId == oldUserId }
                    val idList = listF.map { it.userId }



                    // Unlike the list checks, this returns true when key-value settings still need
                    // syncing, so only false lets the run continue.
                    val hasKeyValue = SyncUtils.syncCommonSetting()
                    if (!hasKeyValue) {
                        LogInterceptor.logAndWriteH5(TAG, "游客转注册[键值]本地迁移数据已同步服务器")
                    } else {
                        // 键值数据未上传, 直接返回
                        return@launch
                    }

                    val hasBloodData = BloodDataRepository.fetchLocalBloodData()
                    if (hasBloodData.isNullOrEmpty()) {
                        LogInterceptor.logAndWriteH5(TAG, "游客转注册[血压数据]本地迁移数据已同步服务器")
                    } else {
                        // 血压数据未上传, 直接返回
                        return@launch
                    }


                    // Checked across every id in idList, while the card configuration below is
                    // looked up for oldUserId alone.
                    val listOfflineScaleUser = ScaleUserInfoRepositoryImpl.fetchOfflineScaleUser(idList)
                    if (listOfflineScaleUser.isNullOrEmpty()) {
                        LogInterceptor.logAndWriteH5(TAG, "游客转注册[秤端用户]本地迁移数据已同步服务器")
                    } else {
                        // 秤端用户未上传, 直接返回
                        return@launch
                    }

                    val listCard = CardConfigRepositoryImpl.fetchLocalByUserId(oldUserId)
                    if (listCard.isNullOrEmpty()) {
                        LogInterceptor.logAndWriteH5(TAG, "游客转注册[卡片配置]本地迁移数据已同步服务器")
                    } else {
                        // 卡片配置未上传, 直接返回
                        return@launch
                    }

                    // 其他模块检查
                    val jsFoodietDataProvider = FoodietProviderManager.fetchJsFoodietDataProvider()
                    // A null provider means that module is absent and counts as synced; only a
                    // provider that reports false stops the run. The success log follows either
                    // way.
                    if (jsFoodietDataProvider != null && !jsFoodietDataProvider.checkTouristRegisterDataSync(idList)) {
                        // 未同步完成，直接返回
                        return@launch
                    }
                    LogInterceptor.logAndWriteH5(TAG, "游客转注册[厨房秤模块]本地迁移数据已同步服务器")

                    val jsRopeDataProvider = RopeProviderManager.fetchJsRopeDataProvider()
                    if (jsRopeDataProvider != null && !jsRopeDataProvider.checkTouristRegisterDataSync(idList)) {
                        // 未同步完成，直接返回
                        return@launch
                    }
                    LogInterceptor.logAndWriteH5(TAG, "游客转注册[跳绳模块]本地迁移数据已同步服务器")

                    // 重置本地fitbit token的上传状态
                    val hasUploadFitbitToken = StorageRepositoryImpl.getBooleanValue("fit_bit_token_uploaded", false)
                    if(hasUploadFitbitToken) {
                        StorageRepositoryImpl.saveValue("fit_bit_token_uploaded", false, isUpload = 1)
                    }

                    // 通知服务器游客注册数据迁移完成
                    val observable = UserSettingStore().touristRegisterFinishMigration()
                    observable.subscribe {
                        // 状态位修改成功后，删除上传标记
                        StorageRepositoryImpl.deleteValueByKey("tourist_register_upload_flag")
                        LogInterceptor.logAndWriteH5(TAG, "游客转注册，全部离线数据已同步给服务器=>游客数据迁移完成统计")
                    }
                }
            }
        }
    }

    /**
     * Handles two independent parts, each gated by its own flag set to 1 by
     * doTouristRegisterMigrate: custom girth and goal uploads, then baby photo uploads. Each part
     * clears its flag only after its uploads report success, or at once when there is nothing to
     * upload. The method returns before the uploads finish.
     */
    private fun uploadDataToServer() {
        // 处理自定义围度上传
        val uploadGirthCustomFlag = StorageRepositoryImpl.getIntValue("tourist_register_upload_data_to_server_flag", 0)
        if(uploadGirthCustomFlag == 1) {
            // 需要上传
            val customGirthUserIdMapStr = StorageRepositoryImpl.getStringValue("tourist_register_map2", "")
            // tourist_register_map2 holds a JSON object whose values are registered user ids; the
            // keys are ignored here. When the string is blank, this part does nothing and the flag
            // stays at 1.
            if(!customGirthUserIdMapStr.isNullOrBlank()) {
                // 判断是不是有自定义数据
                val observableList = mutableListOf<Observable<*>>()
                // Gson yields an untyped Map that is cast unchecked to Map<String, String>, so the
                // values are assumed to be strings.
                val customGirthUserIdMap = Gson().fromJson(customGirthUserIdMapStr, Map::class.java) as Map<String, String>
                customGirthUserIdMap.entries.forEach { (_, newUserId) ->
                    run {
                        val list = GirthCustomRepositoryImpl.fetchGirthCustomList(newUserId)
                        if(list.isNotEmpty()) {
                            val store = GirthDataStore()
                            // Only collects the upload observable for each user with custom girth
                            // entries; nothing is sent until zip below is subscribed.
                            observableList.add(store.uploadCustomGirth(newUserId, list))
                        }
                    }
                }

                // 处理目标
                val fetchGoalList = GoalRepositoryImpl.listLocalGoal()
                // There are three outcomes. With goals present, the goal setup joins the girth
                // uploads and the flag clears after reachGoal. With no goals and no collected
                // uploads, the flag clears immediately. With only girth uploads, the flag clears
                // once all of them emit.
                if (!fetchGoalList.isNullOrEmpty()) {
                    val store = GoalStore()
                    observableList.add(store.setupGoal(fetchGoalList))
                    // zip emits once after every source has emitted, and its combiner ignores the
                    // values. For example, two girth uploads plus setupGoal make three sources and
                    // yield one emission, and only then does reachGoal run.
                    val obs = Observable.zip(observableList) {}.flatMap {
                        store.reachGoal(fetchGoalList).flatMap {
                            // Each goal is marked with isUpload 1 and saved locally only after
                            // reachGoal emits, so a failed server step leaves the local goals as
                            // they were.
                            fetchGoalList.forEach {
                                it.isUpload = 1
                            }
                            GoalRepositoryImpl.saveGoal(*fetchGoalList.toTypedArray())
                            Observable.just(Unit)
                        }
                    }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())

                    // Only an emission clears the flag. An error leaves it at 1, so
                    // checkTouristRegisterDataSync keeps returning early and the next call runs
                    // this part again.
                    obs.subscribe {
                        StorageRepositoryImpl.deleteValueByKey("tourist_register_upload_data_to_server_flag")
                    }
                } else if (observableList.isEmpty()) {
                    // 没有需要上传的数据，清除标记
                    StorageRepositoryImpl.deleteValueByKey("tourist_register_upload_data_to_server_flag")
                } else {
                    val obs = Observable.zip(observableList) {
                    }.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    obs.subscribe { _ ->
                        StorageRepositoryImpl.deleteValueByKey("tourist_register_upload_data_to_server_flag")
                    }
                }
            }
        }

        // 处理宝宝头像上传
        val isUploadBabyPhoto = StorageRepositoryImpl.getIntValue("tourist_register_upload_baby_photo_flag", 0)
        // The second part runs whether or not the girth and goal part is still pending, because it
        // depends only on its own flag.
        if(isUploadBabyPhoto == 1) {
            // 需要处理
            val growthRecordDataList = GrowthRecordDataRepositoryImpl.fetchGrowthRecordNotUpload()
            val babyPhotoList = mutableListOf<GrowthRecordDataBean>()
            growthRecordDataList.forEach {
                val picture = it.picture
                // Only records whose picture PhotoConvertHelper treats as a local image are
                // uploaded; other records are left untouched.
                if(PhotoConvertHelper.isLocalImage(picture)) {
                    babyPhotoList.add(it)
                }
            }
            if(babyPhotoList.isNotEmpty()) {
                // Counts successful upload callbacks, and the flag clears only when the count
                // equals the list size. For example, with three photos the flag goes after the
                // third success, while a failed upload keeps the count short and leaves the flag
                // at 1.
                var uploadFinishCount = 0
                babyPhotoList.forEach {
                    val localImage = it.picture
                    val localFile = PhotoConvertHelper.localImageToLocalFile(localImage)
                    val absolutePath = localFile.absolutePath
                    FileUploader.uploadFile(BUCKET,
                        absolutePath,
                        zone,
                        onSuccess = { url ->
                        run {
                            // 保存返回的url地址
                            it.picture = url
                            // Each uploaded record is saved with the returned URL in place of the
                            // local image and with a null growthRecordId.
                            it.growthRecordId = null
                            GrowthRecordDataRepositoryImpl.saveGrowthRecord(it)
                            uploadFinishCount++
                            if(uploadFinishCount == babyPhotoList.size) {
                                // 宝宝头像处理完成, 数据清除
                                StorageRepositoryImpl.deleteValueByKey("tourist_register_upload_baby_photo_flag")
                            }
                        }
                    })
                }
            } else {
                // 没有需要上传的本地头像，清除标记
                StorageRepositoryImpl.deleteValueByKey("tourist_register_upload_baby_photo_flag")
            }
        }
    }

    /**
     * Runs on a fresh IO scope. The callback, when given, is invoked on that IO thread with
     * {"result":"success"} after migration, or with {"result":"fail"} when no id map is stored.
     * Because the map is deleted after use, a second call reports fail and migrates nothing.
     */
    fun doTouristRegisterMigrate(onTouristMigrateFinish: JBCallback? = null): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            val userIdMapStr = StorageRepositoryImpl.getStringValue("tourist_register_map", "")
            val jsonObject = mutableMapOf<String, Any>()
            if (userIdMapStr.isNotBlank()) {
                val begin = System.currentTimeMillis()
                val userIdMap =
                    Gson().fromJson(userIdMapStr, Map::class.java) as Map<String, String>
                // Only the Tourist001 entry starts server-side tracking. Its new id becomes the
                // value checkTouristRegisterDataSync compares with the main user, and both upload
                // flags are set to 1. Without this entry, local data is still migrated, but no
                // sync check or upload follows.
                val result = userIdMap.entries.firstOrNull { it.key == "Tourist001" }
                if (result != null) {
                    // 存在Tourist001的映射时，保存最终的userId，并标记需要异步上传服务器
                    StorageRepositoryImpl.saveValue("tourist_register_upload_flag", result.value)
                    StorageRepositoryImpl.saveValue("tourist_register_upload_data_to_server_flag", 1)
                    StorageRepositoryImpl.saveValue("tourist_register_upload_baby_photo_flag", 1)
                }
                // 执行本地数据迁移动作
                migrateLocal(userIdMap)

                // 游客注册本地用户id映射map使用完毕，删除本地保存
                StorageRepositoryImpl.deleteValueByKey("tourist_register_map")

                jsonObject["result"] = "success"
                onTouristMigrateFinish?.apply(Gson().toJsonTree(jsonObject).asJsonObject)

                LogInterceptor.logAndWriteH5(TAG, "执行游客注册本地数据迁移操作 回调给h5=> " +
                        "${Gson().toJsonTree(jsonObject).asJsonObject}," +
                        " 耗时: ${System.currentTimeMillis() - begin}ms")
            } else {
                jsonObject["result"] = "fail"
                onTouristMigrateFinish?.apply(Gson().toJsonTree(jsonObject).asJsonObject)

                LogInterceptor.logAndWriteH5(TAG, "执行游客注册本地数据迁移操作 回调给h5: fail")
            }
        }
    }

    /**
     * Passes the id map to each repository's touristToRegister in turn, synchronously on the
     * caller's IO coroutine. Each returned list is grouped by userId only for logging. For
     * example, three migrated rows with userIds U1, U1 and U2 log U1 size 2 and U2 size 1.
     */
    private fun migrateLocal(userIdMap: Map<String, String>) {

        // The bind-device repository receives a mutable copy of the map, so whatever it does to
        // that copy cannot affect the map passed to the later repositories.
        val bindDeviceList = BindDeviceRepositoryImpl.touristToRegister(userIdMap.toMutableMap())
        val bindDeviceData = bindDeviceList.groupBy { it.userId }
        bindDeviceData.forEach {
            LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[绑定设备], userId=${it.key}, size=${it.value.size}")
        }

        val girthUserList = GirthDataRepositoryImpl.touristToRegister(userIdMap)
        val girthUserData = girthUserList.groupBy { it.userId }
        girthUserData.forEach {
            LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[围度数据], userId=${it.key}, size=${it.value.size}")
        }

        val girthCustomList = GirthCustomRepositoryImpl.touristToRegister(userIdMap)
        val girthCustomData = girthCustomList.groupBy { it.userId }
        girthCustomData.forEach {
            LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[自定义围度], userId=${it.key}, size=${it.value.size}")
        }

        val goalList = GoalRepositoryImpl.touristToRegister(userIdMap)
        val goalData = goalList.groupBy { it.userId }
        goalData.forEach {
            LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[目标数据], userId=${it.key}, size=${it.value.size}")
        }

        val measureDataList = MeasureDataRepositoryImpl.touristToRegister(userIdMap)
        val measureData = measureDataList.groupBy { it.userId }
        measureData.forEach {
            LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[秤测量数据], userId=${it.key}, size=${it.value.size}")
        }
        val growthRecordDataList = GrowthRecordDataRepositoryImpl.touristToRegister(userIdMap)
        val growthRecordData = growthRecordDataList.groupBy { it.userId }
        growthRecordData.forEach {
            LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[成长记录], userId=${it.key}, size=${it.value.size}")
        }
        val bodyfatCalculationDataList =
            BodyfatCalculationDataRepositoryImpl.touristToRegister(userIdMap)
        val bodyfatCalculationData = bodyfatCalculationDataList.groupBy { it.userId }
        bodyfatCalculationData.forEach {
            LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[推算数据], userId=${it.key}, size=${it.value.size}")
        }
        // Takes no id map and is logged only by total size, as are the user, remind and pregnancy
        // lists below.
        val measureStorageList =
            MeasureStorageRepositoryImpl.touristToRegister()
        LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[未知数据], size=${measureStorageList.size}")
        val userInfoList = UserRepositoryImpl.touristToRegister(userIdMap)
        LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[用户信息], size=${userInfoList.size}")

        val girthRemarkList = GirthRemarkRepositoryImpl.touristToRegister(userIdMap)
        val girthRemarkData = girthRemarkList.groupBy { it.userId }
        girthRemarkData.forEach {
            LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[围度备注], id=${it.key}, size=${it.value.size}")
        }

        val storageList = StorageRepositoryImpl.touristToRegister(userIdMap)
        val storageData = storageList.groupBy { it.userId }
        storageData.forEach {
            LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[键值数据], id=${it.key}, size=${it.value.size}")
        }

        val cardConfigList = CardConfigRepositoryImpl.touristToRegister(userIdMap)
        val cardConfigData = cardConfigList.groupBy { it.userId }
        cardConfigData.forEach {
            LogInterceptor.logAndWriteH5(
                TAG,
                "游客转注册本地迁移[首页卡片], id=${it.key}, size=${it.value.size}"
            )
        }

        val bloodList = BloodDataRepository.touristToRegister(userIdMap)
        val bloodData = bloodList.groupBy { it.userId }
        bloodData.forEach {
            LogInterceptor.logAndWriteH5(
                TAG,
                "游客转注册本地迁移[血压数据], id=${it.key}, size=${it.value.size}"
            )
        }

        val bloodUserList = BloodUserRepository.touristToRegister(userIdMap)
        val bloodUserData = bloodUserList.groupBy { it.userId }
        bloodUserData.forEach {
            LogInterceptor.logAndWriteH5(
                TAG,
                "游客转注册本地迁移[血压计用户], id=${it.key}, size=${it.value.size}"
            )
        }

        val scaleList = ScaleUserInfoRepositoryImpl.touristToRegister(userIdMap)
        val scaleUserData = scaleList.groupBy { it.userId }
        scaleUserData.forEach {
            LogInterceptor.logAndWriteH5(
                TAG,
                "游客转注册本地迁移[秤端用户], id=${it.key}, size=${it.value.size}"
            )
        }

        val remindList = RemindRepositoryImpl.touristToRegister(userIdMap)
        LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[称重提醒], size=${remindList.size}")

        val pregnancyList = PregnancyRecordRepositoryImpl.touristToRegister(userIdMap)
        LogInterceptor.logAndWriteH5(TAG, "游客转注册本地迁移[孕期记录], size=${pregnancyList.size}")

        // 跳绳与厨房秤模块
        val jsRopeDataProvider = RopeProviderManager.fetchJsRopeDataProvider()
        // The rope and kitchen-scale modules migrate last through their providers; when a provider
        // is null, that module is skipped without a log.
        jsRopeDataProvider?.touristToRegister(userIdMap)

        val jsFoodietDataProvider = FoodietProviderManager.fetchJsFoodietDataProvider()
        jsFoodietDataProvider?.touristToRegister(userIdMap)
    }
}
