/*
 * Adapts the JieLi OTA SDK manager to a BLE link owned by ScaleVAManagerService, without opening
 * or closing a connection itself. The device and GATT come from that service, outgoing SDK packets
 * are cut into MTU-sized writes through ScaleVAManager.writeOtaData, and incoming data and MTU
 * results are fed back into the SDK by the owner calling onGetReceiveDeviceData and
 * notifyMtuChange. Once the SDK reports a connection, realStartOTA loads OtaEventUtil.otaData and
 * starts the upgrade, and each upgrade callback is forwarded to OtaEventUtil. A static identity
 * hash makes only the newest instance act on callbacks.
 */
package com.dravanex.scale.ota.jieli;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.dravanex.scale.measure.ble.va.ScaleVAManager;
import com.dravanex.scale.measure.ble.va.ScaleVAManagerService;

public class JieLiOtaManager extends BluetoothOTAManager {
    /**
     * Overwritten with each new instance's identity hash, so checkIfShouldNotice lets only the
     * most recently constructed manager forward SDK callbacks; older instances that are still
     * registered log and ignore them.
     */
    public static int NOW_HASH_CODE = 0;
    private final Context mContext;
    private final QNOtaLogger otaLogger;
    /**
     * Payload bytes per write, set only by notifyMtuChange; it stays 0 until then, and
     * sendDataToDevice treats any value of 0 or less as 20.
     */
    private int USE_MTU;
    /**
     * Set once type-0 progress reaches 99 and never cleared on this instance, so later type-0
     * progress is dropped for its lifetime.
     */
    private boolean hasNoticeStepOne100;

