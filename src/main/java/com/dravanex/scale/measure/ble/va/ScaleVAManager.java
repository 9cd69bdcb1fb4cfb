/*
 * Drives the BLE link to a "VA" scale that exposes a scale service with read, write and extra
 * notify/write characteristics, a JieLi service for OTA data, and a battery characteristic.
 * Service discovery stores these characteristics, and initGatt turns on notifications for those
 * that were found. All writes go through one queue, with latestCmdUUID acting as a single
 * in-flight slot: writeBleData and writeOtaData enqueue a command and call continueWrite, and
 * writeData claims the slot and starts a two-second timeout. A write callback, a descriptor write
 * or that timeout releases the slot and sends the next command. Reads, notifications, indications
 * and MTU changes are forwarded to ScaleVAManagerCallback.
 */
package com.dravanex.scale.measure.ble.va;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.qnble.utils.TransUtil;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.model.BleCmd;
import com.dravanex.struct.otaplugin.jieli.JieLiUUID;
import com.dravanex.scale.ota.jieli.OtaEventUtil;
import com.dravanex.utils.QNVaLogger;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ScaleVAManager extends BleManager<ScaleVAManager.ScaleVAManagerCallback> {
    /**
     * These characteristics are filled in by isRequiredServiceSupported, and any of them is null
     * when the device lacks it. onDeviceDisconnected clears all of them except the two JieLi ones.
     */
    BluetoothGattCharacteristic yolandaWriteBgc;
    BluetoothGattCharacteristic yolandaReadBgc;
    BluetoothGattCharacteristic vaExtraNotifyBgc;
    BluetoothGattCharacteristic vaExtraWriteBgc;
    BluetoothGattCharacteristic jieLiWriteBgc;
    BluetoothGattCharacteristic jieLiNotifyBgc;
    BluetoothGattCharacteristic batteryBgc;

    /**
     * 待发送的写入命令队列
     */
    private ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue<>();
    /**
     * 记录最后一次发送写指令的uuid
     */
    volatile String latestCmdUUID;

    /** The link's GATT, for the JieLi OTA manager that writes over this connection. */
    public BluetoothGatt getBluetoothGatt() {
        return gatt;
    }

    public BluetoothGattCharacteristic getJieLiNotifyBgc() {
        return jieLiNotifyBgc;
    }

    ScaleVAManager(Context context) {
        super(context);
    }

    /**
     * sdk内部使用的设备命名方式
     */
    @Override
    protected void onInitialize() {
        deviceName = "VA";
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return bleManagerGattCallback;
    }

    /**
     * Returned by getGattCallback; it links GATT events to the write queue and to the callbacks
     * object.
     */
    private BleManagerGattCallback bleManagerGattCallback = new BleManagerGattCallback() {

        @Override
        protected Queue<Request> initGatt(final BluetoothGatt gatt) {
            // Notification requests are queued in this order: JieLi notify, then scale read, then
            // extra notify. Only characteristics that were discovered are added.
            final LinkedList<Request> requests = new LinkedList<>();
            if (jieLiNotifyBgc != null) {
                requests.add(Request.newEnableNotificationsRequest(jieLiNotifyBgc));
            }
            if (yolandaReadBgc != null) {
                requests.add(Request.newEnableNotificationsRequest(yolandaReadBgc));
            }
            if (vaExtraNotifyBgc != null) {
                requests.add(Request.newEnableNotificationsRequest(vaExtraNotifyBgc));
            }
            // otaNeedReconnect is a static flag. It is reset inside the task before requestMtu, so
            // it fires once per reconnect. The 300 ms delay lets the notification requests start
            // first, and any exception reports OTA failure with null.
            if (OtaEventUtil.otaNeedReconnect) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            OtaEventUtil.otaNeedReconnect = false;
                            QNVaLogger.e("\u91cd\u8fde\u81ea\u52a8\u540e\u7ee7\u7eedota2");
                            requestMtu();
                        } catch (Exception e) {
                            QNVaLogger.e("\u91cd\u8fde\u81ea\u52a8\u540e\u7ee7\u7eedota2 " + e);
                            OtaEventUtil.onOtaFail(null);
                        }
                    }
                }, 300);
            }
            return requests;
        }

        @Override
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            // 获取稍后用于发送控制命令的Characteristic
            BluetoothGattService yolandaService = gatt.getService(BleConst.UUID_IBT_SERVICES_1);
            useService(yolandaService);
            yolandaReadBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES_1, BleConst.UUID_IBT_READ_1);
            yolandaWriteBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES_1, BleConst.UUID_IBT_WRITE_1);
            vaExtraNotifyBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES_1, BleConst.UUID_VA_FFF3);
            vaExtraWriteBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES_1, BleConst.UUID_VA_FFF4);
            BluetoothGattService jieLiService = gatt.getService(JieLiUUID.JIE_LI_SERVICE_AE00.getUUID());
            useService(jieLiService);
            jieLiWriteBgc = getCharacteristic(gatt, JieLiUUID.JIE_LI_SERVICE_AE00.getUUID(), JieLiUUID.JIE_LI_CHARACTERISTIC_AE01.getUUID());
            jieLiNotifyBgc = getCharacteristic(gatt, JieLiUUID.JIE_LI_SERVICE_AE00.getUUID(), JieLiUUID.JIE_LI_CHARACTERISTIC_AE02.getUUID());

            batteryBgc = getCharacteristic(gatt, BleConst.UUID_BATTERY_INFO_SERVICE, BleConst.UUID_BATTERY_INFO_READER);
            // && binds tighter than ||, so the device is accepted when both scale read and write
            // were found, or when the JieLi write alone was found. For example, a device exposing
            // only the JieLi service still passes.
            return yolandaReadBgc != null && yolandaWriteBgc != null || jieLiWriteBgc != null;
        }

        @Override
        protected void onDeviceDisconnected() {
            // The JieLi characteristics are left as they are until the next discovery overwrites
            // them. The command queue is not touched here; the write timeout clears it once the
            // service reports disconnected.
            yolandaReadBgc = null;
            yolandaWriteBgc = null;
            vaExtraWriteBgc = null;
            vaExtraNotifyBgc = null;
            batteryBgc = null;
        }


        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicRead(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Scale commands are spaced 50 ms apart, while writes to JieLi AE01 continue at once
            // so OTA packets follow each other without a pause.
            long delay = 50;
            if (characteristic.getUuid().equals(JieLiUUID.JIE_LI_CHARACTERISTIC_AE01.getUUID())) {
                delay = 0;
            }
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // The slot must be released before continueWrite, or that call would see it
                    // still claimed and only log and wait. Removing the timeout stops it from
                    // later releasing the next command's slot.
                    latestCmdUUID = null;
                    QNVaLogger.innerD("\u7279\u5f81\u503c\u5199\u5165\u6570\u636e\u6210\u529f\uff0c\u7ee7\u7eed\u961f\u5217");
                    handler.removeCallbacks(writeDataTimeout);
                    continueWrite();
                }
            }, delay);
        }

        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicIndicated(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor) {
            // Notification-enabling writes also release the slot, so commands queued during
            // initialisation start once enabling completes.
            latestCmdUUID = null;
            QNVaLogger.innerD("\u7279\u5f81\u503c\u4f7f\u80fd\u6210\u529f\uff0c\u7ee7\u7eed\u961f\u5217");
            continueWrite();
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // Forwarded so the OTA code waiting on requestMtu can go on with the negotiated size.
            callbacks.onMtuChanged(gatt, mtu, status);
        }
    };

    /**
     * 确认成功是否成功，如果没有回复则超时两秒后继续发送队列其它数据
     */
    Runnable writeDataTimeout = new Runnable() {
        // Fires two seconds after a write if no write callback has cancelled it. It releases the
        // slot and logs the queued commands in hex. It then sends the next command only if the
        // service reports connected; otherwise it discards the whole queue.
        @Override
        public void run() {
            latestCmdUUID = null;
            QNVaLogger.innerD("\u7279\u5f81\u503c\u5199\u5165\u6570\u636e\u8d85\u65f6");
            if (!cmdQueue.isEmpty()) {
                QNVaLogger.innerD("------------------------\u5269\u4f59\u5f85\u53d1\u9001\u547d\u4ee4 start------------------------");
                for (BleCmd bleCmd : cmdQueue) {
                    QNVaLogger.innerD(TransUtil.bytes2HexString(bleCmd.getData()));
                }
                QNVaLogger.innerD("------------------------\u5269\u4f59\u5f85\u53d1\u9001\u547d\u4ee4 end------------------------");
            }
            if (ScaleVAManagerService.getInstance(ScaleVAManager.this.getContext()).isConnected()) {
                QNVaLogger.innerD("\u8d85\u65f6\uff0c\u7ee7\u7eed\u961f\u5217");
                continueWrite();
            } else {
                QNVaLogger.innerD("\u5df2\u65ad\u5f00\uff0c\u6e05\u9664\u961f\u5217");
                cmdQueue.clear();
            }
        }
    };

    /**
     * 一定要判断latestCmdUUID是否不为空，否则会影响前一个发送命令。
     */
    final void continueWrite() {
        // 加锁防止多线程同时调用continueWrite方法导致数据紊乱
        synchronized (this) {
            try {
                // At most one write is in flight. If the slot is claimed, this returns, and the
                // write callback or the timeout calls it again. Any exception is logged and the
                // command already polled is lost.
                if (latestCmdUUID == null) {
                    if (!cmdQueue.isEmpty()) {
                        BleCmd cmd = cmdQueue.poll();
                        writeData(cmd.getCharacteristics(), cmd.getData());
                    } else {
                        latestCmdUUID = null;
                    }
                } else {
                    QNVaLogger.innerD("latestCmdUUID\u4e0d\u4e3a\u7a7a \u7b49\u5f85\u4efb\u52a1\u5b8c\u6210");
                }
            } catch (Exception e) {
                QNVaLogger.innerD("continueWrite \u51fa\u9519 " + e);
            }
        }
    }

    private void writeData(BluetoothGattCharacteristic characteristic, byte[] value) {
        // The slot is claimed before writing. If the write cannot start, the slot stays claimed
        // until the timeout releases it and advances the queue.
        latestCmdUUID = characteristic.getUuid().toString();
        // The value is set on the characteristic object just before the write, so each queued
        // command carries its own bytes up to this point.
        characteristic.setValue(value);
        // 异步写入没有执行
        if (!writeCharacteristic(characteristic)) {
            QNVaLogger.innerD("writeCharacteristic not started, waiting for timeout");
        }
        // Posted whether or not the write started, so a write that never starts still releases the
        // slot after two seconds. All posts share one Runnable, so removeCallbacks cancels every
        // pending timeout.
        handler.postDelayed(writeDataTimeout, 2000);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean readBattery() {
        // Returns false when no battery characteristic was found; otherwise returns whether the
        // read started. The value arrives later through onCharacteristicRead and onReceiveData.
        if (batteryBgc != null) {
            return readCharacteristic(batteryBgc);
        }
        return false;
    }

    @SuppressLint("MissingPermission")
    public void requestMtu() {
        // Asks for a 500-byte MTU; the agreed value comes back through onMtuChanged.
        gatt.requestMtu(500);
    }

    public interface ScaleVAManagerCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);

        void onMtuChanged(BluetoothGatt gatt, int mtu, int status);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeBleData(UUID type, byte[] value) {
        // Even FFF4 commands require yolandaWriteBgc. A type equal to UUID_VA_FFF4 routes to the
        // extra write characteristic, and any other type, including null, goes to the main write.
        // Scale and OTA commands share one queue and leave in first-in, first-out order.
        if (yolandaWriteBgc != null) {
            BleCmd cmd = new BleCmd();
            if (BleConst.UUID_VA_FFF4.equals(type)) {
                cmd.setCharacteristics(vaExtraWriteBgc);
            } else {
                cmd.setCharacteristics(yolandaWriteBgc);
            }
            cmd.setData(value);
            cmdQueue.add(cmd);
            continueWrite();
        } else {
            QNVaLogger.e("writeBleData\u53d1\u9001\u547d\u4ee4\u65f6yolandaWriteBgc\u4e3anull");
        }
    }

    public void writeOtaData(byte[] value) {
        // OTA data always goes to JieLi AE01 and is dropped with an error log when that
        // characteristic was not discovered.
        if (jieLiWriteBgc != null) {
            BleCmd cmd = new BleCmd();
            cmd.setCharacteristics(jieLiWriteBgc);
            cmd.setData(value);
            cmdQueue.add(cmd);
            continueWrite();
        } else {
            QNVaLogger.e("writeOtaData\u53d1\u9001\u547d\u4ee4\u65f6jieLiWriteBgc\u4e3anull");
        }
    }
}
