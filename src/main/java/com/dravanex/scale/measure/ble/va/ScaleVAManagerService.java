/*
 * Connects one body-composition scale over BLE and relays decoded scale events to a measurement
 * presenter. One shared instance holds the scale, user, decoder and BLE manager. startConnect
 * stores the scale and user, creates or retargets the presenter, and starts the base service's
 * connection. Each device connection builds a new decoder, which turns raw characteristic values
 * from onReceiveData into callbacks on this class; these are forwarded to the presenter, mostly
 * with the current mScale attached. Outgoing commands check the connection before reaching the
 * decoder, and stopConnect or onDestroy tears everything down and clears the shared instance.
 */
package com.dravanex.scale.measure.ble.va;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.config.ResistanceAdjustManager;
import com.dravanex.scale.decoder.Decoder;
import com.dravanex.scale.decoder.ble.va.ValmeVia;
import com.dravanex.scale.decoder.ble.va.ValmeViaCallback;
import com.dravanex.scale.decoder.ble.va.ValmeViaImpl;
import com.dravanex.scale.kalman.KalmanHistory;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.struct.sellelor.constant.CurveWeight;
import com.dravanex.scale.model.vaconfig.SelleLorConfigResult;
import com.dravanex.scale.model.vaconfig.SelleLorUserInfo;
import com.dravanex.scale.ota.jieli.OtaEventUtil;
import com.dravanex.scale.ota.jieli.OtaListener;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.utils.QNVaLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Singleton bridge between the BLE connection (ScaleVAManager), the frame decoder (ValmeVia) and
 * the UI-facing presenter. Decoder callbacks arrive here and are forwarded to mPresenter, which
 * exists only after a startConnect call.
 */
public class ScaleVAManagerService extends BleProfileServiceManager implements ScaleVAManager.ScaleVAManagerCallback, ValmeViaCallback {

    private static final String TAG = "ScaleBleVAManagerService";

    /**
     * Set by both startConnect overloads and null until then; many commands and the overwrite
     * paths read it.
     */
    private BleScale mScale;
    /**
     * Set only by the three-argument startConnect, changeUserInfo and switchUser, so it stays null
     * if the first connection used the scale-only overload.
     */
    private BleUser mUser;
    private VAMeasurePresenter mPresenter;
    /**
     * Rebuilt on every onDeviceConnected; while it is null, onReceiveData and onMtuChanged drop
     * their events.
     */
    private ValmeVia mDecoder;
    /**
     * Created lazily by createBleManager and reused after that; it carries BLE writes, MTU
     * requests and battery reads.
     */
    private ScaleVAManager mVAManager;
    /**
     * Cleared by onDestroy, so the next getInstance call builds a fresh service with no presenter,
     * scale or user.
     */
    private static ScaleVAManagerService instance = null;
    /**
     * Pending slot-overwrite job; a new offer replaces it, and tryOverwriteResistance clears it
     * when it gets index -1 or 0.
     */
    private OverwriteResistanceData mOverwriteResistanceData;
    /**
     * Static, so it outlives instance resets; holds the MAC from the last startConnect for the
     * disconnect broadcast sent when mScale is null.
     */
    private static String backUpOtaScaleMac = "";

    private ScaleVAManagerService(Context ctx) {
        super(ctx);
    }

    /**
     * The context only matters when no instance exists, on first use or after onDestroy; otherwise
     * ctx is ignored and the existing object is returned.
     */
    public static ScaleVAManagerService getInstance(Context ctx) {
        if (instance == null) {
            instance = new ScaleVAManagerService(ctx);
        }
        return instance;
    }

    /**
     * 发送ota时需要用到特殊方式
     */
    private void sendSpecialOtaDisconnect() {
        // Only reached from stopConnect when mScale is null, so the broadcast takes its device
        // address from the static backup MAC instead of the scale.
        OtaEventUtil.otaNeedReconnect = false;
        QNVaLogger.d("sendSpecialOtaDisconnect " + backUpOtaScaleMac);
        Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", BluetoothGatt.STATE_DISCONNECTED);
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", backUpOtaScaleMac);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
    }

