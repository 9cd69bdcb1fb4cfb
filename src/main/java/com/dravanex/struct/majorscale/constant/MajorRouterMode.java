/*
 * Gives the router region modes that scanWifi takes, China as 1 and Japan as 2.
 */
package com.dravanex.struct.majorscale.constant;

public enum MajorRouterMode {

    ROUTER_MODE_CHINA(1),
    ROUTER_MODE_JAPAN(2);


    public final int value;

    MajorRouterMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
