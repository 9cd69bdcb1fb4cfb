package com.dravanex.struct.blecenter.constant;

/**
 * 使用频率较高且定义不关联的一些变量定义
 */
public final class BleCommonConstant {

    /**
     * 一年的秒数认为是31536000 计算使用时需要注意闰年变量
     */
    public static final long ONE_YEAR_SECONDS = 31536000L;

    /**
     * 以2000年1月1日为基础点的秒数值
     */
    public static final long BASE_TIME_2000_YEAR_SECONDS = 946684800L;

    /**
     * 秤的蓝牙厂商ID
     */
    public static final String QN_SCALE_COMPANY_BLE_ID = "FFFF";
}
