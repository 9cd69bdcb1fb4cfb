/*
 * Provides a shared logger bound to the WRIST module tag, passing that tag to the QNLogger base
 * class.
 */
package com.dravanex.struct.blecenter.utils;

import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

@SuppressWarnings("unused")
public final class WristLogger extends QNLogger {


    public static WristLogger getInstance() {
        return INSTANCE;
    }


    public static final WristLogger INSTANCE = new WristLogger(ModuleTag.WRIST);

    public WristLogger(ModuleTag tag) {
        super(tag);
    }

}
