/*
 * Singleton that ties one massager connection to a decoder and a presenter. startConnect records
 * the device, prepares the presenter for its address and starts the base connection, and
 * onDeviceConnected then creates a decoder with this object as its callback. Incoming data goes to
 * the decoder. The decoder calls back with outgoing bytes, which are sent through the BLE
 * manager's queue, and with parsed results, which are forwarded to the presenter. onDestroy tears
 * everything down and discards the singleton.
 */
package com.dravanex.neckmassager.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.neckmassager.constant.GearMode;
import com.dravanex.neckmassager.constant.HeatMode;
import com.dravanex.neckmassager.constant.WorkMode;
import com.dravanex.neckmassager.constant.WorkState;
import com.dravanex.neckmassager.decode.BaseNeckmassagerDecoder;
import com.dravanex.neckmassager.decode.NeckMassagerDecoderCallback;
import com.dravanex.neckmassager.decode.NeckMassagerDecoderImpl;
import com.dravanex.neckmassager.decode.NeckMassagerMeasurePresenter;
import com.dravanex.neckmassager.decode.NeckmassagerDecoder;
import com.dravanex.neckmassager.decode.OutSideSet;
import com.dravanex.neckmassager.model.NeckMassagerDevice;
import com.dravanex.neckmassager.model.NeckMassagerStatus;
import com.dravanex.neckmassager.util.QNNeckMassagerLogger;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;

