/*
 * Bridges a slim-scale BLE library to the plugin by turning the library's callbacks into local
 * broadcasts. A caller gets the shared instance and calls connect with a scan result. On first use
 * connect keeps a weak Context and registers three library listeners, then starts a connection
 * with the chosen weight unit. The status listener tracks one pending device (mTargetDevice) and
 * one connected device (mConnectedDevice). Once the scale allows interaction, a fixed user is
 * registered or visited, and that result sends the connection-success broadcast. The data listener
 * turns live and final readings into plugin objects sent as broadcasts, and release detaches the
 * listeners, disconnects and clears all state.
 */
package com.yolanda.qnblecheckplugin;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.struct.blecenter.abstraction.DeviceStatusListener;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.slimscale.SlimScaleManager;
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleDataListener;
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleEventListener;
import com.dravanex.struct.slimscale.constant.SlimAlgorithm;
import com.dravanex.struct.slimscale.constant.SlimUserType;
import com.dravanex.struct.slimscale.constant.SlimWorkMode;
import com.dravanex.struct.slimscale.model.SlimScaleData;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.slimscale.model.SlimScaleUser;
import com.dravanex.struct.slimscale.model.SlimScaleUserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * There is one shared instance, and all of its state lives in three fields that both the public
 * methods and the library callbacks read and write.
 */
public final class NewBleLibManager {

    /**
     * Extra key under which sendMeasureEndDataBroadcast stores the QNBleCheckScaleData; receivers
     * must read it with this same constant.
     */
    public static final String EXTRA_NEW_BLE_LIB_DATA = "\'extra_new_ble_lib_data";

    /**
     * Extra key under which sendMeasureEndDataBroadcast stores the QNBleCheckScaleDevice.
     */
    public static final String EXTRA_NEW_BLE_LIB_DEVICE = "\'extra_new_ble_lib_device";

    private static final String TAG = "NewBleLibManager";

    /**
     * Set by onConnected and cleared on connect failure, refused interaction, disconnect and
     * release; while it is non-null, connect refuses a new device.
     */
    private BaseDevice mConnectedDevice;

    /**
     * Held weakly so the context can still be collected; once the referent is gone, hasInitialized
     * turns false, every broadcast is skipped with a log, and the next connect runs init again.
     */
    private WeakReference<Context> mContext;

    /**
     * Device whose connection is in progress: set by connect and cleared by onConnected, by any
     * failure, by disconnect or by release; while it is non-null, a second connect is refused.
     */
    private BaseDevice mTargetDevice;

    /**
     * LB, JIN, ST_LB and ST map one to one, and every other value falls back to KG; a null
     * unitType throws NullPointerException from the switch.
     */
    private WeightUnit convertToLibWeightUnit(QNBleCheckUnitType unitType) {
        switch (unitType) {
            case QNBleCheckUnitTypeLb:
                return WeightUnit.LB;
            case QNBleCheckUnitTypeJin:
                return WeightUnit.JIN;
            case QNBleCheckUnitTypeStLb:
                return WeightUnit.ST_LB;
            case QNBleCheckUnitTypeST:
                return WeightUnit.ST;
            default:
                return WeightUnit.KG;
        }
    }

    /**
     * The holder class is initialised on the first call, so the JVM builds the instance exactly
     * once under class-initialisation locking.
     */
    public static NewBleLibManager getInstance() {
        return Instance.INSTANCE;
    }

    /**
     * True only when a Context was stored and has not been collected since.
     */
    private boolean hasInitialized() {
        return mContext != null && mContext.get() != null;
    }


