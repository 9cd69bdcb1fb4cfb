/*
 * Binds the scale's GATT service to the manager. After discovery it looks up five characteristics
 * by UUID in one service, stores them on the manager and enables indications on three of them.
 * Notifications, indications and read results all go to the manager's callbacks as onReceiveData,
 * so the decoder tells them apart by UUID. Write completions release the pending command and send
 * the next queued one. Clearing resets the characteristic references, the command queue and the
 * pending marker, so no stale write survives into the next connection.
 */
package com.dravanex.scale.other.medisans.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.other.medisans.constant.MedisansConst;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

class MedisansGattCallback extends BleManager<MedisansBleManager.BleManagerCallback>.BleManagerGattCallback {

    final MedisansBleManager bleManager;

    MedisansGattCallback(MedisansBleManager bleManager) {
        // BleManagerGattCallback is an inner class of BleManager, so the enclosing manager must be
        // given explicitly here.
        bleManager.super();
        this.bleManager = bleManager;
    }


    @Override
    protected Queue<BleManager.Request> createRequestQueue(BluetoothGatt gatt) {
        // Indications are enabled in the order 8A21, 8A22, 8A82, skipping any not found; 8A20 and
        // 8A81 get no subscription.
        Queue<BleManager.Request> requests = new LinkedList<>();
        if (bleManager.indicate8A21 != null)
            requests.add(BleManager.Request.newEnableIndicationsRequest(bleManager.indicate8A21));
        if (bleManager.indicate8A22 != null)
            requests.add(BleManager.Request.newEnableIndicationsRequest(bleManager.indicate8A22));
        if (bleManager.indicate8A82 != null)
            requests.add(BleManager.Request.newEnableIndicationsRequest(bleManager.indicate8A82));

        return requests;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    protected boolean initCharacteristics(BluetoothGatt gatt) {
        BluetoothGattService service = gatt.getService(MedisansConst.UUID_MEDISANS_SERVICE);
        this.bleManager.checkService(service);

        if (service != null) {
            bleManager.indicate8A21 = service.getCharacteristic(UUID.fromString("00008a21-0000-1000-8000-00805f9b34fb"));
            bleManager.indicate8A22 = service.getCharacteristic(UUID.fromString("00008a22-0000-1000-8000-00805f9b34fb"));
            bleManager.read8A20 = service.getCharacteristic(UUID.fromString("00008a20-0000-1000-8000-00805f9b34fb"));
            bleManager.write8A81 = service.getCharacteristic(UUID.fromString("00008a81-0000-1000-8000-00805f9b34fb"));
            bleManager.indicate8A82 = service.getCharacteristic(UUID.fromString("00008a82-0000-1000-8000-00805f9b34fb"));
        }
        // True only when all five characteristics are non-null.
        return bleManager.indicate8A21 != null
                && bleManager.indicate8A22 != null
                && bleManager.read8A20 != null
                && bleManager.write8A81 != null
                && bleManager.indicate8A82 != null;
    }

    @Override
    protected void handleNotification(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.handleNotification(gatt, characteristic);
        this.bleManager.callbacks.onReceiveData(characteristic);
    }

    @Override
    protected void handleRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.handleRead(gatt, characteristic);
        // The reply to the 8A20 read arrives here; the decoder uses it to start a time sync.
        this.bleManager.callbacks.onReceiveData(characteristic);
    }

    @Override
    protected void handleIndication(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        super.handleIndication(gatt, characteristic);
        this.bleManager.callbacks.onReceiveData(characteristic);
    }

    @Override
    protected void clearCharacteristics() {
        bleManager.indicate8A21 = null;
        bleManager.indicate8A22 = null;
        bleManager.read8A20 = null;
        bleManager.write8A81 = null;
        bleManager.indicate8A82 = null;
        // A leftover latestCmd would stop continueWrite from ever sending on the next connection.
        bleManager.cmdQueue.clear();
        bleManager.latestCmd = null;
    }

    @Override
    protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Any completed write, on whatever characteristic, releases the pending marker before the
        // next command is sent.
        bleManager.latestCmd = null;
        bleManager.continueWrite();
    }
}
