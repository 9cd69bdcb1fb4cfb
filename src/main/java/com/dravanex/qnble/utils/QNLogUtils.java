/*
 * Logging helper in which log and error write to the platform log only while the static DEBUG flag
 * is on. logAndWrite also forwards every message to the QNExternalLogManager listener whatever the
 * flag says. getString builds each message by joining the arguments' string forms.
 */
package com.dravanex.qnble.utils;

import android.util.Log;

/**
 * 日志工具类
 */
@Deprecated
public class QNLogUtils {

    @Deprecated
    private static final String TAG = "qn-ble-log";
    @Deprecated
    private static boolean DEBUG = false;

    @Deprecated
    public static String byte2hex(
            byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        final StringBuilder stringBuilder = new StringBuilder();
        for (byte b : bytes) {
            // Gives the same output as BleUtils.bytesToHexStr: uppercase pairs, each followed by a
            // space.
            stringBuilder.append(String.format("%02X ", b));
        }
        return stringBuilder.toString();
    }

    @Deprecated
    public static void companyLog(
            Object... objects) {
    }

    @Deprecated
    public static void error(
            Object... objects) {
        if (!DEBUG) {
            return;
        }
        // When a Throwable is the last of at least two arguments, it is passed to Log.e separately
        // so its stack trace is printed. For example, error("fail", ex) logs "fail " together with
        // ex's trace. A Throwable passed alone is only printed through toString.
        if (objects.length >= 2 && objects[objects.length - 1] instanceof Throwable) {
            Throwable t = (Throwable) objects[objects.length - 1];
            Object[] os = new Object[objects.length - 1];
            System.arraycopy(objects, 0, os, 0, os.length);
            Log.e(TAG, getString(os), t);
        } else {
            Log.e(TAG, getString(objects));
        }
    }

    @Deprecated
    private static String getString(
            Object... objects) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (Object object : objects) {
            // Null arguments appear as "null", and every item, including the last, is followed by
            // a space.
            stringBuilder.append(object).append(' ');
        }
        return stringBuilder.toString();
    }

    /**
     * 调试日志，仅在开启调试时输出
     *
     * @param objects 日志信息
     */
    @Deprecated
    public static void log(
            Object... objects) {
        if (!DEBUG) {
            return;
        }
        Log.d(TAG, getString(objects));
    }

    /**
     * 输出日志并转发给外部日志监听
     *
     * @param objects 日志信息
     */
    @Deprecated
    public static void logAndWrite(
            Object... objects) {
        String log = getString(objects);
        if (DEBUG) {
            Log.e(TAG, log);
        }
        // Forwarding to the listener does not depend on DEBUG.
        QNExternalLogListener qnExternalLogListener = QNExternalLogManager.getInstance().getQnExternalLogListener();
        if (qnExternalLogListener != null) {
            qnExternalLogListener.onExternalLog(log);
        }
    }

    @Deprecated
    public static void setLogEnable(
            boolean logEnable) {
        DEBUG = logEnable;
    }
}
