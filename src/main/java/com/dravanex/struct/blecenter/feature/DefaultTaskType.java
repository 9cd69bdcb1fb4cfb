/*
 * Names a task by a plain string. unique always returns false for this type.
 */
package com.dravanex.struct.blecenter.feature;

import androidx.annotation.NonNull;

/**
 * 用来区分task之间的差异
 */
public class DefaultTaskType implements TaskType {

    /**
     * For a ComposeTask this is "ComposeTask_" followed by the creation time in milliseconds.
     */
    public final String name;

    public DefaultTaskType(@NonNull String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "{" +
                "\"DefaultTaskType\": {" +
                "\"taskName\": " + "\"" + name + '\"' +
                "}" +
                "}";
    }

    @Override
    public boolean unique() {
        return false;
    }

}
