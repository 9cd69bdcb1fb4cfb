/*
 * Watches the system Bluetooth adapter state broadcast. When the adapter turns off, it stops the
 * general scan and the wrist scan, then calls onBleSwitchOff on each listener in both listener
 * maps that is still alive. register must run before any event is delivered, and unregister needs
 * the same context to stop delivery.
 */
package com.dravanex.struct.blecenter.opera;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;

import com.dravanex.struct.blecenter.abstraction.BleCenterScanListener;
import com.dravanex.struct.blecenter.utils.BleUtils;

import java.lang.ref.WeakReference;

final class LibSystemBleStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())){
            // A missing extra yields 0, which does not match STATE_OFF, so such an intent is
            // ignored.
            int blueAdapterState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
            if (blueAdapterState == BluetoothAdapter.STATE_OFF){
                BleOperator.stopScan();
                for (Pair<WeakReference<BleCenterScanListener>, ?> item: BleOperator.getScanListenerMap().values()){
                    // Entries whose weak reference has been cleared are skipped.
                    if (item != null && item.first != null && item.first.get() != null){
                        item.first.get().onBleSwitchOff();
                    }
                }
                BleOperator.stopWristScan();
                for (WeakReference<BleCenterScanListener> item: BleOperator.getWristScanListenerMap().values()){
                    if (item != null && item.get() != null){
                        item.get().onBleSwitchOff();
                    }
                }
            }
        }
    }

    @SuppressLint("WrongConstant")
    public void register(Context context){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // In Android 13 mode the receiver is registered with an explicit exported flag; otherwise
        // the older two-argument overload is used.
        if (BleUtils.isRunOnAndroid13Mode(context)){
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }

    }

    public void unregister(Context context){
        context.unregisterReceiver(this);
    }
}
