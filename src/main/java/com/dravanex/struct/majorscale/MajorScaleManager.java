/*
 * Serves as the entry point for one kind of BLE scale. It is a lazily created singleton that turns
 * scan records into MajorScaleDevice objects, opens connections and routes every device command to
 * that device's profile. connect fills in defaults on the Operation and lets the base
 * DeviceManager approve it. It then creates a MajorScaleProfileExecutor and stores it in
 * mDeviceMap under the device MAC. Every later command looks that executor up by device, returns
 * the lookup's error response if none is found, and otherwise forwards to one MajorScaleProfile
 * method.
 */
package com.dravanex.struct.majorscale;

import android.bluetooth.le.ScanResult;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.majorscale.abstraction.listener.MajorScaleDataListener;
import com.dravanex.struct.majorscale.abstraction.listener.MajorScaleEventListener;
import com.dravanex.struct.majorscale.abstraction.manage.MajorOutsideManage;
import com.dravanex.struct.majorscale.constant.MajorPageShow;
import com.dravanex.struct.majorscale.constant.MajorRouterMode;
import com.dravanex.struct.majorscale.constant.MajorScaleLogger;
import com.dravanex.struct.majorscale.constant.MajorWifiType;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.majorscale.model.MajorScaleFeatureConfig;
import com.dravanex.struct.majorscale.model.MajorScaleUser;
import com.dravanex.struct.majorscale.model.MajorScaleWifiInfo;

import java.util.List;

import msod.MajorScaleProfile;
import msod.MajorScaleProfileExecutor;

/**
 * 专业秤管理者，负责提供设备搜索、配置、连接的外部入口
 */
public class MajorScaleManager extends DeviceManager<MajorScaleProfileExecutor, MajorScaleDevice> implements MajorOutsideManage {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * object. It is set once and never cleared in this class.
     */
    public static volatile MajorScaleManager instance;

    /**
     * Public, and also set through the setters below; this class only stores and returns the two
     * listeners and never calls them itself.
     */
    public MajorScaleDataListener dataListener;
    public MajorScaleEventListener eventListener;

    /**
     * Builds the singleton on the first call, then returns null whenever BleOperator has no
     * context yet, after logging NOT_INITIALIZED_BLE_CENTER. The instance is still created and
     * kept in that case, so a call made after the BLE center is set up returns the same object.
     * Callers must null-check the result.
     */
    public static MajorScaleManager getInstance() {
        if (instance == null) {
            synchronized (MajorScaleManager.class) {
                // The outer check avoids locking once the instance exists; this second check under
                // the class lock stops two threads that both saw null from building two managers.
                if (instance == null) {
                    instance = new MajorScaleManager();
                }
            }
        }
        if (BleOperator.getCtx() == null) {
            MajorScaleLogger.getInstance().logE(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
            return null;
        }
        return instance;
    }

    /**
     * Fills in defaults rather than rejecting input: null becomes a fresh Operation, and a missing
     * weight unit becomes WeightUnit.NO_CHANGE. A caller's Operation with a null unit is changed
     * in place and returned, so the object the caller still holds now carries NO_CHANGE; one that
     * already has a unit comes back untouched.
     */
    @Override
    public Operation generateValidOperation(@Nullable Operation operation) {
        if (operation == null) operation = new Operation();
        if (operation.getWeightUnit() == null) operation.setWeightUnit(WeightUnit.NO_CHANGE);
        return operation;
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.MAJOR;
    }

    /**
     * The operation is normalized first so that both the base check and the new executor see a
     * non-null Operation with a weight unit. An executor is built and stored only when the base
     * connect reports success; a failed response is returned as is and nothing is stored. The
     * returned response is the base check's result, not the outcome of the BLE connection that
     * profileExecutor.connect starts.
     */
    @Override
    public LibResponse connect(MajorScaleDevice device, @Nullable Operation operation) {
        operation = generateValidOperation(operation);

        LibResponse connectRet = super.connect(device, operation);
        if (connectRet.isSuccess()) {
            MajorScaleProfileExecutor profileExecutor = new MajorScaleProfileExecutor(BleOperator.getCtx(), device, operation);
            // Stored before connect() is called, so the executor can already be found by MAC
            // through getCorresExecutorImpl when the connection begins.
            mDeviceMap.put(device.getMac(), profileExecutor);
            MajorScaleLogger.getInstance().logD("Put Action Now MajorScale DeviceMap Size: " + mDeviceMap.size());
            profileExecutor.connect();
        }
        return connectRet;
    }

    public MajorScaleDataListener getMajorScaleDataListener() {
        return dataListener;
    }

    public void setMajorScaleDataListener(MajorScaleDataListener dataListener) {
        this.dataListener = dataListener;
    }

    public MajorScaleEventListener getMajorScaleEventListener() {
        return eventListener;
    }

    public void setMajorScaleEventListener(MajorScaleEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Each command method below follows one pattern. getCorresExecutorImpl finds the executor for
     * the device; when the pair's second element is null, its first element, the lookup's failure
     * response, is returned without any call to the device. The string argument is the calling
     * method's name. Otherwise the executor's flow control is cast to MajorScaleProfile, which
     * throws ClassCastException if it is another type, and that profile call's LibResponse is
     * returned. Here the call is requestUserList.
     */
    @Override
    public LibResponse ctrlBleDisconnect(MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "ctrlBleDisconnect");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.requestUserList();
    }

    /**
     * Weight and duration go straight to setIdentifyWeight; no range check is made here.
     */
    @Override
    public LibResponse identifyWeight(double weight, int duration, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "identifyWeight");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setIdentifyWeight(weight, duration);
    }

