/*
 * Connects to a WSP-protocol scale over Bluetooth and passes traffic between the BLE link, a
 * protocol decoder, a send manager and a presenter. startConnect stores the user, the scale, the
 * address and the WiFi info, then starts the link. onDeviceConnected builds the decoder and the
 * send manager. onDeviceReady then chooses one path: OTA, a WiFi scan, or time sync followed by
 * pending deletions, a user sync or a delayed WiFi push. Incoming characteristic data is split by
 * UUID between the OTA decoder and the protocol decoder, and decoder callbacks reach the presenter
 * when one exists. onDestroy tears everything down and clears the static instance.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.config.WspUserDeleteConfig;
import com.dravanex.scale.constant.OTAConst;
import com.dravanex.scale.decoder.ScaleServiceManagerCallBack;
import com.dravanex.scale.decoder.ble.ota.OTADecoder;
import com.dravanex.scale.decoder.ble.ota.OTADecoderCallback;
import com.dravanex.scale.decoder.ble.ota.OTADecoderImpl;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.model.WspSupportFuction;
import com.dravanex.scale.wsp.decoder.NewWspDecoderCallback;
import com.dravanex.scale.wsp.decoder.NewWspDecoderImpl;
import com.dravanex.scale.wsp.decoder.WspMeasurePresenter;
import com.dravanex.scale.wsp.model.fuction.NewWspSupportFunction;
import com.dravanex.scale.wsp.model.fuction.ScaleUserGoal;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.scale.wsp.send.NewWspSendManager;
import com.dravanex.utils.QNWspLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 描述: WSP蓝牙业务层
 * <br/>
 * 备注: 不考虑协议内容，负责上层控制蓝牙
 */
public class ScaleNewWspServiceManager extends BleProfileServiceManager implements ScaleNewWspBleManager.ScaleNewWspBleManagerCallback, NewWspDecoderCallback, ScaleServiceManagerCallBack, OTADecoderCallback {
    /**
     * Created by the first startConnect and reused on reconnects, where only its address changes;
     * onDestroy nulls it, so each forwarding callback checks it first.
     */
    private WspMeasurePresenter mPresenter;
    private ScaleNewWspBleManager newWspBleManager;

    /**
     * Set only by startConnect; the decoder, the OTA decoder and most checks read mUser and
     * mScale, so they are valid only after a successful startConnect.
     */
    private BleUser mUser;
    private BleScale mScale;
    /**
     * Rebuilt in onDeviceConnected and nulled in onDestroy; onReceiveData drops all data while it
     * is null.
     */
    private NewWspDecoderImpl newWspDecoder;
    /**
     * Created in onDeviceConnected around the BLE manager; onDestroy does not clear it, and the
     * command methods that use it need at least one connection first.
     */
    private NewWspSendManager wspSendManager;
    /**
     * Set by onSupportBleOTA; onDeviceReady starts OTA only when it is true.
     */
    private boolean isSupportBleOTA;
    /**
     * True from the start of a WiFi scan (onDeviceReady or searchWifi) until writeWifiScanOver;
     * while true, the delayed WiFi push in onDeviceReady is skipped and writeWifiScanOver sends
     * the info instead.
     */
    private boolean isWifiScan;
    /**
     * Taken from the scale in startConnect; a non-null value moves onDeviceReady and
     * onNeedSyncUserInfo off the user-sync path and onto WiFi setup.
     */
    private WSPWiFIInfo wspWiFIInfo;//wifi信息
    /**
     * Set only by startBleOTA; before that, write and MTU callbacks are ignored.
     */
    private OTADecoder mOTADecoder;//ota传输类

    /**
     * Reset to null as the last step of onDestroy.
     */
    private static ScaleNewWspServiceManager instance;

    private ScaleNewWspServiceManager(Context context) {
        super(context);
    }

