/*
 * After a customize-mode fetch succeeds, saves the returned modes through the repository with a
 * second argument of 1, then starts the pull step with the same callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.FasciaGunRepositoryImpl
import com.dravanex.oversea.user.bean.FGCustomizeModeBean

class FascialGunCustomizeModeSuccessHandler(
    private val callback: ((Boolean) -> Unit)?
) : (BaseSingleList<FGCustomizeModeBean>) -> Unit {
    override fun invoke(listData: BaseSingleList<FGCustomizeModeBean>) {
        FasciaGunRepositoryImpl.saveModes(listData.list, 1)
        // The callback is not invoked here, so completion is reported by the pull step.
        SyncUtils.pullFascialGunCustomizeMode(callback)
    }
}
