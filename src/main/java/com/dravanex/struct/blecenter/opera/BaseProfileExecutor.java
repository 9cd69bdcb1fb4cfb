/*
 * Keeps a FIFO queue of Task objects for one device and runs them one at a time on a background
 * loop submitted to OperaThreadPool. Only the head task is executed, and the loop removes it once
 * it reports done. Subclasses supply connect, disconnect, Bluetooth-off handling and the flow
 * controller, which backs getManager and getModuleTag. The allow-interact state is latched once by
 * noticeAllowInteract and reset by release, which also stops the loop and drops the device and the
 * controller.
 */
package com.dravanex.struct.blecenter.opera;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.abstraction.DeviceManager;
import com.dravanex.struct.blecenter.abstraction.ExtendTag;
import com.dravanex.struct.blecenter.abstraction.FlowControl;
import com.dravanex.struct.blecenter.base.BaseDevice;
import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.LogLevel;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.Task;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.utils.BleUtils;

import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class BaseProfileExecutor<T extends FlowControl> implements ExtendTag {
    /**
     * Concurrent queue because addTask can run on any thread while the loop thread peeks and
     * polls.
     */
    public final ConcurrentLinkedQueue<Task> mTaskQueue = new ConcurrentLinkedQueue<>();
    public Context mContext;
    public BaseDevice mTargetBaseDevice;
    public T mFlowController;
    /**
     * Volatile so that the loop thread sees the false written by release and leaves its while
     * loop.
     */
    public volatile boolean nowInspect;
    public boolean isConnected;
    public boolean userCallDisconnect;
    public boolean allowInteract;
    /**
     * Starts as the not-allow response, so isAllowInteract stays false until noticeAllowInteract
     * stores a success response.
     */
    public LibResponse callAllowInteractLibResponse = LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
    /**
     * Android 实际的蓝牙适配器对象
     */
    public final BluetoothAdapter mBluetoothAdapter;

    /**
     * The loop is started before initFlowController, and getManager and getModuleTag need
     * mFlowController to be non-null, so subclasses must set it there.
     */
    public BaseProfileExecutor(Context context, BaseDevice baseDevice, Operation operation) {
        this.mContext = context;
        this.mBluetoothAdapter = BleUtils.getBluetoothAdapter(context);
        this.mTargetBaseDevice = baseDevice;
        startInspectLoop();
        initFlowController(operation);
    }

    private void runTaskLoop() {
        // Runs while nowInspect is set; an empty queue is looked at again after 1 ms.
        while (nowInspect) {
            if (mTaskQueue.isEmpty()) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    // An interrupt ends the loop for good even though nowInspect stays true.
                    return;
                }
                continue;
            }
            // Peek rather than poll keeps the running task at the head, so tasks behind it wait,
            // and a later pass polls it once isDone turns true.
            final Task task = mTaskQueue.peek();
            if (Objects.nonNull(task)) {
                if (task.isDone()) {
                    BleCenterLogger.logD(getModuleTag(), "推出任务 " + task.getTaskType() + " " + task.isDone() + " " + task.getLibResponse());
                    mTaskQueue.poll();
                    continue;
                }
                // Without this guard execute would be called again on every pass while the head
                // task is still running.
                if (!task.isInExecuting()) {
                    task.execute();
                }
            } else {
                // The queue can be emptied by another thread, for example by release, between
                // isEmpty and peek, which leaves peek returning null.
                BleCenterLogger.logE(getModuleTag(), "异常错误，任务对象为空");
            }
        }
    }

    public final void addTask(@NonNull Task task) {
        // A unique type is checked against every queued entry, including the running head and a
        // finished head that is not yet polled, so either one blocks a new task of a matching
        // type.
        if (task.getTaskType().unique()) {
            boolean hasRepeat = false;
            for (Task task1 : mTaskQueue) {
                if (task1.getTaskType().match(task.getTaskType())) {
                    hasRepeat = true;
                    break;
                }
            }
            if (hasRepeat) {
                BleCenterLogger.logE(getModuleTag(), "队列中存在尚未结束唯一的任务 " + task.getTaskType());
                return;
            }
        }
        task.appendTaskLog(LogLevel.D, "添加任务 " + task.getTaskType());
        mTaskQueue.offer(task);
    }

    public abstract void onBleSwitchOff();

    public final void startInspectLoop() {
        // Set before the submit so the loop does not see false and exit on its first check.
        nowInspect = true;
        OperaThreadPool.INSTANCE.submit(() -> {
            runTaskLoop();
        });
    }

    public abstract void connect();

    /**
     * 直接调用蓝牙中心提供的断开设备连接
     */
    public abstract void disconnect();

    public void doBeforeDisconnect() {
        if (Objects.nonNull(mFlowController)) {
            mFlowController.doBeforeDisconnect();
        }
    }

    public abstract void initFlowController(Operation operation);

    /**
     * 获取设备管理对象，用于回到上层业务
     */
    public final DeviceManager getManager() {
        // With no flow controller, for example after release, this throws NullPointerException.
        return mFlowController.getDeviceManager();
    }

    @Override
    public final ModuleTag getModuleTag() {
        return getManager().getModuleTag();
    }

    public final BaseDevice getTargetBaseDevice() {
        return mTargetBaseDevice;
    }

    public boolean isAllowInteract() {
        return allowInteract && callAllowInteractLibResponse.isSuccess();
    }

    /**
     * 通知设备可以交互了
     */
    public final void noticeAllowInteract(LibResponse responseCode) {
        // The first call wins, and later calls are ignored until release clears allowInteract; it
        // is also skipped once release has cleared the device.
        if (allowInteract || mTargetBaseDevice == null) {
            return;
        }
        allowInteract = true;
        this.callAllowInteractLibResponse = responseCode;
        getManager().onDeviceAllowInteract(responseCode, mTargetBaseDevice);
    }

    /**
     * 释放操作执行器资源
     */
    public void release() {
        // Runs first because it needs both mTargetBaseDevice and the flow controller, and both are
        // cleared below.
        removeSelfFromManager();
        nowInspect = false;
        // Tasks are cancelled before the clear, so the ones still queued get a cancel call instead
        // of being silently dropped.
        for (Task task : mTaskQueue) {
            task.cancel();
        }
        mTaskQueue.clear();
        mTargetBaseDevice = null;
        if (Objects.nonNull(mFlowController)) {
            mFlowController.release();
        }
        mFlowController = null;
        allowInteract = false;
        callAllowInteractLibResponse = LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
    }

    /**
     * 将自己从中心的设备管理者中移除
     */
    public final void removeSelfFromManager() {
        if (Objects.nonNull(mTargetBaseDevice) && Objects.nonNull(getManager())) {
            getManager().removeDevice(mTargetBaseDevice.getMac(), this);
        }
    }
}
