/*
 * Adapts the SDK's BluetoothOTAManager to a BleProfileExecutor that already owns the GATT
 * connection. The gatt and device come from the executor, outgoing SDK data is cut into MTU-sized
 * write tasks, and device data comes back in through onGetReceiveDeviceData. notifyMtuChange
 * stores the chunk size, applies the SDK configuration and calls onBtDeviceConnection. The
 * connection callback registered in the constructor calls realStartOTA, which starts the upgrade
 * with JieLiOtaEventUtil.otaData. Upgrade callbacks reach JieLiOtaEventUtil only from the most
 * recently built manager and only while an update is marked running.
 */
package com.dravanex.struct.otaplugin.jieli;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

import com.jieli.jl_bt_ota.impl.BluetoothOTAManager;
import com.jieli.jl_bt_ota.impl.RcspAuth;
import com.jieli.jl_bt_ota.interfaces.BtEventCallback;
import com.jieli.jl_bt_ota.interfaces.IUpgradeCallback;
import com.jieli.jl_bt_ota.model.BluetoothOTAConfigure;
import com.jieli.jl_bt_ota.model.base.BaseError;
import com.jieli.jl_bt_ota.model.response.TargetInfoResponse;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.otaplugin.QNOtaLogger;

public class JieLiOtaManager extends BluetoothOTAManager {
    /**
     * Source of the gatt and the write queue; when it is null, no gatt is reported and
     * sendDataToDevice returns false.
     */
    public final BleProfileExecutor profileExecutor;

    // 用于区分当前使用的manager
    public static int NOW_HASH_CODE;

    /**
     * Each new manager overwrites NOW_HASH_CODE with its own identity hash, which silences
     * callbacks from earlier managers, and resets hasSendNeedOta so the new run may ask for a file
     * again.
     */
    public JieLiOtaManager(BleProfileExecutor<?> profileExecutor) {
        super(BleOperator.getCtx());
        NOW_HASH_CODE = System.identityHashCode(this);
        this.profileExecutor = profileExecutor;
        JieLiOtaEventUtil.hasSendNeedOta = false;
        // On each connection report the double-backup flag is logged and the upgrade is started;
        // realStartOTA ignores the call while the SDK reports an update running.
        this.registerBluetoothCallback(new BtEventCallback() {
            @Override
            public void onConnection(BluetoothDevice device, int status) {
                QNOtaLogger.getInstance().logD("杰理SDK回调 onConnection " + status);

                //连接之后，获取是否支持双备份
                TargetInfoResponse deviceInfo = getDeviceInfo();
                if (deviceInfo != null) {
                    QNOtaLogger.getInstance().logD("杰理SDK回调 是否支持双备份 " + deviceInfo.isSupportDoubleBackup());
                }
                realStartOTA();
            }
        });
    }

    @Override
    public void connectBluetoothDevice(BluetoothDevice device) {

    }

    @Override
    public void disconnectBluetoothDevice(BluetoothDevice device) {

    }

    /**
     * Derived from the executor's gatt; null when there is no executor or no gatt.
     */
    @Override
    public BluetoothDevice getConnectedDevice() {
        BluetoothGatt connectedBluetoothGatt = getConnectedBluetoothGatt();
        if (connectedBluetoothGatt != null) {
            return connectedBluetoothGatt.getDevice();
        }

        return null;
    }

    @Override
    public BluetoothGatt getConnectedBluetoothGatt() {
        if (profileExecutor != null) {
            return profileExecutor.getBluetoothGatt();
        }

        return null;
    }

