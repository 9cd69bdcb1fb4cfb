/*
 * Runs one Bluetooth scale session as a singleton. startConnect stores the scale and user and asks
 * the inherited connection logic to connect to the scale's MAC. onDeviceConnected picks a decoder
 * from the scale category, and onReceiveData passes each characteristic value to it. The decoder
 * calls back into this class, which forwards results to the MeasurePresenter or sends local
 * broadcasts tagged with the device address, and sends the decoder's outgoing bytes through
 * ScaleBleManager. onDestroy tears all of this down and clears the singleton, so the next
 * getInstance builds a fresh object.
 */
package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.adapter.DefaultFatAndBmiLevelAdapter;
import com.dravanex.scale.adapter.FatAndBmiLevelAdapter;
import com.dravanex.scale.adapter.LevelAdapterManager;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.decoder.Decoder;
import com.dravanex.scale.decoder.ScaleServiceManagerCallBack;
import com.dravanex.scale.decoder.ble.DoubleDecoderImpl;
import com.dravanex.scale.decoder.ble.QNDecoder;
import com.dravanex.scale.decoder.ble.QNDecoderCallback;
import com.dravanex.scale.decoder.ble.QNDecoderImpl;
import com.dravanex.scale.decoder.ble.YolandaDecoderImpl;
import com.dravanex.scale.decoder.ble.YolandaMetalDecoderImpl;
import com.dravanex.scale.decoder.ble.YolandaWeightDecoderImpl;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.ota.OTAPacketParser;

import java.util.List;
import java.util.UUID;

/**
 * ScaleBleServiceManager  蓝牙连接管理类
 */
