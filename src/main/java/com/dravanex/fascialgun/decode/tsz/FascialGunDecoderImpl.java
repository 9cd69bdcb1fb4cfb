/*
 * Translates between a second fascial gun protocol and callbacks. decode dispatches frames on
 * their first byte: head 0x15 becomes a FascialGunStatus, 0x17, 0x19 and 0x1B become command
 * results, and 0x1C becomes a GunOperation; other head bytes are ignored. Each command method
 * builds its frame with ConvertUtils.cmdWithCntCheckSum and passes it to onWriteBleData. Replies
 * to commands 0x16, 0x18 and 0x1a are decoded under the next head byte up. No frame data is kept
 * between calls.
 */
package com.dravanex.fascialgun.decode.tsz;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.fascialgun.constant.tsz.GunOperation;
import com.dravanex.fascialgun.constant.tsz.LcdMode;
import com.dravanex.fascialgun.constant.tsz.PowerLevel;
import com.dravanex.fascialgun.constant.tsz.RmpMode;
import com.dravanex.fascialgun.constant.tsz.RotationState;
import com.dravanex.fascialgun.decode.BaseFascialGunDecoder;
import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.fascialgun.model.tsz.FascialGunSetConfig;
import com.dravanex.fascialgun.model.tsz.FascialGunStatus;
import com.dravanex.fascialgun.util.ConvertUtils;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.UUID;

/**
 * 筋膜枪解码器
 */
public class FascialGunDecoderImpl implements BaseFascialGunDecoder, FascialGunDecoder {
    private final String TAG = FascialGunDecoderImpl.class.getSimpleName();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives every decoded result and every outgoing frame. It is used without a null check, so
     * it must be non-null.
     */
    private FascialGunDecoderCallback fascialGunDecoderCallback;

    public FascialGunDecoderImpl(FascialGunDecoderCallback fascialGunDecoderCallback) {
        this.fascialGunDecoderCallback = fascialGunDecoderCallback;
    }

    @Override
    public void decode(UUID serviceUUID, byte[] originBytes, FascialGunDevice fascialGunDevice) {
        // A null, empty or short frame is ignored. Status frames are read up to byte 18 and are
        // ignored when shorter.
        if (originBytes == null || originBytes.length < 3) {
            return;
        }
        byte headByte = originBytes[0];
        boolean result;
        switch (headByte) {
            // Byte 1 is not read. From byte 2 on, each field is either one byte or two consecutive
            // bytes joined by ConvertUtils.twoByte2Int, for example photo from bytes 5 and 6.
            case (byte) 0x15:
                if (originBytes.length < 19) {
                    break;
                }
                FascialGunStatus fascialGunStatus = new FascialGunStatus();
                fascialGunStatus.setBatteryPercent(ConvertUtils.byte2Int(originBytes[2]));
                fascialGunStatus.setBaseMode(ConvertUtils.byte2Int(originBytes[3]));
                fascialGunStatus.setSubMode(ConvertUtils.byte2Int(originBytes[4]));
                fascialGunStatus.setPhoto(ConvertUtils.twoByte2Int(originBytes[5], originBytes[6]));
                fascialGunStatus.setTotalTenMillisecond(ConvertUtils.twoByte2Int(originBytes[7], originBytes[8]));
                fascialGunStatus.setRemainTenMillisecond(ConvertUtils.twoByte2Int(originBytes[9], originBytes[10]));
                fascialGunStatus.setRmp(ConvertUtils.twoByte2Int(originBytes[11], originBytes[12]));
                fascialGunStatus.setRotationState(RotationState.createRotationState(originBytes[13]));
                fascialGunStatus.setPowerLevel(PowerLevel.createPowerLevel(originBytes[14]));
                fascialGunStatus.setLcdMode(LcdMode.createLcdMode(originBytes[15]));
                fascialGunStatus.setTotalLed(ConvertUtils.byte2Int(originBytes[16]));
                fascialGunStatus.setCurLed(ConvertUtils.byte2Int(originBytes[17]));
                fascialGunStatus.setRmpMode(RmpMode.createRmpMode(originBytes[18]));

                fascialGunDecoderCallback.onGetFascialGunStatus(fascialGunStatus);
                break;
            case (byte) 0x17:
                // Success means byte 2 is exactly 1, and the 0x19 and 0x1B replies use the same
                // rule. Example: 17 xx 01 gives true, while 17 xx 00 or 17 xx 02 give false.
                result = originBytes[2] == 1;
                QNLogUtils.logAndWrite("参数设置结果: " + result);
                fascialGunDecoderCallback.onGetSetConfigResult(result);
                break;
            case (byte) 0x19:
                result = originBytes[2] == 1;
                QNLogUtils.logAndWrite("停止转动结果: " + result);
                fascialGunDecoderCallback.onGetStopWorkResult(result);
                break;
            case (byte) 0x1B:
                result = originBytes[2] == 1;
                QNLogUtils.logAndWrite("暂停/继续设置结果: " + result);
                fascialGunDecoderCallback.onGetPauseOrContinueWorkResult(result);
                break;
            case (byte) 0x1C:
                // None of the command methods here expects this head byte. Byte 2 goes through
                // GunOperation.createGunOperation and the result is forwarded as it is.
                GunOperation gunOperation = GunOperation.createGunOperation(originBytes[2]);
                QNLogUtils.logAndWrite("收到筋膜枪操作: " + gunOperation);
                fascialGunDecoderCallback.onGetGunOperation(gunOperation);
                break;
        }
    }

