/*
 * Deprecated contract that exposes an executor, a device and two request handlers, and turns on
 * notifications by queueing an EnableRequest on the executor. PackCharacteristicMap is an
 * interface constant shared by every implementer.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.util.Pair;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;

import java.util.HashMap;

/**
 * 特征值集合对外提供控制接口
 */
@Deprecated
public interface PackCharacteristicControl {

    /**
     * Keys that tag which kind of request a handler serves; executeEnableRequest uses only the
     * notification key.
     */
    String TYPE_WRITE_KEY = "type_write_key";

    String TYPE_NOTIFICATION_KEY = "type_notification_key";


    BaseProfileExecutor getExecutor();

    BaseDevice getDevice();

    RealExecuteDeal getEnableDeal();

    RealExecuteDeal getWriteDeal();

    /**
     * @param enableRequestDoneAction 完成时标记一下
     *                                [通过添加 EnableRequest 到 Executor 的操作队列中]
     */
    default void executeEnableRequest(EnableRequestDoneAction enableRequestDoneAction) {
        //通知打开
        EnableRequest enableRequest = EnableRequest.buildEnableRequest(TYPE_NOTIFICATION_KEY,
                getEnableDeal(), enableRequestDoneAction);
        // Queued on the executor's task list rather than run immediately.
        getExecutor().addTask(enableRequest);
    }


    /**
     * 用来存放 业务蓝牙设备 的 实现特征 和 功能特征 的对应关系
     */
    HashMap<String, Pair<String, String>> PackCharacteristicMap = new HashMap<>();
}