public class ScaleBleServiceManager extends BleProfileServiceManager implements
    ScaleBleManager.ScaleBleManagerCallback,
    QNDecoderCallback, ScaleServiceManagerCallBack {
    private static final String TAG = "ScaleBleServiceManager";

    /**
     * Shared instance; onDestroy sets it back to null as its last step, so state such as progress
     * and isHoltek does not carry over to the next session.
     */
    private static ScaleBleServiceManager instance;

    private BleScale mScale;
    private BleUser mUser;
    private ScaleBleManager mBleManager;
    private MeasurePresenter mPresenter;
    private QNDecoder mDecoder;
    /**
     * Only setHoltek sets this to true, and nothing here resets it, so it stays true for the life
     * of this instance.
     */
    private boolean isHoltek; //是否是赫田的设备

    private ScaleBleServiceManager(Context context) {
        super(context);
    }

    /**
     * Returns the same object until onDestroy clears it; the context is used only when a new
     * instance is built.
     */
    protected static ScaleBleServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleBleServiceManager(context);
        }
        return instance;
    }

    /**
     * 对外提供创建BleManager方法
     */
    @Override
    protected BleManager createBleManager() {
        // 如果mBleManager对象为空，则创建新的ScaleBleManager对象
        if (mBleManager == null) {
            // The manager is created once and reused, so the write, read and OTA calls below all
            // go through the same ScaleBleManager.
            mBleManager = new ScaleBleManager(context);
        }

        // 返回ScaleBleManager对象
        return mBleManager;
    }

    /**
     * 结束自动测量流程
     */
    public void endAutomation() {
        // Does nothing before a decoder exists (no connection yet) or after onDestroy has nulled
        // it.
        if (mDecoder != null && isConnected()) {
            mDecoder.endAutomation();
        }
    }

    @Override
    public void getHardwareVersion(int version) {
        // LocalBroadcastManager delivers this only to receivers in the same process.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SCALE_HARDWARE_VERSION");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE_HARDWARE_VERSION", version);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void getScaleInfo(int otaScaleVersion, int otaBleVersion) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_SCALE_OTA_INFO");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_SCALE_VERSION", otaScaleVersion);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_BLE_VERSION", otaBleVersion);
        // canOTAUpdate becomes true only in isSupportOTA, so this extra is false unless that
        // callback came first.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_IS_SUPPORT_OTA", canOTAUpdate);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        // The upload runs synchronously inside this callback, and only when isSupportOTA has
        // loaded a non-empty firmware array.
        if (firmwareData != null && canOTAUpdate && firmwareData.length > 0) {
            otaPacketParser.set(firmwareData);
            // A two-byte opening frame is written before any firmware packet.
            byte[] gpsSysOpen = new byte[]{0x01, (byte) 0xFF};
            mBleManager.WriteOTAData(gpsSysOpen);
            while (otaPacketParser.hasNextPacket()) {
                byte[] packet = otaPacketParser.getNextPacket();
                mBleManager.WriteOTAData(packet);
                // After the final packet, a closing frame carrying the packet index and a CRC is
                // written.
                if (otaPacketParser.isLast()) {
                    // The index is written low byte first, followed by its bitwise complement in
                    // the same order; for index 5 the frame starts 0x02, 0xFF, 0x05, 0x00, 0xFA,
                    // 0xFF.
                    int index = otaPacketParser.getIndex();
                    // 最后两个字节留给 fillCrc 写入校验值
                    byte[] gpsInfoByte = new byte[]{(byte) 0x02, (byte) 0xFF, (byte) (index & 0xFF), (byte) ((index >> 8) & 0xFF), (byte) (~index & 0xFF), (byte) ((~index >> 8) & 0xFF), 0, 0};
                    // The CRC covers only the last packet, not the whole firmware.
                    int crc16 = otaPacketParser.crc16(packet);
                    otaPacketParser.fillCrc(gpsInfoByte, crc16);
                    mBleManager.WriteOTAData(gpsInfoByte);
                }
            }
        }
    }

    @Override
    public void getStableWeightData(double weight, int mLBPrecision) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_STABLE_WEIGHT");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.scale.constant.STABLE_WEIGHT", weight);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", mLBPrecision);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    @Override
    public void getWriteScaleModel(String modeName, String internalModel) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL");
        // The model name is sent under the MAC extra key, and unlike the other scale broadcasts no
        // device address is attached.
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC", modeName);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL", internalModel);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void isHeartRateScale(boolean isHeartRate) {
        // Unlike the other scale broadcasts, this one carries no device address.
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA");
        intent.putExtra("com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA", isHeartRate);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public boolean isHoltek() {
        return isHoltek;
    }

    private boolean canOTAUpdate;
    private byte[] firmwareData;

    @Override
    public void isSupportOTA() {
        canOTAUpdate = true;
        // mScale must already be set by startConnect, or this throws a NullPointerException.
        firmwareData = mScale.getFirmwareData();
        // Each call replaces the parser, which getScaleInfo fills with the firmware before writing
        // it out.
        otaPacketParser = new OTAPacketParser();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onDestroy() {
        // Only decoders that also implement Decoder get a doOnDestroy call; for the others,
        // nulling the field is the only cleanup.
        if (mDecoder != null) {
            if (mDecoder instanceof Decoder) {
                ((Decoder) mDecoder).doOnDestroy();
            }
        }

        mDecoder = null;

        // Category 130 is the one whose decoder onDeviceConnected registers with
        // DecoderAdapterManager, so it is unregistered here.
        if (null != mScale && 130 == mScale.getScaleCategory()) {
            DecoderAdapterManager.getInstance().setDoubleDecoderAdapter(null);
        }

        if (mBleManager != null && connected) {
            mBleManager.disconnect();
        }

        // Once connected is false, onMeasureStateChange drops decoder events, so the state 0 below
        // goes to the presenter directly.
        connected = false;

        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(0);
        }

        if (otaPacketParser != null) {
            otaPacketParser.clear();
            otaPacketParser = null;
        }
        deviceAddress = null;
        mPresenter = null;
        super.onDestroy();
        // Cleared after super.onDestroy so that later callers of getInstance get a new object.
        instance = null;
    }


    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();

        // mScale comes from startConnect and is read here without a null check. Categories 130, 1,
        // 2 and 140 each get their own decoder, and every other value, such as 135, falls back to
        // QNDecoderImpl.
        if (130 == mScale.getScaleCategory()) {
            mDecoder = new DoubleDecoderImpl(mScale, mUser, this);
            DecoderAdapterManager.getInstance()
                .setDoubleDecoderAdapter((DoubleDecoderImpl) mDecoder);
        } else {
            if (1 == mScale.getScaleCategory()) {
                mDecoder = new YolandaDecoderImpl(mScale, mUser, this);

            } else if (2 == mScale.getScaleCategory()) {
                mDecoder = new YolandaMetalDecoderImpl(mScale, mUser, this);
            } else if (140 == mScale.getScaleCategory()) {
                mDecoder = new YolandaWeightDecoderImpl(mScale, mUser, this);
            } else {
                mDecoder = new QNDecoderImpl(mScale, mUser, this);
            }

        }
    }


    @Override
    public void onEndAutomation(int scaleState) {
        if (mPresenter != null) {
            mPresenter.onEndAutomation(scaleState);
        }
    }

    @Override
    public void onGetBatteryInfo(int batteryLevel) {
        Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", batteryLevel);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }

    @Override
    public void onGetData(ScaleMeasuredBean measuredBean, BleScale mNewBleScale) {
        if (mPresenter != null) {
            mPresenter.onGetData(measuredBean, mNewBleScale);
        }
    }

    @Override
    public void onGetDataNoCalc(ScaleMeasuredBean measuredBean) {
        if (mPresenter != null) {
            mPresenter.onGetDataNoCalc(measuredBean, mScale);
        }
    }

    @Override
    public void onGetOriginData(ScaleMeasuredBean scaleMeasuredData, BleScale mNewBleScale) {
        // Passes the stored mScale, not the mNewBleScale argument, unlike onGetData.
        if (mPresenter != null) {
            mPresenter.onGetOriginData(scaleMeasuredData, mScale);
        }
    }

    @Override
    public void onGetRealTimeWeight(double weight, double doubleWeight) {
        if (mPresenter != null) {
            // This overload has no pound value, so it passes 0 for it; the three-argument overload
            // at the end passes a real value.
            mPresenter.onGetRealTimeWeight(weight, doubleWeight, 0, mScale);
        }
    }

    @Override
    public void onGetSn(String sn) {

        if (mPresenter != null) {
            mPresenter.onGetSn(sn);
        }
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> storeMeasureData) {
        if (mPresenter != null) {
            mPresenter.onGetStoreData(storeMeasureData, mScale);
        }
    }

    @Override
    public void onGetSupportUnitList(byte[] models) {
        if (mPresenter != null) {
            mPresenter.onGetSupportUnitList(models);
        }
    }

    @Override
    public void onMeasureStateChange(int state) {
        // Events from a decoder that arrive after disconnect or teardown are ignored.
        if (!connected) {
            return;
        }
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(state);
        }
    }

    @Override
    public void onNeedSetFatAndBmiLevel(UUID serviceUUID, ScaleMeasuredBean scaleMeasuredBean) {
        // generate() is called before the decoder check; its result may be null, in which case
        // nothing is sent.
        ScaleMeasuredBean measuredData = scaleMeasuredBean.generate();
        if (mDecoder != null) {
            // A level adapter registered with LevelAdapterManager takes precedence, and
            // DefaultFatAndBmiLevelAdapter is used when none is set.
            FatAndBmiLevelAdapter fatAndBmiLevelAdapter = LevelAdapterManager.getInstance()
                .getLevelAdapter();
            if (fatAndBmiLevelAdapter == null) {
                fatAndBmiLevelAdapter = new DefaultFatAndBmiLevelAdapter();
            }
            if (measuredData != null) {
                BleScaleData scaleData = measuredData.getData();
                mDecoder
                    .sendFatAndBmiLevel(serviceUUID, scaleData.getBodyfat(),
                        fatAndBmiLevelAdapter.getBodyfatLevel(scaleData),
                        scaleData.getBmi(), fatAndBmiLevelAdapter.getBmiLevel(scaleData));
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Data that arrives before onDeviceConnected or after onDestroy is dropped.
        if (mDecoder == null) {
            return;
        }
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onSetScaleMeasureFatResult(boolean isSet) {
        if (mPresenter != null) {
            mPresenter.onSetScaleMeasureFatResult(isSet);
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onWriteBleData(UUID serviceUUID, byte[] data) {
        // The service UUID is not used; each write method picks the ScaleBleManager channel
        // through its own call.
        mBleManager.writeBleData(data);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onWriteModelData(UUID serviceUUID, byte[] data) {
        mBleManager.writeModelData(data);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onWriteScaleData(UUID serviceUUID, byte[] data) {
        mBleManager.writeScaleData(data);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void readBattery(UUID serviceUUID) {
        if (mBleManager != null) {
            mBleManager.readBattery();
        }
    }

    @Override
    public void readSn() {
        if (mBleManager != null) {
            mBleManager.readSn();
        }
    }

    private OTAPacketParser otaPacketParser;

    @Override
    public void sendProgress() {

        // Progress is the call count as a whole percentage of the packet total; with a total of
        // 200, the 50th call sends floor(50 * 1.0 / 200 * 100) = 25.
        if (otaPacketParser != null && otaPacketParser.getTotal() > 0) {
            progress++;
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_OTA_PROGRESS");
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
            intent.putExtra("com.dravanex.scale.constant.EXTRA_OTA_PROGRESS",
                (int) Math
                    .floor(progress * 1.0 / otaPacketParser.getTotal() * 100));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    /**
     * Counts sendProgress calls for this instance; nothing here resets it, and a new instance
     * starts again at 0.
     */
    private int progress = 0;

    @Override
    public void setHoltek() {
        isHoltek = true;
    }

    /**
     * Returns true only when the decoder is a QNDecoderImpl and the scale category is 135 or 142.
     * A null argument changes nothing stored and re-sends the saved setting, if one exists, with
     * the second flag false. A non-null argument is saved first and then sent with the flag true.
     */
    @Override
    public boolean setMeasureFatMode(@Nullable Boolean isOpenMeasureFat) {
        if (mDecoder != null) {
            if (mDecoder instanceof QNDecoderImpl) {
                if (mScale != null && (mScale.getScaleCategory() == 135
                    || mScale.getScaleCategory() == 142)) {
                    if (null != isOpenMeasureFat) {
                        mScale.setOpenMeasureFat(isOpenMeasureFat);
                    }
                    if (null != mScale.getOpenMeasureFat()) {
                        ((QNDecoderImpl) mDecoder).setMeasureFatMode(mScale.getOpenMeasureFat(),
                            null != isOpenMeasureFat);
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;

    }

    @Override
    public void startConnect(Context applicationContext, BleScale mScale, BleUser mUser) {
        // With a missing user or scale, the call only tears down: a full onDestroy if no BLE
        // manager exists yet, otherwise just a disconnect that keeps the stored state.
        if (mUser == null || mScale == null) {
            if (mBleManager == null) {
                onDestroy();
            } else {
                mBleManager.disconnect();
            }
            return;
        }

        this.mUser = mUser;
        this.mScale = mScale;

        // The MAC becomes the inherited deviceAddress that every broadcast and the presenter use.
        deviceAddress = mScale.getMac();

        // 实例化MeasurePresenter
        if (mPresenter == null) {
            // The presenter survives reconnects through this instance and only has its address
            // updated, until onDestroy nulls it.
            mPresenter = new MeasurePresenter(deviceAddress, context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }

        // 调用父类进行手机与蓝牙的连接
        super.onStart(deviceAddress);
    }

    @Override
    public void stopConnect() {
        // Stopping is a full teardown, including clearing the singleton, so callers must call
        // getInstance again afterwards.
        onDestroy();
    }

    @Override
    public void writeScaleModelFail() {
        // Carries no extras, so receivers cannot tell which device the failure came from.
        Intent intent = new Intent(
            "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_FAIL");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void writeScaleModelSuccess() {
        // Like the failure broadcast, this carries no device address.
        Intent intent = new Intent(
            "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onGetRealTimeWeight(double weightKg, double weightKg2, int weightLb) {
        if (mPresenter != null) {
            mPresenter.onGetRealTimeWeight(weightKg, weightKg2, weightLb, mScale);
        }
    }


}
