/*
 * Keeps one shared manager that connects to a food scale over BLE, passes incoming characteristic
 * bytes to a QNFoodDecoderImpl, and turns the decoder's callbacks into local broadcasts. A caller
 * first uses startConnect, which stores the scale and its MAC, prepares the MeasurePresenter and
 * starts the link through the base class with FoodietBleManager as the BLE manager. On each
 * connection a new decoder is built with this object as its listener. Received data goes through
 * onReceiveData to the decoder, and command bytes the decoder produces come back through
 * writBleData to the same FoodietBleManager. onDestroy tears everything down and clears the
 * singleton, so the next getInstance builds a fresh manager.
 */
package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.decoder.FoodMeasureBleCallback;
import com.dravanex.scale.decoder.ble.QNFoodDecoderImpl;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

public class ScaleFoodietManager extends BleProfileServiceManager implements FoodietBleManager.FoodBleCallBack, FoodMeasureBleCallback {
    private static final String TAG = "ScaleFoodManager";
    private BleScale mScale;
    /**
     * Created lazily by getInstance and set back to null as the last step of onDestroy.
     */
    private static ScaleFoodietManager instance;
    private FoodietBleManager foodManager;
    private MeasurePresenter mPresenter;
    /**
     * Set by both startConnect overloads: the two-argument one stores the caller's value and the
     * one-argument one stores null. getFoodScaleData copies this field into its broadcast.
     */
    private ScanResult scanResult;
    /**
     * Exists only from onDeviceConnected until onDestroy; while it is null, onReceiveData drops
     * incoming data.
     */
    private QNFoodDecoderImpl qnFoodDecoder;

    private ScaleFoodietManager(Context context) {
        super(context);
    }

