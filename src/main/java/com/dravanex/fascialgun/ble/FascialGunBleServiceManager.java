/*
 * Connects to one Bluetooth LE device by MAC address, picks a protocol decoder from the device's
 * gun type once the link is up, and passes every received characteristic to that decoder. The
 * decoder reports parsed results back through the callback methods here, and each one is relayed
 * to the shared FascialMeasurePresenter. Outgoing commands go the other way: each command method
 * checks the connection and the decoder's interface, hands the request to the decoder, and the
 * decoder's bytes leave through onWriteBleData to the BLE manager. startConnect must run before a
 * connection completes, because it sets the device and presenter that onDeviceConnected and the
 * relays read; onDestroy clears the decoder, presenter and singleton.
 */
package com.dravanex.fascialgun.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.fascialgun.constant.GunType;
import com.dravanex.fascialgun.constant.ai.Gear;
import com.dravanex.fascialgun.constant.ai.WorkState;
import com.dravanex.fascialgun.constant.tsz.GunOperation;
import com.dravanex.fascialgun.decode.BaseFascialGunDecoder;
import com.dravanex.fascialgun.decode.FascialMeasurePresenter;
import com.dravanex.fascialgun.decode.ai.AiGunDecoder;
import com.dravanex.fascialgun.decode.ai.AiGunDecoderCallback;
import com.dravanex.fascialgun.decode.ai.AiGunDecoderImpl;
import com.dravanex.fascialgun.decode.ai.AiGunOutSideSet;
import com.dravanex.fascialgun.decode.hilink.HiLinkFascialGunDecoder;
import com.dravanex.fascialgun.decode.hilink.HiLinkFascialGunDecoderCallback;
import com.dravanex.fascialgun.decode.hilink.HiLinkFascialGunDecoderImpl;
import com.dravanex.fascialgun.decode.tsz.FascialGunDecoder;
import com.dravanex.fascialgun.decode.tsz.FascialGunDecoderCallback;
import com.dravanex.fascialgun.decode.tsz.FascialGunDecoderImpl;
import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.AiGunStatus;
import com.dravanex.fascialgun.model.ai.AiRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus;
import com.dravanex.fascialgun.model.tsz.FascialGunSetConfig;
import com.dravanex.fascialgun.model.tsz.FascialGunStatus;
import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.ArrayList;

/**
 * Serves as its own BLE callback, as the callback for all three decoder kinds, and as the AI
 * command surface, so one object owns the whole exchange.
 */
