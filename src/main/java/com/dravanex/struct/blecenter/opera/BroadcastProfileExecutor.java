/*
 * Treats a broadcast-only device as connected for as long as its advertisements keep arriving.
 * connect marks it connected, tells the manager, starts a scan and arms a 5000 ms watchdog. Each
 * applyBroadcast re-arms that watchdog and hands a valid scan record to the flow controller for
 * decoding. If no broadcast arrives within 5 s, the watchdog calls disconnect, which tells the
 * manager, releases state and stops the scan. Bluetooth switching off takes the same disconnect
 * path.
 */
package com.dravanex.struct.blecenter.opera;

import android.content.Context;

import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * <p>DESCRIPTION: 广播设备执行者
 */
public abstract class BroadcastProfileExecutor<T extends FlowControl> extends BaseProfileExecutor<T> {

    public T getExactFlowControl() {
        return mFlowController;
    }

    public BroadcastProfileExecutor(Context context, BaseDevice targetDevice, Operation mOperation) {
        super(context, targetDevice, mOperation);
    }

    /**
     * Kept in a field so the same Runnable instance can be removed from the main handler later.
     */
    public Runnable timeoutCallback = this::onTimeout;

    private void onTimeout() {
        BleCenterLogger.logE(getModuleTag(),"BroadcastDevice timeoutCallback");
        disconnect();
    }

    public void applyBroadcast(ScanRecord scanRecord){
        // Removing before posting leaves one pending watchdog, so each broadcast pushes the
        // deadline 5 s forward, even one that is later skipped as invalid or empty.
        BleOperator.removeCallbacksMainHandler(timeoutCallback);
        BleOperator.postDelayedMainHandler(timeoutCallback, 5000L);
        if (mFlowController != null && scanRecord.isValid()){
            int[] broadcastBytes = scanRecord.getOriginBytes();
            if (ConvertUtils.isEmpty(broadcastBytes)) return;
            BleCenterLogger.logI(getModuleTag(),"收到 " + ConvertUtils.int2HexString(broadcastBytes));
            mFlowController.decodeBroadcast(scanRecord);
        }
    }

    @Override
    public void connect() {
        isConnected = true;
        if (getManager() != null){
            getManager().onConnected(mTargetBaseDevice);
        }
        BleOperator.startScan();
        BleOperator.postDelayedMainHandler(timeoutCallback, 5000L);
    }

    @Override
    public void disconnect() {
        // The guard means the manager hears onDisconnected once per connection, while stopScan
        // below runs on every call.
        if (isConnected){
            BleOperator.removeCallbacksMainHandler(timeoutCallback);
            if (getManager() != null){
                getManager().onDisconnected(mTargetBaseDevice);
            }
            release();
        }
        BleOperator.stopScan();
    }

    @Override
    public void release() {
        super.release();
        isConnected= false;
    }

    @Override
    public void onBleSwitchOff() {
        disconnect();
    }
}
