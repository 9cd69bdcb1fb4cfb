package com.dravanex.struct.sellelor.model.callback;

/**
 * B4 指令应答回调接口
 */
@FunctionalInterface
public interface ReplyReceivedB4 {

    /**
     * 回调函数
     *
     * @param type 应答值
     */
    void invoke(int type);
}