    public JieLiOtaManager(String logId) {
        // OtaEventUtil.ctx must be set before construction, because both the superclass and
        // mContext read it here.
        super(OtaEventUtil.ctx);
        NOW_HASH_CODE = System.identityHashCode(this);
        mContext = OtaEventUtil.ctx;
        otaLogger = new QNOtaLogger(logId);
        registerBluetoothCallback(new BtEventCallback() {
            @Override
            public void onConnection(BluetoothDevice device, int status) {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onConnection " + status);
                    if (getDeviceInfo() != null) {
                        otaLogger.e("杰理SDK回调 是否支持双备份 " + getDeviceInfo().isSupportDoubleBackup());
                    }
                    // notifyMtuChange reports status 1 through onBtDeviceConnection, which is what
                    // normally lands here and starts the upgrade.
                    realStartOTA();
                }
            }
        });
    }

    private boolean checkIfShouldNotice() {
        int thisHashCode = System.identityHashCode(this);
        if (thisHashCode != NOW_HASH_CODE) {
            otaLogger.e("JieLiOtaManager thisHashCode " + thisHashCode + " NOW_HASH_CODE " + NOW_HASH_CODE);
            otaLogger.e("JieLiOtaManager 有差异，不处理！");
            return false;
        } else {
            return true;
        }
    }

    private ScaleVAManager getJieLiBleOtaExecutor() {
        return ScaleVAManagerService.getInstance(mContext).getVAManager();
    }

    /**
     * Empty, so SDK requests to connect or disconnect do nothing here; the link stays whatever
     * ScaleVAManagerService holds.
     */
    @Override
    public void disconnectBluetoothDevice(BluetoothDevice bluetoothDevice) {
    }

    @Override
    public void connectBluetoothDevice(BluetoothDevice bluetoothDevice) {

    }

    @Override
    public BluetoothDevice getConnectedDevice() {
        return ScaleVAManagerService.getInstance(mContext).getTargetDevice();
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        return getJieLiBleOtaExecutor().getBluetoothGatt();
    }

    @Override
    public boolean sendDataToDevice(BluetoothDevice bluetoothDevice, byte[] data) {
        // Example with USE_MTU 244 and 500 bytes: packetCount is 2, so bytes 0–243 and 244–487 are
        // written, and the remainder step sends the last 12.
        if (getJieLiBleOtaExecutor() != null) {
            int mtu = USE_MTU;
            if (mtu <= 0) {
                mtu = 20;
            }
            int dataLength = data.length;
            int packetCount = dataLength / mtu;
            byte[] readBuffer;
            for (int i = 0; i < packetCount; i++) {
                readBuffer = new byte[mtu];
                System.arraycopy(data, i * mtu, readBuffer, 0, mtu);
                getJieLiBleOtaExecutor().writeOtaData(readBuffer);
            }
            //处理剩余不够一个mtu的数据
            if (dataLength % mtu != 0) {
                // Only runs for a partial tail, so an exact multiple of mtu produces no empty
                // write.
                readBuffer = new byte[dataLength % mtu];
                System.arraycopy(data, dataLength - dataLength % mtu, readBuffer, 0, dataLength % mtu);
                getJieLiBleOtaExecutor().writeOtaData(readBuffer);
            }
            // True once every chunk has been handed to writeOtaData; the result of those writes is
            // not checked.
            return true;
        }
        return false;
    }

    /**
     * Must run before the SDK sends data; otherwise USE_MTU is 0 and every write falls back to 20
     * bytes.
     */
    public void notifyMtuChange(BluetoothGatt gatt, int mtu, int restatus) {
        int useMtu = 20;
        if (restatus == BluetoothGatt.GATT_SUCCESS) {
            // Subtracts the 3-byte ATT write header, e.g. a negotiated 247 gives 244 bytes per
            // write; a failed status keeps 20.
            useMtu = mtu - 3;
        }
        otaLogger.d("useMtu: " + useMtu);
        USE_MTU = useMtu;
        setJieLiOtaConfig();
        // Configuration is applied before the connection is reported, so the SDK starts with the
        // 10 s timeout and authentication settings; the reduced MTU is passed on after that.
        onBtDeviceConnection(getConnectedDevice(), 1);
        onMtuChanged(gatt, useMtu, restatus);
    }


    public void onGetReceiveDeviceData(byte[] data) {
        onReceiveDeviceData(getConnectedDevice(), data);
    }

    public void setJieLiOtaConfig() {
        BluetoothOTAConfigure config = new BluetoothOTAConfigure();
        config.setPriority(0);
        config.setUseReconnect(true);
        config.setUseAuthDevice(true);
        config.setUseJLServer(false);
        // The same 10000 ms is used as the SDK operation timeout and as the RCSP authentication
        // timeout.
        int timeoutMs = 10000;
        config.setTimeoutMs(timeoutMs);
        configure(config);
        RcspAuth.setAuthTimeout(timeoutMs);
    }

    public void realStartOTA() {
        otaLogger.e("JieLiOtaManager realStartOTA");
        if (isOTA()) {
            otaLogger.e("JieLiOtaManager 已在流程，提前返回");
            return;
        }
        // OtaEventUtil.otaData must already hold the firmware; it is read only here, when the
        // upgrade starts.
        getBluetoothOption().setFirmwareFileData(OtaEventUtil.otaData);
        startOTA(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onStartOTA");
                    OtaEventUtil.onOtaUpgrading();
                }
            }

            @Override
            public void onNeedReconnect(String otaDeviceMac, boolean reconnect) {
            }

            @Override
            public void onProgress(int type, float progress) {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onProgress type" + type + "  progress " + progress);
                    // The cast truncates, so 99.8 becomes 99, and the 99 check below can still
                    // match just before completion.
                    int iProgress = (int) progress;
                    // After the first stage has been announced as complete, repeated type-0
                    // callbacks would otherwise push its progress back below 100.
                    if (type == 0 && hasNoticeStepOne100) {
                        return;
                    }
                    OtaEventUtil.onOtaProgress(iProgress, JieLiOtaStep.createByValue(type));
                    // The 99 value is forwarded first, then noticeStepOne100 reports 100 for the
                    // first stage.
                    if (type == 0 && iProgress == 99) {
                        hasNoticeStepOne100 = true;
                        //杰理第一阶段完成
                        OtaEventUtil.noticeStepOne100();
                    }
                }
            }

            @Override
            public void onStopOTA() {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onStopOTA");
                    OtaEventUtil.onOtaEnd();
                }
            }

            @Override
            public void onCancelOTA() {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onCancelOTA");
                    // Passes null, so OtaEventUtil falls back to its default failure code.
                    OtaEventUtil.onOtaFail(null);
                }
            }

            @Override
            public void onError(BaseError error) {
                if (checkIfShouldNotice()) {
                    otaLogger.e("杰理SDK回调 onError " + error);
                    OtaEventUtil.onOtaFail(error.getCode());
                }
            }
        });
    }

}
