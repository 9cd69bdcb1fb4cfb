package com.dravanex.heightscale.ble;

/**
 * 向身高秤发送命令: 命令进入写队列, 依次写出
 */
public interface AddCmd {
    /**
     * One call queues one complete command. Callers need not wait between calls to keep the order.
     */
    void addCmd(byte[] data);
}
