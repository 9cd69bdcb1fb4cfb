package com.dravanex.oversea.util

import com.dravanex.oversea.repository.BodyfatCalculationDataRepositoryImpl
import com.dravanex.oversea.user.bean.BodyfatCalculationDataBean

/** syncBodyfatCalculationDataList: 从本地DB加载待同步删除的体重. */
internal val BodyfatDeletedListLoader: (String) -> List<BodyfatCalculationDataBean> = { _ ->
    BodyfatCalculationDataRepositoryImpl.fetchBodyfatCalculationNeedDelete()
}
