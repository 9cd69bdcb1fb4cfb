/*
 * Turns waist massager settings into command frames and reports the device's replies to the event
 * listener. Each setter first checks the executor's interact gate and its arguments. It then
 * builds a frame from a head byte and a payload and queues it on the profile executor with a match
 * list, which expects a reply whose first element is the head plus one. decodeBle sends JieLi AE02
 * data to the OTA utility. It parses head 16 as a status frame, which stores the firmware version
 * and opens the interact gate. It forwards reply heads to the executor. The delayed
 * checkIsNeedSendOtaData reads that same version to decide whether an OTA file is needed.
 */
package com.dravanex.struct.waistmassager.control;

import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.dravanex.struct.blecenter.exception.LibBleResponse;
import com.dravanex.struct.blecenter.exception.LibCommonResponse;
import com.dravanex.struct.blecenter.exception.LibResponse;
import com.dravanex.struct.blecenter.feature.SingleTask;
import com.dravanex.struct.blecenter.feature.request.inter.WriteRequestDoneAction;
import com.dravanex.struct.blecenter.model.Operation;
import com.dravanex.struct.blecenter.opera.BleOperator;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.otaplugin.jieli.JieLiOtaEventUtil;
import com.dravanex.struct.otaplugin.jieli.JieLiTaskUtil;
import com.dravanex.struct.otaplugin.jieli.JieLiUUID;
import com.dravanex.struct.waistmassager.constant.HotGear;
import com.dravanex.struct.waistmassager.constant.MotoDir;
import com.dravanex.struct.waistmassager.constant.MotoGear;
import com.dravanex.struct.waistmassager.constant.VoiceStatus;
import com.dravanex.struct.waistmassager.constant.VoiceVolume;
import com.dravanex.struct.waistmassager.constant.WaistMassagerLogger;
import com.dravanex.struct.waistmassager.constant.WaistMassagerResponse;
import com.dravanex.struct.waistmassager.constant.WaistType;
import com.dravanex.struct.waistmassager.constant.WorkMode;
import com.dravanex.struct.waistmassager.model.CustomMode;
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice;
import com.dravanex.struct.waistmassager.model.WaistMassagerStatus;

import java.util.ArrayList;
import java.util.UUID;

/**
 * 腰部按摩仪的实现类
 */
public final class WaistMassagerFlowController extends WaistMassagerFlowControl {
    // 固件版本 默认为无
    private Integer curBleVer;

    /**
     * All collaborators go to the superclass, which holds the mDevice, mDecoder and mOperation
     * read here. curBleVer starts null, and the delayed OTA check relies on that.
     */
    public WaistMassagerFlowController(@NonNull Context context,
                                       @NonNull WaistMassagerProfileExecutorImpl executor,
                                       @NonNull WaistMassagerDecoder mDecoder,
                                       WaistMassagerDevice waistMassagerDevice,
                                       @NonNull Operation mOperation) {
        super(context, executor, mDecoder, waistMassagerDevice, mOperation);
    }

    /**
     * 构造ota流
     *
     * @param firmwareData 待发送的固件字节数据
     */
    @Override
    public LibResponse applyOta(byte[] firmwareData) {
        // Delegates to the JieLi utility, keyed by the executor's hash code and the device MAC.
        // The same hash code keys the received data in decodeBle and the MTU change in
        // onMtuChanged, so all three reach the same OTA session. Unlike the setters, it does not
        // check the interact gate.
        return JieLiTaskUtil.applyOta(getExactProfileExecutor().getCurHashCode(),
                firmwareData,
                mDevice.getMac());
    }

