/*
 * Gives the major-scale module a logger that reuses QNLogger with the ModuleTag.MAJOR tag.
 */
package com.dravanex.struct.majorscale.constant;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

public class MajorScaleLogger extends QNLogger {
    /**
     * Shared instance returned by getInstance. The constructor is public, so code that builds its
     * own logger gets a separate object.
     */
    public static final MajorScaleLogger instance = new MajorScaleLogger(ModuleTag.MAJOR);

    public MajorScaleLogger(ModuleTag majorScale) {
        super(majorScale);
    }

    public static MajorScaleLogger getInstance() {
        return instance;
    }
}
