/*
 * Per-connection controller holding the context, profile executor, decoder, device and operation
 * for one device, plus a private background thread. Subclasses supply getDeviceManager and
 * override the empty hooks for decoding broadcasts and characteristic data, MTU changes and
 * pre-disconnect work; release stops the thread and releases the decoder.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;

import java.util.UUID;

public abstract class FlowControl<A extends BaseProfileExecutor, B extends Decoder,
        C extends BaseDevice,
        D extends DeviceManager> {


    public final HandlerThread handlerThread;
    public final Handler handler;
    public Context mContext;
    public A mProfileExecutor;
    public B mDecoder;
    public C mDevice;
    public Operation mOperation;
    public boolean hasApplyChangeMtuSize;
    @Deprecated
    public volatile boolean interactNotified;

    public FlowControl(@NonNull Context mContext,
                       @NonNull A mProfileExecutor,
                       @NonNull B mDecoder,
                       C mDevice, @NonNull Operation mOperation) {
        this.mContext = mContext;
        this.mProfileExecutor = mProfileExecutor;
        this.mDecoder = mDecoder;
        this.mDevice = mDevice;
        this.mOperation = mOperation;

        // Each instance starts its own thread here; it keeps running until release is called.
        handlerThread = new HandlerThread("handlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // getModuleTag calls getDeviceManager, so a subclass's getDeviceManager must already work
        // while this superclass constructor runs.
        BleCenterLogger.logD(getModuleTag(),
                "传入操作符: " + mOperation);

        // Called from the constructor, before any subclass field initializers or constructor body
        // have run.
        initOperation(mOperation);
    }

    public abstract D getDeviceManager();

    public ModuleTag getModuleTag() {
        return getDeviceManager().getModuleTag();
    }

    /**
     * 初始化操作符
     *
     * @param operation Operation
     */
    @Deprecated
    public void initOperation(@NonNull Operation operation) {
    }

    /**
     * 实现给到业务层
     */
    public void doBeforeDisconnect() {
    }

    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
    }

    /**
     * 解码广播
     *
     * @param rawValueList 广播原始值
     */
    public void decodeBroadcast(ScanRecord rawValueList) {
    }

    @Deprecated
    public void decodeBroadcast(ScanResult result) {
    }

    /**
     * ProfileListener's default callbacks call both decodeBle overloads with the same data, this
     * one with the bytes converted to ints, so overriding either receives every value.
     */
    public void decodeBle(int[] rawValues, UUID characteristicUUID) {

    }


    /**
     * 解码蓝牙数据
     *
     * @param rawValues          数据原始值
     * @param characteristicUUID 特征值 UUID
     */
    @Deprecated
    public void decodeBle(byte[] rawValues, UUID characteristicUUID) {
    }

    /**
     * 通知用户可交互
     */
    @Deprecated
    public void noticeAllowInteract(LibResponse connectResponse, C mDevice) {
        // Notifies the executor at most once per instance: the volatile flag is set first, and a
        // null device skips both steps.
        if (!interactNotified && mDevice != null) {
            interactNotified = true;
            mProfileExecutor.noticeAllowInteract(connectResponse);
        }
    }

    /**
     * 完成 characteristicBeanMap 初始化之后调用
     */
    public void doAfterInitCharacteristicBeanMap() {
    }

    public A getExactProfileExecutor() {
        return mProfileExecutor;
    }

    public void postDelayed(@NonNull Runnable runnable, long delayed) {
        // Runnables run on this instance's handler thread, not the main thread.
        handler.postDelayed(runnable, delayed);
    }

    public void removeCallbacks(@NonNull Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public void release() {
        // Once quit, the handler thread stops processing, so runnables still queued through
        // postDelayed are not run.
        handlerThread.quit();
        mDecoder.release();
    }
}
