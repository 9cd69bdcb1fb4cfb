package com.dravanex.qnble.utils;

/**
 * 外部日志监听，蓝牙库的日志转交给外部
 */
public interface QNExternalLogListener {
    /**
     * Receives each log line of the library as one string.
     */
    void onExternalLog(String log);
}
