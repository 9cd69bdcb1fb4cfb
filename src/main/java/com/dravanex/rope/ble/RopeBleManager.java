package com.dravanex.rope.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.turgoscope.model.BleCmd;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Keeps at most one GATT write in flight: latestCmd marks the pending write, and queued commands
 * go out one by one as each write completes.
 */
public class RopeBleManager extends BleManager<RopeBleManager.BleManagerCallback> {
    /**
     * 最新发送的命令
     */
    byte[] latestCmd;
    BluetoothGattCharacteristic ropeNotify;
    BluetoothGattCharacteristic ropeWrite;
    /**
     * 需要发送多个指令时，使用此集合缓存
     */
    private ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue<>();

    RopeBleManager(Context context) {
        super(context);
    }

    /**
     * 继续写cmd指令
     */
    final synchronized void continueWrite() {
        // A queued command is sent only when no write is pending. If onCharacteristicWrite never
        // arrives, latestCmd stays set and the queue stalls until the link drops.
        if (latestCmd == null) {
            if (!cmdQueue.isEmpty()) {
                BleCmd cmd = cmdQueue.poll();
                writeData(cmd.getCharacteristics(), cmd.getData());
            } else {
                latestCmd = null;
            }
        }
    }

    private void writeData(BluetoothGattCharacteristic characteristic, byte[] cmd) {
        // A null payload does not mark a write as pending, so the next continueWrite call may send
        // another command right away.
        if (cmd != null) {
            latestCmd = cmd;
        }
        characteristic.setValue(cmd);
        writeCharacteristic(characteristic);
    }

    /**
     * Every inbound path (read, notify, indicate) goes to the same onReceiveData callback, so the
     * decoder cannot tell them apart.
     */
    private final BleManagerGattCallback ropeBleManagerGattCallback = new BleManagerGattCallback() {

        @Override
        protected Queue<Request> initGatt(final BluetoothGatt gatt) {
            Queue<Request> requests = new LinkedList<>();

            if (ropeNotify != null)
                requests.add(Request.newEnableNotificationsRequest(ropeNotify));
            return requests;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            // Both characteristics must be present for the device to be accepted. If the service
            // is missing, the fields keep whatever values they had before.
            final BluetoothGattService service = gatt.getService(UUID.fromString("0000fe00-0000-1000-8000-00805f9b34fb"));
            if (service != null) {
                ropeNotify = service.getCharacteristic(UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb"));
                ropeWrite = service.getCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"));
            }

            return ropeNotify != null && ropeWrite != null;
        }

        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onDeviceDisconnected() {
            // Clearing these makes writeBleData log and drop commands until the service is
            // discovered again. The queue and latestCmd are cleared as well.
            ropeNotify = null;
            ropeWrite = null;
            cmdQueue.clear();
            latestCmd = null;
        }

        //写成功
        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Completing a write frees the slot, and the next queued command is sent at once.
            latestCmd = null;
            continueWrite();
        }
    };

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return ropeBleManagerGattCallback;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeBleData(byte[] value) {
        // Read the field once into a local, since a disconnect callback may null it between the
        // check and its use.
        BluetoothGattCharacteristic ropeWrite = this.ropeWrite;
        if (ropeWrite != null) {
            BleCmd cmd = new BleCmd();
            cmd.setCharacteristics(ropeWrite);
            cmd.setData(value);
            cmdQueue.add(cmd);
            continueWrite();
        } else {
            QNLogUtils.logAndWrite("RopeBleManager", "writeBleData发送命令时ropeWrite为null");
        }
    }

    public interface BleManagerCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }
}