    /**
     * Stores a new weak Context and registers the library listeners again; connect calls this only
     * when no live Context is held, which includes the state after release or after the old
     * Context was collected.
     */
    private void init(Context context) {
        QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " init，初始化");
        if (hasInitialized()) {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " init，之前已经初始化，将mContext清除");
            mContext.clear();
        }
        mContext = new WeakReference<>(context);
        // Runs before connect reaches SlimScaleManager.connect, so the callbacks for that
        // connection arrive at these listeners.
        initListener();
    }

    /**
     * Registers the status, event and data listeners on the library's shared manager; each
     * listener writes this instance's fields or sends a broadcast.
     */
    private void initListener() {
        QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " initListener，初始化新蓝牙库监听");
        //断开、连接的回调
        SlimScaleManager.getInstance().setDeviceStatusListener(new DeviceStatusListener<SlimScaleDevice>() {

            @Override
            public void onConnectFail(SlimScaleDevice bean) {
                // Clearing both slots lets a later connect be accepted, then the failure is
                // reported for this device's MAC.
                mTargetDevice = null;
                mConnectedDevice = null;
                sendConnectFailedBroadcast(bean.getMac());
            }

            @Override
            public void onConnected(SlimScaleDevice bean) {
                // The pending slot moves into the connected slot, but no success is broadcast yet;
                // that waits for the user step that ends in onVisitUserResult.
                mTargetDevice = null;
                mConnectedDevice = bean;
            }

            @Override
            public void onDeviceAllowInteract(LibResponse response, SlimScaleDevice bean) {
                // The user step runs only after interaction is allowed, and it needs the
                // mConnectedDevice that onConnected has already set.
                if (response.isSuccess()) {
                    QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " \u8bbe\u5907\u5141\u8bb8\u4ea4\u4e92");
                    registerOrVisitUser();
                } else {
                    // A refusal is handled like a connect failure: both slots are cleared and a
                    // failure broadcast is sent.
                    mTargetDevice = null;
                    mConnectedDevice = null;
                    sendConnectFailedBroadcast(bean.getMac());
                }
            }

            @Override
            public void onDisconnected(SlimScaleDevice bean) {
                // Any disconnect the library reports clears both slots, so a later connect is
                // accepted.
                mTargetDevice = null;
                mConnectedDevice = null;
                sendDisconnectBroadcast(bean.getMac());
            }
        });

        // Of these event callbacks, only onVisitUserResult acts; the others are left empty.
        SlimScaleManager.getInstance().setSlimScaleEventListener(new SlimScaleEventListener() {

            @Override
            public void onDeleteUserResult(LibResponse response, SlimScaleDevice bean) {

            }

            @Override
            public void onGetScaleUserInfo(SlimScaleUserInfo userInfo, SlimScaleDevice bean) {


            }

            @Override
            public void onIdentifyWeightResult(LibResponse response, SlimScaleDevice bean) {

            }

            @Override
            public void onRegisterUserResult(LibResponse response, SlimScaleDevice bean, SlimScaleUser user) {
            }

            @Override
            public void onSendRecentMeasureDataResult(LibResponse response, SlimScaleDevice bean) {

            }

            @Override
            public void onSetSlimWeightConfig(LibResponse response, SlimScaleDevice bean) {
            }

            @Override
            public void onSetUnitResult(LibResponse response, SlimScaleDevice bean) {
            }

            @Override
            public void onUpdateUserInfoWithoutVisitResult(LibResponse response, SlimScaleDevice bean, SlimScaleUser user) {

            }

            @Override
            public void onVisitUserResult(LibResponse response, SlimScaleDevice bean, SlimScaleUser user) {
                // Both outcomes send the connection-success broadcast with the device MAC, so
                // receivers hear the same message whatever the user step returned.
                QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " registerOrVisitUser，注册或者访问用户结果：" + response.isSuccess());
                if (response.isSuccess()) {
                    //已经连上了
                    sendConnectSuccessBroadcast(bean.getMac());
                } else {
                    sendConnectSuccessBroadcast(bean.getMac());
                }
            }

            @Override
            public void setScaleFeatureConfigResult(LibResponse response, SlimScaleDevice bean) {

            }
        });

        // Converts library readings into plugin broadcasts: live weights go out one at a time, and
        // a finished measurement goes out as a device object plus a data object.
        SlimScaleManager.getInstance().setSlimScaleDataListener(new SlimScaleDataListener() {
            @Override
            public void onGetMeasureEndData(SlimScaleData data, SlimScaleDevice bean) {
                // Accuracy starts at Default from convertToPluginDevice and is raised to High only
                // when the scale reports lbPrecision 1; any other value keeps Default.
                QNBleCheckScaleDevice pluginDevice = convertToPluginDevice(bean);
                if (bean.getSlimScaleInfo().getLbPrecision() == 1) {
                    pluginDevice.setDeviceAccuracy(QNBleCheckDeviceAccuracy.QNBleCheckDeviceAccuracyHigh);
                }
                sendMeasureEndDataBroadcast(pluginDevice, convertToPluginData(data));
            }

            @Override
            public void onGetMeasuringFatData(SlimScaleData data, SlimScaleDevice bean) {
                // Readings taken during fat measurement use the same real-time weight broadcast as
                // onGetRealTimeData, so the two intents have the same form.
                sendRealTimeDataBroadcast(bean.getMac(), data.getWeight(), bean.getSlimScaleInfo().getLbPrecision());
            }

            @Override
            public void onGetRealTimeData(SlimScaleData data, SlimScaleDevice bean) {
                sendRealTimeDataBroadcast(bean.getMac(), data.getWeight(), bean.getSlimScaleInfo().getLbPrecision());
            }

            // Stored and offline records are not forwarded.
            @Override
            public void onGetStorageData(ArrayList<SlimScaleData> data, boolean isOfflineData, SlimScaleDevice bean) {

            }

            // Copies weight, measure time and the two resistances, with the library's 50 reading
            // going to resistance and its 500 reading to secResistance; heart rate is set to the
            // constant 0 and the pregnancy flag to false.
            private QNBleCheckScaleData convertToPluginData(SlimScaleData data) {
                QNBleCheckScaleData scaleData = new QNBleCheckScaleData();
                scaleData.setWeight(data.getWeight());
                scaleData.setTimestamp(data.getMeasureTime());
                scaleData.setResistance(data.getResistance50());
                scaleData.setSecResistance(data.getResistance500());
                scaleData.setHeartRate(0);
                scaleData.setPregnantMeasure(false);
                return scaleData;
            }

            // Uses the same defaults as buildQNBleCheckDevice, including body-fat support and the
            // new-lib flag; the MAC, name and model come from the connected library device.
            private QNBleCheckScaleDevice convertToPluginDevice(SlimScaleDevice device) {
                QNBleCheckScaleDevice pluginDevice = new QNBleCheckScaleDevice();
                pluginDevice.setMac(device.getMac());
                pluginDevice.setBleName(device.getBluetoothName());
                pluginDevice.setModelId(device.getInternalModel());
                pluginDevice.setDisplayType(QNSelleLorDisplayType.QNSelleLorDisplayTypeDefault);
                pluginDevice.setDeviceAccuracy(QNBleCheckDeviceAccuracy.QNBleCheckDeviceAccuracyDefault);
                pluginDevice.setSupportMeasureBodyfat(true);
                pluginDevice.setNewBleLibDevice(true);
                return pluginDevice;
            }
        });

    }

    /**
     * Runs once interaction is allowed. With no connected device it reports failure using the
     * pending device's MAC, or an empty string when none is pending. A connected device that is
     * not a SlimScaleDevice gets neither a library call nor a broadcast.
     */
    private void registerOrVisitUser() {
        if (mConnectedDevice == null) {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " registerOrVisitUser，注册或者访问用户失败：连接设备为空");
            sendConnectFailedBroadcast(mTargetDevice == null ? "" : mTargetDevice.getMac());
            return;
        }
        if (mConnectedDevice instanceof SlimScaleDevice) {
            //这里直接构建一个固定的SlimScaleUser
            SlimScaleUser user = SlimScaleUser.buildUser(Gender.MALE, 30, 180.0, SlimAlgorithm.createByInt(2),
                    0, 1000, false, false, true, 0, 65.0, SlimUserType.NORMAL, SlimWorkMode.NORMAL_MODE);
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " registerOrVisitUser，注册或者访问用户，user: " + user);
            //注册或者访问用户
            SlimScaleManager.getInstance().registerOrVisitUser(user, (SlimScaleDevice) mConnectedDevice);
        }
    }

    /**
     * The state extra carries a string value here, while success and disconnect put the ints 1 and
     * 0 under the same key.
     */
    private void sendConnectFailedBroadcast(String mac) {
        if (hasInitialized()) {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " sendConnectFailedBroadcast，发送蓝牙连接失败广播");
            Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
            intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", "com.dravanex.ble.BROADCAST_ERROR");
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
            // LocalBroadcastManager delivers only to receivers registered inside this process.
            LocalBroadcastManager.getInstance(mContext.get()).sendBroadcast(intent);
        } else {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " sendConnectFailedBroadcast，发送蓝牙连接失败广播失败：未初始化");
        }
    }

    /**
     * Success is sent only from onVisitUserResult, that is, after the device has connected and the
     * user step has answered.
     */
    private void sendConnectSuccessBroadcast(String mac) {
        if (hasInitialized()) {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " sendConnectSuccessBroadcast，发送蓝牙连接成功广播");
            Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
            intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
            LocalBroadcastManager.getInstance(mContext.get()).sendBroadcast(intent);
        } else {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " sendConnectSuccessBroadcast，发送蓝牙连接成功广播失败：未初始化");
        }
    }

    /**
     * Sent from onDisconnected with state 0 under the same action and key as success and failure.
     */
    private void sendDisconnectBroadcast(String mac) {
        if (hasInitialized()) {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " sendDisconnectBroadcast，发送蓝牙断开广播");
            Intent intent = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
            intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
            LocalBroadcastManager.getInstance(mContext.get()).sendBroadcast(intent);
        } else {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " sendDisconnectBroadcast，发送蓝牙断开广播失败：未初始化");
        }
    }

    /**
     * Uses a different action from the live-weight broadcast and carries the device and data
     * objects under this class's own keys, with the MAC also sent under the shared address key.
     */
    private void sendMeasureEndDataBroadcast(QNBleCheckScaleDevice device, QNBleCheckScaleData data) {
        if (hasInitialized()) {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " sendMeasureEndDataBroadcast，发送测量完成广播");
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", device.getMac());
            intent.putExtra(EXTRA_NEW_BLE_LIB_DEVICE, device);
            intent.putExtra(EXTRA_NEW_BLE_LIB_DATA, data);
            LocalBroadcastManager.getInstance(mContext.get()).sendBroadcast(intent);
        } else {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " sendMeasureEndDataBroadcast，发送测量完成广播失败：未初始化");
        }
    }

    /**
     * Passes weight and lbPrecision through unchanged; no unit conversion is done here.
     */
    private void sendRealTimeDataBroadcast(String mac, double weight, int lbPrecision) {
        if (hasInitialized()) {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " sendRealTimeDataBroadcast，发送实时测量数据广播");
            Intent intent = new Intent("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
            intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", mac);
            intent.putExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", weight);
            intent.putExtra("com.dravanex.scale.constant.EXTRA_LB_PRECISION", lbPrecision);
            LocalBroadcastManager.getInstance(mContext.get()).sendBroadcast(intent);
        } else {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " sendRealTimeDataBroadcast，发送实时测量数据广播失败：未初始化");
        }
    }

    /**
     * Builds a plugin device from a scan result without connecting. It returns null when the
     * advertisement does not parse as a slim-scale device, and takes the MAC from the scan result
     * rather than from the parsed device.
     */
    public QNBleCheckScaleDevice buildQNBleCheckDevice(ScanResult result) {
        QNBleCheckScaleDevice pluginDevice = null;
        //解析数据，构建设备
        BaseDevice baseDevice = SlimScaleDevice.buildDevice(ScanRecord.parseFromScanResult(result.getAndroidScanResult()));
        if (baseDevice != null) {
            pluginDevice = new QNBleCheckScaleDevice();
            pluginDevice.setMac(result.getMac());
            pluginDevice.setBleName(baseDevice.getBluetoothName());
            pluginDevice.setModelId(baseDevice.getInternalModel());
            pluginDevice.setDeviceAccuracy(QNBleCheckDeviceAccuracy.QNBleCheckDeviceAccuracyDefault);
            pluginDevice.setDisplayType(QNSelleLorDisplayType.QNSelleLorDisplayTypeDefault);
            pluginDevice.setSupportMeasureBodyfat(true);
            pluginDevice.setNewBleLibDevice(true);
        }
        return pluginDevice;
    }

    /**
     * Initialises on first use, then refuses while another device is pending or connected, sending
     * a failure for the new MAC. Otherwise it connects with cm and the mapped weight unit. If the
     * scan result does not parse as a slim-scale device, nothing is sent and no state changes.
     */
    public void connect(Context context, ScanResult result, QNBleCheckUnitType unitType) {
        QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " connect，蓝牙连接");
        if (!hasInitialized()) {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " connect，未初始化，先去初始化");
            init(context);
        }

        // init has already run by this point, so the failure broadcast below has a Context to send
        // with.
        if (mTargetDevice != null || mConnectedDevice != null) {
            QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " connect，蓝牙连接失败，当前存在已连接设备");
            sendConnectFailedBroadcast(result.getMac());
            return;
        }

        SlimScaleDevice device = SlimScaleDevice.buildDevice(ScanRecord.parseFromScanResult(result.getAndroidScanResult()));
        if (device != null) {
            // Setting this before connecting means a second connect during the attempt is refused.
            mTargetDevice = device;
            //连接
            Operation operation = new Operation();
            operation.setLengthUnit(LengthUnit.CM);
            operation.setWeightUnit(convertToLibWeightUnit(unitType));
            SlimScaleManager.getInstance().connect(device, operation);
        }
    }

    /**
     * Disconnects every device the library holds; the fields are cleared by onDisconnected, not
     * here.
     */
    public void disconnect() {
        QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " disconnect，断开蓝牙连接");
        //断开连接
        SlimScaleManager.getInstance().disconnectAll();
    }

    /**
     * Detaches the listeners first, then disconnects, then clears the context and both device
     * slots; a later connect finds no Context and runs init, which registers the listeners again.
     */
    public void release() {
        QNLogUtils.logAndWrite("QNBleCheckPlugin", TAG + " release，释放资源");
        SlimScaleManager.getInstance().setDeviceStatusListener(null);
        SlimScaleManager.getInstance().setSlimScaleEventListener(null);
        SlimScaleManager.getInstance().setSlimScaleDataListener(null);
        disconnect();
        if (mContext != null) {
            mContext.clear();
            mContext = null;
        }
        mTargetDevice = null;
        mConnectedDevice = null;
    }

    private NewBleLibManager() {
    }

    /**
     * The holder class's static field is created when the class is first loaded, which happens on
     * the first getInstance call.
     */
    private static class Instance {
        public static NewBleLibManager INSTANCE = new NewBleLibManager();
    }
}
