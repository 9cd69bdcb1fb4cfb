/*
 * Builds command frames for the neck massager and parses the frames it sends back, routing both
 * through one NeckMassagerDecoderCallback. Each setter encodes an opcode and its arguments with
 * ConvertUtils, passes the bytes to onWriteBleData and returns at once. The device's answer
 * arrives later in decode, where the reply opcode is the request opcode plus one, for example 0x12
 * to 0x13. Status frames with opcode 0x10 are unpacked into a NeckMassagerStatus, and the first
 * one also raises the ready notice.
 */
package com.dravanex.neckmassager.decode;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.neckmassager.constant.GearMode;
import com.dravanex.neckmassager.constant.HeatMode;
import com.dravanex.neckmassager.constant.WorkMode;
import com.dravanex.neckmassager.constant.WorkState;
import com.dravanex.neckmassager.model.NeckMassagerDevice;
import com.dravanex.neckmassager.model.NeckMassagerStatus;
import com.dravanex.neckmassager.util.ConvertUtils;
import com.dravanex.neckmassager.util.QNNeckMassagerLogger;

import java.util.UUID;

/**
 * 颈部按摩仪数据解码及指令发送
 */
public class NeckMassagerDecoderImpl implements BaseNeckmassagerDecoder, NeckmassagerDecoder {
    private final String TAG = "FascialGunDecoderImpl";
    /**
     * Both outgoing frames and decoded results go through this one callback, so it must not be
     * null.
     */
    private final NeckMassagerDecoderCallback neckMassagerDecoderCallback;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    //     因为设备的特性，一旦断开设备如果在不开机启动测量情况下则不会通知连接状态（还是保持原有连接状态）
    //     所以在拿到数据的时候主动通知连接状态
    private boolean hasNoticeDeviceReady = false;

    public NeckMassagerDecoderImpl(NeckMassagerDecoderCallback neckMassagerDecoderCallback) {
        this.neckMassagerDecoderCallback = neckMassagerDecoderCallback;
    }

    @Override
    public boolean reset() {
        // Opcode 0x1C with no arguments. A true return only means the frame was handed to the
        // callback; the device's verdict comes back as a 0x1D frame.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x1C);
        neckMassagerDecoderCallback.onWriteBleData(data);
        return true;
    }

    @Override
    public boolean setHeatMode(HeatMode mode, int temperature) {
        // Opcode 0x14 with the mode code and the temperature passed as given.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x14, mode.getCode(), temperature);
        neckMassagerDecoderCallback.onWriteBleData(data);
        return true;
    }

    @Override
    public boolean setHeatMode(HeatMode mode) {
        // Sends 0xFF in the temperature slot, the same value HeatMode.NOT_CHANGE uses as its code.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x14, mode.getCode(), 0xFF);
        neckMassagerDecoderCallback.onWriteBleData(data);
        return true;
    }

    @Override
    public boolean setWorkMode(WorkMode mode) {
        // Opcode 0x16 with the WorkMode code; the reply is a 0x17 frame.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x16, mode.getCode());
        neckMassagerDecoderCallback.onWriteBleData(data);
        return true;
    }

    @Override
    public boolean setWorkState(WorkState state) {
        // Opcode 0x12 with the WorkState code; the reply is a 0x13 frame.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x12, state.getCode());
        neckMassagerDecoderCallback.onWriteBleData(data);
        return true;
    }

    /**
     * 工作时长精确到秒
     */
    @Override
    public boolean setWorkingTime(int workingTime) {
        // Values below 300 are refused without writing anything: 299 returns false, while 300 is
        // sent.
        if (workingTime < 300) {
            return false;
        }

        // Opcode 0x1A with the time split into two bytes by int2TwoByte; the reply is a 0x1b
        // frame.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x1A, ConvertUtils.int2TwoByte(workingTime, false));
        neckMassagerDecoderCallback.onWriteBleData(data);
        return true;
    }

