/*
 * Connects to one scale at a time and routes events between the BLE manager, the decoder and the
 * presenter. startConnect stores the scale and its MAC, creates or re-targets the presenter, and
 * starts the base service. On connection a fresh decoder is built, and once the device is ready
 * the 8A20 characteristic is read, and the decoder answers that read with a time sync. Each
 * received characteristic goes to the decoder, whose results are forwarded to the presenter and
 * whose write requests return to the BLE manager's queue. onDestroy tears this down and clears the
 * singleton, so the next getInstance builds a new one.
 */
package com.dravanex.scale.other.medisans.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.other.medisans.decode.MedisansDecoder;
import com.dravanex.scale.other.medisans.decode.MedisansDecoderCallback;
import com.dravanex.scale.other.medisans.decode.MedisansDecoderImpl;
import com.dravanex.scale.other.medisans.decode.MedisansMeasurePresenter;
import com.dravanex.scale.other.medisans.model.MedisansMesureData;
import com.dravanex.scale.other.medisans.model.MedisansScaleUser;
import com.dravanex.utils.QNMedisansLogger;

public class MedisansBleServiceManager extends BleProfileServiceManager implements MedisansBleManager.BleManagerCallback, MedisansDecoderCallback {
    private static MedisansBleServiceManager instance;
    private MedisansDecoder mDecoder;
    private MedisansBleManager mBleManager;
    private MedisansMeasurePresenter mPresenter;
    private BleScale mScale;

    public MedisansBleServiceManager(Context context) {
        super(context);
    }

    /**
     * Returns null for a null context; once an instance exists, the context passed on later calls
     * is ignored.
     */
    public static MedisansBleServiceManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (MedisansBleServiceManager.class) {
                if (instance == null) {
                    instance = new MedisansBleServiceManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected BleManager createBleManager() {
        // One BLE manager is kept per service manager and reused on later calls.
        if (this.mBleManager == null) {
            this.mBleManager = new MedisansBleManager(this.context);
        }
        return this.mBleManager;
    }

    @Override
    public void getStableWeightData(double weight, int precision) {
        if (mPresenter != null) {
            mPresenter.onGetStableWeight(weight, precision);
        }
    }

    @Override
    public boolean isConnected() {
        return super.isConnected();
    }

    @Override
    public void onDestroy() {
        // The decoder is dropped first so data arriving during teardown is ignored by
        // onReceiveData.
        this.mDecoder = null;
        if (this.mBleManager != null && this.connected) {
            this.mBleManager.disconnect();
        }
        this.connected = false;
        // The presenter still receives state 0 before it is released.
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(0);
        }
        this.deviceAddress = null;
        this.mPresenter = null;
        super.onDestroy();
        // Reset last, so stopConnect or any teardown makes getInstance create a fresh manager.
        instance = null;
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // A new decoder per connection starts with measure state 1, no stable weight sent and an
        // empty packet queue.
        this.mDecoder = new MedisansDecoderImpl(this);
    }

    @Override
    public void onDeviceReady() {
        super.onDeviceReady();
        QNMedisansLogger.innerI("读取8A20");
        // The decoder answers this read by scheduling a time sync 200 ms later.
        this.mBleManager.read8A20();
    }

    @Override
    public void onGetMeasureData(MedisansScaleUser user, MedisansMesureData data) {
        if (mPresenter != null) {
            mPresenter.onGetMeasureData(user, data);
        }
    }

    @Override
    public void onGetRealTimeWeight(double weight) {
        if (mPresenter != null) {
            mPresenter.onGetRealTimeWeight(weight);
        }
    }

    @Override
    public void onMeasureStateChange(int state) {
        // State changes that arrive after the link drops are not broadcast.
        if (!isConnected()) return;
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(state);
        }
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Data is decoded only after a connection built the decoder and startConnect supplied a
        // scale.
        if (mDecoder == null) {
            QNMedisansLogger.e("mDecoder为空");
            return;
        }
        if (mScale==null){
            QNMedisansLogger.e("mScale为空");
            return;
        }
        mDecoder.decodeData(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onWriteBleData(byte[] data) {
        this.mBleManager.writeBleData(data);
    }

    public void startConnect(Context context, BleScale data) {
        // A null scale means disconnect: with no BLE manager yet, a full teardown runs; otherwise
        // only the link is dropped and the singleton is kept.
        if (data == null) {
            if (this.mBleManager == null) {
                this.onDestroy();
            } else {
                this.mBleManager.disconnect();
            }
            return;
        }
        this.mScale = data;
        this.deviceAddress = data.getMac();
        // The presenter is kept across connections; only its address changes.
        if (mPresenter == null) {
            mPresenter = new MedisansMeasurePresenter(deviceAddress, this.context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }
        super.onStart(this.deviceAddress);
    }

    public void stopConnect() {
        this.onDestroy();
    }
}
