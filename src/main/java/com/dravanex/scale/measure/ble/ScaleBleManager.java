/*
 * Drives a Bluetooth LE scale connection. On service discovery it picks one of two sets of
 * characteristics: the first set when UUID_IBT_SERVICES_1 is present, which also calls setHoltek,
 * and the second set otherwise. It then enables notifications or indications and forwards every
 * notification, indication and read value to onReceiveData. Writes go through writeData, and while
 * latestCmd is non-null, writes from WriteOTAData, writeBleData and writeScaleData wait in
 * cmdQueue. The queue is drained one command per write callback through continueWrite.
 */
package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.model.BleCmd;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class ScaleBleManager extends BleManager<ScaleBleManager.ScaleBleManagerCallback> {
    BluetoothGattCharacteristic yolandaReadBgc;
    BluetoothGattCharacteristic yolandaWriteBgc;
    BluetoothGattCharacteristic yolandaBleReadBgc;
    BluetoothGattCharacteristic yolandaBleWriteBgc;
    BluetoothGattCharacteristic yolandaNameReadBgc;
    BluetoothGattCharacteristic yolandaBleInfoWriterBgc;
    BluetoothGattCharacteristic batteryBgc;
    BluetoothGattCharacteristic otaBgc;
    BluetoothGattCharacteristic readSnBgc;
    /**
     * Pending writes, each pairing a characteristic with its bytes, sent in arrival order by
     * continueWrite; commands are only added here while latestCmd is non-null.
     */
    private ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue<>();
    /**
     * Non-null means a write is in flight, and the public write methods check it to choose between
     * writing at once and queueing; writeData leaves it untouched for a null cmd, so a null write
     * does not cause later writes to be queued.
     */
    private byte[] latestCmd;

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return bleManagerGattCallback;
    }

    @Override
    protected void setDefaultDeviceAddress() {
        this.deviceAddress = "NORMAL";
    }

    /**
     * setHoltek and isSupportOTA are called from isRequiredServiceFound, sendProgress after each
     * OTA packet whose write started, and onReceiveData for every incoming characteristic value.
     */
    public interface ScaleBleManagerCallback extends BleManagerCallbacks {
        void setHoltek();

        /**
         * 收到数据
         */
        void onReceiveData(BluetoothGattCharacteristic characteristic);

        void sendProgress();

        void isSupportOTA();
    }

    /**
     * 创建蓝牙连接类
     */
    ScaleBleManager(Context context) {
        super(context);
    }

    /**
     * 蓝牙相关操作回调
     */
    class ScaleGattCallback extends BleManagerGattCallback {

        @Override
        protected Queue<Request> createRequestQueue(final BluetoothGatt gatt) {
            // Requests run in list order: notifications on the main read characteristic first,
            // then indications and a name read, which only exist when the second set of
            // characteristics was chosen because only that branch assigns them.
            final Queue<Request> requests = new LinkedList<>();
            /* 开启通知 */
            requests.add(Request.newEnableNotificationsRequest(yolandaReadBgc));
            if (yolandaBleReadBgc != null) {
                requests.add(Request.newEnableIndicationsRequest(yolandaBleReadBgc));
            }
            if (yolandaNameReadBgc != null) {
                requests.add(Request.newReadRequest(yolandaNameReadBgc));
            }
            return requests;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        protected boolean isRequiredServiceFound(BluetoothGatt gatt) {
            BluetoothGattService ibtServiceHoltek = gatt.getService(
                    BleConst.UUID_IBT_SERVICES_1);
            // The presence of this one service decides which set of characteristics is used for
            // the whole connection.
            boolean isSupportHoltek = ibtServiceHoltek != null;

            checkService(ibtServiceHoltek);


            //电量uuid
            batteryBgc = getCharacteristic(gatt, BleConst.UUID_BATTERY_INFO_SERVICE,
                    BleConst.UUID_BATTERY_INFO_READER);

            if (isSupportHoltek) {
                //holtek
                callbacks.setHoltek();
                //接收数据
                yolandaReadBgc = getCharacteristic(gatt,BleConst.UUID_IBT_SERVICES_1, BleConst.UUID_IBT_READ_1);
                //发送数据
                yolandaWriteBgc = getCharacteristic(gatt,BleConst.UUID_IBT_SERVICES_1, BleConst.UUID_IBT_WRITE_1);

                //读取序列号
                BluetoothGattService readSnService = gatt.getService(
                        UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"));
                checkService(readSnService);
                // The device information service and its serial-number characteristic are
                // optional; when the service is absent, readSnBgc is left as it was.
                if (readSnService != null) {
                    readSnBgc = readSnService.getCharacteristic(
                            UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb"));
                }
            } else {
                //接收数据
                yolandaReadBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES, BleConst.UUID_IBT_READ);
                //发送数据
                yolandaWriteBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES, BleConst.UUID_IBT_WRITE);
                //接收数据(ble)
                yolandaBleReadBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES, BleConst.UUID_IBT_BLE_READER);
                //发送(ble)
                yolandaBleWriteBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES, BleConst.UUID_IBT_BLE_WRITER);
                //读取名称
                yolandaNameReadBgc = getCharacteristic(gatt, BleConst.UUID_IBT_NAME_SERVICES,
                        BleConst.UUID_IBT_NAME_READ);

                // Used by writeModelData, which falls back to yolandaWriteBgc when this is absent.
                yolandaBleInfoWriterBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES, BleConst.UUID_IBT_BLE_INTERNAL_MODEL);
            }

            //ota升级
            BluetoothGattService mOtaService = gatt.getService(BleConst.UUID_OTA_SERVICES);
            checkService(mOtaService);
            // OTA is optional: otaBgc is set and isSupportOTA is reported only when the service
            // exists, and WriteOTAData does nothing otherwise.
            if (mOtaService != null) {
                otaBgc = getCharacteristic(gatt, BleConst.UUID_OTA_SERVICES, BleConst.UUID_OTA_WRITE);
                callbacks.isSupportOTA();
            }

            // Devices named in OLD_WEIGHT_DEVICES need only the read characteristic, while all
            // others need both read and write; for example, a listed device with no write
            // characteristic passes, and an unlisted one fails. writeRequest is true when a
            // required characteristic is missing, which is why it is negated on return.
            boolean writeRequest = false;
            if (gatt.getDevice().getName() != null && ScanResult.OLD_WEIGHT_DEVICES.contains(gatt.getDevice().getName())) {
                writeRequest = yolandaReadBgc == null;
            } else {
                writeRequest = yolandaReadBgc == null || yolandaWriteBgc == null;
            }

            return !writeRequest;
        }

        /**
         * Indications, notifications and reads all reach onReceiveData unchanged, so the receiver
         * tells scale data, battery and serial number apart by the characteristic.
         */
        @Override
        protected void onIndicationReceived(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onIndicationReceived(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onNotificationReceived(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onNotificationReceived(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onReadReceived(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onReadReceived(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }


        /**
         * Runs on every write callback without looking at any outcome, and it is the only place
         * that drains cmdQueue after a successful write.
         */
        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic) {
            continueWrite();
        }


        /**
         * 清除特征值
         */
        @Override
        protected void clearCharacteristics() {
            // Dropping the queue and latestCmd lets the next connection write immediately instead
            // of waiting behind old commands.
            yolandaReadBgc = null;
            yolandaWriteBgc = null;
            yolandaBleReadBgc = null;
            yolandaBleWriteBgc = null;
            yolandaNameReadBgc = null;
            yolandaBleInfoWriterBgc = null;
            batteryBgc = null;
            cmdQueue.clear();
            latestCmd = null;
        }
    }

    /**
     * 继续写入蓝牙数据
     */
    final void continueWrite() {
        // Called after each characteristic write completes or fails to start; sends the next
        // queued command, or clears latestCmd when the queue is empty so the next write goes out
        // directly.
        if (!cmdQueue.isEmpty()) {
            BleCmd bleCmd = cmdQueue.poll();
            writeData(bleCmd.getCharacteristics(), bleCmd.getData());
        } else {
            latestCmd = null;
        }
    }

    /**
     * 发送数据
     */
    private void writeData(BluetoothGattCharacteristic characteristic, byte[] cmd) {
        if (cmd != null) {
            // A write that cannot be started gets no write callback, so the queue moves on to the
            // next command at once; with an empty queue latestCmd is cleared, so later writes are
            // not held back.
            latestCmd = cmd;
        }
        characteristic.setValue(cmd);
        boolean result = writeCharacteristic(characteristic);
        if (!result) {
            continueWrite();
        }
        // Progress is reported per OTA packet whose write started.
        if (result && characteristic.getUuid().toString().equals(BleConst.UUID_OTA_WRITE.toString())) {
            callbacks.sendProgress();
        }
    }

    /**
     * ota升级
     */
    public void WriteOTAData(byte[] cmd) {
        // Example: the first packet on an idle link is written at once and sets latestCmd; packets
        // arriving before its write callback are queued, then sent one per callback, each
        // reporting progress when its write starts.
        if (otaBgc != null) {
            if (latestCmd == null) {
                writeData(otaBgc, cmd);
            } else {
                BleCmd bleCmd = new BleCmd();
                bleCmd.setCharacteristics(otaBgc);
                bleCmd.setData(cmd);
                cmdQueue.add(bleCmd);
            }
        }
    }

    /**
     * 读取电量
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean readBattery() {
        // Returns false when no battery characteristic was found, otherwise whether the read was
        // started; the value itself comes later through the read callback, which passes it to
        // onReceiveData.
        if (batteryBgc != null) {
            return readCharacteristic(batteryBgc);
        }
        return false;
    }

    /**
     * 读取序列号
     */
    public void readSn() {
        // Does nothing when no serial-number characteristic was found, and the caller gets no
        // result either way.
        if (readSnBgc != null) {
            readCharacteristic(readSnBgc);
        }
    }

    /**
     * 蓝牙内置模块写入蓝牙相关信息
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeBleData(byte[] cmd) {
        // Prefers the BLE writer from the second set, so devices with the first set write through
        // yolandaWriteBgc.
        BluetoothGattCharacteristic write = yolandaBleWriteBgc != null ? yolandaBleWriteBgc : yolandaWriteBgc;
        if (write != null) {
            if (latestCmd == null) {
                writeData(write, cmd);
            } else {
                BleCmd bleCmd = new BleCmd();
                bleCmd.setCharacteristics(write);
                bleCmd.setData(cmd);
                cmdQueue.add(bleCmd);
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeModelData(byte[] cmd) {
        // Writes straight away, outside the queue: it neither checks nor sets latestCmd, and the
        // result of writeCharacteristic is ignored.
        BluetoothGattCharacteristic write = yolandaBleInfoWriterBgc != null ? yolandaBleInfoWriterBgc : yolandaWriteBgc;
        if (write != null) {
            write.setValue(cmd);
            writeCharacteristic(write);
        }
    }

    /**
     * 发送指令
     */

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeScaleData(byte[] cmd) {
        // Uses the same write-now-or-queue rule as the other queued writers, keyed on latestCmd.
        if (yolandaWriteBgc != null) {
            if (latestCmd == null) {
                writeData(yolandaWriteBgc, cmd);
            } else {
                yolandaWriteBgc.setValue(cmd);
                BleCmd bleCmd = new BleCmd();
                bleCmd.setCharacteristics(yolandaWriteBgc);
                bleCmd.setData(cmd);
                cmdQueue.add(bleCmd);
            }
        }
    }


    /**
     * Created once per manager and returned by getGattCallback; the inner class reads and clears
     * the outer manager's characteristic fields and queue.
     */
    private final BleManagerGattCallback bleManagerGattCallback = new ScaleGattCallback();
}