    @Override
    public boolean setGearMode(GearMode gearMode, int rpm) {
        // Opcode 0x18 with the gear code followed by rpm as two bytes; the reply is a 0x19 frame.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(0x18, gearMode.getCode(), ConvertUtils.int2TwoByte(rpm, false));
        neckMassagerDecoderCallback.onWriteBleData(data);
        return true;
    }

    @Override
    public void decode(UUID uuid, byte[] value, NeckMassagerDevice device) {
        // A null, empty or short value is ignored. Status frames are read up to index 13 and are
        // ignored when shorter.
        if (value == null || value.length < 3) {
            return;
        }

        switch (value[0]) {
            case (byte) 0x10:
                // Fields are read up to value[13], so a frame under 14 bytes is skipped with no
                // callback and no ready notice.
                if (value.length < 14) {
                    break;
                }
                NeckMassagerStatus neckMassagerStatus = new NeckMassagerStatus();
                neckMassagerStatus.setWorkMode(WorkMode.createWorkMode(value[2]));
                neckMassagerStatus.setWorkState(WorkState.createWorkState(value[3]));
                neckMassagerStatus.setGearMode(GearMode.createGearMode(value[4]));
                neckMassagerStatus.setHeatMode(HeatMode.createHeatMode(value[5]));
                // Layout: bytes 2 to 5 hold the mode, state, gear and heat codes, 6 to 7 rpm, 8
                // temperature, 9 to 10 and 11 to 12 two second counts, and 13 battery percent.
                neckMassagerStatus.setRmp(ConvertUtils.twoByte2Int(value[6], value[7]));
                neckMassagerStatus.setTemperature(ConvertUtils.byte2Int(value[8]));
                neckMassagerStatus.setLaveSeconds(ConvertUtils.twoByte2Int(value[9], value[10]));
                neckMassagerStatus.setTotalSeconds(ConvertUtils.twoByte2Int(value[11], value[12]));
                neckMassagerStatus.setBatteryPercent(ConvertUtils.byte2Int(value[13]));
                // A state byte outside 1 to 3 also decodes as POWER_OFF, so those frames are not
                // forwarded, although the ready notice below still fires for them.
                if (neckMassagerStatus.getWorkState() != WorkState.POWER_OFF) {
                    neckMassagerDecoderCallback.onGetNeckMassagerStatus(neckMassagerStatus);
                }
                if (!hasNoticeDeviceReady) { // 收到设备右的数据，可以通知设备准备就绪
                    hasNoticeDeviceReady = true;
                    neckMassagerDecoderCallback.onNoticeDeviceReady();
                }
                break;
            case (byte) 0x13:
                // Only 0x01 counts as success; any other byte, including 0x00, gives false.
                boolean result = value[2] == 0x01;
                QNNeckMassagerLogger.innerD("设置工作状态结果: " + result);
                neckMassagerDecoderCallback.onGetSetWorkStateResult(result);
                break;
            case (byte) 0x15:
                result = value[2] == 0x01;
                QNNeckMassagerLogger.innerD("设置热敷模式结果: " + result);
                neckMassagerDecoderCallback.onGetSetHeatModeResult(result);
                break;
            case (byte) 0x17:
                result = value[2] == 0x01;
                QNNeckMassagerLogger.innerD("设置工作模式结果: " + result);
                neckMassagerDecoderCallback.onGetSetWorkModeResult(result);
                break;
            case (byte) 0x19:
                result = value[2] == 0x01;
                QNNeckMassagerLogger.innerD("设置档位模式结果: " + result);
                neckMassagerDecoderCallback.onGetSetGearModeResult(result);
                break;
            case (byte) 0x1b:
                result = value[2] == 0x01;
                QNNeckMassagerLogger.innerD("设置工作时间结果: " + result);
                neckMassagerDecoderCallback.onGetSetWorkingTimeResult(result);
                break;
            case (byte) 0x1d:
                result = value[2] == 0x01;
                QNNeckMassagerLogger.innerD("申请恢复出厂结果: " + result);
                neckMassagerDecoderCallback.onApplyResetResult(result);
                break;
            default:
                break;
        }
    }
}