    /**
     * The boolean maps to the profile's setPageEnable.
     */
    @Override
    public LibResponse setScreenSyncUserShow(boolean screenSyncUserShow, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "setScreenSyncUserShow");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setPageEnable(screenSyncUserShow);
    }

    /**
     * Only sets the profile's current user index; userIndex is not bounds-checked here.
     */
    @Override
    public LibResponse readScaleUserInfo(int userIndex, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "readScaleUserInfo");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setCurrentUserIndex(userIndex);
    }

    @Override
    public LibResponse sendScaleUserInfo(MajorScaleUser user, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "sendScaleUserInfo");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setScaleUserInfo(user);
    }

    @Override
    public LibResponse registerOrVisitUser(MajorScaleUser user, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "registerOrVisitUser");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setRegisteredUser(user);
    }

    @Override
    public LibResponse visitGuestMode(MajorScaleUser user, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "visitGuestMode");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setVisitorUser(user);
    }

    /**
     * The index list is passed as given; null or empty lists and duplicate indices are not
     * filtered here.
     */
    @Override
    public LibResponse deleteUsers(List<Integer> userIndex, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "deleteUsers");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.deleteUsers(userIndex);
    }

    @Override
    public LibResponse setDevicePageShow(MajorPageShow majorPageShow, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "setDevicePageShow");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setPageShow(majorPageShow);
    }

    /**
     * The wifi info is handed to pairNet, which starts network pairing on the profile.
     */
    @Override
    public LibResponse sendWifiInfo(MajorScaleWifiInfo wifiInfo, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "sendWifiInfo");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.pairNet(wifiInfo);
    }

    @Override
    public LibResponse readUserIndexAndNum(MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "readUserIndexAndNum");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.requestDataList();
    }

    @Override
    public LibResponse readCurMajorScaleFeatureConfig(MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "readCurMajorScaleFeatureConfig");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.readFeatureConfig();
    }

    /**
     * The wifi query is expressed as setting the wifi type on the profile.
     */
    @Override
    public LibResponse checkWifiStatus(MajorWifiType majorWifiType, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "checkWifiStatus");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setWifiType(majorWifiType);
    }

    /**
     * Scanning is requested by setting the router mode on the profile.
     */
    @Override
    public LibResponse scanWifi(MajorRouterMode majorRouterMode, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "scanWifi");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setRouterMode(majorRouterMode);
    }

    /**
     * lastDays and isAllData reach setUserIndexFlags together; the profile decides how the flag
     * and the list combine.
     */
    @Override
    public LibResponse readStorageData(List<Integer> lastDays, boolean isAllData, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "readStorageData");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setUserIndexFlags(lastDays, isAllData);
    }

    @Override
    public LibResponse sendMajorScaleFeatureConfig(MajorScaleFeatureConfig majorScaleFeatureConfig, MajorScaleDevice device) {
        Pair<LibResponse, MajorScaleProfileExecutor> executorPair = getCorresExecutorImpl(device, "sendMajorScaleFeatureConfig");
        if (executorPair.second == null) return executorPair.first;
        MajorScaleProfile profileFlowControl = (MajorScaleProfile) executorPair.second.getExactFlowControl();
        return profileFlowControl.setFeatureConfig(majorScaleFeatureConfig);
    }

    /**
     * Runs for each scan hit; filterStrategy and result are not used. Records for which
     * buildDevice returns null are dropped silently. A built device is logged, then passed on only
     * if a deviceScanListener is set.
     */
    @Override
    public void onDeviceAppear(int filterStrategy, ScanRecord record, ScanResult result) {
        MajorScaleDevice device = MajorScaleDevice.buildDevice(record);
        if (device != null) {
            MajorScaleLogger.getInstance().logD("发现专业秤: " + device);
            if (deviceScanListener != null) deviceScanListener.onDeviceAppear(device);
        }
    }
}
