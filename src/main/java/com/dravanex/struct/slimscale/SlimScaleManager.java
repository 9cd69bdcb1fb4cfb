/*
 * Manages slim-scale devices as a process-wide singleton on top of the shared DeviceManager. Scan
 * records that SlimScaleDevice.buildDevice accepts are passed to the scan listener. connect fills
 * in a default Operation, creates a SlimScaleProfileExecutor, stores it in mDeviceMap under the
 * device MAC, and starts it. Every command method after that follows one path:
 * getCorresExecutorImpl finds the executor for the device, its error response is returned when
 * none is found, and otherwise the call is delegated to the executor's flow control cast to
 * SlimScaleFlowControl. The event and data listeners are plain fields that the app sets and reads.
 */
package com.dravanex.struct.slimscale;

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
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleDataListener;
import com.dravanex.struct.slimscale.abstraction.listener.SlimScaleEventListener;
import com.dravanex.struct.slimscale.abstraction.manage.SlimOutsideManage;
import com.dravanex.struct.slimscale.constant.CurveWeight;
import com.dravanex.struct.slimscale.constant.SlimScaleLogger;
import com.dravanex.struct.slimscale.constant.SlimTaskType;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.slimscale.model.SlimScaleFeatureConfig;
import com.dravanex.struct.slimscale.model.SlimScaleUser;
import com.dravanex.struct.slimscale.model.SlimWeightConfig;

import java.util.ArrayList;
import java.util.List;

import ssod.SlimScaleFlowControl;
import ssod.SlimScaleProfileExecutor;

/**
 * Typed on SlimScaleProfileExecutor and SlimScaleDevice, so the inherited device map holds
 * slim-scale executors only.
 */
public final class SlimScaleManager extends DeviceManager<SlimScaleProfileExecutor, SlimScaleDevice> implements SlimOutsideManage {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile SlimScaleManager instance;

    public SlimScaleEventListener eventListener;

    public SlimScaleDataListener dataListener;

    /**
     * The instance is created even before the BLE layer has a context, but null is returned in
     * that case, so callers must check for null. The same instance is returned once
     * BleOperator.getCtx() is set.
     */
    public static SlimScaleManager getInstance() {
        if (instance == null) {
            synchronized (SlimScaleManager.class) {
                if (instance == null) {
                    instance = new SlimScaleManager();
                }
            }
        }
        // This context check runs on every call, not just the first, so a later call returns the
        // instance once the context exists.
        if (BleOperator.getCtx() == null) {
            SlimScaleLogger.getInstance().logE(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
            return null;
        }
        return instance;
    }

    public SlimScaleEventListener getSlimScaleEventListener() {
        return eventListener;
    }

    public SlimScaleDataListener getSlimScaleDataListener() {
        return dataListener;
    }

    public void setSlimScaleEventListener(SlimScaleEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setSlimScaleDataListener(SlimScaleDataListener dataListener) {
        this.dataListener = dataListener;
    }

    /**
     * buildDevice returns null for records that are not slim scales, and those are ignored;
     * deviceScanListener is inherited and may be unset, in which case a found scale is only
     * logged.
     */
    @Override
    public void onDeviceAppear(int handlerId, ScanRecord scanRecord, ScanResult scanResult) {
        SlimScaleDevice slimScaleDevice = SlimScaleDevice.buildDevice(scanRecord);
        if (null != slimScaleDevice) {
            SlimScaleLogger.getInstance().logD("发现减重蓝牙秤: " + slimScaleDevice);
            if (null != deviceScanListener) {
                deviceScanListener.onDeviceAppear(slimScaleDevice);
            }
        }
    }

    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.SLIM;
    }

    @Override
    public Operation generateValidOperation(@Nullable Operation operation) {
        if (null == operation) {
            operation = new Operation();
        }
        if (null == operation.getWeightUnit()) {
            operation.setWeightUnit(WeightUnit.KG);
        }
        return operation;
    }

    @Override
    public LibResponse deleteUsers(List<Integer> userIndexList, SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "deleteUsers");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        // The cast assumes every executor's flow control is a SlimScaleFlowControl; any other type
        // would throw ClassCastException here.
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        return scaleTorriRoControl.deleteUsers(userIndexList);
    }

    @Override
    public LibResponse identifyWeight(double weight, int registerIndex, SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "identifyWeight");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        return scaleTorriRoControl.setAppIdentifyWeight(weight, registerIndex);
    }

    @Override
    public LibResponse readScaleUserInfo(int userNumber, SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "readScaleUserInfo");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        return scaleTorriRoControl.readUserInfo(userNumber);
    }

    @Override
    public LibResponse registerOrVisitUser(SlimScaleUser slimScaleUser, SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "registerOrVisitUser");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        return scaleTorriRoControl.setScaleUser(slimScaleUser);
    }

    @Override
    public LibResponse reset(SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "reset");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        return scaleTorriRoControl.requestSupportInfo();
    }

    @Override
    public LibResponse setScaleFeatureConfig(SlimScaleFeatureConfig slimScaleFeatureConfig, SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "setScaleConfig");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        return scaleTorriRoControl.setFeatureConfig(slimScaleFeatureConfig);
    }

    @Override
    public LibResponse setPregnantUserDetailInfo(int pregnantUserNumber, double pregnantUserInfo, long pregnantUserDate, SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "setPregnantUserDetailInfo");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        return scaleTorriRoControl.setPregnancyInfo(pregnantUserNumber, pregnantUserInfo, pregnantUserDate);
    }

    @Override
    public LibResponse setScaleUnit(WeightUnit unit, SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "setScaleUnit");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        if (null == unit) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // The unit goes through the general setScaleConfig path, and the task type selects the
        // unit setting.
        return scaleTorriRoControl.setScaleConfig(SlimTaskType.SET_SCALE_UNIT, unit);
    }

    @Override
    public LibResponse sendRecentMeasureData(ArrayList<Double> weight, CurveWeight curveWeight, boolean isPregnant, int fatCount, SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "sendRecentMeasureData");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        return scaleTorriRoControl.sendRecentMeasureData(weight, curveWeight, isPregnant, fatCount);
    }

    @Override
    public LibResponse setSlimWeightConfig(SlimWeightConfig slimWeightConfig, int userNumber, SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "setSlimWeightConfig");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        return scaleTorriRoControl.setWeightConfig(slimWeightConfig, userNumber);
    }

    @Override
    public LibResponse updateUserInfoWithoutVisit(SlimScaleUser slimScaleUser, SlimScaleDevice slimScaleDevice) {
        Pair<LibResponse, SlimScaleProfileExecutor> pair = getCorresExecutorImpl(slimScaleDevice, "updateUserInfoWithoutVisit");
        SlimScaleProfileExecutor corresExecutor = pair.second;
        if (null == corresExecutor) {
            return pair.first;
        }
        SlimScaleFlowControl scaleTorriRoControl = (SlimScaleFlowControl) corresExecutor.getExactFlowControl();
        return scaleTorriRoControl.updateUserInfo(slimScaleUser);
    }

    @Override
    public LibResponse connect(SlimScaleDevice device, @Nullable Operation operation) {
        operation = generateValidOperation(operation);
        LibResponse response = super.connect(device, operation);
        if (response.isSuccess()) {
            SlimScaleProfileExecutor executor = new SlimScaleProfileExecutor(BleOperator.getCtx(), device, operation);
            mDeviceMap.put(device.getMac(), executor);
            SlimScaleLogger.getInstance().logD("Put Action Now SlimScale DeviceMap Size: " + mDeviceMap.size());
            executor.connect();
        }
        return response;
    }
}
