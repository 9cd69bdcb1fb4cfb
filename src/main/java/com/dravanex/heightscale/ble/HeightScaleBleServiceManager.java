/*
 * Connects one height scale over BLE and turns its raw characteristic data into presenter calls
 * and local broadcasts. startConnect stores the scale and user, sets the device address, creates
 * or reuses the presenter and starts the profile connection. onDeviceConnected then picks a
 * decoder for the scale type, and onReceiveData feeds every incoming characteristic into it. The
 * decoder reports back through the callback methods here, which forward to the presenter or
 * broadcast; commands it needs to send come back through onWriteScaleData and are queued on the
 * BLE manager. One static instance is shared, and onDestroy tears everything down and clears it.
 */
package com.dravanex.heightscale.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.common.Callback;
import com.dravanex.heightscale.HeightMeasurePresenter;
import com.dravanex.heightscale.config.HeightScaleDecoderManager;
import com.dravanex.heightscale.constant.UserMode;
import com.dravanex.heightscale.decoder.HeightCP30ACallback;
import com.dravanex.heightscale.decoder.HeightCP30ADecoderImpl;
import com.dravanex.heightscale.decoder.HeightScaleCompatDecoderImpl;
import com.dravanex.heightscale.decoder.HeightScaleDecoder;
import com.dravanex.heightscale.decoder.HeightScaleDecoderCallBack;
import com.dravanex.heightscale.decoder.HeightScaleDecoderImpl;
import com.dravanex.heightscale.model.CompatHeightScaleConfigResult;
import com.dravanex.heightscale.model.HeightDeviceInfo;
import com.dravanex.heightscale.model.HeightModeStatus;
import com.dravanex.heightscale.model.HeightScaleWiFIInfo;
import com.dravanex.heightscale.model.ScaleHeightBean;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.decoder.Decoder;
import com.dravanex.scale.decoder.ScaleServiceManagerCallBack;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;
import java.util.UUID;

public class HeightScaleBleServiceManager extends BleProfileServiceManager implements HeightScaleBleManager.ScaleBleManagerCallback, HeightScaleDecoderCallBack, ScaleServiceManagerCallBack, HeightCP30ACallback {

    private static final String TAG = HeightScaleBleServiceManager.class.getSimpleName();
    /**
     * Set back to null at the end of onDestroy, so the next getInstance call builds a fresh
     * manager with empty state.
     */
    private static HeightScaleBleServiceManager instance;

    private HeightMeasurePresenter mPresenter;
    private BleScale mScale;
    private BleUser mUser;
    private HeightScaleDecoder mDecoder;
    private HeightScaleBleManager mBleManager;

    private HeightScaleBleServiceManager(Context context) {
        super(context);
    }

