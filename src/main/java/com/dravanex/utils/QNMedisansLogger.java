package com.dravanex.utils;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * Log工具类: QNBleLogger lines with the MEDISANS tag first, like QNNeckMassagerLogger.
 */
public class QNMedisansLogger {

    public static final String TAG = "MEDISANS";

    /**
     * Builds a new array with TAG first and then data in order, so the caller's array is not
     * changed. With no arguments, only the tag is logged.
     */
    private static String[] withTag(String... data) {
        String[] dataArr = new String[data.length + 1];
        dataArr[0] = TAG;
        System.arraycopy(data, 0, dataArr, 1, data.length);
        return dataArr;
    }

    public static void d(String... data) {
        QNBleLogger.d(withTag(data));
    }

    public static void e(String... data) {
        QNBleLogger.e(withTag(data));
    }

    public static void i(String... data) {
        QNBleLogger.i(withTag(data));
    }

    public static void innerD(String... data) {
        QNBleLogger.innerD(withTag(data));
    }

    public static void innerE(String... data) {
        QNBleLogger.innerE(withTag(data));
    }

    public static void innerI(String... data) {
        QNBleLogger.innerI(withTag(data));
    }
}
