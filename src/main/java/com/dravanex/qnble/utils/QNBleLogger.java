/*
 * Formats log messages as level, tag and space-joined parts and hands the result to the listener
 * held by QNExternalLogManager. Nothing is written to the platform log, so output appears only
 * when a listener is registered. The inner methods pass their messages to the plain level methods,
 * so both give the same output.
 */
package com.dravanex.qnble.utils;

public class QNBleLogger {

    private static final boolean INTERIOR_LOG_ENABLE = true;
    private static final String TAG = "QN-BLE";

    public static void innerD(String... messages) {
        d(messages);
    }

    public static void innerE(String... messages) {
        e(messages);
    }

    public static void innerI(String... messages) {
        i(messages);
    }

    /**
     * 调试级别日志
     *
     * @param messages 日志信息
     */
    public static void d(String... messages) {
        logToOutside("Level-D", messages);
    }

    public static void e(String... messages) {
        logToOutside("Level-E", messages);
    }

    public static void i(String... messages) {
        logToOutside("Level-I", messages);
    }

    /**
     * For example, logToOutside("Level-I", "a", "b") yields "Level-I QN-BLE a b". The string is
     * built even when no listener is set.
     */
    public static void logToOutside(String level, String... messages) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(level);
        stringBuilder.append(" ");
        stringBuilder.append(TAG);
        stringBuilder.append(" ");
        for (int i = 0; i < messages.length; i++) {
            stringBuilder.append(messages[i]);
            if (i < messages.length - 1) {
                stringBuilder.append(" ");
            }
        }

        // The listener is read on every call, so setting or clearing it takes effect from the next
        // log line.
        QNExternalLogListener qnExternalLogListener = QNExternalLogManager.getInstance().getQnExternalLogListener();
        if (qnExternalLogListener != null) {
            qnExternalLogListener.onExternalLog(stringBuilder.toString());
        }
    }
}
