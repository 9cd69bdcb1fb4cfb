/*
 * Shares one logger tagged ModuleTag.OTA through INSTANCE and getInstance, which the OTA classes
 * here use for their log lines.
 */
package com.dravanex.struct.otaplugin;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * 日志处理类
 */
public final class QNOtaLogger extends QNLogger {
    public static final QNOtaLogger INSTANCE = new QNOtaLogger(ModuleTag.OTA);

    public QNOtaLogger(ModuleTag tag) {
        super(tag);
    }

    public static QNOtaLogger getInstance() {
        return INSTANCE;
    }
}
