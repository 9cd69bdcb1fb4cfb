package com.dravanex.struct.sellelor.model.callback;

import com.dravanex.struct.sellelor.model.SelleLorData;

import java.util.ArrayList;

/**
 * 发送秤端存储数据回调接口
 */
@FunctionalInterface
public interface SendStorageDataCallback {

    /**
     * 回调函数
     *
     * @param result    秤端存储数据
     * @param isSuccess 是否成功
     */
    void invoke(ArrayList<SelleLorData> result, boolean isSuccess);
}
