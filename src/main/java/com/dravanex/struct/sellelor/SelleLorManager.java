/*
 * Manages the connection and command flow for one family of BLE scales as a process-wide
 * singleton. Scan records are turned into SelleLorDevice objects and passed to the scan listener.
 * connect creates one SelleLorExecutor per device and stores it in the inherited device map under
 * the device's MAC. Each later command looks that executor up, hands the request to its
 * SelleLorFlowControl and returns the LibResponse produced. Link lifecycle events and disconnects
 * are forwarded to JieLiOtaEventUtil so firmware-update state follows the connection, and the data
 * and event listeners are held here for other code to read through the getters.
 */
package com.dravanex.struct.sellelor;

import android.bluetooth.le.ScanResult;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.EightResistanceData;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.otaplugin.jieli.JieLiOtaEventUtil;
import com.dravanex.struct.otaplugin.jieli.JieLiOtaListener;
import com.dravanex.struct.sellelor.abstraction.listener.SelleLorDataListener;
import com.dravanex.struct.sellelor.abstraction.listener.SelleLorEventListener;
import com.dravanex.struct.sellelor.abstraction.manage.VaOutsideManage;
import com.dravanex.struct.sellelor.constant.BuzzerConfig;
import com.dravanex.struct.sellelor.constant.CurveWeight;
import com.dravanex.struct.sellelor.constant.StripLight;
import com.dravanex.struct.sellelor.constant.SelleLorLogger;
import com.dravanex.struct.sellelor.constant.VaTaskType;
import com.dravanex.struct.sellelor.model.SelleLorData;
import com.dravanex.struct.sellelor.model.SelleLorDevice;
import com.dravanex.struct.sellelor.model.SelleLorUser;

import java.util.ArrayList;
import java.util.List;

import vainternal.SelleLorExecutor;
import vainternal.SelleLorFlowControl;

public final class SelleLorManager extends DeviceManager<SelleLorExecutor, SelleLorDevice> implements VaOutsideManage {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads; without it a thread could see a non-null reference before construction has
     * finished.
     */
    public static volatile SelleLorManager instance;
    /**
     * Null until setSelleLorDataListener is called, so code reading it through
     * getSelleLorDataListener has to handle null; the same holds for eventListener.
     */
    public SelleLorDataListener dataListener;
    public SelleLorEventListener eventListener;

