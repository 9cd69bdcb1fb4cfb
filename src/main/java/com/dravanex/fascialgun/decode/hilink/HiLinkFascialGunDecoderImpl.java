/*
 * Translates between a HiLink fascial gun's BLE frames and callbacks. decode dispatches each
 * incoming frame on its first byte to a status callback or a command-result callback. Each command
 * method builds its frame with ConvertUtils.cmdWithCntCheckSum and passes it to onWriteBleData
 * instead of writing it itself; replies to commands 0x20, 0x30 and 0x40 are decoded under head
 * bytes 0x21, 0x31 and 0x41. totalTime is shared: setWorkTime clears it and status decoding fills
 * it.
 */
package com.dravanex.fascialgun.decode.hilink;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.fascialgun.decode.BaseFascialGunDecoder;
import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.fascialgun.model.hilink.HiLinkFascialGunStatus;
import com.dravanex.fascialgun.util.ConvertUtils;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.UUID;

/**
 * HiLink 筋膜枪解码器
 */
public class HiLinkFascialGunDecoderImpl implements BaseFascialGunDecoder, HiLinkFascialGunDecoder {
    private final String TAG = HiLinkFascialGunDecoderImpl.class.getSimpleName();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives every decoded result and every outgoing frame. It is used without a null check, so
     * it must be non-null.
     */
    private HiLinkFascialGunDecoderCallback mHiLinkFascialGunDecoderCallback;
    /**
     * Total work time attached to each status, where 0 means not yet captured. Example: after
     * setWorkTime, status frames with remaining times 598 and then 300 both report a total of 598.
     */
    private int totalTime = 0;

    public HiLinkFascialGunDecoderImpl(HiLinkFascialGunDecoderCallback hiLinkFascialGunDecoderCallback) {
        mHiLinkFascialGunDecoderCallback = hiLinkFascialGunDecoderCallback;
    }

    @Override
    public void decode(UUID serviceUUID, byte[] originBytes, FascialGunDevice fascialGunDevice) {
        // A null, empty or short frame is ignored. Status frames are read up to byte 10 and are
        // ignored when shorter.
        if (originBytes == null || originBytes.length < 3) {
            return;
        }
        byte headByte = originBytes[0];
        boolean result;
        switch (headByte) {
            case (byte) 0x10:
                if (originBytes.length < 11) {
                    break;
                }
                HiLinkFascialGunStatus hiLinkFascialGunStatus = new HiLinkFascialGunStatus();
                hiLinkFascialGunStatus.setGear(ConvertUtils.byte2Int(originBytes[6]));
                hiLinkFascialGunStatus.setGunMode(ConvertUtils.byte2Int(originBytes[7]));
                hiLinkFascialGunStatus.setLaveTime(ConvertUtils.twoByte2Int(originBytes[8], originBytes[9]));
                // The total is only captured while it is zero, so later frames keep the first
                // remaining time. If that first remaining time is itself 0, the capture is retried
                // on the next frame.
                if (totalTime == 0) {
                    totalTime = hiLinkFascialGunStatus.getLaveTime();
                }
                hiLinkFascialGunStatus.setTotalTime(totalTime);
                int batteryPercent = ConvertUtils.byte2Int(originBytes[10]);
                hiLinkFascialGunStatus.setBatteryPercent(batteryPercent);
                mHiLinkFascialGunDecoderCallback.onGetHiLinkFascialGunStatus(hiLinkFascialGunStatus);
                break;
            case (byte) 0x21:
                // Success means byte 2 is exactly 1, and 0 or any other value gives false. Byte 2
                // always exists because of the length check at the top; the 0x31 and 0x41 replies
                // use the same rule.
                result = originBytes[2] == 1;
                QNLogUtils.logAndWrite("设置工作档位结果: " + result);
                mHiLinkFascialGunDecoderCallback.onSetWorkGearResult(result);
                break;

            case (byte) 0x31:
                result = originBytes[2] == 1;
                QNLogUtils.logAndWrite(TAG, "设置工作时长结果: " + result);
                mHiLinkFascialGunDecoderCallback.onSetLaveTimeResult(result);
                break;

            case (byte) 0x41:
                result = originBytes[2] == 1;
                QNLogUtils.logAndWrite(TAG, "设置模式结果: " + result);
                mHiLinkFascialGunDecoderCallback.onSetGunModeResult(result);
                break;
        }
    }

    @Override
    public void setWorkGear(int gear) {
        // Command 0x20 carries the gear as its payload, and its reply is decoded under head byte
        // 0x21.
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum(0x20, gear);
        mHiLinkFascialGunDecoderCallback.onWriteBleData(bytes);
    }

    @Override
    public void setWorkTime(int second) {
        // ConvertUtils.int2TwoByte splits the seconds into two bytes, which are sent in the
        // returned order under command 0x30.
        byte[] time = ConvertUtils.int2TwoByte(second, false);
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum(0x30, time[0], time[1]);
        mHiLinkFascialGunDecoderCallback.onWriteBleData(bytes);
        // Cleared so that the remaining time in the next status frame becomes the total for the
        // new run.
        totalTime = 0;
    }

    @Override
    public void setGunMode(int gunMode) {
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum(0x40, gunMode);
        mHiLinkFascialGunDecoderCallback.onWriteBleData(bytes);
    }

    @Override
    public void askDeviceStatusDataReceived(boolean receiveEnable) {
        // Command 0x11 carries payload 1 when enabled and 0 when not.
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum(0x11, receiveEnable ? 1 : 0);
        mHiLinkFascialGunDecoderCallback.onWriteBleData(bytes);
    }
}
