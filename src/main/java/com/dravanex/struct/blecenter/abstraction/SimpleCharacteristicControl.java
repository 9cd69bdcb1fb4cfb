/*
 * Deprecated interface that turns byte payloads into queued BLE requests for a device that talks
 * over one write key and one notification key. Implementers supply only the device, the executor
 * and two RealExecuteDeal handlers. Every default method builds a WriteRequest or EnableRequest
 * tagged with TYPE_WRITE_KEY and/or TYPE_NOTIFICATION_KEY and hands it to getExecutor().addTask.
 * Nothing here waits for the device, so a returned LibResponse only means the request was queued.
 * Real outcomes reach the WriteRequestDoneAction or EnableRequestDoneAction callbacks.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.util.Pair;

import androidx.core.util.Predicate;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.EnableRequest;
import com.dravanex.struct.blecenter.feature.request.WriteRequest;
import com.dravanex.struct.blecenter.feature.request.inter.EnableRequestDoneAction;
import com.dravanex.struct.blecenter.feature.request.inter.RealExecuteDeal;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;

import java.util.ArrayList;

/**
 * <h1>使用仅一个特征值 用作通讯的设备数据操作接口类
 * <h2> 目前改类已废弃
 */
@Deprecated
public interface SimpleCharacteristicControl {

    @Deprecated
    String TYPE_WRITE_KEY = "type_write_key";
    @Deprecated
    String TYPE_NOTIFICATION_KEY = "type_notification_key";

    /**
     * 获取具体的设备
     *
     * @return 具体设备
     */
    @Deprecated
    BaseDevice getDevice();

    /**
     * 获取任务执行器
     *
     * @return 任务执行器
     */
    @Deprecated
    BaseProfileExecutor getExecutor();

    /**
     * Handler passed to every WriteRequest builder in this interface; the enable path uses
     * getEnableDeal instead.
     */
    @Deprecated
    RealExecuteDeal getWriteDeal();

    @Deprecated
    RealExecuteDeal getEnableDeal();

    /**
     * 执行向设备发送数据的操作
     *
     * @param data 需要发送给到蓝牙的数据
     */
    @Deprecated
    default LibResponse doInteractWriteAction(byte[] data) {
        // Returns SUCCESS as soon as the request is queued; the write's actual outcome is never
        // reported to this caller.
        executeWriteRequest(data);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 执行向设备发送数据的操作
     *
     * @param data 需要发送给到蓝牙的数据
     */
    @Deprecated
    default LibResponse doInteractResponseWriteAction(
            final byte[] data,
            ArrayList<Pair<Integer, Byte>> stopCmd,
            final Predicate<byte[]> resultChecker,
            final LibResponse failResponse,
            final CustomBiConsumer<byte[], SingleTask> outSideCallBackInvoker
    ) {
        executeResponseWriteRequest(data, stopCmd, new WriteRequestDoneAction() {
            @Override
            public void runOnReceiveData(byte[] desData, SingleTask runTask) {
                // resultChecker decides the task result: true gives SUCCESS and false gives
                // failResponse. That result is set on the task before outSideCallBackInvoker runs
                // with the raw reply.
                boolean res = resultChecker.test(desData);
                LibResponse response = res ? LibCommonResponse.SUCCESS : failResponse;
                runTask.acceptResponse(response);
                outSideCallBackInvoker.accept(desData, runTask);
            }

            @Override
            public void runOnError(LibResponse errorResponse, SingleTask runTask) {
                // On error the outside callback receives null instead of reply bytes, so it must
                // accept a null array; errorResponse itself is not passed on here.
                outSideCallBackInvoker.accept(null, runTask);
            }
        });

        return LibCommonResponse.SUCCESS;
    }

    @Deprecated
    default void executeWriteRequest(byte[] data) {
        WriteRequest writeRequest = WriteRequest.buildWriteRequest(
                data,
                TYPE_WRITE_KEY,
                getWriteDeal()
        );

        getExecutor().addTask(writeRequest);
    }

    @Deprecated
    default void executeWriteRequest(byte[] data, WriteRequestDoneAction writeRequestDoneAction) {
        WriteRequest writeRequest = WriteRequest.buildWriteRequest(
                data,
                TYPE_WRITE_KEY,
                getWriteDeal(),
                writeRequestDoneAction
        );

        getExecutor().addTask(writeRequest);
    }

    /**
     * Queues an EnableRequest tagged with the notification key; the supplied done action is bound
     * into the request.
     */
    @Deprecated
    default void executeEnableRequest(EnableRequestDoneAction enableRequestDoneAction) {
        EnableRequest enableRequest = EnableRequest.buildEnableRequest(
                TYPE_NOTIFICATION_KEY,
                getEnableDeal(),
                enableRequestDoneAction
        );
        getExecutor().addTask(enableRequest);
    }

    @Deprecated
    default void executeResponseWriteRequest(
            byte[] data,
            ArrayList<Pair<Integer, Byte>> stopCmd,
            WriteRequestDoneAction writeRequestDoneAction
    ) {
        // Both keys go into this request, so it carries the notification key alongside the write
        // key; stopCmd is forwarded unchanged to the builder.
        WriteRequest writeRequest = WriteRequest.buildResponseWriteRequest(
                data,
                TYPE_WRITE_KEY,
                TYPE_NOTIFICATION_KEY,
                stopCmd,
                getWriteDeal(),
                writeRequestDoneAction
        );
        getExecutor().addTask(writeRequest);
    }
}
