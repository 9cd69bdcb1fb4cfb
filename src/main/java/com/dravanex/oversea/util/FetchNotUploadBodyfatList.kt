/*
 * Maps any input string to the body fat calculations not yet uploaded, read from the repository.
 * The string itself is ignored.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

internal object FetchNotUploadBodyfatList : Function1<String, List<BodyfatCalculationDataBean>> {
    override fun invoke(it: String): List<BodyfatCalculationDataBean> {
        return BodyfatCalculationDataRepositoryImpl.fetchBodyfatCalculationNotUpload()
    }
}