public class NeckMassagerBleServiceManager
        extends BleProfileServiceManager
        implements NeckMassagerBleManager.BleManagerCallback, NeckMassagerDecoderCallback, OutSideSet {

    private static NeckMassagerBleServiceManager instance;
    private BaseNeckmassagerDecoder mDecoder;
    private NeckMassagerMeasurePresenter mPresenter;
    private NeckMassagerBleManager mBleManager;
    private NeckMassagerDevice mDevice;

    /**
     * Returns null for a null context without creating anything; otherwise builds the shared
     * instance once under the class lock and returns it until onDestroy clears it.
     */
    public static NeckMassagerBleServiceManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (NeckMassagerBleServiceManager.class) {
                if (instance == null) {
                    instance = new NeckMassagerBleServiceManager(context);
                }
            }
        }
        return instance;
    }

    public NeckMassagerBleServiceManager(Context context) {
        super(context);
    }

    @Override
    protected BleManager createBleManager() {
        // Built once and reused, so startConnect and onDestroy act on the same manager object.
        if (mBleManager == null) {
            mBleManager = new NeckMassagerBleManager(context);
        }
        return mBleManager;
    }

    @Override
    public boolean isConnected() {
        return super.isConnected();
    }

    @Override
    public void onApplyResetResult(boolean success) {
        mPresenter.onApplyResetResult(success);
    }

    @Override
    public void onDestroy() {
        // Dropped first so data arriving during teardown is ignored by onReceiveData.
        mDecoder = null;
        if (mBleManager != null && connected) {
            mBleManager.disconnect();
        }
        connected = false;
        if (mPresenter != null) {
            // State 0 is reported to the presenter before the presenter is released.
            mPresenter.onMeasureStateChange(0);
        }
        this.deviceAddress = null;
        mPresenter = null;
        super.onDestroy();
        // Clearing the singleton makes the next getInstance call create a fresh manager.
        instance = null;
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // A new decoder for each connection, with this object receiving its parsed results and
        // outgoing bytes.
        mDecoder = new NeckMassagerDecoderImpl(this);
    }

    /**
     * Left empty so the base ready handling waits until the decoder signals readiness through
     * onNoticeDeviceReady.
     */
    @Override
    public void onDeviceReady() {

    }

    @Override
    public void onGetNeckMassagerStatus(NeckMassagerStatus status) {
        mPresenter.onGetNeckMassagerStatus(status);
    }

    @Override
    public void onGetSetGearModeResult(boolean success) {
        mPresenter.onGetSetGearModeResult(success);
    }

    @Override
    public void onGetSetHeatModeResult(boolean success) {
        mPresenter.onGetSetHeatModeResult(success);
    }

    @Override
    public void onGetSetWorkModeResult(boolean success) {
        mPresenter.onGetSetWorkModeResult(success);
    }

    @Override
    public void onGetSetWorkStateResult(boolean success) {
        mPresenter.onGetSetWorkStateResult(success);
    }

    @Override
    public void onGetSetWorkingTimeResult(boolean success) {
        mPresenter.onGetSetWorkingTimeResult(success);
    }

    @Override
    public void onNoticeDeviceReady() {
        // Runs the base ready handling held back in onDeviceReady, then allows interaction.
        super.onDeviceReady();
        noticeAllowInteract();
    }


    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Needs the decoder from onDeviceConnected and the device from startConnect; data received
        // before either is set is logged and discarded.
        if (mDecoder == null) {
            QNNeckMassagerLogger.e("mDecoder为空");
            return;
        }
        if (mDevice == null) {
            QNNeckMassagerLogger.e("mDevice为空");
            return;
        }
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue(), mDevice);

    }

    @Override
    public void onWriteBleData(byte[] data) {
        // Bytes from the decoder are queued by the BLE manager and written one at a time.
        mBleManager.writeBleData(data);
    }


    @Override
    public boolean reset() {
        // Each command returns false without sending when disconnected or before the decoder
        // exists; the cast relies on the decoder also implementing NeckmassagerDecoder.
        if (isConnected() && mDecoder != null) {
            return ((NeckmassagerDecoder) mDecoder).reset();
        }
        return false;
    }

    @Override
    public boolean setGearMode(GearMode gearMode, int gear) {
        if (isConnected() && mDecoder != null) {
            return ((NeckmassagerDecoder) mDecoder).setGearMode(gearMode, gear);
        }
        return false;
    }

    @Override
    public boolean setHeatMode(HeatMode heatMode) {
        if (isConnected() && mDecoder != null) {
            return ((NeckmassagerDecoder) mDecoder).setHeatMode(heatMode);
        }
        return false;
    }

    @Override
    public boolean setHeatMode(HeatMode heatMode, int temperature) {
        if (isConnected() && mDecoder != null) {
            return ((NeckmassagerDecoder) mDecoder).setHeatMode(heatMode, temperature);
        }
        return false;
    }

    @Override
    public boolean setWorkMode(WorkMode workMode) {
        if (isConnected() && mDecoder != null) {
            return ((NeckmassagerDecoder) mDecoder).setWorkMode(workMode);
        }
        return false;
    }

    @Override
    public boolean setWorkState(WorkState workState) {
        if (isConnected() && mDecoder != null) {
            return ((NeckmassagerDecoder) mDecoder).setWorkState(workState);
        }
        return false;
    }

    @Override
    public boolean setWorkingTime(int workTime) {
        if (isConnected() && mDecoder != null) {
            return ((NeckmassagerDecoder) mDecoder).setWorkingTime(workTime);
        }
        return false;
    }

    public void startConnect(Context context, NeckMassagerDevice device) {
        // A null device disconnects through the existing manager and keeps the stored device and
        // presenter; with no manager yet, it tears down the whole singleton instead.
        if (device == null) {
            if (mBleManager == null) {
                onDestroy();
            } else {
                mBleManager.disconnect();
            }
            return;
        }

        mDevice = device;
        this.deviceAddress = mDevice.getMac();
        // The presenter is kept across connections and only pointed at the new address.
        if (mPresenter == null) {
            mPresenter = new NeckMassagerMeasurePresenter(deviceAddress, this.context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }

        // Called last, so that received data and decoder results find the device and presenter
        // already set.
        super.onStart(deviceAddress);
    }

    public void stopConnect() {
        // Same teardown as onDestroy, including discarding the singleton.
        onDestroy();
    }


}
