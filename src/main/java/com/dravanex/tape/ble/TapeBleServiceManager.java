/*
 * Links the connection, packet decoding and result broadcasting for one tape device as a
 * process-wide instance. startConnect stores the user, uses its MAC as the device address, creates
 * or re-targets the presenter and starts the base-class connection. onDeviceConnected then builds
 * a decoder for that user, and onReceiveData passes each characteristic's bytes to it. The decoder
 * calls back into this class, which forwards results and states to the presenter for broadcasting.
 * onDestroy drops the decoder and presenter, disconnects and clears the shared instance.
 */
package com.dravanex.tape.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.tape.decode.TapeDecoderCallback;
import com.dravanex.tape.decode.TapeDecoderImpl;
import com.dravanex.tape.decode.TapeMeasurePresenter;
import com.dravanex.tape.decode.TapeServiceManagerCallBack;
import com.dravanex.tape.model.TapeMeasureResult;
import com.dravanex.tape.model.TapeUser;

public class TapeBleServiceManager extends BleProfileServiceManager implements TapeBleManager.BleManagerCallback, TapeDecoderCallback,
        TapeServiceManagerCallBack {

    private static final String TAG = "TapeBleServiceManager";

    private TapeUser tapeUser;
    private TapeDecoderImpl mDecoder;
    private TapeBleManager mBleManager;
    private TapeMeasurePresenter mPresenter;
    /**
     * Cleared at the end of onDestroy, so the next getInstance call builds a fresh manager.
     */
    private static TapeBleServiceManager instance;

    public TapeBleServiceManager(Context context) {
        super(context);
    }

    /**
     * The context is used only when the instance is created; later callers' contexts are ignored.
     */
    protected static TapeBleServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new TapeBleServiceManager(context);
        }
        return instance;
    }

    @Override
    protected BleManager createBleManager() {
        // Created once and reused, so every call hands the base class the same manager.
        if (mBleManager == null) {
            mBleManager = new TapeBleManager(context);
        }
        return mBleManager;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Data that arrives before a connection or after teardown finds no decoder and is dropped.
        if (mDecoder == null) return;
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue());
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onDestroy() {
        // The decoder is dropped first so that data arriving while the disconnect runs is ignored
        // by onReceiveData.
        mDecoder = null;
        if (mBleManager != null && connected) mBleManager.disconnect();
        connected = false;
        if (mPresenter != null) {
            // Sends state 0 to listeners before the presenter is released.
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
        // A new decoder for each connection starts with an empty packet buffer and no record of
        // earlier readings.
        mDecoder = new TapeDecoderImpl(tapeUser, this);
    }

    @Override
    public void startConnect(Context context, TapeUser userInfo) {
        // A null user means disconnect: with no BLE manager yet there is nothing to close, so a
        // full teardown runs instead.
        if (userInfo == null) {
            if (mBleManager == null) {
                onDestroy();
            } else {
                mBleManager.disconnect();
            }
        }else {
            this.tapeUser = userInfo;
            deviceAddress = tapeUser.getMac();
            if (mPresenter == null) {
                mPresenter = new TapeMeasurePresenter(deviceAddress, this.context);
            } else {
                // Re-targeting keeps the one presenter while later broadcasts carry the new
                // address.
                mPresenter.setDeviceAddress(deviceAddress);
            }
            super.onStart(deviceAddress);
        }
    }

    @Override
    public void stopConnect() {
        onDestroy();
    }

    @Override
    public void onGetMeasureTapeResult(TapeMeasureResult result) {
        if (mPresenter != null) mPresenter.onGetMeasureTapeResult(result);
    }

    @Override
    public void disConnect() {
        if (mBleManager != null) mBleManager.disconnect();
    }

    @Override
    public void onMeasureStateChange(int state) {
        // Decoder state reports are dropped while the base class does not count the device as
        // connected.
        if (!connected) return;
        if (mPresenter != null) mPresenter.onMeasureStateChange(state);
    }

    @Override
    public boolean isConnected() {
        return super.isConnected();
    }
}
