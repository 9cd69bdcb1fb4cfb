package com.dravanex.scale.wsp.ble;

import com.dravanex.scale.model.WspCmd;

/**
 * 向 WSP 秤发送命令: 命令进入写队列, 依次写出
 */
public interface AddWSPCmd {
    void addWspCmd(WspCmd wspCmd);
}
