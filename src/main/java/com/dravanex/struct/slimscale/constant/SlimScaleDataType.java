package com.dravanex.struct.slimscale.constant;

/**
 * The order follows the phases of a measurement, from real-time weight through to the final data.
 */
public enum SlimScaleDataType {
    REAL_TIME_WEIGHT,  // 实时体重
    MEASURING_FAT,  // 实测脂肪（在测试最后脂肪）刷脂秤把脂肪放在这一阶段
    FIRST_PHASE_END,  // 脂肪继续增长的阶段 别名 中端数据,水分，骨量算法结束了
    MEASURE_END,  // 脂肪继续增长的阶段 别名 高端数据 ,内脏脂肪与锁定的体重结束了
    SECOND_PHASE_END_BABY,  // 二次返回的数据,注意，这里是只有孕妇秤才会二次返回的数据
    SECOND_PHASE_END_ADULT,  // 二次返回的数据,注意，这里是只有孕妇秤才会二次返回的数据
    STORAGE  // 存储数据
}
