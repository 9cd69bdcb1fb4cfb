/*
 * Runs one Bluetooth LE session with a dual-mode scale and hands what it reports to
 * WspMeasurePresenter. startConnect stores the scale and user and starts the base connection;
 * onDeviceConnected builds the decoder and sender; onDeviceReady then syncs time, reads optional
 * details, sets the unit and moves on to Wi-Fi setup or the user step. Incoming characteristic
 * data goes to the OTA decoder or the dual-mode decoder, whose callbacks land back here and are
 * mostly forwarded to the presenter. Other code sends commands as local broadcasts. State lives in
 * one process-wide instance that onDestroy drops.
 */
package com.dravanex.scale.wsp.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileServiceManager;
import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.config.EightVisitorAdjust;
import com.dravanex.scale.config.EightVisitorAdjustManager;
import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.config.ResistanceAdjustManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.config.WspUserDeleteConfig;
import com.dravanex.scale.constant.OTAConst;
import com.dravanex.scale.decoder.ScaleServiceManagerCallBack;
import com.dravanex.scale.decoder.ble.ota.OTADecoder;
import com.dravanex.scale.decoder.ble.ota.OTADecoderCallback;
import com.dravanex.scale.decoder.ble.ota.OTADecoderImpl;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;
import com.dravanex.scale.model.IndicateConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WSPWiFIInfo;
import com.dravanex.scale.model.WspOTAInfo;
import com.dravanex.scale.model.WspSupportFuction;
import com.dravanex.scale.wsp.decoder.WSPDecoderCallBack;
import com.dravanex.scale.wsp.decoder.WspDoubleDecoderImpl;
import com.dravanex.scale.wsp.decoder.WspMeasurePresenter;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.model.send.SyncTime;
import com.dravanex.scale.wsp.model.send.UserInfo;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.scale.wsp.model.send.VoiceBroadcastConfig;
import com.dravanex.scale.wsp.send.WspSendManager;
import com.dravanex.scale.wsp.utils.WspUtils;
import com.dravanex.utils.QNWspLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * <p>Description: 蓝牙连接服务</p>
 */
public class ScaleWspBleServiceManager extends BleProfileServiceManager implements ScaleWspBleManager.ScaleWspBleManagerCallback, WSPDecoderCallBack, ScaleServiceManagerCallBack, OTADecoderCallback {
    /**
     * Built lazily by createBleManager and reused after that. It carries MTU requests, OTA writes,
     * notification shutdown and disconnects.
     */
    private ScaleWspBleManager wspBleManager;
    /**
     * Wi-Fi credentials copied from the scale in startConnect. When set, startPairWifiOrMeasure
     * sends them instead of starting the user step, and setWIFISuccess starts that step later.
     */
    private WSPWiFIInfo wspWiFIInfo;
    /**
     * Filled only by onReadWspDeviceInfo, so it stays null until the scale answers. Readers check
     * it for null before asking about router mode, fat control or BLE transfer.
     */
    private WspSupportFuction mWspSupportFuction;
    private BleScale mScale;
    private BleUser mUser;
    /**
     * Created in startConnect and set to null in onDestroy. Almost every callback checks it for
     * null, so results that arrive after teardown are dropped.
     */
    private WspMeasurePresenter mPresenter;
    /**
     * Created for each connection in onDeviceConnected and set to null in onDestroy. The command
     * receiver, onReceiveData and the delayed Wi-Fi task all do nothing while it is null.
     */
    private WspDoubleDecoderImpl wspDoubleDecoder;
    /**
     * Created in onDeviceConnected around wspBleManager. Many methods use it without a null check,
     * so they need a connection to have been made first.
     */
    private WspSendManager wspSendManager;
    /**
     * Created only by startBleOTA. onReceiveData sends the four OTA characteristics to it, and
     * onMtuChanged and onCharacteristicWrite feed it.
     */
    private OTADecoder mOTADecoder;
    /**
     * Set by readyData when a non-visitor user has no index yet. onReadWspDeviceInfo then skips
     * totalCustomSet once and clears the flag; onDestroy clears it too.
     */
    private boolean noSetCustom;
    /**
     * True while a Wi-Fi scan started by this class is running, and reset by writeWifiScanOver.
     * While it is true, the delayed task in startPairWifiOrMeasure does not send credentials.
     */
    private boolean isWifiScan;
    /**
     * Has three states: null means this instance has not yet decided. The first readyData call
     * fixes it, and syncUserInfo and visitUser read it to pick the overwrite scene key.
     */
    private Boolean isRegister;
    /**
     * Set through onSupportBleOTA. onDeviceReady starts an OTA update only when it is true.
     */
    private boolean isSupportBleOTA;
    /**
     * Copied from the device info reply. reset() refuses until the scale has reported support.
     */
    private boolean isSupportReset;
    /**
     * The pending resistance overwrite, replaced by each offerOverwriteResistanceData call.
     * tryOverwriteResistance sends packets from it and clears it when packet id -1 or 0 marks the
     * end.
     */
    private OverwriteResistanceData mOverwriteResistanceData;
    /**
     * Last value given to syncUserInfoComplete(boolean). It is passed on to the presenter when a
     * sync-complete notice goes out.
     */
    private boolean syncUserInfoResult;

    /**
     * Latest visit result, stored only when a presenter exists. A visit result of 1 gates the
     * body-support read and the three sync-complete notices.
     */
    private UserVisitResult userVisitResult;

    private ScaleWspBleServiceManager() {
    }

    /**
     * Registers mCmdReceiver for "action_send_wsp_cmd" on the local broadcast manager of the given
     * context. onDestroy unregisters it and drops the singleton, so the next getInstance builds a
     * new instance that registers again with fresh flags.
     */
    private ScaleWspBleServiceManager(Context context) {
        super(context);
        IntentFilter longIntentFilter = new IntentFilter();
        longIntentFilter.addAction("action_send_wsp_cmd");
        LocalBroadcastManager.getInstance(context).registerReceiver(mCmdReceiver, longIntentFilter);
    }

