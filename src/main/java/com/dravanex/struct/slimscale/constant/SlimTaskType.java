/*
 * Kinds of scale task exposed through the TaskType interface; getName returns the constant name,
 * and unique() is true only for AUTO_SET_SCALE_CONFIG.
 */
package com.dravanex.struct.slimscale.constant;

import com.dravanex.struct.blecenter.feature.TaskType;

/**
 * @Description ScaleTaskType
 */

public enum SlimTaskType implements TaskType {

    AUTO_SET_SCALE_CONFIG(true),
    SET_SCALE_UNIT(false),

    ;


    public final boolean unique;

    SlimTaskType(boolean unique) {
        this.unique = unique;
    }

    @Override
    public String getName() {
        return toString();
    }

    @Override
    public boolean unique() {
        return unique;
    }
}
