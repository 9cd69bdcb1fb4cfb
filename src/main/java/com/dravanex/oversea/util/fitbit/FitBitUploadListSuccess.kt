/*
 * Runs after the token refresh that comes before an upload. It puts the new tokens into the shared
 * Ref holders and saves the tokens, expiry, user id and bearer. It then uploads every measurement,
 * every body-fat record and the food list with the fresh access token. A null response skips all
 * of this, including the uploads.
 */
package com.dravanex.oversea.util.fitbit

import com.google.gson.JsonObject
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.store.ThirdAccountStore
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean
import com.dravanex.oversea.user.bean.FoodRecordBean
import com.dravanex.oversea.user.bean.MeasureDataBean
import kotlin.jvm.internal.Ref

/**
 * 刷新授权成功后上传数据
 */
internal class FitBitUploadListSuccess(
    private val accessTokenRef: Ref.ObjectRef<String>,
    private val refreshTokenRef: Ref.ObjectRef<String>,
    private val expiresInRef: Ref.LongRef,
    private val measureList: List<MeasureDataBean>,
    private val bodyfatList: List<BodyfatCalculationDataBean>,
    private val store: ThirdAccountStore,
    private val foodList: List<FoodRecordBean>
) : Function1<JsonObject?, Unit> {
    override fun invoke(jsonObject: JsonObject?) {
        if (jsonObject != null) {
            QNLoggerUtils.recordLog(
                "FITBIT_DEBUG",
                "成功刷新授权 => ${jsonObject.deepCopy().apply { remove("access_token"); remove("refresh_token") }}"
            )
            accessTokenRef.element = jsonObject.get("access_token").asString
            refreshTokenRef.element = jsonObject.get("refresh_token").asString
            // The lifetime is in ms, so expires_in 28800 gives 28800000, which is stored below as
            // now plus that value.
            expiresInRef.element = jsonObject.get("expires_in").asLong * 1000
            FitBit.bearer = jsonObject.get("token_type").asString
            FitBit.fitbitUserId = jsonObject.get("user_id").asString
            //存储刷新token
            StorageRepositoryImpl.saveValue("fit_bit_access_token", accessTokenRef.element)
            StorageRepositoryImpl.saveValue("fit_bit_refresh_token", refreshTokenRef.element)
            StorageRepositoryImpl.saveValue(
                "fit_bit_refresh_token_time",
                System.currentTimeMillis() + expiresInRef.element
            )
            StorageRepositoryImpl.saveValue("FIT_BIT_USERID", FitBit.fitbitUserId)
            StorageRepositoryImpl.saveValue("FIT_BIT_BEAR", FitBit.bearer)
            // Each measurement goes in its own call with the body-fat slot null. The next loop
            // does the reverse, so every call carries one record.
            measureList.forEach { data: MeasureDataBean ->
                FitBit.uploadData(
                    store, accessTokenRef.element,
                    data, null
                )
            }
            bodyfatList.forEach { data: BodyfatCalculationDataBean ->
                FitBit.uploadData(
                    store, accessTokenRef.element,
                    null, data
                )
            }
            // Food records are passed as one list in a single call, not one call per record.
            FitBit.uploadFoodRecords(store, accessTokenRef.element, foodList)
        }
    }
}
