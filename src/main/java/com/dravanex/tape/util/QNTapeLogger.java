/*
 * Static facade over QNBleLogger that puts the "TAPE" tag in front of every message array, so all
 * tape log lines share one tag. Each level method builds the tagged array and forwards it to the
 * QNBleLogger method of the same name.
 */
package com.dravanex.tape.util;

import com.dravanex.qnble.utils.QNBleLogger;

public class QNTapeLogger {


    public static final String TAG = "TAPE";

    private static String[] buildMsgWithTag(String tag, String... msg) {
        // Builds a new array one longer than msg and copies msg after the tag. For example,
        // d("a","b") forwards {"TAPE","a","b"}, and a call with no arguments forwards {"TAPE"}.
        String[] retMsg = new String[msg.length + 1];
        retMsg[0] = tag;
        System.arraycopy(msg, 0, retMsg, 1, msg.length);
        return retMsg;
    }

    public static void d(String... msg) {
        QNBleLogger.d(buildMsgWithTag(TAG, msg));
    }

    public static void e(String... msg) {
        QNBleLogger.e(buildMsgWithTag(TAG, msg));
    }

    public static void i(String... msg) {
        QNBleLogger.i(buildMsgWithTag(TAG, msg));
    }

    public static void innerD(String... msg) {
        QNBleLogger.innerD(buildMsgWithTag(TAG, msg));
    }

    public static void innerE(String... msg) {
        QNBleLogger.innerE(buildMsgWithTag(TAG, msg));
    }

    public static void innerI(String... msg) {
        QNBleLogger.innerI(buildMsgWithTag(TAG, msg));
    }
}
