package com.dravanex.struct.sellelor.constant;

/**
 * 数据的类型
 */
public enum SelleLorDataType {

    /**
     * 实时的重
     */
    REAL_TIME_WEIGHT,
    /**
     * 测量体脂过程中的数据
     */
    MEASURING_FAT,
    /**
     * 测量结束后的最终结果
     */
    MEASURE_END,
    /**
     * 历史存储的体脂的结果
     */
    STORAGE
}
