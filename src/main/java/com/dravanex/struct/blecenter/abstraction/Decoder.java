package com.dravanex.struct.blecenter.abstraction;

/**
 * 设备数据解析器，流程控制结束时释放
 */
public interface Decoder {

    /**
     * Does nothing unless overridden; called when the flow ends.
     */
    default void release() {
    }
}