    @Override
    public void decodeBle(int[] value, UUID serviceUUID) {
        // Any exception from the frame is logged with a hex dump of the whole value and swallowed.
        // This covers an empty array failing at value[0] and a failure inside parseStatus, so it
        // never reaches the BLE callback that called this method.
        try {
            // The UUID is checked before the head byte, so AE02 data go whole to the JieLi utility
            // and are never read by the switch below.
            if (serviceUUID.equals(JieLiUUID.JIE_LI_CHARACTERISTIC_AE02.getUUID())) {
                JieLiTaskUtil.onGetReceiveDeviceData(getExactProfileExecutor().getCurHashCode(), value);
                return;
            }
            // The first element is the command head. Heads not listed below are ignored without
            // logging.
            switch (value[0]) {
                // Head 16 is the status report. The frame is parsed according to the device's
                // WaistType, so the same bytes can decode differently per type.
                case 16:
                    // 反馈工作状态
                    WaistMassagerStatus status = mDecoder.parseStatus(value, mDevice.getWaistType());
                    // Any non-null version here makes checkIsNeedSendOtaData skip its OTA notice.
                    // The value stays null until the first status frame is parsed.
                    curBleVer = status.getVersion();
                    // 通过此码确认代表连接成功
                    BleOperator.postMainHandler(() -> invokeEventListener().onGetWaistMassagerStatus(status, mDevice));
                    // Opening the interact gate here means that, before the first status frame,
                    // every setter returns DEVICE_NOT_ALLOW_INTERACT without sending anything.
                    getExactProfileExecutor().noticeAllowInteract(LibCommonResponse.SUCCESS);
                    break;
                // 各设置指令的回复
                case 21:
                case 25:
                case 27:
                case 23:
                case 19:
                case 35:
                case 33:
                case 37:
                case 39:
                case 43:
                case 49:
                case 41:
                case 51:
                    getExactProfileExecutor().onResponseHead(value, serviceUUID);
                    break;
            }
        } catch (Exception e) {
            // Logging here is the only outcome of a failed decode; no listener is told.
            WaistMassagerLogger.getInstance().logE("Decode error: " + ConvertUtils.int2HexString(value) + " " + e);
        }
    }

