/*
 * Keeps one profile executor per device MAC in mDeviceMap and forwards each device's status
 * changes to one app-supplied listener. The constructor registers the manager as a scan listener
 * with BleOperator, so it receives Bluetooth-off events and passes them to every executor it
 * holds. connect only validates a request, while lookups such as getCorresExecutorImpl succeed
 * only for a device whose executor is present and connected. Status callbacks, which
 * ProfileListener's defaults forward here, are posted to the main thread through BleOperator and
 * fall back to an empty listener when none is set.
 */
package com.dravanex.struct.blecenter.abstraction;

import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BaseProfileExecutor;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class DeviceManager<A extends BaseProfileExecutor, B extends BaseDevice>
        implements ExtendTag, BleCenterScanListener, DeviceStatusListener<B> {

    /**
     * Keyed by BaseDevice.getMac(); disconnect and removeDevice delete entries, and connect
     * rejects a MAC already present.
     */
    public ConcurrentHashMap<String, A> mDeviceMap = new ConcurrentHashMap<>();

    //为了避免空指针, 暂时写一个空 impl 在这里
    public final DeviceStatusListener<B> defaultStatusListener = new DeviceStatusListener<B>() {};

    @Deprecated
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Null until setDeviceStatusListener is called; invokeStatusListener then substitutes
     * defaultStatusListener so the notify methods never call through null.
     */
    public DeviceStatusListener<B> deviceStatusListener;

    public DeviceScanListener<B> deviceScanListener;

    public DeviceManager() {
        // Registration happens here, so every instance receives scan callbacks such as
        // onBleSwitchOff from creation until removeScanListener.
        addToScanListenerMap();
    }

    public void addToScanListenerMap() {
        BleOperator.addScanListener(this);
    }

    /**
     * 基础校验合法性
     * 1. 是否为 null
     * 2. 是否为无效设备
     * 3. 是否为未连接状态
     */
    @Deprecated
    public LibResponse commonInvokeCheck(B device, String tag) {
        // Same checks in the same order as getCorresExecutorImpl, returning only the response
        // code.
        if (device == null) {
            BleCenterLogger.logE(getModuleTag(), tag + " 传入的设备为null!");
            return LibCommonResponse.PARAMETER_INVALID;
        } else if (!device.checkValid()) {
            BleCenterLogger.logE(getModuleTag(), tag + " 无效的设备: " + device);
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        A profileExecutor = mDeviceMap.get(device.getMac());
        if (profileExecutor == null || !profileExecutor.isConnected) {
            BleCenterLogger.logE(getModuleTag(), tag + " 尚未连接到此设备");
            return LibBleResponse.DEVICE_NOT_CONNECT;
        }
        return LibCommonResponse.SUCCESS;
    }

    public LibResponse connect(B device, @NonNull Operation operation) {
        BleCenterLogger.logD(getModuleTag(), "准备连接 " + device);
        // The scan listener is registered again with the operation's auto-handle-scan flag before
        // any check, so operation is read even when device is null.
        BleOperator.addScanListener(this, operation.isAutoHandleScan());
        // Only validates: on SUCCESS nothing is connected or added to mDeviceMap here.
        LibResponse checkResult = LibCommonResponse.SUCCESS;
        if (device == null) {
            checkResult = LibCommonResponse.PARAMETER_INVALID;
        } else if (!device.checkValid()) {
            checkResult = LibBleResponse.ILLEGAL_DEVICE;
        } else if (operation.isSingleConnect() && !mDeviceMap.isEmpty()) {
            checkResult = LibBleResponse.ONLY_ONE_DEVICE_CONNECT;
        } else if (mDeviceMap.get(device.getMac()) != null) {
            checkResult = LibBleResponse.REPEAT_DEVICE_CONNECT;
        }
        BleCenterLogger.logD(getModuleTag(), "准备连接结果 " + checkResult);
        return checkResult;
    }

    public void disconnect(String mac) {
        // An empty or unknown MAC does nothing; otherwise the executor is told to disconnect
        // before its entry is dropped.
        if (!ConvertUtils.isEmpty(mac)) {
            A profileExecutor = mDeviceMap.get(mac);
            if (profileExecutor != null) {
                profileExecutor.disconnect();
                mDeviceMap.remove(mac);
            }
        }
    }

    public void disconnectAll() {
        // Iterates a live key view of the ConcurrentHashMap, whose iterators tolerate the removals
        // disconnect makes during the loop.
        Set<String> deviceSet = mDeviceMap.keySet();
        for (String key : deviceSet) {
            disconnect(key);
        }
    }

    @Override
    public void onConnected(B device) {
        // Null devices are dropped; others reach the listener on the main thread.
        if (device != null) {
            BleOperator
                    .postMainHandler(() -> notifyConnected(device));
        }
    }

    @Override
    public void onDisconnected(B device) {
        if (device != null) {
            A profileExecutor = mDeviceMap.get(device.getMac());
            // doBeforeDisconnect runs at once on the calling thread, before the notification is
            // posted, and the entry stays in mDeviceMap.
            if (profileExecutor != null)
                profileExecutor.doBeforeDisconnect();
            BleOperator
                    .postMainHandler(() -> notifyDisconnected(device));
        }
    }

    @Override
    public void onConnectFail(B device) {
        if (device != null) {
            BleOperator.postMainHandler(() -> notifyConnectFail(device));
        }
    }

    @Override
    public void onDeviceAllowInteract(LibResponse libResponse, B device) {
        if (device != null) {
            BleOperator
                    .postMainHandler(() -> notifyAllowInteract(libResponse, device));
        }
    }

    /**
     * 获取外部给进来的 Operation, 以防出现 null 的情况
     */
    public Operation generateValidOperation(@Nullable Operation operation) {
        return operation == null ? new Operation() : operation;
    }

    /**
     * 起到校验作用
     */
    public Pair<LibResponse, A> getCorresExecutorImpl(B device, String tag) {
        // On every failure the executor half of the pair is null, so callers test
        // first.isSuccess() before using second.
        if (device == null) {
            BleCenterLogger.logE(getModuleTag(), tag + " 传入的设备为null!");
            return new Pair<>(LibCommonResponse.PARAMETER_INVALID, null);
        } else if (!device.checkValid()) {
            BleCenterLogger.logE(getModuleTag(), tag + " 无效的设备: " + device);
            return new Pair<>(LibBleResponse.ILLEGAL_DEVICE, null);
        }
        A profileExecutor = mDeviceMap.get(device.getMac());
        if (profileExecutor == null || !profileExecutor.isConnected) {
            BleCenterLogger.logE(getModuleTag(), tag + " 尚未连接到此设备");
            return new Pair<>(LibBleResponse.DEVICE_NOT_CONNECT, null);
        }
        return new Pair<>(LibCommonResponse.SUCCESS, profileExecutor);
    }

    public <T extends BaseProfileExecutor> Pair<LibResponse, T> getGenericCorresExecutorImpl(B device,
                                                                                             String tag,
                                                                                             Class<T> classT) {
        // A failed check passes its response through; a connected executor that is not an instance
        // of classT yields ILLEGAL_DEVICE.
        Pair<LibResponse, A> corresExecutorImpl = getCorresExecutorImpl(device, tag);
        if (!corresExecutorImpl.first.isSuccess()) {
            return new Pair<>(corresExecutorImpl.first, null);
        }
        if (classT.isInstance(corresExecutorImpl.second)) {
            return new Pair<>(corresExecutorImpl.first, classT.cast(corresExecutorImpl.second));
        } else {
            return new Pair<>(LibBleResponse.ILLEGAL_DEVICE, null);
        }
    }

    /**
     * The raw cast lets a BaseDevice reach a listener typed on B.
     */
    private void notifyAllowInteract(LibResponse libResponse, BaseDevice device) {
        ((DeviceStatusListener) invokeStatusListener()).onDeviceAllowInteract(libResponse, device);
    }

    private void notifyConnected(BaseDevice device) {
        ((DeviceStatusListener) invokeStatusListener()).onConnected(device);
    }

    private void notifyDisconnected(BaseDevice device) {
        ((DeviceStatusListener) invokeStatusListener()).onDisconnected(device);
    }

    private void notifyConnectFail(BaseDevice device) {
        ((DeviceStatusListener) invokeStatusListener()).onConnectFail(device);
    }

    /**
     * Never returns null; logs an error each time it falls back to the empty default.
     */
    public DeviceStatusListener<B> invokeStatusListener() {
        if (deviceStatusListener == null) {
            BleCenterLogger.logE(getModuleTag(), "deviceStatusListener 为 null");
            return defaultStatusListener;
        }
        return deviceStatusListener;
    }

    // ************************************************************** BleCenterScanListener Begin

    @Override
    public void onBleSwitchOff() {
        // Tells each held executor that Bluetooth is off; entries are left in the map.
        for (A profileExecutor : mDeviceMap.values()) {
            if (profileExecutor != null) {
                profileExecutor.onBleSwitchOff();
            }
        }
    }

    // ************************************************************** BleCenterScanListener End

    public synchronized void removeDevice(String mac, A requestExecutor) {
        // Removes the entry only if it still maps to requestExecutor, so an executor whose MAC now
        // maps to a different executor cannot remove that newer entry; synchronized serializes
        // these compare-and-remove steps.
        if (!ConvertUtils.isEmpty(mac)) {
            BleCenterLogger.logD(getModuleTag(),
                                 "removeDevice: " + mac + " " + requestExecutor);
            A profileExecutor = mDeviceMap.get(mac);
            if (profileExecutor != null && profileExecutor
                    .equals(requestExecutor)) {
                mDeviceMap.remove(mac);
                BleCenterLogger.logD(getModuleTag(),
                                     "Now DeviceMap Size: " + mDeviceMap.size());
            }
        }
    }

    public void removeScanListener() {
        // Undoes the registration made in the constructor.
        BleOperator.removeScanListener(this);
    }

    public DeviceScanListener<B> getDeviceScanListener() {
        return deviceScanListener;
    }

    public void setDeviceScanListener(DeviceScanListener<B> deviceScanListener) {
        this.deviceScanListener = deviceScanListener;
    }

    public DeviceStatusListener<B> getDeviceStatusListener() {
        return deviceStatusListener;
    }

    public void setDeviceStatusListener(DeviceStatusListener<B> deviceStatusListener) {
        this.deviceStatusListener = deviceStatusListener;
    }
}
