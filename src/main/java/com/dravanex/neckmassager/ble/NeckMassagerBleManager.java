/*
 * Queues outgoing byte commands and writes them to the massager one at a time over one GATT
 * characteristic, and forwards every read, notified or indicated value to the callbacks.
 * isRequiredServiceSupported finds the service and its notify and write characteristics, and
 * initGatt enables notifications on the notify one. writeBleData enqueues commands for the write
 * characteristic. latestCmd marks a write in flight, and each write callback clears it so the next
 * command can go out.
 */
package com.dravanex.neckmassager.ble;

import static android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import androidx.annotation.RequiresApi;

import com.dravanex.neckmassager.model.BleCmd;
import com.dravanex.neckmassager.util.QNNeckMassagerLogger;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NeckMassagerBleManager extends BleManager<NeckMassagerBleManager.BleManagerCallback> {

    /**
     * Pending commands; the concurrent queue lets writeBleData add while a write callback polls.
     */
    private ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue();

    BluetoothGattCharacteristic fascialGunNotify;
    BluetoothGattCharacteristic fascialGunWrite;

    /**
     * Payload of the write in flight, or null when the next queued command may be sent.
     */
    byte[] latestCmd;

    /**
     * Sends at most one command per call. Example: three quick writeBleData calls send the first
     * at once and leave two queued; each onCharacteristicWrite then clears latestCmd and sends the
     * next until the queue is empty.
     */
    final synchronized void continueWrite() {
        if (latestCmd == null) {
            if (cmdQueue.isEmpty() == false) {
                final BleCmd cmd = cmdQueue.poll();
                writeData(cmd.getCharacteristics(), cmd.getData());
            } else {
                latestCmd = null;
            }
        }
    }

    private void writeData(BluetoothGattCharacteristic characteristic, byte[] data) {
        // A null payload leaves latestCmd unset, so no write is marked as in flight for it.
        if (data != null) {
            latestCmd = data;
        }
        characteristic.setValue(data);
        writeCharacteristic(characteristic);
    }

    NeckMassagerBleManager(final Context context) {
        super(context);
    }


    @Override
    protected BleManagerGattCallback getGattCallback() {
        return bleManagerGattCallback;
    }

    private final BleManagerGattCallback bleManagerGattCallback = new BleManagerGattCallback() {

        @Override
        protected Queue<Request> initGatt(final BluetoothGatt gatt) {
            // Notifications are enabled only when isRequiredServiceSupported found the notify
            // characteristic; otherwise the returned queue is empty.
            final Queue<Request> requests = new LinkedList<>();
            /**
             * 连接成功后需要执行的指令
             */
            if (fascialGunNotify != null) {
                requests.add(Request.newEnableNotificationsRequest(fascialGunNotify));
            }
            return requests;
        }

        @Override
        @RequiresApi(api = JELLY_BEAN_MR2)
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            // The found service is logged by the base class.
            BluetoothGattService service = gatt.getService(UUID.fromString("0000f700-0000-1000-8000-00805f9b34fb"));
            checkService(service);
            if (service == null) {
                return false;
            }
            if (service != null) {
                // Both characteristics must be present, or the device counts as unsupported.
                fascialGunNotify = service.getCharacteristic(UUID.fromString("0000f701-0000-1000-8000-00805f9b34fb"));
                fascialGunWrite = service.getCharacteristic(UUID.fromString("0000f702-0000-1000-8000-00805f9b34fb"));
            }
            if (fascialGunNotify == null
                    || fascialGunWrite == null) {
                return false;
            }
            return true;
        }

        @Override
        protected void onDeviceDisconnected() {
            fascialGunNotify = null;
            fascialGunWrite = null;
            // If latestCmd stayed set, continueWrite would never send again after reconnecting.
            cmdQueue.clear();
            latestCmd = null;
        }

        @Override
        protected void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // Completion of the in-flight write releases the queue for the next command.
            latestCmd = null;
            continueWrite();
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            /** 接收数据*/
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicRead(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }


        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicIndicated(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }
    };

    @Override
    protected void initDeviceName() {
        deviceName = "NECK_MASSAGER";
    }

    public interface BleManagerCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }

    @RequiresApi(api = JELLY_BEAN_MR2)
    public void writeBleData(byte[] data) {
        // Null before service discovery and after a disconnect, in which case the command is
        // logged and dropped.
        BluetoothGattCharacteristic characteristic = fascialGunWrite;
        if (characteristic != null) {
            BleCmd cmd = new BleCmd();
            cmd.setCharacteristics(characteristic);
            cmd.setData(data);
            cmdQueue.add(cmd);
            continueWrite();
        } else {
            QNNeckMassagerLogger.e("writeBleData发送命令时ropeWrite为null");
        }
    }

}
