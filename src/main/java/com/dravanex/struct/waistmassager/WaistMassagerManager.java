/*
 * Serves as the app-facing entry point for waist massager devices: a lazily created singleton that
 * turns scan records into device objects, opens connections and passes each control command on to
 * the flow control of that device's executor. Every command method asks the base class's
 * getCorresExecutorImpl for the device's executor. If the pair has no executor, the method returns
 * the lookup's response; otherwise it returns the flow control's own response. connect registers a
 * new executor in mDeviceMap, keyed by MAC, before starting it. Connection lifecycle callbacks are
 * all handed to JieLiOtaEventUtil together with this manager.
 */
package com.dravanex.struct.waistmassager;

import android.annotation.SuppressLint;
import android.bluetooth.le.ScanResult;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.opera.BleProfileExecutor;
import com.dravanex.struct.otaplugin.jieli.JieLiOtaEventUtil;
import com.dravanex.struct.waistmassager.abstraction.listener.WaistMassagerEventListener;
import com.dravanex.struct.waistmassager.abstraction.manage.WaistMassagerOutsideManage;
import com.dravanex.struct.waistmassager.constant.HotGear;
import com.dravanex.struct.waistmassager.constant.MotoDir;
import com.dravanex.struct.waistmassager.constant.MotoGear;
import com.dravanex.struct.waistmassager.constant.VoiceStatus;
import com.dravanex.struct.waistmassager.constant.VoiceVolume;
import com.dravanex.struct.waistmassager.constant.WaistMassagerLogger;
import com.dravanex.struct.waistmassager.constant.WorkMode;
import com.dravanex.struct.waistmassager.control.WaistMassagerFlowControl;
import com.dravanex.struct.waistmassager.control.WaistMassagerProfileExecutorImpl;
import com.dravanex.struct.waistmassager.model.CustomMode;
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 腰部按摩仪管理类
 */
