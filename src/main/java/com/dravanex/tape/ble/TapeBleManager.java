/*
 * Connects to the tape device over GATT and passes every value it reads, writes or is notified of
 * on to the callbacks as raw characteristic data. isRequiredServiceSupported looks up the tape
 * service and its measurement characteristic and stores the characteristic in measureRead.
 * initGatt queues a notification-enable request only when measureRead is already set, so that
 * lookup must run before it to get notifications. onDeviceDisconnected clears measureRead, so each
 * new connection has to find the characteristic again.
 */
package com.dravanex.tape.ble;

import static com.dravanex.tape.constant.TapeConst.UUID_TAPE_MEASURE_READ;
import static com.dravanex.tape.constant.TapeConst.UUID_TAPE_SERVICE;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

public class TapeBleManager extends BleManager<TapeBleManager.BleManagerCallback>{

    /**
     * Null until the measurement characteristic is found on the device; it is cleared again on
     * disconnect.
     */
    BluetoothGattCharacteristic measureRead;

    public interface BleManagerCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }

    private final BleManagerGattCallback tapeBleManagerGattCallback = new BleManagerGattCallback() {
        @Override
        protected Queue<Request> initGatt(final BluetoothGatt gatt) {
            // The queue stays empty when the characteristic was not found, so no notifications are
            // enabled.
            final Queue<Request> requests = new LinkedList<>();

            if (measureRead!= null) {
                requests.add(Request.newEnableNotificationsRequest(measureRead));
            }
            return requests;
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
            // The service is logged by the base class; the characteristic is looked up only if the
            // service exists.
            final BluetoothGattService service = gatt.getService(UUID.fromString(UUID_TAPE_SERVICE));
            checkService(service);
            if (service != null) {
                measureRead = service.getCharacteristic(UUID.fromString(UUID_TAPE_MEASURE_READ));
            }
            // False reports the device as unsupported when either the service or the
            // characteristic is absent.
            return measureRead != null;
        }

        @Override
        protected void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicRead(gatt, characteristic);
            // Reads, writes and notifications all go to the same callback, so the receiver can
            // tell them apart only by the characteristic it gets.
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicWrite(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onCharacteristicNotified(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicNotified(gatt, characteristic);
            callbacks.onReceiveData(characteristic);
        }

        @Override
        protected void onDeviceDisconnected() {
            measureRead = null;
        }

    };

    TapeBleManager(Context context) {
        super(context);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {
        return tapeBleManagerGattCallback;
    }

    @Override
    protected void initDeviceName() {
        // Sets the base-class field that holds the name of this device type.
        deviceName = "TAPE";
    }
}
