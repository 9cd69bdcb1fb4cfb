package com.dravanex.turgoscope.constant;

/**
 * <p>描述：血压测量结果数据类型
 * <p>
 *
 */

public enum TurgoScopeMeasureDataType {
    /*** 测量完成返回的结果数据*/
    END,
    /*** 从设备存储中读出来的数据*/
    STORAGE,
    /*** 测量错误*/
    ERROR
}
