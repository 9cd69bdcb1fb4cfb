/*
 * Defines the task kinds for the major scale and whether each one is marked unique through the
 * TaskType interface.
 */
package com.dravanex.struct.majorscale.constant;

import com.dravanex.struct.blecenter.feature.TaskType;

public enum MajorTaskType implements TaskType {
    AUTO_SET_SCALE_CONFIG(true),
    SET_SCALE_FEATURE(false);

    public final boolean unique;

    /**
     * The parameter named time is stored as the unique flag. AUTO_SET_SCALE_CONFIG passes true and
     * SET_SCALE_FEATURE passes false.
     */
    private MajorTaskType(boolean time) {
        this.unique = time;
    }

    @Override
    public String getName() {
        // Returns the constant's name, for example "SET_SCALE_FEATURE", because enum toString is
        // not overridden.
        return this.toString();
    }

    @Override
    public boolean unique() {
        return this.unique;
    }
}
