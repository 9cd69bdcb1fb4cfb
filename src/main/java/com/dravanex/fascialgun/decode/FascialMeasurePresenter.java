/*
 * Turns decoded fascial gun results into broadcasts inside the app process. Each callback builds
 * an Intent with an action from FascialGunConst, puts its payload under the paired extra key
 * together with the stored device address, and sends it through LocalBroadcastManager, so only
 * receivers in this process hear it. Every callback except onGetAiCurveSetting first logs its
 * value through QNLogUtils. The deviceAddress field is the shared state: it is read at send time,
 * so setDeviceAddress retags every later broadcast. onMeasureStateChange is the one callback whose
 * action and extra key are literal ble-package strings instead of FascialGunConst values.
 */
package com.dravanex.fascialgun.decode;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.fascialgun.constant.FascialGunConst;
import com.dravanex.fascialgun.constant.tsz.GunOperation;
import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.AiGunStatus;
import com.dravanex.fascialgun.model.ai.AiRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus;
import com.dravanex.fascialgun.model.tsz.FascialGunStatus;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.ArrayList;

public class FascialMeasurePresenter {

    private static final String TAG = "FascialMeasurePresenter";

    /**
     * This address is added to every broadcast under the key
     * com.dravanex.ble.EXTRA_DEVICE_ADDRESS, so a receiver that hears from several guns can tell
     * which one sent the event.
     */
    protected String deviceAddress;

    /**
     * The context is used only to fetch the LocalBroadcastManager instance on each send.
     */
    protected Context context;

    /**
     * The handler is bound to the main looper, so anything posted through it runs on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    public FascialMeasurePresenter(String deviceAddress, Context context) {
        this.deviceAddress = deviceAddress;
        this.context = context;
    }

    /**
     * These flags are volatile, so a write made on one thread is seen by reads on other threads
     * without locking.
     */
    private volatile boolean hasSetPause;

    private volatile boolean hasSetContinue;

    private volatile boolean hasSetConfig;

