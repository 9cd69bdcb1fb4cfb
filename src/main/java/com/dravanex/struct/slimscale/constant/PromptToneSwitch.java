/*
 * Holds the on, off and no-change settings of the prompt tone with their codes; no lookup from a
 * code is offered here.
 */
package com.dravanex.struct.slimscale.constant;

/**
 * @Description PromptToneSwitch
 */
public enum PromptToneSwitch {

    NO_CHANGE(0x0f),
    /**提示音关*/
    OFF(0),
    /**提示音开*/
    ON(1);
    public final int code;

    PromptToneSwitch(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
