/*
 * Provides a shared QNLogger bound to the VA module tag.
 */
package com.dravanex.struct.sellelor.constant;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

public final class SelleLorLogger extends QNLogger {
    /**
     * Created eagerly and returned by getInstance; the public constructor still allows other
     * instances with other tags.
     */
    public static final SelleLorLogger INSTANCE = new SelleLorLogger(ModuleTag.VA);

    public SelleLorLogger(ModuleTag moduleTag) {
        super(moduleTag);
    }

    public static SelleLorLogger getInstance() {
        return INSTANCE;
    }
}