    /**
     * The list goes in as a parcelable array list, so AiCurveSetting must be Parcelable; unlike
     * the other callbacks, nothing is logged here.
     */
    public void onGetAiCurveSetting(ArrayList<AiCurveSetting> settings) {
        Intent intent = new Intent(FascialGunConst.ACTION_GET_AI_CURVE_SETTING);
        intent.putParcelableArrayListExtra(FascialGunConst.EXTRA_GET_AI_CURVE_SETTING, settings);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // LocalBroadcastManager queues the intent and delivers it later on the main thread, so
        // receivers never run inside this call.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * putExtra picks the Parcelable or Serializable overload from the static type of AiGunStatus,
     * and receivers must read it back with the matching getter.
     */
    public void onGetAiGunStatus(AiGunStatus fascialGunStatus) {
        QNLogUtils.logAndWrite(TAG, fascialGunStatus);
        Intent intent = new Intent(FascialGunConst.ACTION_GET_AI_GUN_STATUS);
        intent.putExtra(FascialGunConst.EXTRA_GET_AI_GUN_STATUS, fascialGunStatus);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void onGetAiRmpSection(AiRmpSection rmpSection) {
        QNLogUtils.logAndWrite(TAG, "onGetAiRmpSection " + rmpSection);
        Intent intent = new Intent(FascialGunConst.ACTION_GET_AI_RMP_SECTION);
        intent.putExtra(FascialGunConst.EXTRA_GET_AI_RMP_SECTION, rmpSection);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * This is a different action from the AI rmp section, so a receiver for one section type never
     * receives the other.
     */
    public void onGetDefaultRmpSection(DefaultRmpSection rmpSection) {
        QNLogUtils.logAndWrite(TAG, "onGetDefaultRmpSection " + rmpSection);
        Intent intent = new Intent(FascialGunConst.ACTION_GET_DEFAULT_RMP_SECTION);
        intent.putExtra(FascialGunConst.EXTRA_GET_DEFAULT_RMP_SECTION, rmpSection);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetDefaultRmpSetting(DefaultRmpSetting rmpSetting) {
        QNLogUtils.logAndWrite(TAG, "onGetDefaultRmpSetting " + rmpSetting);
        Intent intent = new Intent(FascialGunConst.ACTION_GET_DEFAULT_RMP_SETTING);
        intent.putExtra(FascialGunConst.EXTRA_GET_DEFAULT_RMP_SETTING, rmpSetting);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * This is the 360-family status; the overload that takes HiLinkFascialGunStatus sends under a
     * different action.
     */
    public void onGetFascialGunStatus(FascialGunStatus fascialGunStatus) {
        QNLogUtils.logAndWrite(TAG, fascialGunStatus);
        Intent intent = new Intent(FascialGunConst.ACTION_GET_FASCIAL_GUN_STATUS);
        intent.putExtra(FascialGunConst.EXTRA_GET_FASCIAL_GUN_STATUS, fascialGunStatus);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Enum constants are Serializable, so this goes through putExtra(String, Serializable) and is
     * read back with getSerializableExtra and a cast to GunOperation.
     */
    public void onGetGunOperation(GunOperation gunOperation) {
        QNLogUtils.logAndWrite(TAG, "onGetGunOperation " + gunOperation);
        Intent intent = new Intent(FascialGunConst.ACTION_GET_GUN_OPERATION);
        intent.putExtra(FascialGunConst.EXTRA_GET_GUN_OPERATION, gunOperation);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Pause and continue share this result, so the broadcast carries only success, not which
     * command it answers.
     */
    public void onGetPauseOrContinueWorkResult(boolean success) {
        QNLogUtils.logAndWrite(TAG, "onGetPauseOrContinueWorkResult " + success);
        Intent intent = new Intent(FascialGunConst.ACTION_PAUSE_OR_CONTINUE_WORK_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_PAUSE_OR_CONTINUE_WORK_RESULT, success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSetAiRmp(boolean success) {
        QNLogUtils.logAndWrite(TAG, "onGetSetDefaultRmpResult " + success);
        Intent intent = new Intent(FascialGunConst.ACTION_SET_AI_RMP_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_AI_RMP_RESULT, success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSetConfigResult(boolean success) {
        QNLogUtils.logAndWrite(TAG, "onGetSetConfigResult " + success);
        Intent intent = new Intent(FascialGunConst.ACTION_SET_CONFIG_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_CONFIG_RESULT, success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSetDefaultRmpResult(boolean success) {
        QNLogUtils.logAndWrite(TAG, "onGetSetDefaultRmpResult " + success);
        Intent intent = new Intent(FascialGunConst.ACTION_SET_DEFAULT_RMP_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_DEFAULT_RMP_RESULT, success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSetWorkStateResult(boolean success) {
        QNLogUtils.logAndWrite(TAG, "onGetSetWorkStateResult " + success);
        Intent intent = new Intent(FascialGunConst.ACTION_SET_WORK_STATE_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_WORK_STATE_RESULT, success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetSetWorkingTimeResult(boolean success) {
        QNLogUtils.logAndWrite(TAG, "onGetSetWorkingTimeResult " + success);
        Intent intent = new Intent(FascialGunConst.ACTION_SET_WORKING_TIME_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_WORKING_TIME_RESULT, success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void onGetStopWorkResult(boolean success) {
        QNLogUtils.logAndWrite(TAG, "onGetStopWorkResult " + success);
        Intent intent = new Intent(FascialGunConst.ACTION_STOP_WORK_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_STOP_WORK_RESULT, success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * This is the switch-gear outcome; the set-gear outcome is sent by onSetWorkGearResult under
     * its own action.
     */
    public void onGetSwitchGearResult(boolean success) {
        QNLogUtils.logAndWrite(TAG, "onGetSwitchGearResult " + success);
        Intent intent = new Intent(FascialGunConst.ACTION_SWITCH_GEAR_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SWITCH_GEAR_RESULT, success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * The status int is passed through unchanged under com.dravanex.ble.EXTRA_CONNECTION_STATE on
     * the shared connection-state action, with no mapping to any enum.
     */
    public void onMeasureStateChange(int status) {
        QNLogUtils.logAndWrite(TAG, "onMeasureStateChange--newState:" + status);
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", status);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Only the bare boolean is passed to the log, with no method label, so these log lines carry
     * just true or false.
     */
    public void onSetGunModeResult(boolean success) {
        QNLogUtils.logAndWrite(TAG, success);
        Intent intent = new Intent(FascialGunConst.ACTION_SET_GUN_MODE_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_GUN_MODE_RESULT, success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public void onSetLaveTimeResult(boolean success) {
        QNLogUtils.logAndWrite(TAG, success);
        Intent intent = new Intent(FascialGunConst.ACTION_SET_LAVE_TIME_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_LAVE_TIME_RESULT, success);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * pointInfo is the success flag of the set-gear command and is broadcast under
     * ACTION_SET_GEAR_RESULT.
     */
    public void onSetWorkGearResult(boolean pointInfo) {
        QNLogUtils.logAndWrite(TAG, "onSetGearResult " + pointInfo);
        Intent intent = new Intent(FascialGunConst.ACTION_SET_GEAR_RESULT);
        intent.putExtra(FascialGunConst.EXTRA_SET_GEAR_RESULT, pointInfo);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * This affects only intents built after the call, since each callback reads the field when it
     * creates its intent.
     */
    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * Java chooses between the two onGetFascialGunStatus overloads by the argument's compile-time
     * type, so only a HiLinkFascialGunStatus reference reaches this hi link action.
     */
    public void onGetFascialGunStatus(HiLinkFascialGunStatus fascialGunStatus) {
        QNLogUtils.logAndWrite(TAG, fascialGunStatus);
        Intent intent = new Intent(FascialGunConst.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS);
        intent.putExtra(FascialGunConst.EXTRA_GET_HI_LINK_FASCIAL_GUN_STATUS, fascialGunStatus);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
