/*
 * Manages one BLE connection to the device: during service discovery it picks a notify and a write
 * characteristic from service f900 or fff0, enables notifications on the first, and passes every
 * read, notified or indicated value to onReceiveData. Outgoing data goes out one command at a
 * time: writeBleData queues a BleCmd, continueWrite sends the queue head only while latestCmd is
 * null, and onCharacteristicWrite clears latestCmd and sends the next one. A disconnect drops both
 * characteristics, the in-flight command and the queue, so writes are refused until service
 * discovery runs again.
 */
package com.dravanex.fascialgun.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.fascialgun.model.BleCmd;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.LinkedList;
import java.util.Locale;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FascialGunBleManager extends BleManager<FascialGunBleManager.BleManagerCallback> {

    /**
     * Assigned in isRequiredServiceSupported and nulled on disconnect; initGatt enables
     * notifications only when it is set.
     */
    BluetoothGattCharacteristic fascialGunNotify;
    BluetoothGattCharacteristic fascialGunWrite;
    /**
     * Bytes of the write in flight; while non-null, continueWrite sends nothing.
     */
    byte[] latestCmd;

    FascialGunBleManager(final Context context) {
        super(context);
    }

    /**
     * Pending commands in FIFO order; a concurrent queue because writeBleData adds to it outside
     * the monitor.
     */
    private ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue<BleCmd>();

    /**
     * Synchronized so the latestCmd check and the poll cannot interleave with another sender or
     * with the disconnect reset.
     */
    final synchronized void continueWrite() {
        if (latestCmd == null) {
            if (!cmdQueue.isEmpty()) {
                BleCmd cmd = cmdQueue.poll();
                writeData(cmd.getCharacteristics(), cmd.getData());
            } else {
                latestCmd = null;
            }
        }
    }

    private void writeData(BluetoothGattCharacteristic characteristics, byte[] data) {
        if (data != null) {
            // Setting latestCmd before the write blocks further sends until onCharacteristicWrite
            // clears it.
            latestCmd = data;
        }
        characteristics.setValue(data);
        writeCharacteristic(characteristics);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return turgoScopeBleManagerGattCallback;
    }

    private final BleManagerGattCallback turgoScopeBleManagerGattCallback = new BleManagerGattCallback() {
        @Override
        protected Queue<Request> initGatt(final BluetoothGatt gatt) {
            QNLogUtils.logAndWrite("FascialGunBleManager", "initGatt");
            final LinkedList<Request> requests = new LinkedList<>();
            if (fascialGunNotify != null)
                requests.add(Request.newEnableNotificationsRequest(fascialGunNotify));
            return requests;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            // Bluetooth base UUIDs with the 16-bit short forms f900 and fff0.
            final BluetoothGattService services_fff0 = gatt.getService(UUID.fromString("0000f900-0000-1000-8000-00805f9b34fb"));
            final BluetoothGattService services_fff0_0 = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));

            if (services_fff0 == null && services_fff0_0 == null) {
                QNLogUtils.logAndWrite("FascialGunBleManager", "找不到适配的协议");
                return false;
            }

            if (services_fff0 != null) {
                // substring(4, 8) takes the short form, so "0000fff0-..." is logged as FFF0.
                QNLogUtils.logAndWrite("FascialGunBleManager", "发现服务 " + services_fff0.getUuid().toString().substring(4, 8).toUpperCase(Locale.US));
                fascialGunNotify = services_fff0.getCharacteristic(UUID.fromString("0000f901-0000-1000-8000-00805f9b34fb"));
                fascialGunWrite = services_fff0.getCharacteristic(UUID.fromString("0000f902-0000-1000-8000-00805f9b34fb"));
            }

            // Checked second, so when both services exist the fff0 characteristics replace the
            // f900 ones.
            if (services_fff0_0 != null) {
                QNLogUtils.logAndWrite("FascialGunBleManager", "发现服务 " + services_fff0_0.getUuid().toString().substring(4, 8).toUpperCase(Locale.US));
                fascialGunNotify = services_fff0_0.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                fascialGunWrite = services_fff0_0.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
            }
            // False when the found service lacks either characteristic, even if one field was set.
            return fascialGunNotify != null && fascialGunWrite != null;
        }

        @Override
        protected void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicIndicated(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onDeviceDisconnected() {
            QNLogUtils.logAndWrite("FascialGunBleManager", "onDeviceDisconnected");
            fascialGunNotify = null;
            fascialGunWrite = null;
            // Same monitor as continueWrite, so clearing cannot interleave with a poll and send in
            // progress.
            synchronized (FascialGunBleManager.this) {
                latestCmd = null;
                cmdQueue.clear();
            }
        }

        @Override
        protected void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // The write completed: this frees the slot and sends the next queued command, if any.
            latestCmd = null;
            continueWrite();
        }
    };

    /**
     * 将数据加入写队列并发送给设备
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeBleData(byte[] data) {
        // A local copy, so a disconnect that nulls the field between the check and its use has no
        // effect here.
        BluetoothGattCharacteristic ropeWrite = fascialGunWrite;
        if (ropeWrite != null) {
            BleCmd cmd = new BleCmd();
            cmd.setCharacteristics(ropeWrite);
            cmd.setData(data);
            cmdQueue.add(cmd);
            continueWrite();
        } else {
            // Without a write characteristic the data is dropped after logging, not queued.
            QNLogUtils.logAndWrite("FascialGunBleManager", "writeBleData发送命令时ropeWrite为null");
        }
    }

    /**
     * BleManager Events
     */
    public interface BleManagerCallback extends BleManagerCallbacks {

        /**
         * Called with the characteristic from every read, notification and indication.
         */
        void onReceiveData(BluetoothGattCharacteristic data);
    }
}
