/*
 * After user info loads, marks sync as enabled and sends the local user's gender, birthday and
 * height, with the remote weight and height units, through store.updateProfile. The result only
 * goes to FitBitUserInfoSyncSuccess or FitBitUserInfoSyncError for logging.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.base.net.AjaxParams
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.store.ThirdAccountStore
import com.dravanex.oversea.util.ThirdUploadManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 获取用户信息成功后同步用户资料
 */
internal class FitBitRefreshUserInfoSuccess(
    private val silent: Boolean,
    private val store: ThirdAccountStore,
    private val accessToken: String
) : Function1<JsonObject, Unit> {
    override fun invoke(result: JsonObject) {
        // Both units are read first, so a response without a user object throws before the switch
        // is turned on.
        val weightUnit = result.getAsJsonObject("user").get("weightUnit").asString
        val heightUnit = result.getAsJsonObject("user").get("heightUnit").asString
        QNLoggerUtils.recordLog(FitBit.TAG, "FitBit FITBIT_DEBUG", "获取用户信息成功")
        StorageRepositoryImpl.saveValue("FIT_BIT_SWITCH", 1)
        if (!silent) {
            ThirdUploadManager.statusListener?.onStatus(ThirdUploadManager.STATUS_ENABLE)
        }
        val userId = StorageRepositoryImpl.getStringValue("login_userId", "")
        val bean = UserRepositoryImpl.fetchUserInfo(userId)
        // When no local user record is found, nothing is sent, but sync stays enabled.
        bean?.also {
            val params = AjaxParams()
            // Any gender other than 1, including 0, is sent as FEMALE.
            params.put("gender", if (bean.gender == 1) "MALE" else "FEMALE")
            params.put("birthday", bean.birthday)
            params.put("height", bean.height)
            params.put("heightUnit", heightUnit)
            params.put("weightUnit", weightUnit)
            // The request runs on the io scheduler and its results are delivered on the main
            // thread.
            store.updateProfile(params, accessToken, FitBit.fitbitUserId, FitBit.bearer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { FitBitUserInfoSyncSuccess(it) },
                    { FitBitUserInfoSyncError(it) })
        }
    }
}
