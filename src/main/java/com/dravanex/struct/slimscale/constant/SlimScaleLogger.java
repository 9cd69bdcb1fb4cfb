/*
 * QNLogger bound to the SLIM module tag, shared through one static instance.
 */
package com.dravanex.struct.slimscale.constant;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

/**
 * 刷脂秤打印的log
 */
public class SlimScaleLogger extends QNLogger {
    public SlimScaleLogger(ModuleTag tag) {
        super(tag);
    }

    /**
     * Created when the class loads; the public constructor still allows further instances with
     * other tags.
     */
    public final static SlimScaleLogger instance = new SlimScaleLogger(ModuleTag.SLIM);

    public static SlimScaleLogger getInstance() {
        return instance;
    }
}
