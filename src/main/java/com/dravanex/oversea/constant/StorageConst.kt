package com.dravanex.oversea.constant

/**
 * 存储常量
 */
object StorageConst {
    // 老数据是否迁移了
    const val OLD_DATA_MIGRATE_FLAG = "old_data_migrate_flag"

    // 围度记录次数
    const val GIRTH_COUNT = "girth_count"

    // 测脂次数
    const val MEASUREMENT_COUNT = "measurement_count"
}
