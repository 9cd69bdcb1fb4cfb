/*
 * Abstract logger base: a subclass fixes one ModuleTag at construction, then calls the level
 * methods with message parts. Each call lands in the final log method, which formats the same line
 * as BleCenterLogger.log. log delivers it to BleOperator's library listener and, for WRIST or
 * CENTER, to the wrist listener. The static INTERIOR_LOG_ENABLE flag is shared by all instances
 * and by BleCenterLogger; setInteriorLogEnable flips it for both, and the interior methods drop
 * output while it is false.
 */
package com.dravanex.struct.blecenter.base;

import com.dravanex.struct.blecenter.abstraction.LibLogListener;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.opera.BleOperator;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * <h1>固定标记的日志输出器 使用
 * <h2> 该类作为基类
 * <h2> 进行重载 添加一些需要输出的特定参数
 */
public abstract class QNLogger {

    /* 是否输出内测日志 */
    public static boolean INTERIOR_LOG_ENABLE = true;

    /**
     * Public and mutable; log reads its tag text on every call, so it must be non-null by then or
     * a NullPointerException follows.
     */
    public ModuleTag moduleTag;

    /**
     * 构造函数 创建输出器的构造
     *
     * @param moduleTag 标记类型
     */
    public QNLogger(ModuleTag moduleTag) {
        this.moduleTag = moduleTag;
    }

    /**
     * logI
     */
    public void logI(String... contents) {
        log(LogLevel.I, contents);
    }

    /**
     * logD
     */
    public void logD(String... contents) {
        log(LogLevel.D, contents);
    }

    /**
     * logE
     */
    public void logE(String... contents) {
        log(LogLevel.E, contents);
    }

    /**
     * 内测版内部I输出
     *
     * @param contents log的内容
     */
    public void logInteriorI(String... contents) {
        if (INTERIOR_LOG_ENABLE) {
            logI(contents);
        }
    }

    /**
     * 内测版内部D输出
     *
     * @param contents log的内容
     */
    public void logInteriorD(String... contents) {
        if (INTERIOR_LOG_ENABLE) {
            logD(contents);
        }
    }

    /**
     * 内测版内部E输出
     *
     * @param contents log的内容
     */
    public void logInteriorE(String... contents) {
        if (INTERIOR_LOG_ENABLE) {
            logE(contents);
        }
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间
     */
    public static String getNowFormatTimestamp() {
        Date now = new Date();
        // A fresh SimpleDateFormat on every call keeps formatter instances unshared between
        // threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
        String nowFormat = dateFormat.format(now);
        // The four trailing spaces plus the join separator in log leave five spaces between the
        // time and the level text.
        return nowFormat + "    ";
    }

    /**
     * 设置是否开启内部log
     *
     * @param interiorLogEnable 是否开启内部log
     */
    public static void setInteriorLogEnable(boolean interiorLogEnable) {
        // Static, so this switches interior logging for every QNLogger instance and for
        // BleCenterLogger at once.
        INTERIOR_LOG_ENABLE = interiorLogEnable;
    }

    /**
     * 内容的标记输出
     *
     * @param level    输出等级
     * @param messages 输出的内容
     */
    public final void log(LogLevel level, String... messages) {
        // With no messages the inner join yields an empty string, so the line ends with the tag
        // followed by one trailing space.
        String toLogString = String.join(
                " ",
                getNowFormatTimestamp(),
                level.getDescription(),
                "QN-BLE",
                this.moduleTag.tag,
                String.join(" ", messages)
        );
    
        LibLogListener libLogListener = BleOperator.getLibLogListener();
        if (libLogListener != null) {
            libLogListener.onLog(toLogString);
        }
        // Lines tagged WRIST or CENTER are also sent to the wrist listener, so one listener
        // registered in both slots sees them twice.
        if (this.moduleTag == ModuleTag.WRIST || this.moduleTag == ModuleTag.CENTER) {
            LibLogListener libWristLogListener = BleOperator.getWristLogListener();
            if (libWristLogListener != null) {
                libWristLogListener.onLog(toLogString);
            }
        }

    }

}
