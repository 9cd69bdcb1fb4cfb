/*
 * Fetches common settings from the server and acts on two JSON flags. When debug_flag is 1, it
 * uploads the log files and then sends the returned remote key to the server. When allow_ads_flag
 * is 1, it fetches ads and replaces the stored ones; any other value clears them. Both paths that
 * change ads lock on AdvertisementRepository, so a clear cannot interleave with a clear-and-save.
 */
package com.dravanex.oversea.util

import android.annotation.SuppressLint
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.constant.SystemConst
import com.dravanex.oversea.constant.UserConst
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.AdvertisementRepository
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.store.AdStore
import com.dravanex.oversea.store.UserSettingStore
import io.reactivex.schedulers.Schedulers

object CommonSettingUtils {

    private const val TAG = "CommonSettingUtils"

    const val ZONE = "northAmerica"

    const val NAME_SPACE = "oversea-debug"

    /**
     * Created on first use and shared by showCommonSetting and silentlyUpload.
     */
    private val mApi by lazy {
        UserSettingStore()
    }

    @SuppressLint("CheckResult")
    fun showCommonSetting() {
        // Tourists return before any request is made.
        if (UserConst.isTourist) return
        mApi.fetchCommonSetting()
            .subscribe({ jsonObject ->

                // 远程调试
                if (jsonObject.has("debug_flag") && jsonObject.get("debug_flag").asInt == 1) {
                    silentlyUpload()
                }

                // 是否允许拉取广告
                if (jsonObject.has("allow_ads_flag")) {
                    if (jsonObject.get("allow_ads_flag").asInt == 1) {
                        val mediumId = "1102000"
                        val isMediumIdValid = mediumId.isNotEmpty()
                        if (isMediumIdValid) {
                            fetchAdvertisements(mediumId)
                        } else {
                            LogInterceptor.logAndWrite("mediumId为空，不拉取广告")
                        }
                    } else {
                        synchronized(AdvertisementRepository) {
                            AdvertisementRepository.clearAll()
                        }
                    }
                }

                QNLoggerUtils.d(TAG, "fetchCommonSetting => $jsonObject")
            }, {
                // Failures are only logged and traced; there is no retry.
                QNLoggerUtils.d(javaClass.simpleName, it?.localizedMessage ?: "")
                FirebaseManager.recordTrace("showCommonSetting Error: ", it.message)
            })
    }

    /**
     * 静默上传-远程调试相关日志
     */
    @SuppressLint("CheckResult")
    fun silentlyUpload() {
        // The constant zone name is mapped through QNZoneMapper before the upload.
        val zone = QNZoneMapper.get(ZONE)
        QNLoggerUtils.uploadLogFile(
            nameSpace = NAME_SPACE,
            zone = zone,
            extraLogFileProvider = SystemConst.getExtLogFiles()
        )
            .subscribe({ uploadLogRemoteKey ->
                LogInterceptor.logAndWriteBle("静默上传日志 成功")
                // Falls back to an empty string when no user id is stored.
                val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
                // The second request runs only after the file upload succeeds and carries its
                // remote key. Its failure is only logged.
                mApi.uploadLog(userId, uploadLogRemoteKey)
                    .subscribe({
                        LogInterceptor.d("静默上传日志给服务器 成功")
                    }, {
                        LogInterceptor.d("静默上传日志给服务器 失败")
                    })
            }, { thr ->
                LogInterceptor.logAndWriteBle("静默上传日志 失败 => $thr")
                // Uses a fixed message when the throwable has none.
                FirebaseManager.recordTrace("silentlyUpload", "Error", thr.message ?: "静默上传日志 失败")
            })
    }

    /**
     * 从服务端拉取广告相关配置
     */
    private fun fetchAdvertisements(mediumId: String) {
        val uid = StorageRepositoryImpl.getStringValue("login_userId", "")

        // 没有用户信息时不拉取
        val userInfo = UserRepositoryImpl.fetchUserInfo(uid) ?: return

        AdStore.fetchAdvertisements(
            mediumId,
            userInfo.userId,
            userInfo.age,
            userInfo.gender
        ).observeOn(Schedulers.io())
            .subscribe({ adBeans ->
                synchronized(AdvertisementRepository) {
                    // Clearing before saving means the result replaces earlier ads rather than
                    // merging with them. A null list leaves the repository empty.
                    AdvertisementRepository.clearAll()
                    adBeans.list?.let {
                        AdvertisementRepository.saveAdvertisements(it)
                    }
                }
            }, { throwable ->
                LogInterceptor.logAndWriteBle("fetchAdvertisements error: ${throwable.localizedMessage}")
            })
    }

}
