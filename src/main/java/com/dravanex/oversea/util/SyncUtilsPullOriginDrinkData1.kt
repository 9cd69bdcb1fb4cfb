/*
 * Builds the drink-data request for one user. It records the user id in a shared holder that the
 * success handler reads later, loads the stored sync cursors and passes them to the drink API.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseLastDataResult
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.DrinkDataBean
import io.reactivex.ObservableSource
import kotlin.jvm.internal.Ref

/**
 * 拉取饮水入口
 */
internal class SyncUtilsPullOriginDrinkData1(private val userIdRef: Ref.ObjectRef<String>) :
    (String) -> ObservableSource<out BaseLastDataResult<DrinkDataBean>> {
    override fun invoke(userId: String): ObservableSource<out BaseLastDataResult<DrinkDataBean>> {
        userIdRef.element = userId
        // Both cursors are read per user; a user with nothing stored sends 0L and "0".
        val lastUpdatedAt =
            StorageRepositoryImpl.getLongValue("last_updated_at_drink", 0L, userId)
        val startId =
            StorageRepositoryImpl.getStringValue("last_drink_water_id", "0", userIdRef.element)
        return SyncUtils.drinkDataApi.getDrinkDataList(lastUpdatedAt, startId, userIdRef.element)
    }
}
