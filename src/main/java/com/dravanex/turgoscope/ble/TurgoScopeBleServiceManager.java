/*
 * Sits between the app layer and TurgoScopeBleManager. startConnect records the device and
 * address, creates or retargets the measure presenter and starts the base connection; each
 * successful connection creates a fresh TurgoScopeDecoderImpl. Incoming data goes to the decoder
 * with the current device, and the decoder calls back here to write bytes through the BLE
 * manager's queue, signal readiness, and deliver device info, measurements, config results and
 * Wi-Fi info to the presenter. onDestroy disconnects a connected link, resets shared state and
 * clears the singleton.
 */
package com.dravanex.turgoscope.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.turgoscope.decode.TrugoScopeMeasurePresenter;
import com.dravanex.turgoscope.decode.TurgoScopeDecoder;
import com.dravanex.turgoscope.decode.TurgoScopeDecoderCallback;
import com.dravanex.turgoscope.decode.TurgoScopeDecoderImpl;
import com.dravanex.turgoscope.model.TurgoScopeConfig;
import com.dravanex.turgoscope.model.TurgoScopeDevice;
import com.dravanex.turgoscope.model.TurgoScopeMeasureData;
import com.dravanex.turgoscope.model.TurgoScopeWifiInfo;

/**
 * 为继承BleProfileServiceManager实现的类，是上层与GATT的中间服务层
 */