    private static ScaleWspBleServiceManager instance;
    /**
     * The context is used only when no instance exists. Later calls return the existing instance
     * whatever context they pass.
     */
    public static ScaleWspBleServiceManager getInstance(Context context) {
        if(instance == null) {
            instance = new ScaleWspBleServiceManager(context);
        }
        return instance;
    }

    /**
     * 双模秤的命令发送都从广播信号过来
     */
    private BroadcastReceiver mCmdReceiver = new BroadcastReceiver() {
        // Reads the int extra "extra_wsp_cmd_type" and sends the matching command to the scale.
        // Every command is dropped with a log while the scale is not connected or while the sender
        // or decoder does not exist yet.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "action_send_wsp_cmd":
                    // The default 0 matches no case below, so an intent without a type does
                    // nothing after the connection check.
                    int type = intent.getIntExtra("extra_wsp_cmd_type", 0);
                    //如果双模秤断开，不允许发送交互命令
                    if (!connected || wspSendManager == null || wspDoubleDecoder == null) {
                        QNWspLogger.e("发送双模秤交互命令，但是双模秤未连接");
                        return;
                    }
                    switch (type) {
                        //双模秤设置当前时间
                        case 800:
                            // A missing SyncTime stops handling; otherwise only its date is sent.
                            SyncTime syncTime = intent.getParcelableExtra("extra_type_sync_time");
                            if (syncTime == null) {
                                QNWspLogger.e("设置时间，但是传递的对象为空");
                                return;
                            }
                            wspSendManager.syncTime(syncTime.getDate());
                            break;
                        //双模秤查询支持功能
                        case 809:
                            wspSendManager.readWeightSupport();
                            QNWspLogger.i("读取用户体重特征值");
                            break;
                        //双模秤查询人体成分功能支持
                        case 810:
                            wspSendManager.readBodySupport();
                            QNWspLogger.i("读取人体成分特征值");
                            break;
                        //双模秤注册用户
                        case 801:
                            // -1 stands for a missing extra. The value is both sent as the
                            // registration argument and stored as mUser's key, so later steps such
                            // as getUserDefinedDeleteResult see a key that is not -1.
                            int age = intent.getIntExtra("extra_type_user_register", -1);
                            if (age == -1) {
                                QNWspLogger.e("注册用户，但是传递参数为空");
                                return;
                            }
                            wspSendManager.registerUser(age);
                            mUser.setUserKey(age);
                            break;
                        //双模秤访问用户
                        case 802:
                            VisitUser visitUser = intent.getParcelableExtra("extra_type_user_visit");
                            if (visitUser == null) {
                                QNWspLogger.e("访问用户，但是传递参数为空");
                                return;
                            }
                            // Goes through the private visitUser, so the visit can be held back
                            // while resistance data is offered first.
                            visitUser(visitUser.getUserIndex(), visitUser.getKey());
                            break;
                        //双模秤删除用户
                        case 813:
                            ArrayList<VisitUser> userArrayList = intent.getParcelableArrayListExtra("extra_type_user_list_delete");
                            // A null or empty list only logs; nothing is sent to the scale.
                            if (userArrayList != null && !userArrayList.isEmpty()) {
                                QNWspLogger.i("删除多个用户，userArrayList=" + userArrayList);
                                wspSendManager.deleteUser(userArrayList);
                            } else {
                                QNWspLogger.i("删除多个用户，但是传递对象为空");
                            }
                            break;
                        //上传修改用户信息
                        case 814:
                            UserInfo userInfo = intent.getParcelableExtra("extra_type_user_info_modify");
                            if (userInfo == null) {
                                QNWspLogger.e("修改用户信息，但是传递对象为空");
                                return;
                            }
                            // Goes through the private syncUserInfo, which applies the same
                            // overwrite gate as visitUser.
                            syncUserInfo(userInfo);
                            break;
                        //请求查询WIFI是否配网成功
                        case 815:
                            wspSendManager.queryWifiConnectStatus();
                            break;
                        case 816:
                            //自定义删除多个用户
                            ArrayList<VisitUser> deleteUserArrayList = intent.getParcelableArrayListExtra("EXTRA_TYPE_USER_DEFINED_LIST_DELETE");
                            if (deleteUserArrayList != null && !deleteUserArrayList.isEmpty()) {
                                QNWspLogger.innerD("自定义删除多个用户，deleteUserArrayList=" + deleteUserArrayList.toString());
                                wspSendManager.deleteUserWithDefined(deleteUserArrayList);
                            } else {
                                QNWspLogger.innerD("自定义删除多个用户，但是传递对象为空");
                            }
                            break;
                        case 817://自定义通知双模秤，需要延时断开
                            wspSendManager.notifyScaleDelayDisconnectTime();
                            break;
                        case 818://自定义更新用户最新测量记录，类型必须为double
                            // A weight of 0.0 counts as missing because it is also the default.
                            // The record is written for mUser's current index.
                            double weight = intent.getDoubleExtra("EXTRA_TYPE_UPDATE_MEASURE_RECORD", 0.0);
                            if (0.0 != weight) {
                                wspSendManager.updateScaleMeasureRecord(mUser.getUserIndex(), weight);
                            } else {
                                QNWspLogger.innerD("自定义更新用户最新测量记录，但是传递体重为0");
                            }
                            break;
                        case 819://自定义OTA升级命令
                            // Both values must be non-zero; for example, version 3 with other 0
                            // only logs and sends nothing.
                            int version = intent.getIntExtra("EXTRA_TYPE_START_OTA_VERSION", 0);
                            long other = intent.getLongExtra("EXTRA_TYPE_START_OTA_OTHER", 0);
                            if (version != 0 && 0 != other) {
                                wspSendManager.startOTA(version, other);
                            } else {
                                QNWspLogger.innerD("自定义OTA升级命令参数错误，version=" + version + ",other=" + other);
                            }
                            break;
                    }
                    break;
            }
        }
    };

    /**
     * Picks the user step for this connection from mUser's visitor flag, index and key: sync info,
     * visit, register, or first send pending deletions. It is called from startPairWifiOrMeasure,
     * setWIFISuccess and the decoder's visitUser() callback.
     */
    private void readyData() {
        // Without a user nothing is sent, and the bow settings are skipped as well.
        if (mUser == null) {
            QNWspLogger.e("wsp传入用户对象为空,不进行用户访问等操作");
            return;
        }
        // A non-visitor without an index is about to be registered, so the custom settings step in
        // onReadWspDeviceInfo is skipped once.
        if (!mUser.isVisitorMode() && !mUser.isVisitorMode()) {
            if (mUser.getUserIndex() == -1) {
                noSetCustom = true;
                QNWspLogger.innerD("设置 noSetCustom true");
            }
        }
        // Fixed on the first call only, and true only for a non-visitor with index -1. For
        // example, a visitor gives false, index 3 gives false, and a non-visitor with index -1
        // gives true. Later calls in the same instance keep the first value.
        if (isRegister == null) {
            isRegister = !(mUser.isVisitorMode() || mUser.getUserIndex() != -1);
            QNWspLogger.innerD("本次连接isRegister " + isRegister);
        }
        if (mUser.isVisitorMode()) {
            if (mUser.isNeedSyncUserInfo()) {
                // Visitors use the fixed index 0xAA and key 9999. Storing them in mUser lets
                // tryOverwriteResistance reuse the same values when an overwrite ends.
                mUser.setUserIndex(0xAA);
                mUser.setUserKey(9999);
                UserInfo userInfo = WspUtils.transBleUserToUserInfo(mUser, mScale);
                syncUserInfo(userInfo);
            } else {
                visitUser(0xAA, 9999);
            }
            // Visitors go on to syncBowInfo only on bow-supporting scales.
            if (!mScale.isSupportBow()) {
                return;
            }
        } else {
            // No index yet. Pending deletions from WspUserDeleteConfig go first; after their
            // result, getUserDefinedDeleteResult registers the user on non-bow scales.
            // Registration is sent here only when nothing is pending.
            if (mUser.getUserIndex() == -1) {
                List<VisitUser> oldDeleteUsers;
                // With key -1 nothing is registered; only pending deletions are sent.
                if (mUser.getUserKey() != -1) {
                    oldDeleteUsers = WspUserDeleteConfig.getInstance().getDeleteUser();
                    if (oldDeleteUsers != null && !oldDeleteUsers.isEmpty()) {
                        ArrayList<VisitUser> userArrayList = new ArrayList<>();
                        userArrayList.addAll(oldDeleteUsers);
                        // The entries are copied before the stored list and config are cleared, so
                        // each pending deletion is sent only once.
                        oldDeleteUsers.clear();
                        WspUserDeleteConfig.getInstance().setDeleteUser(null);
                        wspSendManager.deleteUserWithDefined(userArrayList);
                    } else {
                        wspSendManager.registerUser(mUser.getUserKey());
                    }
                } else {
                    oldDeleteUsers = WspUserDeleteConfig.getInstance().getDeleteUser();
                    if (oldDeleteUsers != null && !oldDeleteUsers.isEmpty()) {
                        ArrayList<VisitUser> userArrayList = new ArrayList<>();
                        userArrayList.addAll(oldDeleteUsers);
                        oldDeleteUsers.clear();
                        WspUserDeleteConfig.getInstance().setDeleteUser(null);
                        wspSendManager.deleteUserWithDefined(userArrayList);
                    }
                }
                // Users without an index never reach syncBowInfo from here.
                return;
            } else {
                if (mUser.getUserKey() != -1) {//用户已在秤上：先删除待删除的旧用户，否则同步用户信息或访问用户
                    List<VisitUser> oldDeleteUsers = WspUserDeleteConfig.getInstance().getDeleteUser();
                    if (oldDeleteUsers != null && !oldDeleteUsers.isEmpty()) {
                        ArrayList<VisitUser> userArrayList = new ArrayList<>();
                        userArrayList.addAll(oldDeleteUsers);
                        oldDeleteUsers.clear();
                        WspUserDeleteConfig.getInstance().setDeleteUser(null);
                        wspSendManager.deleteUserWithDefined(userArrayList);
                    } else {
                        if (mUser.isNeedSyncUserInfo()) {
                            UserInfo userInfo = WspUtils.transBleUserToUserInfo(mUser, mScale);
                            syncUserInfo(userInfo);
                        } else {
                            visitUser(mUser.getUserIndex(), mUser.getUserKey());
                        }

                    }
                }
            }
            // Indexed users also reach syncBowInfo only on bow-supporting scales.
            if (!mScale.isSupportBow()) {
                return;
            }
        }
        syncBowInfo();
    }

    /**
     * 决定是否启动wifi扫描或者wifi设置信息
     */
    private void startPairWifiOrMeasure() {
        // Three outcomes. If the scale asks for a Wi-Fi scan, the scan starts. With no
        // credentials, the user step starts at once. Otherwise pending deletions and credentials
        // are sent after a delay. Japan or China router mode is chosen only when the device info
        // reports Japan router support; otherwise the default mode is used.
        if (mScale.isStartWifiScan()) {
            int routerMode;
            if (null != mWspSupportFuction && mWspSupportFuction.isSupportJapanRouter()) {
                routerMode = mScale.isTryJapanRouterMode() ? WspSupportFuction.ROUTER_MODE_JAPAN : WspSupportFuction.ROUTER_MODE_CHINA;
            } else {
                routerMode = WspSupportFuction.ROUTER_MODE_DEFAULT;
            }
            wspSendManager.startWifiScan(routerMode);
            isWifiScan = true;
            QNWspLogger.i("wsp秤开启了wifi扫描");
        } else if (null == wspWiFIInfo) {
            // The user step starts here only without credentials; with credentials, setWIFISuccess
            // starts it after Wi-Fi setup succeeds.
            readyData();
        } else if (handler != null) {
            // Runs 2000 ms later. The decoder check stops the task if onDestroy has run in the
            // meantime.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (wspDoubleDecoder != null) {
                        List<VisitUser> oldDeleteUsers = WspUserDeleteConfig.getInstance().getDeleteUser();
                        if (oldDeleteUsers != null && !oldDeleteUsers.isEmpty()) {
                            ArrayList<VisitUser> userArrayList = new ArrayList<>();
                            userArrayList.addAll(oldDeleteUsers);
                            oldDeleteUsers.clear();
                            WspUserDeleteConfig.getInstance().setDeleteUser(null);
                            wspSendManager.deleteUserWithDefined(userArrayList);
                        }
                        // If a scan was started in the meantime, for example by searchWifi,
                        // credentials are sent from writeWifiScanOver instead.
                        if (!isWifiScan) {
                            wspDoubleDecoder.sendWIFIInfo(wspWiFIInfo);
                        }
                    }
                }
            }, 2000);
        }
    }

    /**
     * 设置Bow信息
     */
    private void syncBowInfo() {
        // The user name is sent only for an index above 0 and a non-null user ID; its length is
        // the Java string length. The indicate config is always sent with 0 as its first argument.
        if (mScale != null && mScale.isSupportBow()) {
            if (mUser.getUserIndex() > 0 && mUser.getUserId() != null)
                wspSendManager.setScaleUserName(mUser.getUserIndex(), mUser.getUserId().length(), mUser.getUserId());
            IndicateConfig config = mUser.getIndicateConfig();
            if (config != null) {
                wspSendManager.setScaleControlIndicate(0, config);
            }
        }
    }

    @Override
    public void startConnect(Context context, BleScale mScale, BleUser mUser) {
        // A call missing the scale or the user ends the session instead of connecting: full
        // teardown when no BLE manager exists, otherwise only a disconnect.
        if (mUser == null || mScale == null) {
            if (wspBleManager == null) {
                onDestroy();
            } else {
                wspBleManager.disconnect();
            }
            return;
        }
        this.mUser = mUser;
        this.mScale = mScale;
        // The MAC is set as deviceAddress before the presenter is created or re-pointed, so the
        // presenter always gets the address of this connection.
        deviceAddress = mScale.getMac();
        wspWiFIInfo = mScale.getWspWiFIInfo();
        QNWspLogger.innerD("wsp连接传入的用户信息：" + mUser);
        QNWspLogger.innerD("wsp连接传入的秤端信息：" + mScale);
        if (mPresenter == null) {
            mPresenter = new WspMeasurePresenter(deviceAddress, this.context);
        } else {
            mPresenter.setDeviceAddress(deviceAddress);
        }
        // Starts the base connection; onDeviceConnected and then onDeviceReady follow from it.
        super.onStart(deviceAddress);
    }

    @Override
    public void stopConnect() {
        onDestroy();
    }

    /**
     * Tears down the whole session and the singleton.
     */
    @Override
    public void onDestroy() {
        // The decoder is destroyed and removed from DecoderAdapterManager before notifications are
        // closed and the link is dropped.
        if (wspDoubleDecoder != null) {
            wspDoubleDecoder.doOnDestroy();
        }
        wspDoubleDecoder = null;
        DecoderAdapterManager.getInstance().setDoubleWspDecoderAdapter(null);
        wspBleManager.closeAllNotifyOrIndication();
        if (connected) {
            wspBleManager.disconnect();
        }
        // connected is cleared first, so later onMeasureStateChange callbacks are ignored. The
        // presenter is still told state 0 directly before it is dropped.
        connected = false;
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(0);
        }
        deviceAddress = null;
        mPresenter = null;
        noSetCustom = false;
        LocalBroadcastManager.getInstance(context).unregisterReceiver(mCmdReceiver);
        QNWspLogger.d("秤连接服务onDestroy");
        super.onDestroy();
        // With the singleton gone, the next getInstance builds a new object, so isRegister,
        // isSupportBleOTA and similar flags start over.
        instance = null;
    }

    /**
     * On scales that support resistance overwrite, asks the adjuster whether eight-electrode
     * resistance data should be offered first. If it says yes, nothing is sent here;
     * tryOverwriteResistance sends the sync or visit once an overwrite with one of these two scene
     * keys ends.
     */
    private void syncUserInfo(UserInfo userInfo) {
        if (mScale.isSupportOverwriteResistance()) {
            EightVisitorAdjust adjust = EightVisitorAdjustManager.getInstance().getEightVisitorAdjustor();
            if (adjust != null) {
                // isRegister is a Boolean set only in readyData; before readyData has run it is
                // null and counts as not registering.
                String complete = Boolean.TRUE.equals(isRegister) ? "scene_register_scale_user" : "scene_overwrite_when_connect";
                // Register scene when this connection registers a user, connect scene otherwise.
                // The decision also uses the address, user ID, scale category and visitor flag.
                boolean s = adjust.shouldOfferEightResData(deviceAddress, complete, mUser.getUserId(), mScale.getScaleCategory(), mUser.isVisitorMode());
                QNWspLogger.innerD("是否需要等待反写阻抗再访问用户或同步用户信息 " + s);
                if (s) {
                    return;
                }
            }
        }
        wspSendManager.syncUserInfo(userInfo);
    }

    /**
     * Same overwrite gate as syncUserInfo. When the adjuster does not ask for data first, the
     * visit is sent with the given index and key.
     */
    private void visitUser(int userIndex, int key) {
        if (mScale.isSupportOverwriteResistance()) {
            EightVisitorAdjust adjust = EightVisitorAdjustManager.getInstance().getEightVisitorAdjustor();
            if (adjust != null) {
                String complete = Boolean.TRUE.equals(isRegister) ? "scene_register_scale_user" : "scene_overwrite_when_connect";
                boolean s = adjust.shouldOfferEightResData(deviceAddress, complete, mUser.getUserId(), mScale.getScaleCategory(), mUser.isVisitorMode());
                QNWspLogger.innerD("是否需要等待反写阻抗再访问用户或同步用户信息 " + s);
                if (s) {
                    return;
                }
            }
        }
        wspSendManager.visitUser(userIndex, key);
    }

    /**
     * Needs wspSendManager, which exists only after onDeviceConnected has run.
     */
    public void setUserVoiceBroadcast(VoiceBroadcastConfig config) {
        wspSendManager.setUserVoiceBroadcast(config);
    }

    public void playVoiceBroadcast(int voiceFileIndex) {
        wspSendManager.playVoiceBroadcast(voiceFileIndex);
    }

    /**
     * The connection state is only logged. The scan is sent whenever a sender exists, using the
     * same router-mode choice as startPairWifiOrMeasure.
     */
    public void searchWifi() {
        QNWspLogger.innerD("发送扫描wifi命令时秤端的连接状态: " + connected);
        if (wspSendManager != null) {
            isWifiScan = true;
            int routerMode;
            if (null != mWspSupportFuction && mWspSupportFuction.isSupportJapanRouter()) {
                routerMode = mScale.isTryJapanRouterMode() ? WspSupportFuction.ROUTER_MODE_JAPAN : WspSupportFuction.ROUTER_MODE_CHINA;
            } else {
                routerMode = WspSupportFuction.ROUTER_MODE_DEFAULT;
            }
            wspSendManager.startWifiScan(routerMode);
        }
    }

    @Override
    protected BleManager createBleManager() {
        // The same BLE manager is kept for the whole life of this instance.
        if (wspBleManager == null) {
            wspBleManager = new ScaleWspBleManager(context);
        }
        return wspBleManager;
    }

    @Override
    public void onDeviceConnected() {
        super.onDeviceConnected();
        // The decoder is built from the scale and user stored by startConnect. It is registered
        // globally so other code can reach it until onDestroy removes it.
        wspDoubleDecoder = new WspDoubleDecoderImpl(mScale, mUser, this);
        wspSendManager = new WspSendManager(wspBleManager);
        DecoderAdapterManager.getInstance().setDoubleWspDecoderAdapter(wspDoubleDecoder);
    }

    @Override
    public void onDeviceReady() {
        super.onDeviceReady();
        // OTA takes over the session only when the support flag is set, data exists and the
        // version is above 0; all the setup steps below are then skipped.
        WspOTAInfo ota = mScale.getWspOTAInfo();
        if (ota != null) {
            byte[] otaData = ota.getOTAData();
            int otaVer = ota.getOTAVer();
            if (isSupportBleOTA && otaData != null && otaVer > 0) {
                this.startBleOTA(otaVer, otaData);
                return;
            }
        }
        // Time is synced first on every normal connection.
        wspSendManager.syncTime(new Date());
        // The SN is read only when the scale supports bow or SN reading and also asks for the
        // read.
        if (mScale.isSupportBow() || mScale.isSupportWSPReadSN()) {
            if (mScale.isReadSN())
                wspSendManager.readSN();
        }
        if (null != mScale && mScale.isSupportBow()) {
            String latitude = mScale.getLatitude();
            String longitude = mScale.getLongitude();
            if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                // Both values must be non-empty and pass WspUtils.isLatOrLong. Longitude is sent
                // before latitude.
                if (WspUtils.isLatOrLong(latitude) && WspUtils.isLatOrLong(longitude)) {
                    wspSendManager.setScaleLocationInfo(longitude, latitude);
                } else {
                    QNWspLogger.innerE("wsp秤bow定制版收到的经纬度格式错误，lat=" + latitude + ",lon=" + longitude);
                }
            }
        }
        // With device info support, the unit and Wi-Fi steps wait for onReadWspDeviceInfo;
        // otherwise they run here with ST support taken as false.
        if (mScale.isSupportWSPReadDeviceInfo()) {
            QNWspLogger.innerI("秤端支持读取设备信息, 准备读取支持的具体信息");
            wspSendManager.readWspDeviceInfo();
        } else {
            QNWspLogger.innerD("秤端不支持读取设备信息，如果设置了仅显示st单位，默认转lb");
            //插入单位设定
            BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
            if (scaleConfig != null) {
                int scaleUnit = transUnit(scaleConfig.getScaleUnit(), false);
                this.writeWeightUnit(scaleUnit);
            }
            startPairWifiOrMeasure();
        }
    }

    /**
     * Maps the configured unit code to the code written to the scale. 16 becomes 5 with ST support
     * and 2 without; 8 becomes 3; any other value passes through unchanged. For example, config 16
     * on a scale without device info gives 2.
     */
    private int transUnit(int scaleUnit, boolean supportSTUnit) {
        int targetUnit = scaleUnit;
        if (scaleUnit == 16) {
            if (supportSTUnit) {
                targetUnit = 5;
            } else {
                targetUnit = 2;
            }
        } else if (scaleUnit == 8) {
            targetUnit = 3;
        }
        return targetUnit;
    }

    private void userInfoComplete() {
        // Runs after a visit result of 1; the reply leads on to weight and body reads.
        wspSendManager.readBodySupport();
    }

    @Override
    public void onWriteOTAData(UUID uuid, byte[] data) {
        wspBleManager.writeOTAData(uuid, data);
    }

    /**
     * Ignored unless an OTA update is running. The chain is startBleOTA, then onStartBleOTA(true),
     * then requestMtu, then this method sets the MTU and starts the OTA command exchange.
     */
    @Override
    public void onMtuChanged(int mtu) {
        if (mOTADecoder != null) {
            mOTADecoder.onMtuChanged(mtu);
            mOTADecoder.postCommandStart();
        }
    }

    @Override
    public void onReceiveData(BluetoothGattCharacteristic characteristic, int rssi) {
        // A null characteristic, empty data or a missing decoder all drop the packet, including
        // OTA packets.
        if (characteristic == null) return;
        final UUID charUUID = characteristic.getUuid();
        byte[] data = characteristic.getValue();
        if (data == null || data.length == 0) return;
        if (wspDoubleDecoder == null) {
            QNWspLogger.e("wspDoubleDecoder 为null");
            return;
        }
        // The four OTA characteristics go to the OTA decoder; everything else goes to the
        // dual-mode decoder together with the RSSI.
        if (OTAConst.UUID_OTA_RECV.equals(charUUID) || OTAConst.UUID_OTA_PROGRESS.equals(charUUID) || OTAConst.UUID_OTA_COMMAND.equals(charUUID) || OTAConst.UUID_OTA_CUSTOMER.equals(charUUID)) {
            mOTADecoder.decode(charUUID, characteristic.getValue());
        } else {
            wspDoubleDecoder.decode(characteristic, rssi);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Only the OTA transfer reacts to write confirmations.
        if (mOTADecoder != null) {
            mOTADecoder.onCharacteristicWrite(gatt, characteristic);
        }
    }

    public void startBleOTA(int otaVer, byte[] otaData) {
        // The OTA decoder exists before the start command is sent, so replies on the OTA
        // characteristics have a handler. Only the version and byte length are sent in the
        // command.
        mOTADecoder = new OTADecoderImpl(mScale, otaData, this);
        wspSendManager.startBleOTA(otaVer, otaData.length);
    }


    @Override
    public void onGetSupportUnitList(byte[] units) {
    }

    @Override
    public void writeWeightUnit(int unit) {
        wspSendManager.writeWeightUnit(unit);
    }

    @Override
    public void getUserRegisterResult(UserRegisterResult result) {
        if (mPresenter != null) {
            mPresenter.onGetUserRegisterResult(result);
        }
    }

    @Override
    public void getUserDeleteResult(UserDeleteResult result) {
        if (mPresenter != null) {
            mPresenter.onGetUserDeleteResult(result);
        }
    }

    /**
     * Continues the user step that readyData left waiting on pending deletions. On bow scales the
     * result is only forwarded. Otherwise, unless isQardioScale() holds with credentials present,
     * a user with a key is synced or visited when indexed and registered when the index is -1.
     */
    @Override
    public void getUserDefinedDeleteResult(UserDefinedDeleteResult result) {
        if (mPresenter != null) {
            mPresenter.onGetUserDefinedDeleteResult(result);
        }
        if (mScale != null && !mScale.isSupportBow()) {
            if (mScale.isQardioScale() && wspWiFIInfo != null) {
                return;
            }
            if (mUser.getUserKey() != -1) {
                if (mUser.getUserIndex() != -1) {
                    if (mUser.isNeedSyncUserInfo()) {
                        UserInfo userInfo = WspUtils.transBleUserToUserInfo(mUser, mScale);
                        syncUserInfo(userInfo);
                    } else {
                        visitUser(mUser.getUserIndex(), mUser.getUserKey());
                    }
                } else {
                    wspSendManager.registerUser(mUser.getUserKey());
                }
            }
        }
    }

    @Override
    public void getUserVisitResult(UserVisitResult result) {
        // The result is stored and acted on only while a presenter exists; a visit result of 1
        // goes on to read body support.
        if (mPresenter != null) {
            userVisitResult = result;
            mPresenter.onGetUserVisitResult(result);
            if (result.getVisitResult() == 1) {
                userInfoComplete();
            }
        }
    }

    @Override
    public void getSNString(String snString) {
        if (mPresenter != null) {
            mPresenter.getSNResult(snString);
        }
    }

    @Override
    public void getWIFIConnectStatus(boolean success) {
        if (mPresenter != null) {
            mPresenter.onGetWIFIConnectStatus(success);
        }
    }

    @Override
    public void setWIFISuccess() {
        // Starts the user step after Wi-Fi succeeds, only when credentials exist and the scale is
        // bow-supporting or isQardioScale() holds.
        if (wspWiFIInfo != null && (mScale.isSupportBow() || mScale.isQardioScale())) {
            readyData();
        }
    }

    @Override
    public void writeWifiScanOver() {
        // Ends the scan and clears the flag, then sends credentials if any, so delayed sends are
        // no longer held back.
        wspSendManager.writeWifiScanOver();
        isWifiScan = false;
        if (wspWiFIInfo != null) {
            wspDoubleDecoder.sendWIFIInfo(wspWiFIInfo);
        }
    }

    public boolean identifyWeight(Double weight) {
        // Needs a connection, scale support and a user index from 1 to 8. For example, index 0 or
        // 9 returns false and sends nothing.
        boolean isSupport = isConnected() && mScale.isSupportIdentifyWeight() && mUser.getUserIndex() > 0 && mUser.getUserIndex() < 9;
        if (isSupport) {
            wspSendManager.updateScaleMeasureRecord(mUser.getUserIndex(), weight);
            return true;
        }
        return false;
    }

    @Override
    public void onGetIdentifyWeightResult(boolean result) {
        if (mPresenter != null) {
            mPresenter.onGetIdentifyWeightResult(result);
        }
    }

    @Override
    public void writeWifiReply(byte responseCode) {
        wspSendManager.writeWifiReply(responseCode);
    }

    @Override
    public void getWifiException(int httpResultCode) {
        // The HTTP result code is passed to CheckException with this service's context.
        CheckException.sendCheckException(context, httpResultCode);
    }

    @Override
    public void onFetchWifiInfo(WSPWiFIInfo wspWiFIInfo) {
        if (mPresenter != null) {
            mPresenter.onFetchWifiInfo(wspWiFIInfo);
        }
    }

    @Override
    public void onWriteWIFIData(byte[] data) {
        wspSendManager.sendWIFIData(data);
    }


    @Override
    public void onStartBleOTA(boolean isSuccess) {
        // On success, the MTU is requested and OTA continues in onMtuChanged; on failure, the
        // presenter hears an OTA failure.
        if (isSuccess) {
            wspBleManager.requestMtu();
        } else {
            this.onFailOTA();
        }
    }

    @Override
    public void onFailOTA() {
        if (mPresenter != null) {
            mPresenter.onFailOTA();
        }
    }

    @Override
    public void onProgressOTA(int progress) {
        if (mPresenter != null) {
            mPresenter.onProgressOTA(progress);
        }
    }

    @Override
    public void onStartOTA() {
        if (mPresenter != null) {
            mPresenter.onStartOTA();
        }
    }

    @Override
    public void onEndOTA() {
        if (mPresenter != null) {
            mPresenter.onEndOTA();
        }
    }

    @Override
    public void onUpgradingOTA() {
        if (mPresenter != null) {
            mPresenter.onUpgradingOTA();
        }
    }

    @Override
    public void onReadyReadWeightAndBodyData() {
        if (mPresenter != null) {
            mPresenter.onReadyReadWeightAndBodyData();
        }
    }

    @Override
    public void getStableWeightData(double weight, int adc) {
        // Stable weight is forwarded only for visitors.
        if (mUser.isVisitorMode()) {
            if (mPresenter != null) {
                mPresenter.onGetStableWeight(weight, adc);
            }
        }
    }

    @Override
    public void onGetRealTimeWeight(double weight, double rawWeight) {
        if (mPresenter != null) {
            // This overload passes 0 as the ADC value.
            mPresenter.onGetRealTimeWeight(weight, rawWeight, 0, mScale);
        }
    }

    @Override
    public void onGetRealTimeWeight(double weight, boolean unStable, boolean isErr, int adc, double rawWeight) {
        if (mPresenter != null) {
            mPresenter.onGetRealTimeWeight(weight, unStable, isErr, adc, rawWeight);
        }
    }

    @Override
    public void onGetResetResult(boolean status) {
        if (mPresenter != null) {
            mPresenter.getResetResult(status);
        }
    }

    @Override
    public void getScaleLocationResult(boolean isSuccess) {
        if (mPresenter != null) {
            mPresenter.getScaleLocationResult(isSuccess);
        }
    }

    protected boolean isResOverwriteScaleConnected() {
        return isConnected() && mScale != null && mScale.isSupportOverwriteResistance();
    }

    @Override
    public void tryOverwriteResistance(int packetId) {
        // Does nothing unless connected, overwrite is supported and data is pending. Packet ids -1
        // and 0 end the overwrite. For the register and connect scenes the deferred sync or visit
        // is then sent straight through wspSendManager, without asking the adjuster again. The
        // presenter is told success only for 0. Any other id sends that packet.
        if (isConnected() && mScale.isSupportOverwriteResistance() && mOverwriteResistanceData != null) {
            if (packetId == -1 || packetId == 0) {//-1或0表示反写结束
                String completeKey = mOverwriteResistanceData.getCompleteKey();
                if (completeKey.equals("scene_register_scale_user") || completeKey.equals("scene_overwrite_when_connect")) {
                    if (mUser.isNeedSyncUserInfo()) {
                        UserInfo userInfo = WspUtils.transBleUserToUserInfo(mUser, mScale);
                        wspSendManager.syncUserInfo(userInfo);
                    } else {
                        wspSendManager.visitUser(mUser.getUserIndex(), mUser.getUserKey());
                    }
                }
                mPresenter.onResOverwriteComplete(mOverwriteResistanceData.getCompleteKey(), packetId == 0);
                //结束了反写阻抗，清除缓存
                QNWspLogger.innerD("阻抗反写结束，清除缓存");
                mOverwriteResistanceData = null;
            } else {
                QNWspLogger.innerD("尝试反写第" + packetId + "包阻抗");
                wspSendManager.overwriteResistance(packetId, mOverwriteResistanceData);
            }
        }
    }

    public void offerOverwriteResistanceData(int index, EightResistanceData data, String completeKey) {
        // Only slots 1 to 8 are accepted; for example, index 9 or null data is ignored. The new
        // data replaces any pending overwrite.
        if (isConnected() && mScale.isSupportOverwriteResistance() && data != null && index > 0 && index < 9) {
            this.mOverwriteResistanceData = new OverwriteResistanceData(index, completeKey, data);
            QNWspLogger.innerD("向坑位" + index + " 反写阻抗信息");
            wspSendManager.offerOverwriteResistanceData(mOverwriteResistanceData);
        }
    }

    public void offerOverwriteResistanceData(EightResistanceData eightRes, String completeKey) {
        // Same as the slot variant, but uses the current user's index, which must be 1 to 8.
        if (isConnected() && mScale.isSupportOverwriteResistance() && mUser != null && eightRes != null && mUser.getUserIndex() > 0 && mUser.getUserIndex() < 9) {
            this.mOverwriteResistanceData = new OverwriteResistanceData(mUser.getUserIndex(), completeKey, eightRes);
            QNWspLogger.innerD("向坑位" + mUser.getUserIndex() + " 反写阻抗信息");
            wspSendManager.offerOverwriteResistanceData(mOverwriteResistanceData);
        }
    }

    public boolean reset() {
        // Returns false until onReadWspDeviceInfo has reported reset support.
        if (isSupportReset) {
            wspSendManager.reset();
            return true;
        }
        return false;
    }

    public boolean setFatMeasurementSwitch(boolean open, boolean effectDurable) {
        // The choice is also stored in the user's custom config, so onReadWspDeviceInfo applies it
        // again on the next connection.
        if (isConnected() && mWspSupportFuction != null && mWspSupportFuction.isSupportMeasureFatControl()) {
            if (mUser.getWspCustomConfig() != null) {
                mUser.getWspCustomConfig().setCloseMeasureFat(!open);
                mUser.getWspCustomConfig().setEffectDurable(effectDurable);
            }
            wspSendManager.setFatMeasurementSwitch(open, effectDurable);
            return true;
        } else {
            return false;
        }
    }

    public boolean deleteUser(List<Integer> userIndexList) {
        if (isConnected()) {
            // The index list is passed on as given; the return value only reports whether a
            // connection existed.
            wspSendManager.deleteUserByIndexes(userIndexList);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void visitUser() {
        // The decoder asks for the user step again; isRegister keeps the value decided on the
        // first call.
        readyData();
    }

    @Override
    public void onGetData(ScaleMeasuredBean scaleMeasuredBean, boolean isSupportLocalResCorrect) {
        if (mPresenter != null) {
            // On scales with delayed screen-off, the scale is told to delay disconnecting before
            // the data reaches the presenter.
            boolean isDelay = mScale != null && mScale.isDelayScreenOff();
            if (isDelay) {
                wspSendManager.notifyScaleDelayDisconnectTime();
            }
            mPresenter.onGetData(scaleMeasuredBean, mScale.isSupportWSPEight(), isSupportLocalResCorrect, mScale);
        }
    }

    @Override
    public void onGetData(ScaleMeasuredBean scaleMeasuredBean, BleScale scale) {

    }

    @Override
    public void onGetOriginData(ScaleMeasuredBean originMeasuredBean, BleScale scale) {

        if (mPresenter != null) {
            mPresenter.onGetOriginData(originMeasuredBean, mScale);
        }
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> scaleMeasuredBeanList) {
        if (mPresenter != null) {
            mPresenter.onGetStoreData(scaleMeasuredBeanList, mScale.isSupportWSPEight(), mScale);
        }
    }

    @Override
    public void onMeasureStateChange(int state) {
        QNWspLogger.d("onMeasureStateChange--newState:" + state);
        // State changes after disconnect are dropped.
        if (!connected) return;
        if (mPresenter != null) {
            mPresenter.onMeasureStateChange(state);
        }
    }

    @Override
    public void onSetBleTransfer() {
        // Sends the sync-complete notice only after a visit result of 1, with the last result from
        // syncUserInfoComplete.
        if (null != userVisitResult && userVisitResult.getVisitResult() == 1) {
            QNWspLogger.innerD("Qardio秤 在onSetBleTransfer后同步用户信息");
            mPresenter.syncUserInfoComplete(mUser.getUserId(), mUser.getUserIndex(), syncUserInfoResult);
        }
    }

    @Override
    public void onSwitchHeartRate() {
        // Same notice, but only when the device info reports no BLE transfer support. It needs
        // mWspSupportFuction, so nothing is sent before the device info reply.
        if (null != mWspSupportFuction && null != userVisitResult && userVisitResult.getVisitResult() == 1 && !mWspSupportFuction.isSupportBleTransfer()) {
            QNWspLogger.innerD("Qardio秤 在onSwitchHeartRate后同步用户信息");
            mPresenter.syncUserInfoComplete(mUser.getUserId(), mUser.getUserIndex(), syncUserInfoResult);
        }
    }

    @Override
    public void sendWspAdjustVisitorData(ScaleMeasuredBean data) {
        // Visitor adjustment data is sent only when the scale supports it.
        if (mScale.isSupportVisitorResistanceAdjust()) {
            wspSendManager.sendWspAdjustVisitorData(data);
        }
    }

    @Override
    public void syncUserInfoComplete(boolean syncRes) {
        this.syncUserInfoResult = syncRes;
    }

    @Override
    public void onGetMeasureFatControlResult(boolean open) {
        if (mPresenter != null) {
            mPresenter.onGetMeasureFatControlResult(open);
        }
    }

    @Override
    public void onSupportBleOTA(boolean support) {
        this.isSupportBleOTA = support;
    }

    @Override
    public void readWeightData() {
        wspSendManager.readWeight();
    }

    @Override
    public void readBodyData() {
        // The body read is sent first; the notice below needs a sync request, a successful visit
        // and a scale where isQardioScale() is false.
        wspSendManager.readBody();
        //非Qardio秤在读取人体成分时通知同步用户信息完成
        if (mUser.isNeedSyncUserInfo() && mPresenter != null && !mScale.isQardioScale() && userVisitResult != null && userVisitResult.getVisitResult() == 1)
            mPresenter.syncUserInfoComplete(mUser.getUserId(), mUser.getUserIndex(), syncUserInfoResult);
    }

    @Override
    public void onReadWspDeviceInfo(WspSupportFuction data) {
        // Everything the connection was waiting on happens here in order: the unit with ST
        // support, the presenter's support report, the stored fat switch, the custom settings,
        // then Wi-Fi or the user step.
        mWspSupportFuction = data;
        isSupportReset = data.isSupportReset();
        QNWspLogger.innerI("秤端回复支持读取设备信息, 准备改变秤体单位");
        //插入单位设定
        BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
        if (scaleConfig != null) {
            int scaleUnit = transUnit(scaleConfig.getScaleUnit(), data.isSupportST());
            this.writeWeightUnit(scaleUnit);
        }
        boolean isMeasureFatControl = false;
        if (null != mWspSupportFuction) {
            isMeasureFatControl = mWspSupportFuction.isSupportMeasureFatControl();
        }
        mPresenter.getSupportFunction(isMeasureFatControl, mScale.isSupportIdentifyWeight());
        // Re-applies the fat measurement setting stored by setFatMeasurementSwitch when the scale
        // supports fat control.
        if (null != mWspSupportFuction && mWspSupportFuction.isSupportMeasureFatControl() && mUser.getWspCustomConfig() != null) {
            wspSendManager.setFatMeasurementSwitch(!mUser.getWspCustomConfig().isCloseMeasureFat(), mUser.getWspCustomConfig().isEffectDurable());
        }
        noticeAllowInteract();
        // Custom settings are skipped once when readyData expects a registration, and the flag is
        // cleared so the next device info reply sends them.
        if (!noSetCustom) {
            wspSendManager.totalCustomSet(WspUtils.transBleUserToUserInfo(mUser, mScale), data);
        } else {
            noSetCustom = false;
            QNWspLogger.innerD("是注册 不设置开关");
        }
        // Continues with Wi-Fi setup or the user step, as onDeviceReady does for scales without
        // device info.
        startPairWifiOrMeasure();
    }

}
