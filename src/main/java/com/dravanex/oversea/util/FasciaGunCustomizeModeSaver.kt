/*
 * Copies the customize-mode list out of a server result, saves it through the fascia gun
 * repository with the constant 1, then reports true to an optional callback.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.repository.FasciaGunRepositoryImpl
import com.dravanex.oversea.user.bean.FGCustomizeModeBean
import java.util.ArrayList

/**
 * SyncUtils.pullFascialGunCustomizeMode() 成功回调：保存筋膜枪自定义模式
 */
internal class FasciaGunCustomizeModeSaver(
    private val callback: ((Boolean) -> Unit)?,
) : (BaseSingleList<FGCustomizeModeBean>) -> Unit {
    override fun invoke(result: BaseSingleList<FGCustomizeModeBean>) {
        val list: ArrayList<FGCustomizeModeBean> =
            ArrayList(result
                .getList())
        // Runs before the callback, so a non-null callback fires only after saving returns.
        FasciaGunRepositoryImpl.saveModes(list, 1)
        // 查询成功的回调
        if (callback != null) {
            callback.invoke(true)
        }
    }
}
