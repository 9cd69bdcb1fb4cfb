/*
 * Turns per-device results into local broadcasts that other parts of the app can receive. Each on
 * method builds an Intent with an ACTION_ constant from NeckMassagerConst, puts the payload under
 * the matching EXTRA_ key, adds deviceAddress under a shared address key, and sends it through
 * LocalBroadcastManager, which delivers only inside the app's own process. The address lets
 * receivers of the same action tell devices apart. setDeviceAddress changes it for later
 * broadcasts.
 */
package com.dravanex.neckmassager.decode;

import static com.dravanex.neckmassager.constant.NeckMassagerConst.ACTION_APPLY_RESET_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.ACTION_GET_NECK_MASSAGER_STATUS;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.ACTION_SET_GEAR_MODE_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.ACTION_SET_HEAT_MODE_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.ACTION_SET_WORKING_TIME_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.ACTION_SET_WORK_MODE_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.ACTION_SET_WORK_STATE_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.EXTRA_APPLY_RESET_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.EXTRA_GET_NECK_MASSAGER_STATUS;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.EXTRA_SET_GEAR_MODE_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.EXTRA_SET_HEAT_MODE_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.EXTRA_SET_WORKING_TIME_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.EXTRA_SET_WORK_MODE_RESULT;
import static com.dravanex.neckmassager.constant.NeckMassagerConst.EXTRA_SET_WORK_STATE_RESULT;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.neckmassager.model.NeckMassagerStatus;

/**
 * 颈部按摩仪,按摩的时候面对的具体对象
 */
public class NeckMassagerMeasurePresenter {
    /**
     * Attached to every broadcast; a null value is passed through as is, which leaves receivers
     * without an address.
     */
    protected String deviceAddress;
    protected Context context;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public NeckMassagerMeasurePresenter(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context;
    }

    /**
     * 申请恢复出厂
     */
    public void onApplyResetResult(boolean result) {
        Intent intent = new Intent(ACTION_APPLY_RESET_RESULT);
        intent.putExtra(EXTRA_APPLY_RESET_RESULT, result);
        // The address key is a literal string shared by every method here rather than a
        // NeckMassagerConst constant, so receivers must match this exact string.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // sendBroadcast queues the Intent and returns; registered receivers run later on the main
        // thread, not inside this call.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 获取到颈部按摩仪状态
     */
    public void onGetNeckMassagerStatus(NeckMassagerStatus result) {
        Intent intent = new Intent(ACTION_GET_NECK_MASSAGER_STATUS);
        // The status object is stored in the Intent as is; receivers get it back with the same
        // extra key and the getter that matches its type.
        intent.putExtra(EXTRA_GET_NECK_MASSAGER_STATUS, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    private volatile boolean hasSetConfig = false;

    private volatile boolean hasSetContinue = false;

    private volatile boolean hasSetPause = false;

    public void onGetSetGearModeResult(boolean result) {
        // Only the action and extra keys differ from the other result methods, so a receiver
        // registered for several actions must check the action to know which result it holds.
        Intent intent = new Intent(ACTION_SET_GEAR_MODE_RESULT);
        intent.putExtra(EXTRA_SET_GEAR_MODE_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    public void onGetSetHeatModeResult(boolean result) {
        Intent intent = new Intent(ACTION_SET_HEAT_MODE_RESULT);
        intent.putExtra(EXTRA_SET_HEAT_MODE_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    public void onGetSetWorkModeResult(boolean result) {
        Intent intent = new Intent(ACTION_SET_WORK_MODE_RESULT);
        intent.putExtra(EXTRA_SET_WORK_MODE_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }


    public void onGetSetWorkStateResult(boolean result) {
        Intent intent = new Intent(ACTION_SET_WORK_STATE_RESULT);
        intent.putExtra(EXTRA_SET_WORK_STATE_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    public void onGetSetWorkingTimeResult(boolean result) {
        Intent intent = new Intent(ACTION_SET_WORKING_TIME_RESULT);
        intent.putExtra(EXTRA_SET_WORKING_TIME_RESULT, result);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }


    /**
     * 设备状态改变
     */
    public void onMeasureStateChange(int connectionState) {
        // Unlike the result actions, this action and its extra key are literal strings, so
        // connection listeners must register for this exact string.
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        // The int state is forwarded unchanged; its meaning is set by whoever calls this method.
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", connectionState);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    /**
     * Only broadcasts sent after this call carry the new address.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

}
