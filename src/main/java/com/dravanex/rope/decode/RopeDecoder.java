package com.dravanex.rope.decode;

import com.dravanex.rope.constant.RopeMode;
import com.dravanex.rope.model.RopeDevice;

import java.util.UUID;

/**
 * 跳绳数据解码及指令发送
 */
public interface RopeDecoder {

    /**
     * data holds one notification frame, starting with its command byte.
     */
    void decode(UUID uuid, byte[] data, RopeDevice device);

    /**
     * @param value 倒计时模式为秒数，倒计数模式为次数，自由模式忽略
     */
    void setRopeMode(RopeMode ropeMode, int value);

    /**
     * Only sends the command, and the result arrives later through decode.
     */
    void finishNowSportMode();
}