    @Override
    protected BleManager createBleManager() {
        // Returns the same ScaleVAManager on every call, so the base class and this class's direct
        // calls share one BLE manager.
        if (mVAManager == null) {
            mVAManager = new ScaleVAManager(context);
        }
        return mVAManager;
    }

    /**
     * When connected, stores the image and listener in OtaEventUtil's static fields, requests an
     * MTU change, then signals OTA start. When disconnected, it only logs and returns false.
     */
    public boolean applyOta(byte[] data, OtaListener listener) {
        if (isConnected()) {
            QNVaLogger.e("ScaleVAManagerService 调用applyData true");
            OtaEventUtil.otaData = data;
            OtaEventUtil.otaListener = listener;
            mVAManager.requestMtu();
            OtaEventUtil.onOtaStart();
            return true;
        } else {
            QNVaLogger.e("ScaleVAManagerService 调用applyData false");
            return false;
        }
    }

    @Override
    public void callDisconnect() {
        // Goes through stopConnect, so with no scale set only a disconnect broadcast is sent and
        // the instance survives.
        ScaleVAManagerService.getInstance(context).stopConnect();
    }

    public void changeUserInfo(BleUser newUserInfo) {
        // mUser is always stored, so a decoder built at the next connection picks it up; the live
        // decoder is told only when it exists and the link is up.
        mUser = newUserInfo;
        if (mDecoder != null && connected) {
            mDecoder.changeUserInfo(newUserInfo);
        }
    }

    public ScaleVAManager getVAManager() {
        return mVAManager;
    }

