/*
 * Connects to one jump rope device over Bluetooth and passes traffic between the Bluetooth layer,
 * a decoder and a presenter. startConnect records the device and its address, creates or
 * re-targets the presenter, then starts the base connection. Once connected, a decoder is built,
 * and each received characteristic goes to it along with the device. The decoder's callbacks are
 * forwarded to the presenter, and bytes it wants to send are written through the Bluetooth
 * manager. onDestroy tears down the decoder, connection, presenter and the static instance, so the
 * next getInstance call builds a new object.
 */
package com.dravanex.rope.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.rope.constant.RopeMode;
import com.dravanex.rope.decode.RopeDecoder;
import com.dravanex.rope.decode.RopeDecoderCallback;
import com.dravanex.rope.decode.RopeDecoderImpl;
import com.dravanex.rope.decode.RopeMeasurePresenter;
import com.dravanex.rope.model.RopeDevice;
import com.dravanex.rope.model.RopeMeasureData;

import java.util.List;

/**
 * 蓝牙跳绳连接通讯类
 */

public class RopeBleServiceManager extends BleProfileServiceManager implements RopeBleManager.BleManagerCallback, RopeDecoderCallback {
    private static final String TAG = "RopeBleServiceManager";
    private RopeBleManager mBleManager;
    private RopeDecoder mDecoder;
    private RopeDevice mDevice;
    private static RopeBleServiceManager instance;
    private RopeMeasurePresenter mPresenter;

    public RopeBleServiceManager(Context context) {
        super(context);
    }

    @Override
    protected BleManager createBleManager() {
        // Created once and returned on later calls, so the same manager is reused.
        if (mBleManager == null)
            mBleManager = new RopeBleManager(context);
        return mBleManager;
    }

    /**
     * A null context yields null. Otherwise the context is only used when the instance is first
     * built; later calls return the existing object until onDestroy clears it.
     */
    public static RopeBleServiceManager getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (RopeBleServiceManager.class) {
                if (instance == null) {
                    instance = new RopeBleServiceManager(context);
                }
            }
        }
        return instance;
    }

    public void startConnect(Context context, RopeDevice ropeDevice) {

        // A null device acts as a stop request. With no manager the whole service is torn down;
        // otherwise only the link is dropped, and the presenter and instance are kept.
        if (ropeDevice == null) {
            if (mBleManager == null) {
                QNLogUtils.logAndWrite(TAG, "mBleManager为空断开连接");
                onDestroy();
            } else {
                mBleManager.disconnect();
            }
            QNLogUtils.logAndWrite(TAG, "ropeDevice=" + ropeDevice);
            return;
        }
        mDevice = ropeDevice;
        deviceAddress = ropeDevice.getMac();
        // The existing presenter is kept and pointed at the new address rather than rebuilt.
        if (mPresenter == null) {
            mPresenter = new RopeMeasurePresenter(deviceAddress, this.context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }
        super.onStart(deviceAddress);
    }

    /**
     * 主动停止跳绳连接
     */
    public void stopConnect() {
        onDestroy();
    }


    @Override
    public boolean isConnected() {
        return super.isConnected();
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // A fresh decoder is made on each connection. Until then, setRopeMode, finishNowSportMode
        // and onReceiveData return early because mDecoder is null.
        mDecoder = new RopeDecoderImpl(this);
    }

    @Override
    public void onWriteBleData(byte[] data) {
        QNLogUtils.logAndWrite("发送 " + QNLogUtils.byte2hex(data));
        mBleManager.writeBleData(data);
    }

    /**
     * 设置当前跳绳运动模式
     *
     * @param ropeMode 跳绳运动模式
     * @return 设置是否成功
     */
    public boolean setRopeMode(RopeMode ropeMode, int value) {
        // True only means the command was handed to the decoder; whether the device accepted it
        // arrives later through onSetRopeModeResult.
        if (!isConnected() || mDecoder == null || ropeMode == null) {
            return false;
        }
        mDecoder.setRopeMode(ropeMode, value);
        return true;
    }

    /**
     * 结束当前运动模式
     *
     * @return 是否设置成功
     */
    public boolean finishNowSportMode() {
        if (!isConnected() || mDecoder == null) {
            return false;
        }
        mDecoder.finishNowSportMode();
        return true;
    }

    @Override
    public void onGetRealTimeRopeMeasureData(RopeMeasureData ropeMeasureData) {
        // After onDestroy has cleared the presenter, decoder results are silently dropped. The
        // same applies to the three callbacks below.
        if (mPresenter != null && mDevice != null) {
            mPresenter.onGetRealTimeRopeMeasureData(mDevice, ropeMeasureData);
        }
    }

    @Override
    public void onGetStorageRopeMeasureDataList(List<RopeMeasureData> ropeMeasureDatas) {
        if (mPresenter != null && mDevice != null) {
            mPresenter.onGetStorageRopeMeasureDataList(mDevice, ropeMeasureDatas);
        }
    }

    @Override
    public void onFinishNowModeResult(boolean success) {
        if (mPresenter != null && mDevice != null) {
            mPresenter.onFinishNowModeResult(mDevice, success);
        }
    }

    @Override
    public void onSetRopeModeResult(boolean success) {
        if (mPresenter != null && mDevice != null) {
            mPresenter.onSetRopeModeResult(mDevice, success);
        }
    }


    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        // Data that arrives before connection or after teardown is logged and discarded.
        if (mDecoder == null) {
            QNLogUtils.logAndWrite(TAG, "mDecoder为空");
            return;
        }
        if (mDevice == null) {
            QNLogUtils.logAndWrite(TAG, "mDevice为空");
            return;
        }
        QNLogUtils.logAndWrite(TAG, "收到跳绳数据：" + QNLogUtils.byte2hex(characteristic.getValue()));
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue(), mDevice);
    }

    @Override
    public void onDestroy() {
        // The decoder is cleared first so that late packets are dropped. The presenter is told
        // about the disconnect before it is released, and the singleton is cleared last.
        mDecoder = null;
        if (mBleManager != null && connected) {
            mBleManager.disconnect();
        }
        connected = false;
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(BluetoothGatt.STATE_DISCONNECTED);
        }
        deviceAddress = null;
        mPresenter = null;
        QNLogUtils.logAndWrite(TAG, "跳绳连接服务onDestroy");
        super.onDestroy();
        instance = null;
    }


    /**
     * 根据速度计算最新的卡路里,跳绳
     *
     * @param weight       体重
     * @param speed        速度 单位 次/分钟
     * @param durationTime 持续时间 单位，秒
     * @return 卡路里的值 单位 大卡
     */
    public static double calcCalorieCost(double weight, int speed, int durationTime) {

        // MET is chosen by speed band: 1–99 gives 8.8, 100–120 gives 11.8, and above 120 gives
        // 12.3. A speed of zero or below keeps 0, so the result is 0. For example, 60 kg at 110
        // per minute for 300 s: 5 min × 11.8 × 60 × 3.5 = 12390, and 12390 / 200 ≈ 61.95 kcal.
        float met = 0.0f;
        if (speed > 0 && speed < 100) {
            met = 8.8f;
        } else if (speed >= 100 && speed <= 120) {
            met = 11.8f;
        } else if (speed > 120) {
            met = 12.3f;
        }

        //met * 3.5 * 体重(kg) / 200 * 时间(min)
        double calorieCost = (float) durationTime / 60.0f * (met * weight * 3.5);
        return calorieCost / 200.0f;
    }
}