public class FascialGunBleServiceManager extends BleProfileServiceManager
        implements FascialGunBleManager.BleManagerCallback, FascialGunDecoderCallback,
        HiLinkFascialGunDecoderCallback, AiGunDecoderCallback, AiGunOutSideSet {

    private static final String TAG = "FascialGunBleServiceManager";

    /**
     * Built lazily by createBleManager and reused for the life of this instance.
     */
    private FascialGunBleManager mBleManager;

    /**
     * Set by startConnect and not cleared by onDestroy; its gun type decides which decoder
     * onDeviceConnected builds.
     */
    private FascialGunDevice mDevice;

    /**
     * Null until onDeviceConnected and again after onDestroy; while null, onReceiveData drops data
     * and every command method returns false.
     */
    private BaseFascialGunDecoder mDecoder;

    /**
     * 算法回调接口
     */
    private FascialMeasurePresenter mPresenter;

    // 是否已经发送了 ask_device_status_data_received
    private boolean mIsHiLinkSend11 = false;

    /**
     * Cleared at the end of onDestroy, so the next getInstance call builds a fresh manager with
     * fresh fields.
     */
    private static FascialGunBleServiceManager instance;

    public FascialGunBleServiceManager(Context context) {
        super(context);
    }

    /**
     * A null context returns null without creating anything; a non-null context is used only when
     * the instance is first built, and later calls return the existing instance whatever context
     * they pass.
     */
    public static FascialGunBleServiceManager getInstance(Context mContext) {
        if (mContext == null) {
            return null;
        }
        if (instance == null) {
            synchronized (FascialGunBleServiceManager.class) {
                if (instance == null) {
                    instance = new FascialGunBleServiceManager(mContext);
                }
            }
        }
        return instance;
    }

    @Override
    protected BleManager createBleManager() {
        // Returns the same manager on repeated calls, so writes and disconnects always go through
        // one object.
        if (mBleManager == null) {
            mBleManager = new FascialGunBleManager(context);
        }
        return mBleManager;
    }

    // **************  开始连接 停止连接 ****************//
    public void startConnect(Context mContext, FascialGunDevice fascialGunDevice) {
        // A null device cancels instead of connecting: it disconnects an existing manager, or runs
        // the full onDestroy teardown when no manager exists yet.
        if (fascialGunDevice == null) {
            if (mBleManager == null) {
                QNLogUtils.logAndWrite(TAG, "mBleManager为空断开连接");
                onDestroy();
            } else {
                mBleManager.disconnect();
            }
            QNLogUtils.logAndWrite(TAG, "fascialGunDevice=" + fascialGunDevice);
            return;
        }
        // The device and presenter are set before super.onStart, because onDeviceConnected reads
        // mDevice and the decoder callbacks call mPresenter.
        mDevice = fascialGunDevice;
        deviceAddress = fascialGunDevice.getMac();
        // A presenter made on an earlier connect is kept and only given the new address; onDestroy
        // sets it to null, so the next connect makes a new one.
        if (mPresenter == null) {
            mPresenter = new FascialMeasurePresenter(deviceAddress, context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }
        super.onStart(deviceAddress);
    }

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
        // Any gun type other than HI_LINK or BLE_AI gets the FascialGunDecoderImpl decoder, so the
        // FascialGunDecoder commands work only for those devices.
        if (mDevice.getGunType() == GunType.HI_LINK) {
            this.mDecoder = new HiLinkFascialGunDecoderImpl(this);
        } else if (mDevice.getGunType() == GunType.BLE_AI) {
            this.mDecoder = new AiGunDecoderImpl(this);
        } else {
            this.mDecoder = new FascialGunDecoderImpl(this);
        }
    }

    @Override
    public void onDestroy() {
        // The decoder is cleared first, so data arriving during teardown is dropped at the null
        // check in onReceiveData.
        mDecoder = null;
        // The disconnect call is made only while the connected flag is set; the flag is then
        // forced to false either way.
        if(mBleManager!=null&& connected){
            mBleManager.disconnect();
        }
        connected = false;
        deviceAddress = null;
        mPresenter = null;
        QNLogUtils.logAndWrite(TAG, "筋膜枪连接服务onDestroy");
        super.onDestroy();
        // Runs after super.onDestroy; both stopConnect and startConnect(null) without a manager
        // end here.
        instance=null;
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic mCharacteristic) {
        if (mDecoder == null) {
            QNLogUtils.logAndWrite(TAG, "mDecoder为空");
            return;
        }
        if (mDevice == null) {
            QNLogUtils.logAndWrite(TAG, "mDevice为空");
            return;
        }
        QNLogUtils.logAndWrite(TAG, "收到数据：" + QNLogUtils.byte2hex(mCharacteristic.getValue()));
        // The decoder gets the characteristic UUID, its raw bytes and the device, and answers
        // through the callback methods below.
        mDecoder.decode(mCharacteristic.getUuid(),mCharacteristic.getValue(),mDevice);
    }

    @Override
    public void onWriteBleData(byte[] bytes) {
        QNLogUtils.logAndWrite("FascialGun 发送 " + QNLogUtils.byte2hex(bytes));
        // Decoder commands send their encoded bytes through this method.
        mBleManager.writeBleData(bytes);
    }


    // **************  回调解析回调 ****************//

    @Override
    public void onGetFascialGunStatus(FascialGunStatus status) {
        // Each relay below passes the result on unchanged; mPresenter is the one set in
        // startConnect.
        this.mPresenter.onGetFascialGunStatus(status);
    }

    @Override
    public void onGetSetConfigResult(boolean isSuccess) {
        this.mPresenter.onGetSetConfigResult(isSuccess);
    }

    @Override
    public void onGetStopWorkResult(boolean isSuccess) {
        this.mPresenter.onGetStopWorkResult(isSuccess);
    }

    @Override
    public void onGetPauseOrContinueWorkResult(boolean isSuccess) {
        this.mPresenter.onGetPauseOrContinueWorkResult(isSuccess);
    }

    @Override
    public void onGetSwitchGearResult(boolean isSuccess) {
        this.mPresenter.onGetSwitchGearResult(isSuccess);
    }

    @Override
    public void onGetHiLinkFascialGunStatus(HiLinkFascialGunStatus status) {
        // Only the first HiLink status after the flag starts false triggers a request to turn on
        // the status notification. The flag is not reset in onDestroy, but an instance made after
        // onDestroy starts with it false.
        if (!mIsHiLinkSend11) {
            askDeviceStatusDataReceived(true);
            mIsHiLinkSend11 = true;
        }
        this.mPresenter.onGetFascialGunStatus(status);
    }

    @Override
    public void onSetWorkGearResult(boolean success) {
        this.mPresenter.onSetWorkGearResult(success);
    }

    @Override
    public void onSetGunModeResult(boolean success) {
        this.mPresenter.onSetGunModeResult(success);
    }

    @Override
    public void onSetLaveTimeResult(boolean success) {
        this.mPresenter.onSetLaveTimeResult(success);
    }

    // **************  发送指令 ****************//

    /**
     * HiLink发送指令
     * <p>
     * 开启或关闭 ask_device_status_data 的通知
     *
     * @param isReceived 开启或关闭通知
     */
    public boolean askDeviceStatusDataReceived(boolean isReceived) {
        // Like every command below, true only means the request reached the decoder; the device's
        // answer arrives later through a callback such as onSetWorkGearResult.
        if (isConnected() && mDecoder != null && mDecoder instanceof HiLinkFascialGunDecoder) {
            QNLogUtils.logAndWrite(TAG, "askDeviceStatusDataReceived, isReceived:" + isReceived);
            ((HiLinkFascialGunDecoder) mDecoder).askDeviceStatusDataReceived(isReceived);
            return true;
        } else {
            return false;
        }
    }

    /**
     * HiLink设置档位
     *
     * @param gear 档位
     * @return true 为发送成功
     */
    public boolean setWorkGear(int gear) {
        if (isConnected() && mDecoder != null && mDecoder instanceof HiLinkFascialGunDecoder) {
            // Out-of-range gears are replaced, not rejected: 0 or 31 is sent as 1, while 1 through
            // 30 are sent unchanged.
            if (gear <= 0 || gear > 30) {
                gear = 1;
            }
            QNLogUtils.logAndWrite(TAG, "setWorkGear, gear:" + gear);
            ((HiLinkFascialGunDecoder) mDecoder).setWorkGear(gear);
            return true;
        } else {
            return false;
        }
    }

    /**
     * HiLink设置模式
     *
     * @param mode 0x02: 自由模式；0x01：塑性模式
     * @return true 为发送成功
     */
    public boolean setGunMode(int mode) {
        if (isConnected() && mDecoder != null && mDecoder instanceof HiLinkFascialGunDecoder) {
            // Only modes 0x01 and 0x02 are sent; any other value returns false and nothing is
            // written.
            if (mode == 0x02 || mode == 0x01) {
                QNLogUtils.logAndWrite(TAG, "setGunMode, mode:" + mode);
                ((HiLinkFascialGunDecoder) mDecoder).setGunMode(mode);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * HiLink设置工作时间
     *
     * @param second 工作总时间 5-300 单位为秒
     * @return true 为发送成功
     */
    public boolean setLaveTime(int second) {
        if (isConnected() && mDecoder != null && mDecoder instanceof HiLinkFascialGunDecoder) {
            // Out-of-range times are rejected with no write: 4 returns false, while 5 and 300 are
            // sent.
            if (second < 5 || second > 300) {
                return false;
            }
            QNLogUtils.logAndWrite(TAG, "setLaveTime, second:" + second);
            ((HiLinkFascialGunDecoder) mDecoder).setWorkTime(second);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 设置配置
     *
     * @param config 配置
     * @return true 为发送成功
     */
    public boolean setConfig(FascialGunSetConfig config) {
        // Works only with the FascialGunDecoder decoder chosen for other gun types; a null config
        // returns false with no write.
        if (isConnected() && mDecoder != null && mDecoder instanceof FascialGunDecoder) {
            if (config != null) {
                QNLogUtils.logAndWrite(TAG, "setConfig " + config);
                ((FascialGunDecoder) mDecoder).setConfig(config);
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 停止工作
     *
     * @return true 为发送成功
     */
    public boolean stopWork() {
        // No argument to check; the result comes back through onGetStopWorkResult.
        if (isConnected() && mDecoder != null && mDecoder instanceof FascialGunDecoder) {
            ((FascialGunDecoder) mDecoder).stopWork();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 暂停或继续工作
     *
     * @param isPauseWork true 为暂停  false 为继续
     * @return true 为发送成功
     */
    public boolean pauseOrContinueWork(boolean isPauseWork) {
        // The same flag carries both requests, true to pause and false to continue; the answer
        // comes through onGetPauseOrContinueWorkResult.
        if (isConnected() && mDecoder != null && mDecoder instanceof FascialGunDecoder) {
            ((FascialGunDecoder) mDecoder).pauseOrContinueWork(isPauseWork);
            return true;
        } else {
            return false;
        }
    }

    /**
     * AI筋膜抢 解析结果回调接口
     */
    @Override
    public void onGetAiGunStatus(AiGunStatus aiGunStatus) {
        // AI decoder results from here down are relayed to the presenter unchanged.
        mPresenter.onGetAiGunStatus(aiGunStatus);
    }

    @Override
    public void onGetDefaultRmpSetting(DefaultRmpSetting defaultRmpSetting) {
        mPresenter.onGetDefaultRmpSetting(defaultRmpSetting);
    }

    @Override
    public void onGetSetDefaultRmpResult(boolean success) {
        mPresenter.onGetSetDefaultRmpResult(success);
    }

    @Override
    public void onGetSetWorkingTimeResult(boolean success) {
        mPresenter.onGetSetWorkingTimeResult(success);
    }

    @Override
    public void onGetSetWorkStateResult(boolean success) {
        mPresenter.onGetSetWorkStateResult(success);
    }

    @Override
    public void onGetAiCurveSetting(ArrayList<AiCurveSetting> aiCurveSettings) {
        mPresenter.onGetAiCurveSetting(aiCurveSettings);
    }

    @Override
    public void onGetAiRmpSection(AiRmpSection aiRmpSection) {
        mPresenter.onGetAiRmpSection(aiRmpSection);
    }

    @Override
    public void onGetDefaultRmpSection(DefaultRmpSection defaultRmpSection) {
        mPresenter.onGetDefaultRmpSection(defaultRmpSection);
    }

    @Override
    public void onGetSetAiRmp(boolean success) {
        mPresenter.onGetSetAiRmp(success);
    }

    @Override
    public void onGetGunOperation(GunOperation op) {
        mPresenter.onGetGunOperation(op);
    }

    // **************  调用发送指令 ****************//

    /**
     * AI筋膜枪 : 读取AI的节奏曲线设置.
     */
    public boolean readAiCurveSetting() {
        // The curve data itself comes back later through onGetAiCurveSetting, not as this method's
        // return value.
        if (isConnected() && mDecoder != null && mDecoder instanceof AiGunDecoder) {
            ((AiGunDecoder) mDecoder).readAiCurveSetting();
            return true;
        } else {
            return false;
        }
    }

    /**
     * AI筋膜枪 : 读取AI的节奏区间.
     */
    public boolean readAiRmpSection() {
        if (isConnected() && mDecoder != null && mDecoder instanceof AiGunDecoder) {
            ((AiGunDecoder) mDecoder).readAiRmpSection();
            return true;
        } else {
            return false;
        }
    }

    /**
     * AI筋膜枪 : 读取默认的节奏区间.
     */
    public boolean readDefaultRmpSection() {
        if (isConnected() && mDecoder != null && mDecoder instanceof AiGunDecoder) {
            ((AiGunDecoder) mDecoder).readDefaultRmpSection();
            return true;
        } else {
            return false;
        }
    }

    /**
     * AI筋膜枪 : 读取默认的节奏曲线.
     */
    public boolean readDefaultRmp() {
        if (isConnected() && mDecoder != null && mDecoder instanceof AiGunDecoder) {
            ((AiGunDecoder) mDecoder).readDefaultRmp();
            return true;
        } else {
            return false;
        }
    }

    /**
     * AI筋膜枪 : 修改AI的节奏曲线.
     */
    public boolean setAiRmp(ArrayList<AiCurveSetting> aiCurveSettings) {
        if (isConnected() && mDecoder != null && mDecoder instanceof AiGunDecoder) {
            ((AiGunDecoder) mDecoder).setAiRmp(new ArrayList<>(aiCurveSettings));
            return true;
        } else {
            return false;
        }
    }

    /**
     * AI筋膜枪 : 修改默认的节奏曲线.
     */
    public boolean setDefaultRmp(DefaultRmpSetting defaultRmpSetting) {
        // The setting goes to the decoder as given; success is reported through
        // onGetSetDefaultRmpResult.
        if (isConnected() && mDecoder != null && mDecoder instanceof AiGunDecoder) {
            ((AiGunDecoder) mDecoder).setDefaultRmp(defaultRmpSetting);
            return true;
        } else {
            return false;
        }
    }

    /**
     * AI筋膜枪 : 修改工作时间.
     *
     * @param workingTime 工作时间
     */
    public boolean setWorkingTime(int workingTime) {
        // Unlike setLaveTime's 5 to 300 check, workingTime goes to the decoder without any range
        // check.
        if (isConnected() && mDecoder != null && mDecoder instanceof AiGunDecoder) {
            ((AiGunDecoder) mDecoder).setWorkingTime(workingTime);
            return true;
        } else {
            return false;
        }
    }

    /**
     * AI筋膜枪 : 修改工作状态.
     */
    public boolean setWorkState(WorkState workState) {
        // The result arrives through onGetSetWorkStateResult.
        if (isConnected() && mDecoder != null && mDecoder instanceof AiGunDecoder) {
            ((AiGunDecoder) mDecoder).setWorkState(workState);
            return true;
        } else {
            return false;
        }
    }

    /**
     * AI筋膜枪 : 切换档位.
     *
     * @param gear  档位.
     * @param mode  工作模式
     * @param point 档位.
     */
    public boolean switchGear(Gear gear, int mode, int point) {
        // Gear, mode and point all go to the decoder without checks here.
        if (isConnected() && mDecoder != null && mDecoder instanceof AiGunDecoder) {
            ((AiGunDecoder) mDecoder).switchGear(gear, mode, point);
            return true;
        } else {
            return false;
        }
    }

}