    /**
     * Queues one write task per piece, in order. With mtuSize 497 and 1000 bytes: full pieces at
     * offsets 0 and 497, then a 6-byte piece from offset 994. A non-positive mtuSize is treated as
     * 20. Empty data queues nothing and returns true. Any exception returns false, but pieces
     * queued before it stay queued.
     */
    @Override
    public boolean sendDataToDevice(BluetoothDevice target, byte[] data) {
        try {
            if (profileExecutor != null) {
                // 按照mtu值来分包发送数据
                int useMtu = this.mtuSize;
                if (useMtu <= 0) {
                    useMtu = 20;
                }

                int sendLength = 0;
                // Count of full pieces; integer division drops the remainder, which the block
                // below sends.
                int length = data.length / useMtu;
                for (int i = 0; i < length; i++) {
                    sendLength = i * useMtu;
                    byte[] sendData = new byte[useMtu];
                    System.arraycopy(data, sendLength, sendData, 0, sendData.length);
                    JieLiTaskUtil.addWriteTask_DEFAULT(profileExecutor, ConvertUtils.byteArrayToIntArray(sendData));
                }

                if (data.length % useMtu != 0) {
                    // 需要再加一次包
                    byte[] sendData = new byte[data.length % useMtu];
                    System.arraycopy(data, data.length - data.length % useMtu, sendData, 0, sendData.length);
                    JieLiTaskUtil.addWriteTask_DEFAULT(profileExecutor, ConvertUtils.byteArrayToIntArray(sendData));
                }
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Requests an MTU of 500 and does nothing without a gatt; the granted value is applied through
     * notifyMtuChange.
     */
    @SuppressLint("MissingPermission")
    public void requestOtaMtu() {
        final BluetoothGatt connectedBluetoothGatt = getConnectedBluetoothGatt();
        if (connectedBluetoothGatt != null) {
            final int targetMtu = 500;
            //请求mtu，收到回调后，再触发一次onBtDeviceConnection
            connectedBluetoothGatt.requestMtu(targetMtu);
        }
    }

    /**
     * Payload size per write, set only by notifyMtuChange; it is 0 until then, which
     * sendDataToDevice treats as 20.
     */
    public int mtuSize;

    /**
     * Example: success with 247 gives 244, a failed request gives 20, and 517 gives 514, which is
     * above 512 and becomes 509.
     */
    public void notifyMtuChange(BluetoothGatt gatt, int mtu, int status) {
        // mtu status为0 表示mtu请求成功，mtu为mtu-3
        int useMtu = 20;
        if (status == BluetoothGatt.GATT_SUCCESS) {
            useMtu = mtu - 3;
        } else {
            useMtu = 20;
        }

        if (useMtu > 512) {
            useMtu = 509;
        }

        QNOtaLogger.getInstance().logD("useMtu: " + useMtu);
        // Stored before onBtDeviceConnection, so data the SDK sends afterwards is already split at
        // the new size.
        this.mtuSize = useMtu;

        // Applied before the connection is signalled, so the SDK begins with reconnect and device
        // authentication enabled.
        setJieLiOtaConfig();

        onBtDeviceConnection(getConnectedDevice(), 1);
        // The clamped useMtu, not the raw mtu, is passed on, so the SDK sees the size the writes
        // use.
        onMtuChanged(gatt, useMtu, status);
    }

    /**
     * Builds a fresh configuration on each call: priority 0, reconnect on, device authentication
     * on, server use off and a 10000 ms timeout. The static RcspAuth call sets a 10000 ms
     * authentication timeout for the whole process.
     */
    public void setJieLiOtaConfig() {
        final BluetoothOTAConfigure bluetoothOption = new BluetoothOTAConfigure();
        bluetoothOption.setPriority(0);
        bluetoothOption.setUseReconnect(true);
        bluetoothOption.setUseAuthDevice(true);
        bluetoothOption.setUseJLServer(false);
        bluetoothOption.setTimeoutMs(10000);
        configure(bluetoothOption);

        RcspAuth.setAuthTimeout(10000);
    }


    /**
     * Converts the executor's one-int-per-byte array back to bytes for the currently connected
     * device, which is null once the gatt is gone.
     */
    public void onGetReceiveDeviceData(int[] data) {
        //设备回传的数据交给杰理SDK处理
        onReceiveDeviceData(getConnectedDevice(), ConvertUtils.intArrayToByteArray(data));
    }

    /**
     * Returns at once if the SDK reports an update running; otherwise it loads otaData as the
     * firmware and starts the SDK upgrade. Each callback below first drops events from a manager
     * that is no longer the newest, and events that arrive after release has cleared isInOta, such
     * as late callbacks after a failure.
     */
    public void realStartOTA() {
        QNOtaLogger.getInstance().logD("JieLiOtaManager realStartOTA");
        if (isOTA()) {
            QNOtaLogger.getInstance().logE("JieLiOtaManager 已在流程，提前返回");
            return;
        }
        getBluetoothOption().setFirmwareFileData(JieLiOtaEventUtil.otaData);

        startOTA(new IUpgradeCallback() {
            @Override
            public void onStartOTA() {
                // 升级中
                if (System.identityHashCode(JieLiOtaManager.this) != NOW_HASH_CODE) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager thisHashCode " + System.identityHashCode(JieLiOtaManager.this) + " NOW_HASH_CODE " + NOW_HASH_CODE);
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 有差异，不处理！");
                    return;
                }

                if (!JieLiOtaEventUtil.isInOta) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 不处于OTA中，不处理");
                    return;
                }

                QNOtaLogger.getInstance().logD("杰理SDK回调 onStartOTA");
                JieLiOtaEventUtil.onOtaUpgrading();
            }

            @Override
            public void onNeedReconnect(String s, boolean b) {
                if (System.identityHashCode(JieLiOtaManager.this) != NOW_HASH_CODE) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager thisHashCode " + System.identityHashCode(JieLiOtaManager.this) + " NOW_HASH_CODE " + NOW_HASH_CODE);
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 有差异，不处理！");
                    return;
                }

                if (!JieLiOtaEventUtil.isInOta) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 不处于OTA中，不处理");
                    return;
                }
                QNOtaLogger.getInstance().logD("杰理SDK回调 onNeedReconnect");
                //这里需要强制重连
                JieLiOtaEventUtil.noticeStepOne100();
                profileExecutor.reconnectForOta();
            }

            @Override
            public void onProgress(int type, float progress) {
                // progress 进度. type 升级类型
                if (System.identityHashCode(JieLiOtaManager.this) != NOW_HASH_CODE) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager thisHashCode " + System.identityHashCode(JieLiOtaManager.this) + " NOW_HASH_CODE " + NOW_HASH_CODE);
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 有差异，不处理！");
                    return;
                }

                if (!JieLiOtaEventUtil.isInOta) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 不处于OTA中，不处理");
                    return;
                }
                QNOtaLogger.getInstance().logD("杰理SDK回调 onProgress " + "type" + type + " " + " progress " + progress);
                // The float progress is truncated, e.g. 98.7 becomes 98; type 0 maps to FIRST and
                // any other type to SECOND.
                JieLiOtaEventUtil.onOtaProgress((int) progress, JieLiOtaStep.createByValue(type));
            }

