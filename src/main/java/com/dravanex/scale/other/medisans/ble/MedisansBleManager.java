/*
 * Sends commands to the scale's write characteristic one at a time. writeBleData queues a command
 * and calls continueWrite, which sends the head of the queue only when latestCmd shows no write is
 * pending. The GATT callback clears latestCmd when a write completes and calls continueWrite
 * again, so the queue drains one command per write completion. The characteristic fields are
 * shared with that callback, which fills them after service discovery and nulls them on clear.
 */
package com.dravanex.scale.other.medisans.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.scale.model.BleCmd;
import com.dravanex.utils.QNMedisansLogger;

import java.util.concurrent.ConcurrentLinkedQueue;

public class MedisansBleManager extends BleManager<MedisansBleManager.BleManagerCallback> {
    ConcurrentLinkedQueue<BleCmd> cmdQueue = new ConcurrentLinkedQueue<>();
    BluetoothGattCharacteristic indicate8A21, indicate8A22, read8A20, write8A81, indicate8A82;
    byte[] latestCmd;

    private final BleManager<MedisansBleManager.BleManagerCallback>.BleManagerGattCallback medisansBleManagerGattCallback = new MedisansGattCallback(this);

    MedisansBleManager(Context context) {
        super(context);
    }

    /**
     * Synchronized so a caller queuing a command and the write-completion callback cannot both
     * send at once; while latestCmd is non-null nothing is sent.
     */
    final synchronized void continueWrite() {
        if (latestCmd == null) {
            if (!this.cmdQueue.isEmpty()) {
                BleCmd cmd = this.cmdQueue.poll();
                this.writeData(cmd.getCharacteristics(), cmd.getData());
            } else {
                this.latestCmd = null;
            }
        }
    }

    /**
     * A null value leaves latestCmd unset, so it does not hold back the next queued command.
     */
    private void writeData(BluetoothGattCharacteristic characteristic, byte[] value) {
        if (value != null) {
            this.latestCmd = value;
        }
        characteristic.setValue(value);
        this.writeCharacteristic(characteristic);
    }

    @Override
    protected BleManager<MedisansBleManager.BleManagerCallback>.BleManagerGattCallback getGattCallback() {
        return this.medisansBleManagerGattCallback;
    }

    @Override
    protected void initDeviceName() {
        this.deviceName = "MEDISANS";
    }

    public void read8A20() {
        // Stays null until initCharacteristics finds it, and is nulled again by
        // clearCharacteristics.
        if (read8A20 == null) {
            QNMedisansLogger.e("read8A20为null");
            return;
        }
        this.readCharacteristic(read8A20);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeBleData(byte[] data) {
        if (write8A81 != null) {
            BleCmd bleCmd = new BleCmd();
            bleCmd.setCharacteristics(write8A81);
            bleCmd.setData(data);
            // Always queued first, even when idle, so commands keep their order; continueWrite
            // sends it at once if no write is pending.
            this.cmdQueue.add(bleCmd);
            continueWrite();
        } else {
            QNMedisansLogger.e("writeBleData发送命令时write8A81为null");
        }
    }

    public interface BleManagerCallback extends com.dravanex.qnble.blemanage.profile.BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }
}
