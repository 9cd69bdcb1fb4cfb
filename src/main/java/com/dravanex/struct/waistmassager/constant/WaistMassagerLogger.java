/*
 * Holds one WaistMassagerLogger, built eagerly with ModuleTag.WAIST_MASSAGER.
 */
package com.dravanex.struct.waistmassager.constant;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

public class WaistMassagerLogger extends QNLogger {

    private static final WaistMassagerLogger instance = new WaistMassagerLogger(ModuleTag.WAIST_MASSAGER);

    /**
     * Being private, the constructor leaves getInstance as the only way to obtain the logger.
     */
    private WaistMassagerLogger(ModuleTag moduleTag) {
        super(moduleTag);
    }

    public static WaistMassagerLogger getInstance() {
        return instance;
    }
}