    @Override
    public void doAfterInitCharacteristicBeanMap() {
        // When the connection is a reconnect made for OTA, the version check is not scheduled.
        if (!mOperation.isReconnectForOta()) {
            // The 4000 ms delay gives the device time to send a status frame and set curBleVer
            // before the check runs.
            postDelayed(checkIsNeedSendOtaData, 4000L);
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        // The MTU result is forwarded under the same hash code as the other JieLi calls, so the
        // OTA session sees the current MTU.
        JieLiTaskUtil.notifyMtuChange(getExactProfileExecutor().getCurHashCode(), gatt, mtu, status);
    }

    @Override
    public LibResponse reset() {
        // This gate opens only after a status frame has been decoded in decodeBle.
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }

        // Head 48 is sent with no payload, and its reply head is 49.
        int[] request = ConvertUtils.cmdWithCntCheckSum(48);
        // The match list pairs index 0 with 49, so only a reply whose first element is 49
        // completes this task. The trailing 500L and 3 arguments, and the null ones, are the same
        // in every request in this class.
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 49)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        // Errors from the executor are passed unchanged to onResetResult, so the
                        // listener sees the executor's error rather than RESET_FAIL.
                        BleOperator.postMainHandler(() -> invokeEventListener().onResetResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        // Only the element at index 2 is checked; index 1 is not read. For
                        // example, a reply of 49, n, 1 gives SUCCESS, and 49, n, 0 or any other
                        // value at index 2 gives RESET_FAIL.
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.RESET_FAIL;
                        // The task accepts the response before the listener is posted, so the
                        // executor records the outcome whatever the listener does.
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onResetResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        // SUCCESS here only means the frame was queued. The device's own result arrives later
        // through onResetResult.
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setCustomMode(CustomMode testCustomMode) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // A null mode is rejected before it is logged or its bytes are generated.
        if (testCustomMode == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        WaistMassagerLogger.getInstance().logD("传入CustomMode: " + testCustomMode);
        // The payload bytes depend on mDevice, so the same CustomMode can produce a different
        // frame on another device.
        ArrayList<Integer> cmdByteList = testCustomMode.generateCmdByteList(mDevice);
        // An empty byte list is rejected before any frame is built.
        if (ConvertUtils.isEmpty(cmdByteList)) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Head 36 is followed by the whole generated list as payload, and the reply head is 37.
        int[] request = ConvertUtils.cmdWithCntCheckSum(36, cmdByteList);
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 37)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetCustomModeResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_CUSTOM_MODE_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetCustomModeResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setDefaultBootWorkMode(WorkMode defaultMode) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (defaultMode == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // This is the opposite of the check in setPowerOffMemory. A device that supports shutdown
        // memory mode rejects this command, and one that does not rejects that one, so each device
        // accepts exactly one of the two.
        if (mDevice.isSupportShutdownMemoryMode()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        // Head 34 carries the mode's code, and the reply head is 35.
        int[] request = ConvertUtils.cmdWithCntCheckSum(34,
                defaultMode.getCode());
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 35)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetDefaultBootWorkModeResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_DEFAULT_BOOT_WORK_MODE_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetDefaultBootWorkModeResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setHotGear(HotGear hotGear, boolean rightSide) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // The right side is allowed only on DOUBLE_SIDE_HEAT; the left side is allowed on every
        // type. This runs before the null check, so a null gear for the right side on another type
        // returns ILLEGAL_DEVICE rather than PARAMETER_INVALID.
        if (mDevice.getWaistType() != WaistType.DOUBLE_SIDE_HEAT && rightSide) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        if (hotGear == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // The right side uses head 50 with reply 51, and the left side uses 22 with reply 23. Both
        // replies are listed in decodeBle.
        int dataUuid = rightSide ? 50 : 22;
        int backDataUuid = rightSide ? 51 : 23;
        int[] request = ConvertUtils.cmdWithCntCheckSum(dataUuid,
                hotGear.getCode());
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, backDataUuid)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        // rightSide is passed back to the listener on both error and reply, so it
                        // can tell which side's result arrived.
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetHotGearResult(error, rightSide, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_HOT_GEAR_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetHotGearResult(response, rightSide, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setMotoDir(MotoDir motoDir) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (motoDir == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Head 24 carries the direction code, and the reply head is 25.
        int[] request = ConvertUtils.cmdWithCntCheckSum(24,
                motoDir.getCode());
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 25)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetMotoDirResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_MOTO_DIR_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetMotoDirResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setMotoGear(MotoGear motoGear) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (motoGear == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Head 20 carries the gear code, and the reply head is 21.
        int[] request = ConvertUtils.cmdWithCntCheckSum(20,
                motoGear.getCode());
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 21)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetMotoGearResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_MOTO_GEAR_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetMotoGearResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setPowerOff() {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // Head 18 is sent with no payload, and the reply head is 19.
        int[] request = ConvertUtils.cmdWithCntCheckSum(18);
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 19)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetPowerOffResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_POWER_OFF_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetPowerOffResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setPowerOffMemory(boolean enable) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // This command is accepted only on devices that support shutdown memory mode, the reverse
        // of setDefaultBootWorkMode.
        if (!mDevice.isSupportShutdownMemoryMode()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        // Head 40 carries 1 when enabling and 0 when disabling, and the reply head is 41.
        int[] request = ConvertUtils.cmdWithCntCheckSum(40,
                enable ? 1 : 0);
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 41)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetPowerOffMemoryResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_POWER_OFF_MEMORY_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetPowerOffMemoryResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setTestVoice(VoiceVolume voiceVolume, boolean rightSide) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!mDevice.isSupportVoice()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        // MUTE is rejected here but accepted by setVoiceStatus.
        if (voiceVolume == null || voiceVolume == VoiceVolume.MUTE) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // The payload is the volume code followed by the side flag, 1 for right and 0 for left,
        // and the reply head is 43. For example, the right side sends head 42, the volume code,
        // then 1.
        int[] request = ConvertUtils.cmdWithCntCheckSum(42,
                voiceVolume.getCode(), rightSide ? 1 : 0);
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 43)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetTestVoiceResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_TEST_VOICE_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetTestVoiceResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setTotalThirtySecondsTime(int totalThirtySecondsTime) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        // The range 0 to 255 inclusive keeps the value to one payload element. For example, 255 is
        // sent as is, while 256 or -1 returns PARAMETER_INVALID without sending anything.
        if (totalThirtySecondsTime < 0 || totalThirtySecondsTime > 255) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Head 26 carries the raw count, and the reply head is 27.
        int[] request = ConvertUtils.cmdWithCntCheckSum(26,
                totalThirtySecondsTime);
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 27)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetTotalThirtySecondsTimeResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_TOTAL_THIRTY_SECONDS_TIME_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetTotalThirtySecondsTimeResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setVoiceStatus(VoiceStatus voiceStatus, VoiceVolume voiceVolume) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (!mDevice.isSupportVoice()) {
            return LibBleResponse.ILLEGAL_DEVICE;
        }
        // Both arguments are required. A null volume is rejected even when the status alone might
        // seem enough.
        if (voiceStatus == null || voiceVolume == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // The payload is the status code followed by the volume code, and the reply head is 39.
        int[] request = ConvertUtils.cmdWithCntCheckSum(38,
                voiceStatus.getCode(), voiceVolume.getCode());
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 39)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetVoiceStatusResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_VOICE_STATUS_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetVoiceStatusResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    @Override
    public LibResponse setWorkMode(WorkMode workMode) {
        if (!getExactProfileExecutor().isAllowInteract()) {
            return LibBleResponse.DEVICE_NOT_ALLOW_INTERACT;
        }
        if (workMode == null) {
            return LibCommonResponse.PARAMETER_INVALID;
        }
        // Head 32 carries the mode code, and the reply head is 33.
        int[] request = ConvertUtils.cmdWithCntCheckSum(32,
                workMode.getCode());
        getExactProfileExecutor().addRepeatResponseWriteRequest_WRITE_DEFAULT(
                request,
                ConvertUtils.createMatchByteList(new Pair<>(0, 33)),
                new WriteRequestDoneAction() {
                    @Override
                    public void runOnError(LibResponse error, SingleTask singleTask) {
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetWorkModeResult(error, mDevice));
                    }

                    @Override
                    public void runOnReceiveData(int[] value, SingleTask singleTask) {
                        boolean success = value[2] == 1;
                        LibResponse response = success ? LibCommonResponse.SUCCESS : WaistMassagerResponse.SET_WORK_MODE_FAIL;
                        singleTask.acceptResponse(response);
                        BleOperator.postMainHandler(() -> invokeEventListener().onSetWorkModeResult(response, mDevice));
                    }
                },
                null,
                500L,
                3,
                null,
                null);
        return LibCommonResponse.SUCCESS;
    }

    /**
     * 在一段时间内检查是否应构造OtaFileData
     */
    private final Runnable checkIsNeedSendOtaData = () -> {
        // This runs once, 4000 ms after characteristic setup, and only when the connection is not
        // an OTA reconnect.
        try {
            WaistMassagerLogger.getInstance().logE("checkIsNeedSendOtaData 检查");
            WaistMassagerLogger.getInstance().logE("当前BleVer " + curBleVer);
            // A null version means no status frame was parsed within the delay, so the device is
            // reported as needing an OTA file. Any parsed version, even zero, skips the notice.
            if (curBleVer == null) {
                JieLiOtaEventUtil.noticeNeedOTAFile(mDevice);
            }
        } catch (Exception e) {
            // Exceptions from the notice are logged and swallowed, so the posted task ends
            // normally.
            WaistMassagerLogger.getInstance().logE("checkIsNeedSendOtaData出错 " + e);
        }
    };
}