    /**
     * Lazily created and not synchronized; after onDestroy the next call builds a fresh manager
     * with no user, scale or presenter.
     */
    public static ScaleNewWspServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScaleNewWspServiceManager(context);
        }
        return instance;
    }

    @Override
    protected BleManager createBleManager() {
        // Keeps one BLE manager per instance, so every other method uses the same object the
        // parent connects with.
        if (newWspBleManager == null) {
            newWspBleManager = new ScaleNewWspBleManager(context);
        }
        return newWspBleManager;
    }

    /**
     * 删除用户
     *
     * @param userIds
     * @return
     */
    public boolean deleteUser(List<Integer> userIds) {
        // True only means the command was handed to the send manager; the scale's answer arrives
        // later through getUserDeleteResult.
        if (isConnected()) {
            wspSendManager.deleteUserByIndexes(userIds);
            return true;
        }
        return false;
    }

    /**
     * 获取sn码
     *
     * @param sn
     */
    @Override
    public void getSNString(String sn) {
        if (mPresenter != null) {
            mPresenter.getSNResult(sn);
        }
    }

    /**
     * 获取地磅定位结果
     *
     * @param locationSuc
     */
    @Override
    public void getScaleLocationResult(boolean locationSuc) {
        if (mPresenter != null) {
            mPresenter.getScaleLocationResult(locationSuc);
        }
    }

    @Override
    public void getStableWeightData(double weightKg, int measureFlag) {
        // Stable weights are forwarded only in visitor mode.
        if (mUser.isVisitorMode() && mPresenter != null) {
            mPresenter.onGetStableWeight(weightKg, measureFlag);
        }
    }

    @Override
    public void getUserDefinedDeleteResult(UserDefinedDeleteResult userDefinedDeleteResult) {
        if (mPresenter != null) {
            mPresenter.onGetUserDefinedDeleteResult(userDefinedDeleteResult);
        }
    }

    /**
     * 获取用户删除结果
     *
     * @param userDeleteResult
     */
    @Override
    public void getUserDeleteResult(UserDeleteResult userDeleteResult) {
        if (mPresenter != null) {
            mPresenter.onGetUserDeleteResult(userDeleteResult);
        }
    }

    /**
     * 获取用户注册结果
     *
     * @param userRegisterResult
     */
    @Override
    public void getUserRegisterResult(UserRegisterResult userRegisterResult) {
        if (mPresenter != null) {
            mPresenter.onGetUserRegisterResult(userRegisterResult);
        }
    }

    /**
     * 访客模式的结果
     *
     * @param visitResult
     */
    @Override
    public void getUserVisitResult(UserVisitResult visitResult) {
        if (mPresenter != null) {
            mPresenter.onGetUserVisitResult(visitResult);
            // Reports sync completion with the current user's id and the index the scale returned;
            // a visit result of 1 counts as success and any other value as failure.
            mPresenter.syncUserInfoComplete(mUser.getUserId(), visitResult.getUserIndex(), visitResult.getVisitResult() == 1);
        }
    }

    /**
     * 获取wifi连接成功与否的状态
     *
     * @param isSuc
     */
    @Override
    public void getWIFIConnectStatus(boolean isSuc) {
        if (mPresenter != null) {
            mPresenter.onGetWIFIConnectStatus(isSuc);
        }
    }

    /**
     * 反馈wifi信息异常的情况
     *
     * @param code 错误代码
     */
    @Override
    public void getWifiException(int code) {
        // Bypasses the presenter and sends the code directly through CheckException with this
        // manager's context.
        CheckException.sendCheckException(context, code);
    }

    /**
     * Needs a connection, positive impedance, scale support and a current user index of 1 to 8.
     * For example, index 0 or 9 returns false and sends nothing. impedance is unboxed for the
     * comparison, so it must not be null.
     */
    public boolean identifyWeight(Double impedance) {
        if (isConnected() && impedance > 0 && mScale != null && mScale.isSupportIdentifyWeight() && mUser != null
                && mUser.getUserIndex() > 0 && mUser.getUserIndex() < 9) {
            wspSendManager.identifyWeight(impedance, mUser.getUserIndex());
            return true;
        }
        return false;
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Write completions matter only to OTA, so they are forwarded only once startBleOTA has
        // created the OTA decoder.
        if (mOTADecoder != null) {
            mOTADecoder.onCharacteristicWrite(gatt, characteristic);
        }
    }

    @Override
    public void onDestroy() {

        // The decoder is released and unregistered from DecoderAdapterManager before notifications
        // are closed and the link is dropped.
        if (newWspDecoder != null) {
            newWspDecoder.doOnDestroy();
        }

        newWspDecoder = null;
        DecoderAdapterManager.getInstance().setDoubleWspDecoderAdapter(null);
        newWspBleManager.closeAllNotifyOrIndication();
        newWspBleManager.disconnect();
        // onDestroy calls the presenter directly rather than the local onMeasureStateChange, which
        // returns early once connected is false, so state 0 still reaches the presenter.
        connected = false;
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(0);
        }
        deviceAddress = null;
        mPresenter = null;
        QNWspLogger.d("秤连接服务onDestroy");
        super.onDestroy();
        // Runs after super.onDestroy so the next getInstance builds a new manager.
        instance = null;
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // Built on every connection from the user and scale of the latest startConnect, and
        // published to DecoderAdapterManager for use elsewhere.
        newWspDecoder = new NewWspDecoderImpl(mScale, mUser, this);
        wspSendManager = new NewWspSendManager(newWspBleManager);
        DecoderAdapterManager.getInstance().setDoubleWspDecoderAdapter(newWspDecoder);
    }

    @Override
    public void onDeviceReady() {
        super.onDeviceReady();
        // OTA comes first and needs the support flag, non-null data and a version above 0. A
        // version of 0, for example, falls through to the WiFi and sync steps below.
        WspOTAInfo mOTAInfo = mScale.getWspOTAInfo();
        if (mOTAInfo != null) {
            byte[] mOTAData = mOTAInfo.getOTAData();
            int mOTAVersion = mOTAInfo.getOTAVer();
            if (isSupportBleOTA && mOTAData != null && mOTAVersion > 0) {
                startBleOTA(mOTAVersion, mOTAData);
                return;
            }
        }

        // When the scale asks for a WiFi scan, time sync and user work are skipped and this path
        // ends here.
        if (mScale.isStartWifiScan()) {
            wspSendManager.startWifiScan();
            isWifiScan = true;
            QNWspLogger.d("wsp秤开启了wifi扫描");
            return;
        } else {
            wspSendManager.syncTime(new Date());
        }
        if (wspWiFIInfo == null) {
            // Pending deletions are copied, then the shared list is emptied and the config entry
            // cleared, so each batch is sent once; when deletions are sent, no user sync is sent
            // in this call.
            List<VisitUser> deleteUser = WspUserDeleteConfig.getInstance().getDeleteUser();
            if (deleteUser != null && !deleteUser.isEmpty()) {
                ArrayList<VisitUser> temp = new ArrayList<VisitUser>();
                temp.addAll(deleteUser);
                deleteUser.clear();
                WspUserDeleteConfig.getInstance().setDeleteUser(null);
                wspSendManager.deleteUserWithDefined(temp);
            } else {
                wspSendManager.newSyncUserInfo(mUser, mScale.getNewWspSupportFunction());
            }
        } else if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A null decoder means onDestroy ran during the delay, so the task does
                    // nothing.
                    if (newWspDecoder != null) {
                        List<VisitUser> deleteUser = WspUserDeleteConfig.getInstance().getDeleteUser();
                        if (deleteUser != null && !deleteUser.isEmpty()) {
                            ArrayList<VisitUser> temp = new ArrayList<VisitUser>();
                            temp.addAll(deleteUser);
                            deleteUser.clear();
                            WspUserDeleteConfig.getInstance().setDeleteUser(null);
                            wspSendManager.deleteUserWithDefined(temp);
                        }

                        // If a scan started in the meantime, writeWifiScanOver sends the WiFi info
                        // after the scan.
                        if (!isWifiScan) {
                            newWspDecoder.sendWIFIInfo(wspWiFIInfo);
                        }
                    }
                }
            }, 2000);
        }
    }

    @Override
    public void onEndOTA() {
        if (mPresenter != null) {
            mPresenter.onEndOTA();
        }
    }

    @Override
    public void onFailOTA() {
        if (mPresenter != null) {
            mPresenter.onFailOTA();
        }
    }

    @Override
    public void onFetchWifiInfo(WSPWiFIInfo mWifiInfo) {
        if (mPresenter != null) {
            mPresenter.onFetchWifiInfo(mWifiInfo);
        }
    }

    @Override
    public void onGetData(ScaleMeasuredBean scaleBean, BleScale bleScale) {
        if (mPresenter != null) {
            // Uses the scale stored by startConnect, not the bleScale argument, and always passes
            // false as the third argument.
            mPresenter.onGetData(scaleBean, mScale.isSupportWSPEight(), false, mScale);
        }
    }

    @Override
    public void onGetIdentifyWeightResult(boolean isSuccess) {

    }

    @Override
    public void onGetMeasureFatControlResult(boolean isSuc) {
    }

    /**
     * 接收到测量数据原始数据
     *
     * @param scaleBean
     * @param bleScale
     */
    @Override
    public void onGetOriginData(ScaleMeasuredBean scaleBean, BleScale bleScale) {
    }

    @Override
    public void onGetRealTimeWeight(double kg, double impedance) {
        if (mPresenter != null) {
            // Always passes 0 as the third argument.
            mPresenter.onGetRealTimeWeight(kg, impedance, 0, mScale);
        }
    }

    /**
     * 重置结果
     */
    @Override
    public void onGetResetResult(boolean isSuc) {
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> scaleBeans) {
        if (mPresenter != null) {
            mPresenter.onGetStoreData(scaleBeans, mScale.isSupportWSPEight(), mScale);
        }
    }

    /**
     * 秤支持的单位列表
     */
    @Override
    public void onGetSupportUnitList(byte[] supportUnitList) {
    }

    @Override
    public void onMeasureStateChange(int newState) {
        QNWspLogger.d("onMeasureStateChange--newState:" + newState);
        // Once disconnected or destroyed, state changes are logged but not forwarded.
        if (!connected) {
            return;
        }

        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(newState);
        }
    }

    @Override
    public void onMtuChanged(int mtu) {
        // The OTA flow runs startBleOTA, then onStartBleOTA(true), then requestMtu, then this
        // callback, which gives the decoder the new MTU before it starts its command sequence.
        if (mOTADecoder != null) {
            mOTADecoder.onMtuChanged(mtu);

            mOTADecoder.postCommandStart();
        }
    }

    @Override
    public void onNeedSyncUserInfo(BleUser user) {
        // Syncs only when no WiFi info was given, and sends the stored mUser, not the user
        // argument.
        if (wspWiFIInfo == null) {
            wspSendManager.newSyncUserInfo(mUser, mScale.getNewWspSupportFunction());
        }
    }

    @Override
    public void onProgressOTA(int progress) {
        if (mPresenter != null) {
            mPresenter.onProgressOTA(progress);
        }
    }

    @Override
    public void onReadWspDeviceInfo(WspSupportFuction function) {
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic, int status) {
        // Null or empty values are ignored; values on the four OTA UUIDs go to the OTA decoder and
        // all others go to the protocol decoder.
        if (characteristic == null) return;
        UUID uuid = characteristic.getUuid();
        byte[] rawData = characteristic.getValue();
        if (rawData == null || rawData.length == 0) return;
        if (newWspDecoder == null) {
            QNWspLogger.e("wspDoubleDecoder 为null");
            return;
        }
        if (OTAConst.UUID_OTA_RECV.equals(uuid) ||
                OTAConst.UUID_OTA_PROGRESS.equals(uuid) ||
                OTAConst.UUID_OTA_COMMAND.equals(uuid) ||
                OTAConst.UUID_OTA_CUSTOMER.equals(uuid)) {
            mOTADecoder.decode(uuid, characteristic.getValue());
        } else {
            newWspDecoder.decode(characteristic, status);
        }
    }

    /**
     * 设置数据透传
     */
    @Override
    public void onSetBleTransfer() {

    }

    /**
     * 开始ota的结果回调
     */
    @Override
    public void onStartBleOTA(boolean result) {
        // If the scale accepts, the MTU request continues OTA through onMtuChanged; if it refuses,
        // the presenter is told OTA failed.
        if (result) {
            newWspBleManager.requestMtu();
        } else {
            onFailOTA();
        }
    }

    @Override
    public void onStartOTA() {
        if (mPresenter != null) {
            mPresenter.onStartOTA();
        }
    }

    /**
     * 设备是否支持ble ota 功能
     *
     * @param isSupportBleOTA
     */
    @Override
    public void onSupportBleOTA(boolean isSupportBleOTA) {
        this.isSupportBleOTA = isSupportBleOTA;
    }

    @Override
    public void onSupportFunction(NewWspSupportFunction function) {
        // Copies only the hold-baby and set-goal flags into the scale's own function object, which
        // setGoal and switchHoldBabyMode check later. If that object is null the flags are
        // dropped, but interaction is still allowed.
        if (mScale.getNewWspSupportFunction() != null) {
            mScale.getNewWspSupportFunction().setSupportHoldBabyMode(function.isSupportHoldBabyMode());
            mScale.getNewWspSupportFunction().setSupportSetGoal(function.isSupportSetGoal());
            QNWspLogger.innerD("mScale同步设备信息 是否支持抱婴模式 " + function.isSupportHoldBabyMode());
            QNWspLogger.innerD("mScale同步设备信息 是否支持设置目标 " + function.isSupportSetGoal());
        }
        noticeAllowInteract();
    }

    @Override
    public void onSwitchHeartRate() {

    }

    @Override
    public void onUpgradingOTA() {
        if (mPresenter != null) {
            mPresenter.onUpgradingOTA();
        }
    }

    @Override
    public void onWriteOTAData(UUID uuid, byte[] data) {
        // Packets produced by the OTA decoder are written straight through the BLE manager on the
        // UUID it chooses.
        newWspBleManager.writeOTAData(uuid, data);
    }

    @Override
    public void onWriteWIFIData(byte[] data) {
        wspSendManager.sendWIFIData(data);
    }

    @Override
    public void readBodyData() {
    }

    @Override
    public void readWeightData() {

    }

    /**
     * Sets the scan flag so the delayed WiFi push holds off; before the first connection the send
     * manager is null and nothing happens.
     */
    public void searchWifi() {
        QNWspLogger.innerD("发送扫描wifi命令时秤端的连接状态: " + connected);
        if (wspSendManager != null) {
            isWifiScan = true;
            wspSendManager.startWifiScan();
        }
    }

    @Override
    public void sendWspAdjustVisitorData(ScaleMeasuredBean bean) {

    }

    public boolean setGoal(ScaleUserGoal goal) {
        // Returns false without sending unless the scale's function object reports set-goal
        // support.
        if (mScale != null && wspSendManager != null && mScale.getNewWspSupportFunction() != null && mScale.getNewWspSupportFunction().isSupportSetGoal()) {
            wspSendManager.setGoal(goal);
            return true;
        }
        return false;
    }

    @Override
    public void setWIFISuccess() {
    }

    /**
     * 开始ota数据发送
     *
     * @param version
     * @param bytes
     */
    public void startBleOTA(int version, byte[] bytes) {
        // The OTA decoder is created with the full image before the start command, so the scale's
        // replies can be decoded. The command then announces the version and the image length in
        // bytes.
        mOTADecoder = new OTADecoderImpl(mScale, bytes, this);
        wspSendManager.startBleOTA(version, bytes.length);
    }

    @Override
    public void startConnect(Context context, BleScale bleScale, BleUser bleUser) {
        // A missing user or scale aborts the connect: it only disconnects if a BLE manager exists,
        // otherwise it does a full onDestroy.
        if (bleUser == null || bleScale == null) {
            if (newWspBleManager == null) {
                onDestroy();
            } else {
                newWspBleManager.disconnect();
            }
            return;
        }

        this.mUser = bleUser;
        mScale = bleScale;
        deviceAddress = bleScale.getMac();

        // Captured here because onDeviceReady and onNeedSyncUserInfo branch on it after
        // connection.
        wspWiFIInfo = mScale.getWspWiFIInfo();
        QNWspLogger.innerD("wsp连接传入的用户信息：" + bleUser);
        QNWspLogger.innerD("wsp连接传入的秤端信息：" + bleScale);
        // The presenter is kept across reconnects and only retargeted to the new address.
        if (mPresenter == null) {
            mPresenter = new WspMeasurePresenter(deviceAddress, this.context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }
        // The parent starts the connection, and onDeviceConnected and onDeviceReady follow.
        super.onStart(deviceAddress);
    }

    @Override
    public void stopConnect() {
        onDestroy();
    }

    public boolean switchHoldBabyMode(boolean open) {
        // Same rule as setGoal, but checks the hold-baby support flag.
        if (mScale != null && wspSendManager != null && mScale.getNewWspSupportFunction() != null && mScale.getNewWspSupportFunction().isSupportHoldBabyMode()) {
            wspSendManager.switchHoldBabyMode(open);
            return true;
        }
        return false;
    }

    @Override
    public void tryOverwriteResistance(int otherResistance) {
    }

    @Override
    public void visitUser() {
    }

    /**
     * 设置当前的体重单位
     *
     * @param weightUnit
     */
    @Override
    public void writeWeightUnit(int weightUnit) {
        // Needs the send manager, so it works only after a connection has been made.
        wspSendManager.writeWeightUnit(weightUnit);
    }

    /**
     * 返回跟wifi有关的设置信息
     *
     * @param wifiCmdByte
     */
    @Override
    public void writeWifiReply(byte wifiCmdByte) {
        wspSendManager.writeWifiReply(wifiCmdByte);
    }

    /**
     * 扫描完成,发送wifi信息
     */
    @Override
    public void writeWifiScanOver() {
        // Clears the scan flag, then sends the WiFi info given at startConnect, if any.
        wspSendManager.writeWifiScanOver();
        isWifiScan = false;
        if (wspWiFIInfo != null) {
            newWspDecoder.sendWIFIInfo(wspWiFIInfo);
        }
    }

    /**
     * Takes an explicit index in the same 1 to 8 range and does not need a current user; for
     * example, 8 is sent and 9 returns false.
     */
    public boolean identifyWeight(Double impedance, int userIndex) {
        if (isConnected() && impedance > 0 && mScale != null && mScale.isSupportIdentifyWeight()
                && userIndex > 0 && userIndex < 9) {
            wspSendManager.identifyWeight(impedance, userIndex);
            return true;
        }
        return false;
    }

    @Override
    public void onGetData(ScaleMeasuredBean bean, boolean wspEight) {

    }

    @Override
    public void onGetRealTimeWeight(double kg, boolean confirm, boolean stabilized, int size, double impedance) {
        if (mPresenter != null) {
            // All five values are passed through unchanged.
            mPresenter.onGetRealTimeWeight(kg, confirm, stabilized, size, impedance);
        }
    }

    public void onReadWspDeviceInfo(boolean isSupport) {

    }
}