public class TurgoScopeBleServiceManager extends BleProfileServiceManager implements TurgoScopeBleManager.BleManagerCallback,
        TurgoScopeDecoderCallback {
    private static final String TAG = "TurgoScopeBleServiceManager";

    /**
     * Shared instance, reset to null by onDestroy.
     */
    private static TurgoScopeBleServiceManager instance;
    private TurgoScopeBleManager mBleManager;
    private TrugoScopeMeasurePresenter mPresenter;

    private TurgoScopeDevice mDevice;
    private TurgoScopeDecoder mDecoder;


    public TurgoScopeBleServiceManager(Context context) {
        super(context);
    }

    /**
     * Returns null for a null context. Otherwise it creates the instance once with double-checked
     * locking, and later calls return it and ignore their context argument.
     */
    public static TurgoScopeBleServiceManager getInstance(Context context) {
        if(context == null){
            return null;
        }
        if(instance == null){
            synchronized (TurgoScopeBleServiceManager.class){
                if(instance == null){
                    instance = new TurgoScopeBleServiceManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected BleManager createBleManager() {
        // Keeps one TurgoScopeBleManager per service manager, so repeated calls return the same
        // GATT manager.
        if(mBleManager == null){
            mBleManager = new TurgoScopeBleManager(context);
        }
        return mBleManager;
    }

    @Override
    public boolean isConnected(){
        return super.isConnected();
    }


    @Override
    public void changeWifiState(int state) {
        if(mPresenter != null){
            mPresenter.onMeasureStateChange(state);
        }
    }

    @Override
    public void onDestroy() {
        // Dropping the decoder first makes onReceiveData ignore data that arrives during teardown.
        mDecoder = null;
        if (mBleManager != null && connected) {
            mBleManager.disconnect();
        }
        connected = false;
        // The presenter is read into a local before mPresenter is cleared, so it still receives
        // state 0.
        TrugoScopeMeasurePresenter measurePresenter = mPresenter;
        if (measurePresenter != null) {
            measurePresenter.onMeasureStateChange(0);
        }
        deviceAddress = null;
        mPresenter = null;
        QNLogUtils.logAndWrite(TAG, "血压计连接服务onDestroy");
        super.onDestroy();
        // Cleared after super.onDestroy so the next getInstance call builds a new object.
        instance = null;
    }

    /**
     * 蓝牙连接成功回调
     */
    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // A new decoder for each connection, with this object as its callback, so decoder state
        // does not carry over between connections.
        mDecoder = new TurgoScopeDecoderImpl(this);
    }


    //---------------------- BleManagerCallbacks -------------------

    /**
     * 蓝牙连接服务发现完成的回调
     */
    @Override
    public void onDeviceReady() {
    }

    /**
     * 收到蓝牙数据
     * @param characteristic 对应的接受数据的characteristic
     */
    @Override
    public void onReceiveData(final BluetoothGattCharacteristic characteristic) {

        // Data that arrives before a connection has created the decoder, or before startConnect
        // set the device, is logged and discarded.
        if (mDecoder == null) {
            QNLogUtils.logAndWrite(TAG, "mDecoder为空");
            return;
        }

        if (mDevice == null) {
            QNLogUtils.logAndWrite(TAG, "mDevice为空");
            return;
        }

        QNLogUtils.logAndWrite(TAG, "收到数据：" + QNLogUtils.byte2hex(characteristic.getValue()));
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue(), mDevice);
    }

    @Override
    public void onGetFullDeviceInfo(TurgoScopeDevice device) {
        // These forwarders rely on startConnect having created mPresenter; they are reached
        // through the decoder, which exists only after a connection.
        this.mPresenter.onGetFullDeviceInfo(device);
    }

    @Override
    public void onGetTurgoScopeData(TurgoScopeDevice device, TurgoScopeMeasureData turgoScopeData) {
        this.mPresenter.onGetTurgoScopeData(device, turgoScopeData);
    }

    @Override
    public void onGetSetDeviceConfigResult(boolean result) {
        this.mPresenter.onGetSetDeviceConfigResult(result);
    }

    @Override
    public void onGetWifiInfo(TurgoScopeWifiInfo wifiInfo) {
        this.mPresenter.onGetWifiInfo(wifiInfo);
    }

    @Override
    public void getWifiException(int exception) {
        CheckException.sendCheckException(context , exception);
    }

    @Override
    public void onWriteBleData(byte[] byteData) {
        QNLogUtils.logAndWrite("发送 " + QNLogUtils.byte2hex(byteData));
        // Goes through the BLE manager's queue, so byte arrays are sent in call order, one write
        // at a time.
        mBleManager.writeBleData(byteData);
    }

    @Override
    public void onNoticeDeviceReady() {
        // The base class learns the device is ready here, when the decoder reports it, not from
        // onDeviceReady, whose body is empty.
        super.onDeviceReady();
    }

    public void startConnect(Context context, TurgoScopeDevice turgoScopeDevice) {
         // A null device means stop. Without a BLE manager the whole service is torn down;
         // otherwise only the link is dropped, and nothing new is started.
         if(turgoScopeDevice == null){
            if(mBleManager == null){
                QNLogUtils.logAndWrite(TAG, "mBleManager为空断开连接");
                this.onDestroy();
            }else{
                mBleManager.disconnect();
            }
            QNLogUtils.logAndWrite(TAG, "turgoScopeDevice=" + turgoScopeDevice);
            return;
        }

        mDevice = turgoScopeDevice;
        deviceAddress = mDevice.getMac();

        // One presenter is kept across connections; only its address changes when another device
        // is connected.
        if(mPresenter == null){
            mPresenter = new TrugoScopeMeasurePresenter(deviceAddress, this.context);
        }else{
            mPresenter.setDeviceAddress(deviceAddress);
        }
         super.onStart(deviceAddress);
    }


    /**
     * 同步数据
     */
    public boolean startReadStorageData(){
        // Each command needs a live connection and a decoder, otherwise it does nothing and
        // returns false. startReadStorageData and startScanWifi return true once handed to the
        // decoder, while sendWifiInfo returns the decoder's own result.
        if(isConnected() && mDecoder != null){
            mDecoder.startReadStorageData();
            return true;
        }
        return false;
    }

    /**
     * 连接wifi
     */
    public boolean sendWifiInfo(TurgoScopeWifiInfo wifiInfo){
        if(isConnected() && mDecoder != null){
            return mDecoder.sendWifiInfo(wifiInfo);
        }
        return false;
    }

    /**
     * 扫描wifi
     */
    public boolean startScanWifi(){
        if(isConnected() && mDecoder != null){
            mDecoder.startScanWifi();
            return true;
        }
        return false;
    }

    public boolean setTurgoScopeConfig(TurgoScopeConfig turgoScopeConfig){
        // A null config is refused with false as well.
        if(isConnected() && mDecoder != null && turgoScopeConfig != null) {
            mDecoder.setTurgoScopeConfig(turgoScopeConfig);
            return true;
        }
        return false;
    }

    /**
     * 断开蓝牙连接
     */
    public void stopConnect() {
        // Same as onDestroy, so stopping also clears the presenter and the singleton.
        this.onDestroy();
    }
}
