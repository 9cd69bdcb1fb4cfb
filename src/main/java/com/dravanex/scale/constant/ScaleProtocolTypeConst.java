package com.dravanex.scale.constant;

/**
 * 体脂秤协议类型
 */
public interface ScaleProtocolTypeConst {
    /**
     * 普通体脂秤
     */
    int SCALE_PROTOCOL_NORMAL = 0;

    /**
     * WSP协议秤
     */
    int SCALE_PROTOCOL_WSP = 1;


    /**
     * VA协议秤
     */
    int SCALE_PROTOCOL_VA = 2;


    /**
     * 广播秤
     */
    int SCALE_PROTOCOL_BROADCAST = 3;


}