    /**
     * The context argument is used only when no instance exists yet; later calls return the
     * existing manager whatever context they pass.
     */
    public static ScaleFoodietManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleFoodietManager(context);
        }
        return instance;
    }

    @Override
    protected BleManager createBleManager() {
        // Reuses the single FoodietBleManager so that writBleData, startConnect and onDestroy all
        // act on the same link.
        if (foodManager == null) {
            foodManager = new FoodietBleManager(context);
        }
        return foodManager;
    }

    @Override
    public void onNewScanScale(ScanResult scanResult) {

    }

    @Override
    public void onFetchIsStartPeel(boolean isWeightPeel) {
        // Receivers read the peel flag as a boolean under the extra key set here.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_FOODIET_BLE_PEEL");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", isWeightPeel);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void getFoodScaleData(boolean isWeightPeel, boolean isWeightNegative, boolean isWeightOverload,
                                 double weight, int weightUnit, boolean isStabilized, ScanResult result,
                                 double denseValueItem, boolean standBy, boolean isSupportAppSwitchUnit, boolean isSupportAppPeel,
                                 ArrayList<Integer> supportedUnitArrayFormat, double overTime, int currentUnit,
                                 boolean isSupportSelfSwitchUnit, boolean isSupportZeroPeel, int connectType, int maxWeightLimit) {
        // Packs every decoded value into one local broadcast. Receivers must read each extra with
        // its put type: weight, denseValueItem and overTime as double; weightUnit, currentUnit,
        // connectType and maxWeightLimit as int; the unit list as an Integer ArrayList.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_FOOD_SCALE_DATA");
        // deviceAddress is the inherited field set from the scale's MAC in startConnect. It lets
        // receivers tell scales apart and is null after onDestroy.
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_PEEL", isWeightPeel);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_NEGATIVE", isWeightNegative);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_WEIGHT_OVERLOAD", isWeightOverload);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_VERSION", weightUnit);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_STEADY", isStabilized);
        // Sends the stored scanResult field rather than the result parameter, so it is null after
        // a one-argument startConnect.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCAN_RESULT_DATA", scanResult);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHTRADIO", denseValueItem);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_STANDBY", standBy);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_SWITCH_UNIT", isSupportAppSwitchUnit);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_APP_PEEL", isSupportAppPeel);
        intent.putIntegerArrayListExtra("com.dravanex.scale.constant.EXTRA_SUPPORT_UNIT_LIST", supportedUnitArrayFormat);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_OVERTIME", overTime);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_CUR_UNIT_RATIO", currentUnit);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_SET_SCALE_OVERTIME", isSupportSelfSwitchUnit);
        intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_MICRO_MEASURE_MODE", isSupportZeroPeel);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BLE_VERSION", connectType);
        intent.putExtra("com.dravanex.scale.constant.FOODIET_MAX_WEIGHT", maxWeightLimit);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void getStableWeightData(double weight, int weightRange) {
    }

    @Override
    public void writBleData(byte[] data) {
        // Carries command bytes built by the decoder out to the scale. They are dropped without
        // notice if no FoodietBleManager has been created yet.
        if (foodManager != null) {
            foodManager.writeScaleData(data);
        }
    }

    @Override
    public void onDestroy() {
        // connected is cleared first, so any onMeasureStateChange that arrives during the
        // disconnect is ignored by the check there.
        connected = false;
        if (foodManager != null) {
            foodManager.disconnect();
        }
        if (mPresenter != null) {
            // Passes 0 to the presenter before the reference is dropped, because afterwards
            // onMeasureStateChange can no longer reach it.
            mPresenter.onMeasureStateChange(0);
        }
        this.deviceAddress = null;
        mPresenter = null;
        qnFoodDecoder = null;
        super.onDestroy();
        // The singleton is cleared only after the base teardown, so getInstance cannot hand out
        // this half-destroyed object.
        instance = null;
    }

    @Override
    public void onGetData(ScaleMeasuredBean scaleMeasuredBean, BleScale bleScale) {

    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> storage) {

    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // Builds a new decoder on every connection, bound to the scale stored by startConnect and
        // to this object as listener. It replaces any decoder left from an earlier link.
        qnFoodDecoder = new QNFoodDecoderImpl(mScale, null, this);

    }

    @Override
    public void onDeviceReady() {
        super.onDeviceReady();

    }

    @Override
    public void onScanScale(ScanResult scanResult) {

    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Three early exits: a null characteristic, a null or empty value, or no decoder yet
        // (before connection or after onDestroy). In each case nothing is decoded.
        if (characteristic == null) {
            return;
        }
        byte[] bytes = characteristic.getValue();
        if (bytes == null || bytes.length == 0) {
            return;
        }
        if (qnFoodDecoder == null) {
            return;
        }
        // The UUID is passed along so the decoder can tell which characteristic the bytes came
        // from.
        qnFoodDecoder.decodeData(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onSwitchMicroMeasureModeResult(boolean success) {
        // Reports the decoder's answer to switchMicroMeasureMode as a boolean extra.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SWITCH_MICRO_MEASURE_MODE_RESULT");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SWITCH_MICRO_MEASURE_MODE_RESULT", success);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void onSetScaleOvertimeResult(boolean success) {
        // Reports the decoder's answer to setScaleOvertime as a boolean extra.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_SET_SCALE_OVERTIME_RESULT");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SET_SCALE_OVERTIME_RESULT", success);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onGetSupportUnitList(byte[] supportUnitList) {

    }

    @Override
    public void onMeasureStateChange(int weightRange) {
        // Once onDestroy has cleared connected, late state changes are not forwarded to the
        // presenter.
        if (!connected) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(weightRange);
        }
    }

    @Override
    public void onGetOriginData(ScaleMeasuredBean data, BleScale scale) {

    }

    @Override
    public void onGetRealTimeWeight(double weightInt, double weightFloat) {

    }

    /**
     * setPeel, setUnit, setStandby and turnOff call the decoder directly, so they must only be
     * used between onDeviceConnected and onDestroy, while the decoder exists.
     */
    public void setPeel(boolean peel) {
        qnFoodDecoder.setPeel(peel);
    }

    public void setUnit() {
        qnFoodDecoder.setUnit();
    }

    public boolean setScaleOvertime(double time) {
        // Returns false without touching the decoder when not connected; otherwise returns the
        // decoder's own result.
        if (!isConnected()) {
            return false;
        }
        return qnFoodDecoder.setScaleOvertime(time);
    }

    public boolean switchMicroMeasureMode(boolean isZeroPool) {
        // Uses the same connection check as setScaleOvertime and returns the decoder's result.
        if (!isConnected()) {
            return false;
        }
        return qnFoodDecoder.switchMicroMeasureMode(isZeroPool);
    }

    @Override
    public void setStandby(int standbyTime) {
        qnFoodDecoder.setStandby(standbyTime);
    }

    public void turnOff() {
        qnFoodDecoder.turnOff();
    }

    public void startConnect(BleScale bleScale, ScanResult scanResult) {
        this.scanResult = scanResult;
        // A null scale means disconnect. If no FoodietBleManager was ever created, the whole
        // manager is torn down through onDestroy; otherwise only the link is dropped and the
        // singleton stays.
        if (bleScale == null) {
            if (foodManager == null) {
                onDestroy();
            } else {
                foodManager.disconnect();
            }
            return;
        }

        this.mScale = bleScale;
        this.deviceAddress = bleScale.getMac();

        if (mPresenter == null) {
            // The presenter is created once and then reused, with only its address updated when a
            // different scale is connected.
            mPresenter = new MeasurePresenter(deviceAddress, context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }
        // mScale and deviceAddress must be set before this call, because onDeviceConnected builds
        // the decoder from mScale.
        super.onStart(deviceAddress);
    }

    public void startConnect(BleScale bleScale) {
        // Matches the two-argument overload except that the stored scan result is cleared, so
        // later food-data broadcasts carry null for it.
        scanResult = null;
        if (bleScale == null) {
            if (foodManager == null) {
                onDestroy();
            } else {
                foodManager.disconnect();
            }
            return;
        }

        this.mScale = bleScale;
        this.deviceAddress = bleScale.getMac();

        if (mPresenter == null) {
            mPresenter = new MeasurePresenter(deviceAddress, context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }
        super.onStart(deviceAddress);
    }

    public void stopConnect() {
        // Performs a full teardown, including resetting the singleton, unlike startConnect(null)
        // once a FoodietBleManager exists.
        onDestroy();
    }
}
