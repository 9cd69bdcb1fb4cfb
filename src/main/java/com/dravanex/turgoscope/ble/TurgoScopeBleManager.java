/*
 * Drives the GATT link to the device. It accepts a connection only when service ffc0 has both
 * characteristic ffc1 (read/notify) and ffc2 (write), enables notifications on ffc1, and hands
 * every read, notified or indicated characteristic to the callback's onReceiveData. Outgoing data
 * goes through a FIFO queue so that one write at a time is in flight: writeBleData enqueues,
 * continueWrite sends the head while latestCmd is null, and the write-complete callback clears
 * latestCmd and sends the next. A disconnect drops both characteristics, the pending queue and the
 * in-flight marker.
 */
package com.dravanex.turgoscope.ble;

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
 * 处理设备蓝牙写命令的调度，实现GATT中的各种回调
 */
public class TurgoScopeBleManager extends BleManager<TurgoScopeBleManager.BleManagerCallback> {

    BluetoothGattCharacteristic turgoScopeNotify;  // 提供读和通知
    BluetoothGattCharacteristic turgoScopeWrite;   // 提供写

    private ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue<>();
    /**
     * Payload of the write awaiting its completion callback; null means the next queued command
     * may be sent.
     */
    byte[] latestCmd;

    /**
     * GATT manager的回调接口
     */
    public interface BleManagerCallback extends BleManagerCallbacks {

        /**
         * 收到蓝牙数据
         * @param characteristic 对应的接受数据的characteristic
         */
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }


    /**
     * Package-private; TurgoScopeBleServiceManager.createBleManager creates it.
     */
    TurgoScopeBleManager(final Context context) {
        super(context);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return turgoScopeBleManagerGattCallback;
    }

    /**
     * BluetoothGatt callbacks for connection/disconnection, service discovery, receiving notification, etc.
     */
    private final BleManagerGattCallback turgoScopeBleManagerGattCallback = new BleManagerGattCallback() {

        @Override
        protected Queue<Request> initGatt(final BluetoothGatt gatt) {
            final Queue<Request> requests = new LinkedList<>();

            // Yields an empty request list when the notify characteristic is missing.
            if(turgoScopeNotify != null) {
                requests.add(Request.newEnableNotificationsRequest(turgoScopeNotify));
            }
            return requests;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            final BluetoothGattService service = gatt.getService(UUID.fromString("0000ffc0-0000-1000-8000-00805f9b34fb"));
            if (service != null) {
                turgoScopeNotify = service.getCharacteristic(UUID.fromString("0000ffc1-0000-1000-8000-00805f9b34fb"));
                turgoScopeWrite = service.getCharacteristic(UUID.fromString("0000ffc2-0000-1000-8000-00805f9b34fb"));
            }

            // Both characteristics must be found, otherwise the device is rejected as unsupported.
            return turgoScopeNotify != null && turgoScopeWrite != null;
        }

        @Override
        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onDeviceDisconnected() {
            turgoScopeNotify = null;
            turgoScopeWrite = null;
            // Clearing the queue and latestCmd keeps commands from an old connection from being
            // sent later. It also lets the first write of the next connection go out immediately.
            cmdQueue.clear();
            latestCmd = null;
        }

        @Override
        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Completion of the in-flight write frees the slot, so continueWrite can send the next
            // queued command.
            latestCmd = null;
            continueWrite();
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeBleData(byte[] byteData) {
        // Before service discovery or after a disconnect the write characteristic is null, and the
        // data is logged and dropped rather than queued.
        if (turgoScopeWrite != null){
            BleCmd cmd = new BleCmd();
            cmd.setCharacteristics( turgoScopeWrite);
            cmd.setData(byteData);
            cmdQueue.add(cmd);
            continueWrite();
        } else {
            QNLogUtils.logAndWrite("TurgoScopeBleManager", "writeBleData发送命令时ropeWrite为null");
        }
    }

    /**
     * Synchronized so a caller thread and the GATT callback thread cannot both see latestCmd as
     * null and start two writes at once.
     */
    final synchronized void continueWrite(){
        if(latestCmd == null){
            if (!cmdQueue.isEmpty()){
                BleCmd cmd = cmdQueue.poll();
                writeData(cmd.getCharacteristics(), cmd.getData());
            } else {
                latestCmd = null;
            }
        }
    }

    private void writeData(BluetoothGattCharacteristic characteristic, byte[] byteData) {

        // A null payload leaves latestCmd null, so the queue moves on without waiting for that
        // write's callback.
        if (byteData != null){
            latestCmd = byteData;
        }
        characteristic.setValue(byteData);
        writeCharacteristic(characteristic);
    }
}