    /**
     * Lazily created and not synchronized; the context passed on the first call is the one kept,
     * and contexts passed later are ignored while the instance lives.
     */
    protected static HeightScaleBleServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeightScaleBleServiceManager(context);
        }
        return instance;
    }

    @Override
    protected BleManager createBleManager() {
        // Returns the same manager on repeated calls; startConnect and onWriteScaleData use
        // mBleManager directly, so it must exist before a connection starts.
        if (mBleManager == null) {
            mBleManager = new HeightScaleBleManager(context);
        }
        return mBleManager;
    }


    /**
     * When no decoder exists (before connection or after destroy) the callback is never called;
     * true only means the command was issued, and the device's answer arrives later through
     * onClearWifiConfig.
     */
    public void clearHeightScaleWifiConfig(Callback<Boolean> callback) {
        if (mDecoder != null) {
            if (mDecoder.isSupportWifiCtrl()) {
                mDecoder.clearWifiConfig();
                callback.accept(true);
            } else {
                callback.accept(false);
            }
        }
    }

    /**
     * As with the Wi-Fi calls, true means the read was requested; the info itself arrives through
     * onGetHeightDeviceInfo.
     */
    public void getHeightScaleConfig(Callback<Boolean> callback) {
        if (mDecoder != null) {
            if (!mDecoder.isSupportDeviceInfoRead()) {
                callback.accept(false);
                return;
            }
            mDecoder.readDeviceInfo();
            callback.accept(true);
        }
    }

    public void getHeightScaleWifiConfig(Callback<Boolean> callback) {
        if (mDecoder != null) {
            if (mDecoder.isSupportWifiCtrl()) {
                mDecoder.fetchWifiConfig();
                callback.accept(true);
            } else {
                callback.accept(false);
            }
        }
    }

    @Override
    public void getRealTimeHeight(double realTime, HeightModeStatus heightModeStatus) {
        if (mPresenter != null) {
            mPresenter.getRealTimeHeight(realTime, heightModeStatus, mScale);
        }
    }

    @Override
    public void getRealTimeHeightFail(HeightModeStatus heightModeStatus) {
        if (mPresenter != null) {
            mPresenter.getRealTimeHeightFail(heightModeStatus, mScale);
        }
    }

    /**
     * Neither the weight value nor the state is put on the intent; receivers get only the device
     * address and scale.
     */
    @Override
    public void getStableWeightData(double data, int state) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", mScale);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void isHeartRateScale(boolean value) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
        intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA", value);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onClearWifiConfig(boolean success) {
        if (mPresenter != null) {
            mPresenter.onClearWifiConfig(success);
        }
    }

    /**
     * The steps run in order: the decoder is destroyed before being dropped, and the shared Wi-Fi
     * decoder is cleared only if a scale was set. connected is set false before the presenter is
     * told state 0. That notice goes straight to the presenter because onMeasureStateChange drops
     * calls once disconnected. The singleton is cleared last, after the base class teardown.
     */
    @Override
    public void onDestroy() {
        if (mDecoder != null && mDecoder instanceof Decoder) {
            ((Decoder) mDecoder).doOnDestroy();
        }
        mDecoder = null;
        if (mScale != null) {
            HeightScaleDecoderManager.getInstance().setHeightScaleWifiDecoder(null);
        }
        if (mBleManager != null && connected) {
            mBleManager.disconnect();
        }
        connected = false;
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(0);
        }
        deviceAddress = null;
        mPresenter = null;
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // Category 144 gets the compat decoder whatever isCP30A returns; otherwise a CP30A scale
        // gets the CP30A decoder and every other scale the default one. mScale must already be set
        // by startConnect, and the decoder is also registered with the decoder manager so code
        // outside this class can reach it.
        mDecoder = mScale.getScaleCategory() == 144 ? new HeightScaleCompatDecoderImpl(mScale, mUser, this) : mScale.isCP30A() ? new HeightCP30ADecoderImpl(mScale, mUser, this) : new HeightScaleDecoderImpl(mScale, mUser, this);
        HeightScaleDecoderManager.getInstance().setHeightScaleWifiDecoder(mDecoder);
    }

    @Override
    public void onDeviceReady() {
        // category 144 (compat scale) reports readiness from onStartInteracting instead
        if (mScale != null && mScale.getScaleCategory() != 144)
            super.onDeviceReady();
    }

    @Override
    public void onGetBarCode(String code) {
        if (mPresenter != null) {
            mPresenter.onGetBarCode(code, mScale);
        }
    }

    @Override
    public void onGetBarCodeFail() {
        if (mPresenter != null) {
            mPresenter.onGetBarCodeFail(mScale);
        }
    }

    @Override
    public void onGetBarCodeGunState(boolean support) {
        if (mPresenter != null) {
            mPresenter.onGetBarCodeGunState(support);
        }
    }

    @Override
    public void onGetBatteryInfo(int battery) {
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", battery);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    @Override
    public void onGetCP30AData(ScaleHeightBean scaleHeightBean) {
        final Intent intent = new Intent("com.dravanex.heightscale.ACTION_HEIGHT_RESULT");
        intent.putExtra("com.dravanex.heightscale.EXTRA_HEIGHT_RESULT", scaleHeightBean);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onGetData(ScaleMeasuredBean data, BleScale bleCategory) {
        if (mPresenter != null) {
            mPresenter.onGetData(data, bleCategory);
        }
    }

    @Override
    public void onGetHeightDeviceInfo(HeightDeviceInfo data) {
        if (mPresenter != null) {
            mPresenter.onGetHeightDeviceInfo(data);
        }
    }

    @Override
    public void onGetOriginData(ScaleMeasuredBean data, BleScale bleCategory) {
    }

    @Override
    public void onGetRealTimeWeight(double realTime, HeightModeStatus heightModeStatus) {
        if (mPresenter != null) {
            mPresenter.onGetRealTimeWeight(realTime, heightModeStatus, mScale);
        }
    }

    @Override
    public void onGetRealTimeWeight(double data, double v) {
        onGetRealTimeWeight(data, null);
    }

    @Override
    public void onGetResetFactory(boolean success) {
        if (mPresenter != null) {
            mPresenter.onGetResetFactory(success);
        }
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> data) {
        if (mPresenter != null) {
            mPresenter.onGetStoreData(data, mScale);
        }
    }

    @Override
    public void onGetSupportUnitList(byte[] supportUnitList) {
    }

    @Override
    public void onGetWifiSSIDFail() {
        if (mPresenter != null) {
            mPresenter.onGetWifiSSID("", false);
        }
    }

    @Override
    public void onGetWifiSSIDSuccess(String wifiSsid) {
        if (mPresenter != null) {
            mPresenter.onGetWifiSSID(wifiSsid, true);
        }
    }

    @Override
    public void onMeasureStateChange(int state) {
        //如果此时已经断开连接, 后续不需要通知
        if (!connected) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(state);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Data that arrives before onDeviceConnected has created a decoder, or after destroy, is
        // dropped.
        if (mDecoder == null) {
            return;
        }
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onScanWifiFinish(int result) {
        if (mPresenter != null) {
            mPresenter.onScanWifiFinish(result);
        }
    }

    @Override
    public void onScanWifiInfo(HeightScaleWiFIInfo wiFIInfo) {
        if (mPresenter != null) {
            mPresenter.onFetchWifiInfo(wiFIInfo);
        }
    }

    @Override
    public void onSetCompatConfigResult(CompatHeightScaleConfigResult result) {
        if (mPresenter != null) {
            mPresenter.onSetCompatConfigResult(result, mScale);
        }
    }

    @Override
    public void onStartInteracting() {
        super.onDeviceReady();
        noticeAllowInteract();
    }

    @Override
    public void onWriteScaleData(UUID mUUID, byte[] data) {
        if (mBleManager != null) {
            mBleManager.addCmd(data);
        }
    }

    @Override
    public void readBattery(UUID mUUID) {

    }

    /**
     * Same pattern as the other command methods: false when the decoder lacks the feature, no
     * callback at all when there is no decoder.
     */
    public void resetHeightScale(Callback<Boolean> callback) {
        if (mDecoder != null) {
            if (mDecoder.isSupportInitFac()) {
                mDecoder.resetFactory();
                callback.accept(true);
            } else {
                callback.accept(false);
            }
        }
    }

    public void scanWifi(Callback<Boolean> callback) {
        if (mDecoder != null) {
            if (mDecoder.isSupportDeviceScanWifi()) {
                mDecoder.startScanWifi();
                callback.accept(true);
            } else {
                callback.accept(false);
            }
        }
    }

    public boolean sendQrCodeUrl(UserMode userMode, String wifiSSID) {
        // Only the default and compat decoders accept the QR code URL; a CP30A decoder or a null
        // decoder gives false, since instanceof is false for null.
        if (mDecoder instanceof HeightScaleDecoderImpl || mDecoder instanceof HeightScaleCompatDecoderImpl) {
            return mDecoder.sendQrCodeUrl(userMode , wifiSSID);
        } else {
            return false;
        }
    }

    public void setHeightScaleConfig(HeightDeviceInfo mHeightDeviceInfo) {
        // No callback and no support check here; without a decoder the config is silently ignored.
        if (mDecoder != null) {
            mDecoder.setHeightScaleConfig(mHeightDeviceInfo);
        }
    }

    @Override
    public void startConnect(Context context, BleScale scale, BleUser user) {
        if (user == null || scale == null) {
            if (mBleManager == null) {
                onDestroy();
            } else {
                mBleManager.disconnect();
            }
            return;
        }
        this.mUser = user;
        this.mScale = scale;
        deviceAddress = scale.getMac();
        mBleManager.setCp30A(mScale.isCP30A());
        // The presenter survives between connections on this instance and only has its address
        // updated; it is discarded in onDestroy.
        if (mPresenter == null) {
            mPresenter = new HeightMeasurePresenter(deviceAddress, this.context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }
        super.onStart(deviceAddress);
    }

    public void startPairHeightScaleWifi(HeightScaleWiFIInfo wiFIInfo, Callback<Boolean> callback) {
        // Unlike the other Wi-Fi commands, there is no feature check, so the callback reports true
        // whenever a decoder exists.
        if (mDecoder != null) {
            mDecoder.sendWIFIInfo(wiFIInfo);
            callback.accept(true);
        }
    }

    @Override
    public void stopConnect() {
        onDestroy();
    }

    public void switchHeightScaleUser(BleUser currentUser) {
        // The user is stored even without a decoder, so the decoder built at the next
        // onDeviceConnected uses it.
        this.mUser = currentUser;
        if (mDecoder != null) {
            mDecoder.setUser(currentUser);
        }
    }
}