            @Override
            public void onStopOTA() {
                if (System.identityHashCode(JieLiOtaManager.this) != NOW_HASH_CODE) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager thisHashCode " + System.identityHashCode(JieLiOtaManager.this) + " NOW_HASH_CODE " + NOW_HASH_CODE);
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 有差异，不处理！");
                    return;
                }

                if (!JieLiOtaEventUtil.isInOta) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 不处于OTA中，不处理");
                    return;
                }
                QNOtaLogger.getInstance().logD("杰理SDK回调 onStopOTA");
                // A normal stop is treated as success: SECOND at 100, then onOtaEnd, then release.
                JieLiOtaEventUtil.onOtaEnd();
            }

            @Override
            public void onCancelOTA() {
                if (System.identityHashCode(JieLiOtaManager.this) != NOW_HASH_CODE) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager thisHashCode " + System.identityHashCode(JieLiOtaManager.this) + " NOW_HASH_CODE " + NOW_HASH_CODE);
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 有差异，不处理！");
                    return;
                }

                if (!JieLiOtaEventUtil.isInOta) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 不处于OTA中，不处理");
                    return;
                }
                QNOtaLogger.getInstance().logD("杰理SDK回调 onCancelOTA");
                // Cancellation carries no code, so it is reported as 5006.
                JieLiOtaEventUtil.onOtaFail(null);
            }

            @Override
            public void onError(BaseError error) {
                if (System.identityHashCode(JieLiOtaManager.this) != NOW_HASH_CODE) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager thisHashCode " + System.identityHashCode(JieLiOtaManager.this) + " NOW_HASH_CODE " + NOW_HASH_CODE);
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 有差异，不处理！");
                    return;
                }
                if (!JieLiOtaEventUtil.isInOta) {
                    QNOtaLogger.getInstance().logE("JieLiOtaManager 不处于OTA中，不处理");
                    return;
                }
                QNOtaLogger.getInstance().logD("杰理SDK回调 onError " + error);
                // The SDK's error code is passed on unchanged.
                JieLiOtaEventUtil.onOtaFail(error.getCode());
            }
        });
    }
}
