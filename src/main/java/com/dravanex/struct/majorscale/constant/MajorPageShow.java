/*
 * Lists the pages the device can be told to show, each with an int code from 0 to 3 and a Chinese
 * label.
 */
package com.dravanex.struct.majorscale.constant;

public enum MajorPageShow {
    EXIT_SYNC_USER_INFO_TIP(0, "退出同步用户信息提示页"),
    ENTER_SYNC_USER_INFO_TIP(1, "进入同步用户信息提示页"),
    ENTER_MAIN_PAGE(2, "进入首页"),
    ENTER_PHONE_OPERATE_TIP(3, "进入手机操作提示页");

    public final int code;
    public final String description;

    private MajorPageShow(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * No reverse lookup exists, so this code is only ever produced from a constant and never
     * parsed back.
     */
    public int getCode() {
        return this.code;
    }

    public String getDesc() {
        return this.description;
    }
}
