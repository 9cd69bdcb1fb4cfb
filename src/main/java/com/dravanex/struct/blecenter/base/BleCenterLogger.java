/*
 * Static logging helpers that take the module tag on each call instead of holding it in an
 * instance. Every call funnels into log, which builds one line from the timestamp, level text, the
 * fixed QN-BLE marker, the tag and the joined messages. That line goes to BleOperator's library
 * log listener and, for WRIST or CENTER tags, also to the wrist listener. The interior variants
 * read the shared QNLogger.INTERIOR_LOG_ENABLE flag, so one switch controls both this class and
 * QNLogger subclasses.
 */
package com.dravanex.struct.blecenter.base;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.opera.BleOperator;

/**
 * <h1>固定标记的日志输出器 使用
 * <h2> 该类的的存在仅仅是为了调用方便
 * <h2> 直接通过名字行为的组合 减少输出日志需要提供的启动参数
 */
public final class BleCenterLogger {

    /* 工具类 不允许实例化 */
    public BleCenterLogger() {
        // Any attempt to construct an instance throws NullPointerException, so only the static
        // methods are usable.
        throw null;
    }

    /**
     * logI
     */
    public static void logI(ModuleTag tag, String... contents) {
        log(LogLevel.I, tag, contents);
    }

    /**
     * logD
     */
    public static void logD(ModuleTag tag, String... contents) {
        log(LogLevel.D, tag, contents);
    }

    /**
     * logE
     */
    public static void logE(ModuleTag tag, String... contents) {
        log(LogLevel.E, tag, contents);
    }

    /**
     * 内测版内部I输出
     *
     * @param tag      log的模块标记
     * @param contents log的内容
     */
    public static void logInteriorI(ModuleTag tag, String... contents) {
        // The flag is read on every call, so a change made through QNLogger.setInteriorLogEnable
        // takes effect at once.
        if (QNLogger.INTERIOR_LOG_ENABLE) {
            logI(tag, contents);
        }
    }

    /**
     * 内测版内部D输出
     *
     * @param tag      log的模块标记
     * @param contents log的内容
     */
    public static void logInteriorD(ModuleTag tag, String... contents) {
        if (QNLogger.INTERIOR_LOG_ENABLE) {
            logD(tag, contents);
        }
    }

    /**
     * 内测版内部E输出
     *
     * @param tag      log的模块标记
     * @param contents log的内容
     */
    public static void logInteriorE(ModuleTag tag, String... contents) {
        if (QNLogger.INTERIOR_LOG_ENABLE) {
            logE(tag, contents);
        }
    }

    /**
     * 内容的标记输出
     *
     * @param level    输出等级
     * @param tag      标记
     * @param messages 输出的内容
     */
    public static void log(LogLevel level, ModuleTag tag, String... messages) {
        // The timestamp already ends in four spaces, so with the join separator the line reads as
        // the time, five spaces, then for example Level-I QN-BLE Wrist followed by the messages.
        String tempMessage = String.join(
                " ",
                QNLogger.getNowFormatTimestamp(),
                level.getDescription(),
                "QN-BLE",
                tag.tag,
                String.join(" ", messages));

        LibLogListener libLogListener = BleOperator.getLibLogListener();
        // Listeners are fetched on each call and a null one is skipped, so logging before any
        // listener is registered simply drops the line.
        if (libLogListener != null) {
            libLogListener.onLog(tempMessage);
        }
        // WRIST and CENTER lines also go to the wrist listener; if the same listener is registered
        // in both slots, it receives the line twice.
        if (tag == ModuleTag.WRIST || tag == ModuleTag.CENTER) {
            LibLogListener libWristLogListener = BleOperator.getWristLogListener();
            if (libWristLogListener != null) {
                libWristLogListener.onLog(tempMessage);
            }
        }
    }

}
