/*
 * After a blood-data upload succeeds, beans whose bloodPressureId is not "-1" are marked uploaded
 * in place, logged and saved through BloodDataRepository. The optional callback then receives the
 * full server list, "-1" entries included.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.base.net.entry.BaseSingleList
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.BloodDataRepository
import com.dravanex.oversea.user.bean.BloodDataBean

internal class UploadBloodDataSuccess(private val callback: ((List<BloodDataBean>?) -> Unit)?) :
    (BaseSingleList<BloodDataBean>) -> Unit {

    override fun invoke(result: BaseSingleList<BloodDataBean>) {
        result.list.filter { it.bloodPressureId != "-1" }
            .map {
                it.isUpload = 1
                LogInterceptor.logAndWrite("SyncUtils", "\u8840\u538b\u8ba1\u6570\u636e\u4e0a\u4f20\u6210\u529f\uff1a${it.bloodPressureId}")
                it
            }
            .let {
                BloodDataRepository.saveBloodData(it)
                callback?.invoke(result.list)
            }
    }
}