    /**
     * Creates the singleton on the first call, then returns null while the BLE center has no
     * context, logging NOT_INITIALIZED_BLE_CENTER. The instance is still created and kept in that
     * case, so a call made after initialization returns that same object; callers must null-check
     * the result.
     */
    public static SelleLorManager getInstance() {
        if (instance == null) {
            synchronized (SelleLorManager.class) {
                if (instance == null) {
                    instance = new SelleLorManager();
                }
            }
        }
        if (BleOperator.getCtx() == null) {
            SelleLorLogger.getInstance().logE(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
            return null;
        }
        return instance;
    }

    @Override
    public ModuleTag getModuleTag() {
        // disconnect passes this tag to JieLiOtaEventUtil.isMacInOta, so OTA state is looked up
        // under the VA module.
        return ModuleTag.VA;
    }

    public SelleLorDataListener getSelleLorDataListener() {
        return dataListener;
    }

    public SelleLorEventListener getSelleLorEventListener() {
        return eventListener;
    }

    /**
     * 设置数据回调
     */
    public void setSelleLorDataListener(SelleLorDataListener listener) {
        // Replaces any earlier listener; passing null clears it.
        this.dataListener = listener;
    }

    /**
     * 设置事件回调
     */
    public void setSelleLorEventListener(SelleLorEventListener listener) {
        this.eventListener = listener;
    }

    @Override
    public LibResponse connect(SelleLorDevice deviceInfo, @Nullable Operation op) {
        // The operation is normalized first, so super.connect and the new executor both receive
        // the same object with a weight unit set.
        op = generateValidOperation(op);
        LibResponse superResponse = super.connect(deviceInfo, op);
        // An executor is created only when the base checks succeed; on failure nothing is stored
        // and the base response is returned as is.
        if (superResponse.isSuccess()) {
            SelleLorExecutor selleLorExecutor = new SelleLorExecutor(BleOperator.getCtx(), deviceInfo, op);
            // The executor is put in the map before its connect() starts, so lookups by MAC
            // already find it while the connection is in progress.
            mDeviceMap.put(deviceInfo.getMac(), selleLorExecutor);
            SelleLorLogger.getInstance().logD("Put Action Now SelleLor DeviceMap Size: " + mDeviceMap.size());
            selleLorExecutor.connect();
        }
        return superResponse;
    }

    /**
     * Fills defaults rather than copying: a null op becomes a new Operation, and a given op is
     * changed in place. Example: an op whose unit is null comes back with WeightUnit.KG, while one
     * already set to another unit keeps it.
     */
    @Override
    public Operation generateValidOperation(@Nullable Operation op) {
        if (op == null) {
            op = new Operation();
        }
        if (op.getWeightUnit() == null) {
            op.setWeightUnit(WeightUnit.KG);
        }
        return op;
    }

    /**
     * Each lifecycle callback below passes the device and this manager to JieLiOtaEventUtil; no
     * other handling happens here.
     */
    @Override
    public void onConnected(SelleLorDevice selleLorDevice) {
        JieLiOtaEventUtil.onConnected(selleLorDevice, this);
    }

    @Override
    public void onDeviceAllowInteract(LibResponse superResponse, SelleLorDevice selleLorDevice) {
        JieLiOtaEventUtil.onDeviceAllowInteract(superResponse, selleLorDevice, this);
    }

    @Override
    public void onConnectFail(SelleLorDevice selleLorDevice) {
        JieLiOtaEventUtil.onConnectFail(selleLorDevice, this);
    }

    @Override
    public void onDisconnected(SelleLorDevice selleLorDevice) {
        JieLiOtaEventUtil.onDisconnected(selleLorDevice, this);
    }

    @Override
    public void onDeviceAppear(int deviceType, ScanRecord scanRecord, ScanResult scanResult) {
        // Only the scan record is read; deviceType and scanResult are not used. When buildDevice
        // returns null nothing is logged or reported, and the scan listener is optional.
        SelleLorDevice selleLorDevice = SelleLorDevice.buildDevice(scanRecord);
        if (selleLorDevice != null) {
            SelleLorLogger.getInstance().logD("发现VA秤: " + selleLorDevice);
            if (this.deviceScanListener != null) {
                this.deviceScanListener.onDeviceAppear(selleLorDevice);
            }
        }
    }

    /**
     * Each command method below follows the same pattern: look up the executor for the device and
     * return the lookup's response when none exists. Otherwise the executor's flow control is cast
     * to SelleLorFlowControl and the call is delegated to it.
     */
    @Override
    public LibResponse applyChasingZero(SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "applyChasingZero");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).startChasingZero();
    }

    @Override
    public LibResponse applyOta(byte[] bytes, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "applyOta");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        // The firmware bytes are passed through unchanged; no size or null check happens at this
        // level.
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).applyOta(bytes);
    }

    @Override
    public LibResponse deleteUsers(List<Integer> deleteUserIDList, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "deleteUsers");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).deleteUsers(deleteUserIDList);
    }

    @Override
    public LibResponse identifyWeight(double measureWeightKg, int userUUID, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "identifyWeight");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        // measureWeightKg and the user UUID are forwarded without any unit conversion.
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).identifyUserWeight(measureWeightKg, userUUID);
    }

    @Override
    public LibResponse overwriteEightResistance(EightResistanceData eightResistanceData, String clientUserNo, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "overwriteEightResistance");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).overwriteResistance(eightResistanceData, clientUserNo);
    }

    @Override
    public LibResponse readScaleUserInfo(List<Integer> userUUIDList, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "readScaleUserInfo");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).readScaleUserInfo(userUUIDList);
    }

    @Override
    public LibResponse registerOrVisitUser(SelleLorUser selleLorUser, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "registerOrVisitUser");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        // registerOrVisitUser maps to setScaleUser, while updateUserInfoWithoutVisit below maps to
        // sendUserInfo; the two differ only in the flow-control call, not in the lookup.
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).setScaleUser(selleLorUser);
    }

    @Override
    public LibResponse sendAdjustVisitorData(SelleLorData selleLorData, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "sendAdjustVisitorData");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        // Visitor adjustment data goes out through sendBodyFatData.
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).sendBodyFatData(selleLorData);
    }

    @Override
    public LibResponse sendRecentMeasureData(ArrayList<Double> dataList, CurveWeight curveWeight, boolean discontinue, int userUUID, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "sendRecentMeasureData");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        // All arguments are forwarded unchanged; the CurveWeight here is the sellelor constant,
        // not the slimscale type of the same name.
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).sendRecentMeasureData(dataList, curveWeight, discontinue, userUUID);
    }

    @Override
    public LibResponse setGravityPrecisionToScale(double precision, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "setGravityPrecisionToScale");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).setGravityPrecision(precision);
    }

    @Override
    public LibResponse setHoldBabyMode(boolean isOpen, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "setHoldBabyMode");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).setHoldBabyMode(isOpen);
    }

    @Override
    public LibResponse setMeasureFatMode(boolean isOpen, boolean isConfigFat, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "setMeasureFatMode");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).setMeasureFatControl(isOpen, isConfigFat);
    }

    @Override
    public LibResponse setScaleFeatureConfig(BuzzerConfig buzzerConfig, StripLight stripLight, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "setScaleFeatureConfig");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).setBuzzerAndStripLight(buzzerConfig, stripLight);
    }

    @Override
    public LibResponse setScaleUnit(WeightUnit unit, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "setScaleUnit");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        // Unit changes reuse the general setScaleConfig path tagged with
        // VaTaskType.SET_SCALE_UNIT, with the three boolean arguments fixed as true, true, false.
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).setScaleConfig(VaTaskType.SET_SCALE_UNIT, unit, true, true, false);
    }

    @Override
    public LibResponse updateUserInfoWithoutVisit(SelleLorUser selleLorUser, SelleLorDevice selleLorDevice) {
        Pair<LibResponse, SelleLorExecutor> smartScaleExecutor = getCorresExecutorImpl(selleLorDevice, "updateUserInfoWithoutVisit");
        if (smartScaleExecutor.second == null) return smartScaleExecutor.first;
        return ((SelleLorFlowControl) smartScaleExecutor.second.getExactFlowControl()).sendUserInfo(selleLorUser);
    }

    @Override
    public void disconnect(String mac) {
        // An OTA running on this MAC is reported as failed before the link is dropped, so the OTA
        // listener hears of the failure ahead of the base disconnect.
        if (JieLiOtaEventUtil.isMacInOta(getModuleTag(), mac)) {
            JieLiOtaEventUtil.onOtaFail(null);
        }
        super.disconnect(mac);
    }

    /**
     * Stores the listener in a static field of JieLiOtaEventUtil, so it is shared by everything
     * using that class and each call replaces the previous listener.
     */
    public void setJieLiOtaListener(JieLiOtaListener jieLiOtaListener) {
        JieLiOtaEventUtil.jieLiOtaListener = jieLiOtaListener;
    }
}