public final class WaistMassagerManager extends DeviceManager<WaistMassagerProfileExecutorImpl, WaistMassagerDevice>
        implements WaistMassagerOutsideManage {

    /**
     * 单例对象
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile WaistMassagerManager instance;

    /**
     * 腰部按摩仪事件监听器
     */
    private WaistMassagerEventListener waistMassagerEventListener;

    /**
     * 私有化构造方法
     */
    private WaistMassagerManager() {
        super();
    }

    /**
     * 获取腰部按摩仪管理类
     *
     * @return 腰部按摩仪管理类，蓝牙中心未初始化时返回 null
     */
    public static WaistMassagerManager getInstance() {
        // Double-checked locking: the volatile field plus the second null check inside the class
        // lock mean only one manager is created, even when several threads make their first call
        // at the same time.
        if (instance == null) {
            synchronized (WaistMassagerManager.class) {
                if (instance == null) {
                    instance = new WaistMassagerManager();
                }
            }
        }
        // The instance exists from the first call on, but it is only handed out once BleOperator
        // holds a context. Before that, each call logs the not-initialized error and returns null,
        // so callers must null-check. A call made after the Bluetooth center starts returns the
        // same instance created earlier.
        if (BleOperator.getCtx() != null) {
            return instance;
        }
        WaistMassagerLogger.getInstance().logE(LibCommonResponse.NOT_INITIALIZED_BLE_CENTER.getDescription());
        return null;
    }

    /**
     * 应用升级包
     *
     * @param bytes  升级包
     * @param device 设备
     */
    @Override
    public LibResponse applyOta(byte[] bytes, WaistMassagerDevice device) {
        // The pair holds either an executor in second or a failure response in first. A null
        // second means no executor is registered for this device, so the lookup's response is
        // returned and nothing is sent. Every command method below repeats this pattern with its
        // own operation name.
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "applyOta");
        return p.second == null ? p.first : p.second.getExactFlowControl().applyOta(bytes);
    }

    /**
     * 获取 Module Tag
     *
     * @return Module Tag
     */
    @Override
    public ModuleTag getModuleTag() {
        return ModuleTag.WAIST_MASSAGER;
    }

    /**
     * 获取腰部按摩仪事件监听器
     *
     * @return 腰部按摩仪事件监听器
     */
    public WaistMassagerEventListener getWaistMassagerEventListener() {
        return waistMassagerEventListener;
    }

    /**
     * 设备扫描发现
     *
     * @param code       编码
     * @param scanRecord Scan Record
     * @param system     System
     */
    @Override
    public void onDeviceAppear(int code, ScanRecord scanRecord, ScanResult system) {
        // buildDevice returns null for scan records it does not recognize, and those results are
        // dropped with no log or callback.
        WaistMassagerDevice device = WaistMassagerDevice.buildDevice(scanRecord);
        if (null != device) {
            WaistMassagerLogger.getInstance().logD("\u53d1\u73b0\u8170\u90e8\u6309\u6469\u4eea: " + device);
            // deviceScanListener comes from the base class and may be null; recognized devices are
            // then only logged.
            if (null != deviceScanListener) {
                deviceScanListener.onDeviceAppear(device);
            }
        }
    }

    /**
     * 重置
     *
     * @return Lib Response
     */
    @Override
    public LibResponse reset(WaistMassagerDevice device) {
        // Only routing happens here. What reset does to the device is decided by the flow control,
        // and its response comes back unchanged.
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "reset");
        return p.second == null ? p.first : p.second.getExactFlowControl().reset();
    }

    /**
     * 设置自定义模式
     *
     * @param customMode 自定义模式
     * @return Lib Response
     */
    @Override
    public LibResponse setCustomMode(CustomMode customMode, WaistMassagerDevice device) {
        // The CustomMode object is forwarded as given, with no checks on its content at this
        // level.
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setCustomMode");
        return p.second == null ? p.first : p.second.getExactFlowControl().setCustomMode(customMode);
    }

    /**
     * 设置开机默认模式
     *
     * @param defaultBootWorkMode 开机默认模式
     * @return Lib Response
     */
    @Override
    public LibResponse setDefaultBootWorkMode(WorkMode defaultBootWorkMode, WaistMassagerDevice device) {
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setDefaultBootWorkMode");
        return p.second == null ? p.first : p.second.getExactFlowControl().setDefaultBootWorkMode(defaultBootWorkMode);
    }

    /**
     * 设置热功能
     *
     * @param warmMode 热功能
     * @param open     开（true）/关（false）
     * @return Lib Response
     */
    @Override
    public LibResponse setHotGear(HotGear warmMode, boolean open, WaistMassagerDevice device) {
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setHotGear");
        // One call carries both the heat gear and the on/off flag, so switching heat off still
        // passes a HotGear value.
        return p.second == null ? p.first : p.second.getExactFlowControl().setHotGear(warmMode, open);
    }

    /**
     * 设置马达方向
     *
     * @param motoDir 马达方向
     * @return Lib Response
     */
    @Override
    public LibResponse setMotoDir(MotoDir motoDir, WaistMassagerDevice device) {
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setMotoDir");
        return p.second == null ? p.first : p.second.getExactFlowControl().setMotoDir(motoDir);
    }

    /**
     * 设置马达档位
     *
     * @param motoGear 马达档位
     * @return Lib Response
     */
    @Override
    public LibResponse setMotoGear(MotoGear motoGear, WaistMassagerDevice device) {
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setMotoGear");
        return p.second == null ? p.first : p.second.getExactFlowControl().setMotoGear(motoGear);
    }

    /**
     * 设置关机
     *
     * @return Lib Response
     */
    @Override
    public LibResponse setPowerOff(WaistMassagerDevice device) {
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setPowerOff");
        // Like the other commands, this needs a registered executor. If the device was never
        // connected through connect, the lookup's error response is returned instead.
        return p.second == null ? p.first : p.second.getExactFlowControl().setPowerOff();
    }

    /**
     * 设置关机记忆
     *
     * @param open 开/关
     * @return Lib Response
     */
    @Override
    public LibResponse setPowerOffMemory(boolean open, WaistMassagerDevice device) {
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setPowerOffMemory");
        return p.second == null ? p.first : p.second.getExactFlowControl().setPowerOffMemory(open);
    }

    /**
     * 设置提示音测试
     *
     * @param voiceVolume 提示音量
     * @param open        开（true）/关（false）
     * @return Lib Response
     */
    @Override
    public LibResponse setTestVoice(VoiceVolume voiceVolume, boolean open, WaistMassagerDevice device) {
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setTestVoice");
        // The volume and the on/off flag travel together in the test request.
        return p.second == null ? p.first : p.second.getExactFlowControl().setTestVoice(voiceVolume, open);
    }

    /**
     * 设置当前以30秒为单位的总时间
     *
     * @param totalThirtySecondsTime 当前以30秒为单位的总时间数值
     * @return Lib Response
     */
    @Override
    public LibResponse setTotalThirtySecondsTime(int totalThirtySecondsTime, WaistMassagerDevice device) {
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setTotalThirtySecondsTime");
        // The value counts 30-second units, so 20 stands for 600 seconds, or 10 minutes. It is
        // passed on without range checks or conversion.
        return p.second == null ? p.first : p.second.getExactFlowControl().setTotalThirtySecondsTime(totalThirtySecondsTime);
    }

    /**
     * 设置声音开关
     *
     * @param voiceStatus 状态
     * @param voiceVolume 音量
     * @return Lib Response
     */
    @Override
    public LibResponse setVoiceStatus(VoiceStatus voiceStatus, VoiceVolume voiceVolume,
                                                    WaistMassagerDevice device) {
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setVoiceStatus");
        // Status and volume are always sent together, so changing only one of them still requires
        // passing the current value of the other.
        return p.second == null ? p.first : p.second.getExactFlowControl().setVoiceStatus(voiceStatus, voiceVolume);
    }

    /**
     * 设置腰部按摩仪事件监听器
     *
     * @param waistMassagerEventListener 腰部按摩仪事件监听器
     */
    public void setWaistMassagerEventListener(WaistMassagerEventListener waistMassagerEventListener) {
        // Stored as a plain field. Passing null clears it, and getWaistMassagerEventListener then
        // returns null.
        this.waistMassagerEventListener = waistMassagerEventListener;
    }

    /**
     * 设置工作模式
     *
     * @param workMode Work Mode
     * @return Lib Response
     */
    @Override
    public LibResponse setWorkMode(WorkMode workMode, WaistMassagerDevice device) {
        final Pair<LibResponse, WaistMassagerProfileExecutorImpl> p = getCorresExecutorImpl(device, "setWorkMode");
        return p.second == null ? p.first : p.second.getExactFlowControl().setWorkMode(workMode);
    }

    @Override
    public LibResponse connect(WaistMassagerDevice device, @Nullable Operation operation) {
        // generateValidOperation replaces a possibly null operation, and the resulting object is
        // shared by both the base-class connect and the new executor.
        final Operation validOperation = generateValidOperation(operation);
        // The executor is created and started only when the base-class connect reports success. On
        // failure the map stays untouched and the failure response is returned.
        final LibResponse result = super.connect(device, validOperation);
        if (result.isSuccess()) {
            // The executor is put into mDeviceMap under the device MAC before its connect runs, so
            // it is already registered when connecting starts. A second put for the same MAC
            // replaces the earlier executor in the map.
            final BleProfileExecutor<WaistMassagerFlowControl> executor =
                    new WaistMassagerProfileExecutorImpl(BleOperator.getCtx(), device, validOperation);
            ((ConcurrentHashMap) mDeviceMap).put(device.getMac(), executor);
            WaistMassagerLogger.getInstance().logD("Put Action Now WaistMassager DeviceMap Size: " + mDeviceMap.size());
            executor.connect();
        }
        // The returned response comes from the base-class connect; whatever executor.connect()
        // leads to is not part of it.
        return result;
    }

    @Override
    public void onConnectFail(WaistMassagerDevice device) {
        // Each of the four lifecycle callbacks passes the device and this manager to the matching
        // JieLiOtaEventUtil method; none of them does any handling here.
        JieLiOtaEventUtil.onConnectFail(device, this);
    }

    @Override
    public void onConnected(WaistMassagerDevice device) {
        JieLiOtaEventUtil.onConnected(device, this);
    }

    @Override
    public void onDeviceAllowInteract(LibResponse libResponse, WaistMassagerDevice device) {
        JieLiOtaEventUtil.onDeviceAllowInteract(libResponse, device, this);
    }

    @Override
    public void onDisconnected(WaistMassagerDevice device) {
        JieLiOtaEventUtil.onDisconnected(device, this);
    }
}
