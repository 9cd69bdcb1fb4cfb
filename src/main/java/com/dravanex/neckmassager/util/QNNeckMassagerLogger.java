/*
 * Forwards log calls to QNBleLogger with the fixed tag NECK_MASSAGER placed before the caller's
 * strings. Each public method passes the tagged array to the QNBleLogger method of the same name.
 */
package com.dravanex.neckmassager.util;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * Log工具类
 */

public class QNNeckMassagerLogger {

    public static final String TAG = "NECK_MASSAGER";

    /**
     * Copies the messages one slot to the right and puts the tag at index 0. For example, ("a",
     * "b") becomes ["NECK_MASSAGER", "a", "b"]. An empty call yields just the tag.
     */
    private static String[] buildMsgWithTag(String tag, String... data) {
        String[] dataArr = new String[data.length + 1];
        int i = 0;
        dataArr[i++] = tag;
        System.arraycopy(data, 0, dataArr, i, data.length);
        return dataArr;
    }

    /**
     * Log D
     */
    public static void d(String... data) {
        QNBleLogger.d(buildMsgWithTag(TAG, data));
    }

    /**
     * Log E
     */
    public static void e(String... data) {
        QNBleLogger.e(buildMsgWithTag(TAG, data));
    }

    /**
     * Log I
     */
    public static void i(String... data) {
        QNBleLogger.i(buildMsgWithTag(TAG, data));
    }

    /**
     * Log D 调试日志
     */
    public static void innerD(String... data) {
        QNBleLogger.innerD(buildMsgWithTag(TAG, data));
    }

    /**
     * Log E 异常日志
     */
    public static void innerE(String... data) {
        QNBleLogger.innerE(buildMsgWithTag(TAG, data));
    }

    /**
     * Log I
     */
    public static void innerI(String... data) {
        QNBleLogger.innerI(buildMsgWithTag(TAG, data));
    }

}
