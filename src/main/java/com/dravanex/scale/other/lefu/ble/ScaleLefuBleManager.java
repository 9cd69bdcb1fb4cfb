/*
 * Finds the Lefu scale's GATT service and its notify and write characteristics, then enables
 * notifications on the notify characteristic. Every incoming value, whether read, notified or
 * indicated, is forwarded to a single onReceiveData callback. Commands are written to the write
 * characteristic only while it is known. Both characteristic references are cleared on disconnect,
 * so writes made after that do nothing.
 */
package com.dravanex.scale.other.lefu.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.scale.other.lefu.LefuConstant;

import java.util.LinkedList;
import java.util.Queue;

public class ScaleLefuBleManager extends BleManager<ScaleLefuBleManager.ScaleBleManagerCallback> {

  /**
   * Set during service discovery and cleared on disconnect. Both are null before discovery.
   */
  BluetoothGattCharacteristic lefuReadBgc;
  BluetoothGattCharacteristic lefuWriteBgc;

  @Override
  protected BleManagerGattCallback getGattCallback() {
    return bleManagerGattCallback;
  }

  private final BleManagerGattCallback bleManagerGattCallback =
      new BleManagerGattCallback() {

        @Override
        protected Queue<Request> initGatt(BluetoothGatt gatt) {
          // The only setup request enables notifications on the notify characteristic, so data
          // arrives without polling.
          final LinkedList<Request> requests = new LinkedList<Request>();
          requests.add(Request.newEnableNotificationsRequest(lefuReadBgc));
          return requests;
        }

        @Override
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        protected boolean isRequiredServiceSupported(BluetoothGatt gatt) {
          final BluetoothGattService lefuScaleService =
              gatt.getService(LefuConstant.UUID_LEFU_HEALTH_SCALE_SERVICES);
          // Reports the discovery result even when the service is absent, before the null check
          // below.
          onServiceDiscovered(lefuScaleService);
          if (lefuScaleService != null) {
            lefuReadBgc = getCharacteristic(gatt, LefuConstant.UUID_LEFU_HEALTH_SCALE_SERVICES,
                LefuConstant.UUID_LEFU_HEALTH_NOTIFY);

            lefuWriteBgc = getCharacteristic(gatt, LefuConstant.UUID_LEFU_HEALTH_SCALE_SERVICES,
                LefuConstant.UUID_LEFU_HEALTH_WRITE);
          }
          // The device counts as supported only if both characteristics were found. A missing
          // service leaves them null and gives false.
          return lefuReadBgc != null
              && lefuWriteBgc != null;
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

        @Override
        protected void onDeviceDisconnected() {
          lefuReadBgc = null;
          lefuWriteBgc = null;
        }
      };

  ScaleLefuBleManager(Context context) {
    super(context);
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public void writeModelData(byte[] data) {
    if (lefuWriteBgc != null) {
      lefuWriteBgc.setValue(data);
      writeCharacteristic(lefuWriteBgc);
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
  public void writeScaleData(byte[] data) {
    if (lefuWriteBgc != null) {
      lefuWriteBgc.setValue(data);
      writeCharacteristic(lefuWriteBgc);
    }
  }

  @Override protected void initTag() {
    tag = "LEFU";
  }


  public interface ScaleBleManagerCallback extends BleManagerCallbacks {
    void onReceiveData(BluetoothGattCharacteristic characteristic);
  }
}
