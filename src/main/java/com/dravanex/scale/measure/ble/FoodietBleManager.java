/*
 * Drives one BLE connection through the BleManager base class. At discovery it looks up a read and
 * a write characteristic in one service and enables notifications on the read one. Any value read,
 * notified or indicated is then passed to callbacks.onReceiveData. Writes are serialized:
 * latestCmd marks a write in flight, later writes wait in cmdQueue, and each onCharacteristicWrite
 * sends the next command. For example, writing A while idle sends it, writing B then queues it,
 * A's callback sends B, and B's callback empties latestCmd. Disconnecting resets the
 * characteristics, the queue and the mark.
 */
package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.model.BleCmd;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class FoodietBleManager extends BleManager<FoodietBleManager.FoodBleCallBack> {

    BluetoothGattService bluetoothGattService;
    BluetoothGattCharacteristic yolandaReadBgc, yolandaWriteBgc;
    /**
     * A non-null value means a write is in flight, and writeScaleData queues instead of writing
     * while it is set.
     */
    private byte[] latestCmd;
    /**
     * A thread-safe queue, so adding and polling need no extra locking; commands leave in FIFO
     * order.
     */
    private ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue<>();

    public FoodietBleManager(Context context) {
        super(context);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        // Returns the single callback instance that is created with this manager.
        return foodGattCallBack;
    }

    @Override
    protected void initModelNumber() {
        MODEL_NUMBER = "KITCHEN";
    }

    public interface FoodBleCallBack extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic bluetoothGattCharacteristic);
    }

    private final BleManagerGattCallback foodGattCallBack = new BleManagerGattCallback() {

        @Override
        protected Queue<Request> initGatt(BluetoothGatt gatt) {
            Queue<Request> requests = new LinkedList<>();
            // Notifications on the read characteristic are the only setup request; the write
            // characteristic needs none.
            requests.add(Request.newEnableNotificationsRequest(yolandaReadBgc));
            return requests;
        }

        @Override
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
            bluetoothGattService = gatt.getService(BleConst.UUID_IBT_SERVICES_1);
            if (bluetoothGattService != null) {
                yolandaReadBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES_1, BleConst.UUID_IBT_READ_1);
                yolandaWriteBgc = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES_1, BleConst.UUID_IBT_WRITE_1);
            }
            // Returns false unless both characteristics were found in the service.
            return yolandaReadBgc != null && yolandaWriteBgc != null;
        }

        @Override
        protected void onDeviceDisconnected() {
            // Clearing the write characteristic makes writeScaleData a no-op until the next
            // connection; queued commands and latestCmd are cleared as well.
            yolandaReadBgc = null;
            yolandaWriteBgc = null;
            cmdQueue.clear();
            latestCmd = null;
        }

        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Each completed write pulls the next queued command, which keeps at most one write
            // outstanding.
            continueWrite();
        }


        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicRead(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicIndicated(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }
    };

    final void continueWrite() {
        if (cmdQueue.isEmpty()) {
            latestCmd = null;
        } else {
            BleCmd cmd = cmdQueue.poll();
            writeData(cmd.getCharacteristics(), cmd.getData());
        }
    }

    private void writeData(BluetoothGattCharacteristic charac, byte[] data) {
        if (data != null) {
            // A null payload does not set the in-flight mark, so an idle null write leaves later
            // commands to be written directly.
            this.latestCmd = data;
        }
        charac.setValue(data);
        if (!writeCharacteristic(charac)) {
            // A rejected write produces no write callback, so the queue moves on at once; with an
            // empty queue the pending mark is cleared to avoid blocking later commands forever.
            continueWrite();
        }
    }

    // Writes directly when idle, otherwise queues the command until the pending write completes
    public void writeScaleData(byte[] data) {
        // Before discovery or after a disconnect the characteristic is null and the data is
        // dropped without queuing.
        if (yolandaWriteBgc != null) {
            if (latestCmd == null) {
                writeData(yolandaWriteBgc, data);
            } else {
                yolandaWriteBgc.setValue(data);
                BleCmd cmd = new BleCmd();
                cmd.setCharacteristics(yolandaWriteBgc);
                cmd.setData(data);
                cmdQueue.add(cmd);
            }
        }
    }
}