    /**
     * true means the command was handed to the decoder, not that the scale accepted it; the
     * outcome arrives through onDeleteUserResult.
     */
    public boolean deleteUser(List<Integer> userIndexes) {
        if (mVAManager != null && mDecoder != null && connected) {
            mDecoder.deleteUserByIndexes(userIndexes);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void getBleVersion(int bleVer) {
        // Like several forwarders here, this assumes a presenter exists, which holds once
        // startConnect has run with a non-null scale.
        mPresenter.getBleVersion(bleVer);
    }

    public Context getCtx() {
        return context;
    }

    @Override
    public void getHardwareVersion(int hardwareVer) {
        mPresenter.getHardwareVersion(hardwareVer);
    }

    @Override
    public void getIsSupportUpdateUserInfoWithoutVisit(boolean isSupport) {
        mPresenter.getIsSupportUpdateUserInfoWithoutVisit(isSupport);
    }

    public BleScale getScale() {
        return mScale;
    }

    @Override
    public void getScaleInfo(int scaleVer, int protocolVer) {
        mPresenter.getScaleInfo(scaleVer, protocolVer);
    }

    @Override
    public void getStableWeightData(double weight, int unit) {
        // Stable weight goes to the presenter only in visitor mode. A null mUser, as after the
        // scale-only startConnect overload, counts as not visitor mode.
        if (mUser == null || !mUser.isVisitorMode()) return;
        if (mPresenter != null) {
            mPresenter.onGetStableWeight(weight, unit);
        }
    }

    @Override
    public void getSupportFunction(boolean isSupportMultiUser, boolean isSupportMeasureVisitor, boolean isSupportUserInfoMeasured) {
        mPresenter.getSupportFunction(isSupportMultiUser, isSupportMeasureVisitor, isSupportUserInfoMeasured);
    }

    /**
     * Returns the decoder's own send result, or false when there is no BLE manager, no decoder or
     * no connection.
     */
    public boolean identifyWeight(Double stableWeightKg) {
        if (mVAManager != null && mDecoder != null && connected) {
            boolean ret = mDecoder.identifyWeight(stableWeightKg);
            return ret;
        } else {
            return false;
        }
    }

    public boolean isResOverwriteScaleConnected() {
        // true only when connected, a scale is set and that scale reports overwrite support.
        boolean ret = isConnected() && mScale != null && mScale.isSupportOverwriteResistance();
        return ret;
    }

    /**
     * 当前Va设备是否支持读取秤端用户信息
     *
     * @return true 支持
     */
    public boolean isVaSupportReadScaleUserInfo() {
        if (mScale != null) {
            return mScale.isVaSupportReadScaleUserInfo();
        }
        QNVaLogger.innerD("mScale为空");
        return false;
    }

    /**
     * 仅对秤型类别134的设备反写阻抗
     */
    @Deprecated
    public void offerOverwriteResistanceData(EightResistanceData data, String virtualPrimaryKey) {
        // Accepts only scale category 134, a known user and data. User slots must lie in 1..8, so
        // index 0 or 9 returns with nothing queued.
        if (!this.isConnected() || mScale.getScaleCategory() != 134) {
            return;
        }
        if (mUser == null || data == null) {
            return;
        }

        if (mUser.getUserIndex() < 1 || mUser.getUserIndex() > 8) {
            return;
        }

        // Keyed by the current user's slot and virtualPrimaryKey; an unfinished earlier job is
        // replaced.
        mOverwriteResistanceData = new OverwriteResistanceData(mUser.getUserIndex(), virtualPrimaryKey, data);
        QNVaLogger.innerD("向坑位" + mUser.getUserIndex() + " 反写阻抗信息");
        final EightResistanceData resistanceData = mOverwriteResistanceData.getData();

        if (resistanceData != null) {
            // Runs on the base class handler 300 ms later and reads mDecoder at that moment. The
            // slot writes then continue in tryOverwriteResistance when that callback arrives.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDecoder.identifyWeight(resistanceData.getWeight());
                }
            }, 300);
        }
    }

    @Override
    public void onChasingZeroResult(boolean isSuccess) {
        // The presenter gets the current mScale with the result.
        mPresenter.onChasingZeroResult(isSuccess, mScale);
    }

    @Override
    public void onDeleteUserResult(UserDefinedDeleteResult userDefinedDeleteResult) {
        mPresenter.onDeleteUserResult(userDefinedDeleteResult);
    }

    @Override
    public void onDestroy() {
        // Order matters. The decoder is cleaned up first, then the link is dropped. connected is
        // set to false so later onMeasureStateChange callbacks are ignored. Then the presenter
        // gets state 0 and the base class and shared instance are released.
        if (mDecoder != null && mDecoder instanceof Decoder) {
            ((Decoder) mDecoder).doOnDestroy();
        }
        if (mVAManager != null && connected) {
            mVAManager.disconnect();
        }
        connected = false;
        QNVaLogger.e("ScaleVAManagerService", "onDestroy 时 mPresenter " + mPresenter);
        if (mPresenter != null) {
            // Called on the presenter directly, because routing it through onMeasureStateChange
            // would drop it now that connected is false.
            mPresenter.onMeasureStateChange(0);
        }
        super.onDestroy();
        ScaleVAManagerService.instance = null;
    }


    @Override
    public void onDeviceConnected() {
        // The base handling runs first. Then the OTA flags are reset and a new decoder is built
        // from the current mScale and mUser, so no decoder state carries over between connections.
        // mUser may be null here.
        super.onDeviceConnected();
        OtaEventUtil.ctx = context.getApplicationContext();
        OtaEventUtil.hasSendNeedOta = false;
        mDecoder = new ValmeViaImpl(mScale, mUser, this);
    }

    @Override
    public void onDeviceReady() {
    }

    @Override
    public void onGetBatteryInfo(int battery) {
        // Battery info goes out as a local broadcast tagged with deviceAddress, not through the
        // presenter.
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        intent.putExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", battery);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onGetBatteryLevel(int level, boolean isCharging, double value, boolean isPowerDown) {
        mPresenter.onGetBatteryLevel(level, isCharging, value, isPowerDown);
    }

    @Override
    public void onGetData(ScaleMeasuredBean bean, final BleScale scale) {
        // The scale argument is ignored. The call goes to the two-argument overload with
        // isBroadcastWeightData false, which passes mScale on.
        onGetData(bean, false);
    }


    @Override
    public void onGetIdentifyWeightResult(boolean isOverWrite) {
        mPresenter.onGetIdentifyWeightResult(isOverWrite);
    }


    @Override
    public void onGetOriginData(ScaleMeasuredBean bean, BleScale scale) {
        if (mPresenter != null) {
            // The field mScale is forwarded, not the scale argument.
            mPresenter.onGetOriginData(bean, mScale);
        }
    }

    @Override
    public void onGetRealTimeWeight(double weightRealTimeKg, double precision) {
        // Fills in defaults for the four-argument form: not stable and a user count of 0.
        onGetRealTimeWeight(weightRealTimeKg, precision, false, 0);
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> userMeasuredBeanList) {
        // Fills in defaults: isEnd false and isFailed false.
        onGetStoreData(userMeasuredBeanList, false, false);
    }

    @Override
    public void onGetSupportUnitList(byte[] ops) {
    }

    @Override
    public void onGetVATNData(ScaleMeasuredBean data, boolean isStableData) {
        if (mPresenter != null) {
            // Eight-electrode readings go through the registered resistance adjuster when one
            // exists, with mUser (possibly null) passed along. Other readings are forwarded
            // unchanged.
            if (data.isBleElectrodesMeasure()) {
                QNVaLogger.innerD("单蓝牙八电极调整之前(VA):" + data);
                ResistanceAdjust adjust = ResistanceAdjustManager.getInstance().getAdjustAdapter();
                if (adjust != null && data.isBleElectrodesMeasure()) {
                    data = adjust.eightElectrodesAdjustResistance(data, true, mUser);
                }

                QNVaLogger.innerD("单蓝牙八电极调整之后(VA):" + data);
            }

            mPresenter.onGetVATNData(data, isStableData, mScale);
        }
    }

    @Override
    public void onGetSelleLorUserInfoList(ArrayList<Integer> userIndexList, ArrayList<SelleLorUserInfo> selleLorUserInfoList) {
        mPresenter.onGetSelleLorUserInfoList(userIndexList, selleLorUserInfoList);
    }

    @Override
    public void onKalmanResWrite(boolean result) {
        // Reports with an empty key, unlike tryOverwriteResistance, which uses the job's complete
        // key.
        mPresenter.onResOverwriteComplete("", result);
    }

    @Override
    public void onMeasureStateChange(int state) {
        // Drops state changes after a disconnect or destroy, when connected is false.
        if(!connected){
            return;
        }
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(state);
        }
    }

    @Override
    public void onMtuChanged(final BluetoothGatt gatt, final int mtu, final int status) {
        // MTU results that arrive before a decoder exists are ignored. Once connected, the MTU
        // change asked for by applyOta ends up here.
        if (mDecoder == null) {
            return;
        }

        QNVaLogger.d("onMtuChanged", "mtu: " + mtu + " status: " + status);

        mDecoder.notifyMtuChange(gatt, mtu, status);
    }

    /**
     * 收到BLE数据,执行解析,解析后{@link ScaleVAManager.ScaleVAManagerCallback} 中相应的接口会被回调
     */
    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        if (mDecoder == null) {
            return;
        }

        // The decoder parses by characteristic UUID and raw bytes, and reports each result through
        // the callbacks in this class.
        mDecoder.decode(characteristic.getUuid(), characteristic.getValue());
    }

    @Override
    public void onSendRecentDataComplete(boolean result) {
        mPresenter.onSendRecentDataComplete(result, mScale);
    }

    @Override
    public void onSetGravityPrecisionResult(boolean isOverWrite) {
        mPresenter.onSetGravityPrecisionResult(isOverWrite, mScale);

    }

    @Override
    public void onSetScaleConfigResult(boolean b) {
        mPresenter.onSetScaleConfigResult(b);
    }

    @Override
    public void onSetSelleLorConfigResult(SelleLorConfigResult selleLorConfigResult) {
        mPresenter.onSetSelleLorConfigResult(selleLorConfigResult);
    }

    @Override
    public void onStartInteracting() {
        // Calls the base class's onDeviceReady directly, bypassing this class's empty override,
        // and then announces that interaction is allowed.
        super.onDeviceReady();
        noticeAllowInteract();
    }

    @Override
    public void onUpdateUserInfoWithoutVisit(int userIndex, boolean isSuccess) {
        mPresenter.onUpdateUserInfoWithoutVisit(userIndex, isSuccess);
    }

    @Override
    public void onUserRegisterResult(UserRegisterResult userDefinedRegisterResult) {
        mPresenter.onUserRegisterResult(userDefinedRegisterResult);
    }

    @Override
    public void onUserVisitResult(UserVisitResult visitorMeasuredBean) {
        mPresenter.onUserVisitResult(visitorMeasuredBean);
        // Needs a non-null mUser. The sync counts as successful only when visitResult equals 1;
        // for example, 2 gives false.
        mPresenter.syncUserInfoComplete(mUser.getUserId(),
                visitorMeasuredBean.getUserIndex(),
                visitorMeasuredBean.getVisitResult() == 1);
    }

    @Override
    public void onWriteBleData(UUID uuid, byte[] data) {
        // Decoder-built frames go out through the shared BLE manager.
        mVAManager.writeBleData(uuid, data);
    }

    @Override
    public void readBattery(UUID serviceId) {
        // serviceId is not used. A read is issued only when the scale flags battery-read support.
        if (mVAManager != null && mScale != null && mScale.isVaSupportReadBattery()) {
            mVAManager.readBattery();
        }
    }

    /**
     * 读取秤端用户信息
     *
     * @param userIndexList 要获取的用户坑位的集合
     * @return true 指令发送成功（收发分离，需要根据回调判断是否接收成功）
     */
    public boolean readScaleUserInfo(List<Integer> userIndexList) {
        // Returns whether the command was sent; the user list comes back through
        // onGetSelleLorUserInfoList.
        if (mVAManager != null && mDecoder != null && connected) {
            boolean ret = mDecoder.readScaleUserInfo(userIndexList);
            return ret;
        }
        return false;
    }

    /**
     * Does nothing when disconnected or when the scale lacks gravity-precision support; otherwise
     * the result arrives in onSetGravityPrecisionResult.
     */
    public void sendGravityPrecision(double precision) {
        if (!isConnected()) {
            return;
        }
        if (mScale == null || !mScale.isSupportGravityPrecision()) {
            return;
        }
        mDecoder.send0x2C(precision);
    }

    /**
     * 发送历史阻抗和卡曼滤波状态（动态包下使用，下发后需要根据回调判断结果）
     */
    public void sendHistoryResistanceAndKalmanFilterState(KalmanHistory history) {
        // Short-circuit order means history.isValid is only checked when connected and the decoder
        // supports dynamic packages; if any check fails, nothing is sent.
        boolean canSendHistory = isConnected() && mDecoder.isSupportDynamicPackage() && history.isValid();
        if (canSendHistory) {
            mDecoder.send0xB7(history);
        }
    }

    /**
     * 下发最近测量的若干条用户数据
     *
     * @param measureDataList 要下发的最近测量记录
     */
    public void sendRecentMeasureData(ArrayList<Double> measureDataList, CurveWeight curveWeight, boolean isSupportCurveWeight7A, int userCount) {
        // Logs and returns when disconnected or unsupported; otherwise the outcome comes through
        // onSendRecentDataComplete.
        if (!isConnected()) {
            QNVaLogger.e("sendRecentMeasureData 未连接到设备");
            return;
        }
        if (!mScale.isVaSupportSendRecentMeasureData()) {
            QNVaLogger.e("sendRecentMeasureData 设备不支持下发最近测量数据列表");
            return;
        }
        mDecoder.sendRecentMeasureData(measureDataList, curveWeight, isSupportCurveWeight7A, userCount);
    }

    /**
     * Needs a connection and chasing-zero support; the outcome comes through onChasingZeroResult.
     */
    public void sendZeroCommand() {
        if (!isConnected()) {
            return;
        }
        if (mScale == null || !mScale.isSupportChasingZero()) {
            return;
        }
        mDecoder.send0x2A();
    }

    /**
     * BLE 体脂称设置母婴模式开关
     *
     * @param isOpen true 开 false 关
     * @return true 指令发送成功  false 指令发送失败
     */
    public boolean setBabyCarryingModelSwitch(boolean isOpen) {
        if (mVAManager != null && mDecoder != null && connected) {
            boolean ret = mDecoder.setBabyCarryingModelSwitch(isOpen);
            return ret;
        }
        return false;
    }

    /**
     * 设置提示音开关
     *
     * @param buzzer open / close
     * @return true 指令发送成功  false 指令发送失败
     */
    @Deprecated
    public boolean setBuzzerSwitch(Buzzer buzzer) {
        if (mVAManager != null && mDecoder != null && connected) {
            boolean ret = mDecoder.setBuzzerSwitch(buzzer);
            return ret;
        }
        return false;
    }

    /**
     * BLE 体脂称设置体脂开关
     *
     * @param isBodyFatOpen 体脂开关 true 开 false 关
     * @param isHandGrip    手握 true 开 false 关
     * @return true 指令发送成功  false 指令发送失败
     */
    public boolean setFatMeasurementSwitch(boolean isBodyFatOpen, boolean isHandGrip) {
        if (mVAManager != null && mDecoder != null && connected) {
            boolean ret = mDecoder.setFatMeasurementSwitch(isBodyFatOpen, isHandGrip);
            return ret;
        }
        return false;
    }

    /**
     * 设置当前秤是否支持读取秤上用户信息
     *
     * @return true 设置成功，false mScale为空
     */
    public boolean setVaSupportReadScaleUserInfo(boolean isSupport) {
        if (mScale != null) {
            mScale.setVaSupportReadScaleUserInfo(isSupport);
            return true;
        }
        QNVaLogger.innerD("mScale为空");
        return false;
    }

    public void startConnect(Context ctx, BleScale scale, BleUser user) {
        // A null scale or user tears down instead of connecting. The service is destroyed if no
        // BLE manager was ever created; otherwise only the link is dropped.
        if (user == null || scale == null) {
            if (mVAManager == null) {
                onDestroy();
            } else {
                mVAManager.disconnect();
            }
            return;
        }
        mUser = user;
        mScale = scale;
        // The MAC is backed up in the static field so stopConnect can still broadcast a disconnect
        // for it.
        ScaleVAManagerService.backUpOtaScaleMac = scale.getMac();
        QNVaLogger.d("backUpOtaScaleMac " + ScaleVAManagerService.backUpOtaScaleMac);
        deviceAddress = scale.getMac();
        // The presenter is created once and retargeted on later calls, so callbacks keep reaching
        // the same object until onDestroy.
        if (mPresenter == null) {
            // 初始化回调
            mPresenter = new VAMeasurePresenter(deviceAddress, this.context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }
        super.onStart(deviceAddress);
    }

    /**
     * Same as the three-argument form but mUser is left as it was, which may be null or a user
     * from an earlier connection.
     */
    public void startConnect(BleScale scale) {
        if (scale == null) {
            if (mVAManager == null) {
                onDestroy();
            } else {
                mVAManager.disconnect();
            }
            return;
        }
        mScale = scale;
        ScaleVAManagerService.backUpOtaScaleMac = scale.getMac();
        QNVaLogger.d("backUpOtaScaleMac " + ScaleVAManagerService.backUpOtaScaleMac);
        deviceAddress = scale.getMac();
        if (mPresenter == null) {
            // 初始化回调
            mPresenter = new VAMeasurePresenter(deviceAddress, this.context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }
        super.onStart(deviceAddress);
    }

    public void stopConnect() {
        // Any pending OTA reconnect task is cancelled first. With no scale, only the disconnect
        // broadcast is sent and the instance is kept; otherwise onDestroy releases everything.
        OtaEventUtil.removeReConnectTask();
        QNVaLogger.d("调用stopConnect mScale " + mScale);
        if (mScale == null) {
            // 没有mScale时，需要发送特殊断开广播
            sendSpecialOtaDisconnect();
            return;
        }
        // 这里直接销毁自己
        onDestroy();
        ScaleVAManagerService.instance = null;
    }

    public boolean switchUser(BleUser user) {
        // mUser changes only when the command can be sent, unlike changeUserInfo, which always
        // stores the user.
        if (mVAManager != null && mDecoder != null && connected) {
            mUser = user;
            mDecoder.switchUser(user);
            return true;
        }
        return false;
    }

    /**
     * 尝试反写阻抗结果，仅对秤型类别134的设备生效
     *
     * @param index -1 或 0 时结束反写并回调结果，其他值继续反写
     */
    @Override
    public void tryOverwriteResistance(int index) {
        // Ends the job on index -1 or 0: index 0 reports success and -1 reports failure, both with
        // the job's complete key, and then the job is cleared. Any other index, for example 3,
        // calls overwriteResistance(3, job).
        if (!this.isConnected() || mScale.getScaleCategory() != 134) {
            return;
        }

        if (mOverwriteResistanceData == null) {
            return;
        }

        if (index == -1 || index == 0) {
            mPresenter.onResOverwriteComplete(mOverwriteResistanceData.getCompleteKey(), index == 0);
            mOverwriteResistanceData = null;
        } else {
            mDecoder.overwriteResistance(index, mOverwriteResistanceData);
        }
    }

    /**
     * @param userDefinedUpdateInfo 用户信息
     * @return 返回指令是否调用成功 并不代表设备端是否接收到
     */
    public boolean updateUserInfoWithoutVisit(BleUser userDefinedUpdateInfo) {

        // Checks connection and scale but not the decoder. true only means the command was issued,
        // and the result comes through onUpdateUserInfoWithoutVisit.
        if (!isConnected()) {
            return false;
        }
        if (mScale == null) {
            return false;
        }
        boolean ret = mDecoder.updateUserInfoWithoutVisit(userDefinedUpdateInfo);
        return ret;
    }

    @Override
    public void writeScaleModelFail() {
        // 写入秤型id失败的回调
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_FAIL");
        // The failure broadcast carries no device address, unlike the success broadcast below.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


    }

    @Override
    public void writeScaleModelSuccess() {
        // 写入秤型id成功的回调
        final Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void offerOverwriteResistanceData(EightResistanceData data, String virtualPrimaryKey, KalmanHistory kalmanHistory) {
        // When the decoder supports dynamic packages and the Kalman history is valid, only the
        // history is sent and the slot overwrite is skipped. Otherwise it follows the same
        // category-134 path as the deprecated overload.
        if (isConnected() && mDecoder.isSupportDynamicPackage() && kalmanHistory.isValid()) {
            mDecoder.send0xB7(kalmanHistory);
            return;
        }
        if (!this.isConnected() || mScale.getScaleCategory() != 134) {
            return;
        }
        if (mUser == null || data == null) {
            return;
        }

        if (mUser.getUserIndex() < 1 || mUser.getUserIndex() > 8) {
            return;
        }

        mOverwriteResistanceData = new OverwriteResistanceData(mUser.getUserIndex(), virtualPrimaryKey, data);
        QNVaLogger.innerD("向坑位" + mUser.getUserIndex() + " 反写阻抗信息");
        final EightResistanceData resistanceData = mOverwriteResistanceData.getData();

        if (resistanceData != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mDecoder.identifyWeight(resistanceData.getWeight());
                }
            }, 300);
        }
    }

    @Override
    public void onGetData(ScaleMeasuredBean bean, boolean isBroadcastWeightData) {
        if (mPresenter != null) {
            // 有阻抗但体脂为0时，反写体重尝试修复
            boolean isCanFixedFatError = bean.getData().getResistance50() > 0 && bean.getData().getBodyfat() == 0 && bean.getData().getWeight() > 0 && mScale.getScaleCategory() != 134;

            if (isCanFixedFatError) {
                QNVaLogger.innerE("有阻抗但测脂为0 反写体重 " + bean.getData().getWeight());
                identifyWeight(bean.getData().getWeight());
            }

            mPresenter.onGetData(bean, isBroadcastWeightData, mScale);
        }
    }

    @Override
    public void onGetRealTimeWeight(double weightRealTimeKg, double precision, boolean isStable, int userCount) {
        if (mPresenter != null) {
            // Forwards the user count together with the current mScale.
            mPresenter.onGetRealTimeWeight(weightRealTimeKg, precision, isStable, mScale, userCount);
        }
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> userMeasuredBeanList, boolean isEnd, boolean isFailed) {
        if (mPresenter != null) {
            // The list must be non-null because its size is logged before forwarding.
            QNVaLogger.innerD("VA存储数据条数 " + userMeasuredBeanList.size());
            mPresenter.onGetStoreData(userMeasuredBeanList, isEnd, isFailed, mScale);
        }
    }
}