    @Override
    public void setConfig(FascialGunSetConfig setConfig) {
        // The two speed bytes are shared between modes. In WAVEFORM mode they carry base mode and
        // sub mode, each cast to byte so only its low 8 bits remain (258 is sent as 2). In any
        // other mode they carry rmp split by ConvertUtils.int2TwoByte.
        byte byteRmp1, byteRmp2;
        if (setConfig.getRmpMode() == RmpMode.WAVEFORM) {
            byteRmp1 = (byte) setConfig.getBaseMode();
            byteRmp2 = (byte) setConfig.getSubMode();
        } else {
            byte[] rmpTwoBytes = ConvertUtils.int2TwoByte(setConfig.getRmp(), false);
            byteRmp1 = rmpTwoBytes[0];
            byteRmp2 = rmpTwoBytes[1];
        }
        byte[] Photo = ConvertUtils.int2TwoByte(setConfig.getPhoto(), false);
        byte[] TotalTenMillisecond = ConvertUtils.int2TwoByte(setConfig.getTotalTenMillisecond(), false);
        // Payload order: rmp mode code, the two speed bytes, LCD mode code, photo and total time
        // as two-byte arrays, total LED, current LED, then power level code. getRmpMode,
        // getLcdMode and getPowerLevel must be non-null because getCode is called on each. The
        // reply comes under head 0x17.
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum(0x16,
                setConfig.getRmpMode().getCode(),
                byteRmp1,
                byteRmp2,
                setConfig.getLcdMode().getCode(),
                Photo,
                TotalTenMillisecond,
                setConfig.getTotalLed(),
                setConfig.getCurLed(),
                setConfig.getPowerLevel().getCode());
        fascialGunDecoderCallback.onWriteBleData(bytes);
    }

    @Override
    public void stopWork() {
        // Command 0x18 has no payload, and its result comes under head 0x19.
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum(0x18);
        fascialGunDecoderCallback.onWriteBleData(bytes);
    }

    @Override
    public void pauseOrContinueWork(boolean isPause) {
        // Command 0x1a carries payload 1 to pause and 0 to continue, and its result comes under
        // head 0x1B.
        byte[] bytes = ConvertUtils.cmdWithCntCheckSum(0x1a, isPause ? 1 : 0);
        fascialGunDecoderCallback.onWriteBleData(bytes);
    }
}
