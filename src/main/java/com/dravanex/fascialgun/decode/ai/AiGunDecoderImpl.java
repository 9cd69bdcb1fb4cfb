/*
 * Translates between the massage gun's BLE byte frames and typed models. decode dispatches each
 * incoming frame on its first byte, checks a minimum length for that command, builds a status,
 * result or settings object and hands it to the single AiGunDecoderCallback. Outgoing commands are
 * built by ConvertUtils.cmdWithCntCheckSum and handed back through the same callback's
 * onWriteBleData, so the caller performs the actual write. AI curve settings travel in packets of
 * up to five entries in both directions. A write keeps the full list and sends the next packet
 * only after the device acknowledges the previous one, while a read accumulates packets until the
 * last one arrives.
 */
package com.dravanex.fascialgun.decode.ai;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.fascialgun.constant.ai.Gear;
import com.dravanex.fascialgun.constant.ai.WorkState;
import com.dravanex.fascialgun.decode.BaseFascialGunDecoder;
import com.dravanex.fascialgun.model.FascialGunDevice;
import com.dravanex.fascialgun.model.ai.AiCurveSetting;
import com.dravanex.fascialgun.model.ai.AiGunStatus;
import com.dravanex.fascialgun.model.ai.AiRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSection;
import com.dravanex.fascialgun.model.ai.DefaultRmpSetting;
import com.dravanex.fascialgun.util.ConvertUtils;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.ArrayList;
import java.util.UUID;

/**
 * AI按摩枪解码器
 */
public class AiGunDecoderImpl implements BaseFascialGunDecoder, AiGunDecoder {
    private final String TAG = AiGunDecoderImpl.class.getSimpleName();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Receives every decoded result and every outgoing frame. It is set once in the constructor
     * and used without a null check, so it must not be null.
     */
    private AiGunDecoderCallback aiGunDecoderCallback;

    /**
     * Full list for the AI curve write in progress. setAiCurveSetting slices packet n from it, and
     * the command 21 handler clears it when the exchange ends.
     */
    private ArrayList<AiCurveSetting> cacheSetAiCurveSettingList = new ArrayList<>();
    /**
     * Entries gathered from AI curve read packets (command 35). It is reset when packet 1 arrives
     * and emptied after the complete list is delivered.
     */
    private final ArrayList<AiCurveSetting> cacheReadAiCurveSettingList = new ArrayList<>();

    public AiGunDecoderImpl(AiGunDecoderCallback aiGunDecoderCallback) {
        this.aiGunDecoderCallback = aiGunDecoderCallback;
    }

    @Override
    public void decode(UUID uuid, byte[] value, FascialGunDevice fascialGunDevice) {
        // Dispatch needs the command byte at index 0, so null or empty frames are ignored.
        if (value == null || value.length == 0) {
            return;
        }
        byte cmd = value[0];
        switch (cmd) {
            case 16:
                // A frame shorter than the highest index read is dropped without any callback, so
                // the listener gets nothing for it. The same applies to every case below.
                if (value.length < 11) {
                    break;
                }
                AiGunStatus aiGunStatus = new AiGunStatus();
                aiGunStatus.setGear(Gear.createGear(value[2]));
                aiGunStatus.setRmp(ConvertUtils.twoByte2Int(value[3], value[4]));
                aiGunStatus.setAiBaseMode(ConvertUtils.byteHighFourBit2Int(value[5]));
                // One byte carries both modes. For example, 0x23 gives base mode 2 and sub mode 3,
                // which is the reverse of the packing in switchGear.
                aiGunStatus.setAiSubMode(ConvertUtils.byteLowFourBit2Int(value[5]));
                aiGunStatus.setWorkState(WorkState.createWorkState(value[6]));
                aiGunStatus.setTotalThirtySecondsTime(ConvertUtils.byte2Int(value[7]));
                aiGunStatus.setMassageTime(ConvertUtils.twoByte2Int(value[8], value[9]));
                aiGunStatus.setBattery(ConvertUtils.byte2Int(value[10]));
                aiGunDecoderCallback.onGetAiGunStatus(aiGunStatus);
                break;
            // Cases 23, 25, 27 and 19 are one-byte acknowledgements. value[2] equal to 1 is
            // success, and any other value, including 0, is reported as failure.
            case 23:
                if (value.length < 3) {
                    break;
                }
                boolean switchGearResult = value[2] == 1;
                QNLogUtils.logAndWrite("切换档位结果: " + switchGearResult);
                aiGunDecoderCallback.onGetSwitchGearResult(switchGearResult);
                break;
            case 25:
                if (value.length < 3) {
                    break;
                }
                boolean workingTimeResult = value[2] == 1;
                QNLogUtils.logAndWrite("设置工作时长结果: " + workingTimeResult);
                aiGunDecoderCallback.onGetSetWorkingTimeResult(workingTimeResult);
                break;
            case 27:
                if (value.length < 3) {
                    break;
                }
                boolean workStateResult = value[2] == 1;
                QNLogUtils.logAndWrite("设置工作模式结果: " + workStateResult);
                aiGunDecoderCallback.onGetSetWorkStateResult(workStateResult);
                break;
            case 19:
                if (value.length < 3) {
                    break;
                }
                boolean defaultRmpResult = value[2] == 1;
                QNLogUtils.logAndWrite("设置各固定档位转速结果: " + defaultRmpResult);
                aiGunDecoderCallback.onGetSetDefaultRmpResult(defaultRmpResult);
                break;
            case 21:
                if (value.length < 5) {
                    break;
                }
                boolean aiRmpResult = value[2] == 1;
                // The device echoes the packet count and the index of the packet it just accepted.
                int totalLen = ConvertUtils.byte2Int(value[3]);
                int currentLen = ConvertUtils.byte2Int(value[4]);
                QNLogUtils.logAndWrite("设置AI档曲线模式转速结果: " + aiRmpResult + " 总包数: " + totalLen + " 当前 :" + currentLen);
                // send the next packet until the device has acknowledged all of them
                int packetCount = (int) Math.ceil(cacheSetAiCurveSettingList.size() / 5.0);
                // With 12 settings, packetCount is 3. Ack (3,1) sends packet 2, ack (3,2) sends
                // packet 3, and ack (3,3) falls to the else branch.
                if (aiRmpResult && (totalLen != currentLen) && currentLen >= 0 && currentLen < packetCount) {
                    setAiCurveSetting(currentLen + 1);
                } else {
                    // This is reached on a failed ack, on the final ack, or when the echoed counts
                    // are out of range. The caller hears only this outcome, never the per-packet
                    // acks, and the dropped cache leaves the next setAiRmp starting empty.
                    cacheSetAiCurveSettingList.clear();
                    aiGunDecoderCallback.onGetSetAiRmp(aiRmpResult);
                }
                break;
            case 29:
                if (value.length < 10) {
                    break;
                }
                // The four fixed-gear speeds follow the header as two-byte values in gear order.
                DefaultRmpSetting defaultRmpSetting = new DefaultRmpSetting();
                defaultRmpSetting.setFirstRmp(ConvertUtils.twoByte2Int(value[2], value[3]));
                defaultRmpSetting.setSecondRmp(ConvertUtils.twoByte2Int(value[4], value[5]));
                defaultRmpSetting.setThirdRmp(ConvertUtils.twoByte2Int(value[6], value[7]));
                defaultRmpSetting.setFourRmp(ConvertUtils.twoByte2Int(value[8], value[9]));
                aiGunDecoderCallback.onGetDefaultRmpSetting(defaultRmpSetting);
                break;
            case 35:
                if (value.length < 4) {
                    break;
                }
                // The read reply has the same header shape as the write: the total packet count at
                // index 2 and this packet's index at index 3.
                int totalLenRead = ConvertUtils.byte2Int(value[2]);
                int currentLenRead = ConvertUtils.byte2Int(value[3]);
                // Packet 1 starts a new read and discards entries left from an earlier read that
                // never finished.
                if (currentLenRead == 1) {
                    cacheReadAiCurveSettingList.clear();
                }
                // Entries are 3 bytes each from index 4: one time byte, then two speed bytes. Each
                // entry is read only if the frame extends at least one byte past it, so a frame
                // carries at most five entries.
                if (value.length > 7) {
                    cacheReadAiCurveSettingList.add(new AiCurveSetting(ConvertUtils.byte2Int(value[4]),
                            ConvertUtils.twoByte2Int(value[5], value[6])));
                }
                if (value.length > 10) {
                    cacheReadAiCurveSettingList.add(new AiCurveSetting(ConvertUtils.byte2Int(value[7]),
                            ConvertUtils.twoByte2Int(value[8], value[9])));
                }
                if (value.length > 13) {
                    cacheReadAiCurveSettingList.add(new AiCurveSetting(ConvertUtils.byte2Int(value[10]),
                            ConvertUtils.twoByte2Int(value[11], value[12])));
                }
                if (value.length > 16) {
                    cacheReadAiCurveSettingList.add(new AiCurveSetting(ConvertUtils.byte2Int(value[13]),
                            ConvertUtils.twoByte2Int(value[14], value[15])));
                }
                if (value.length > 19) {
                    cacheReadAiCurveSettingList.add(new AiCurveSetting(ConvertUtils.byte2Int(value[16]),
                            ConvertUtils.twoByte2Int(value[17], value[18])));
                }
                // A copy is delivered because the cache is cleared right after.
                if (totalLenRead == currentLenRead) {
                    aiGunDecoderCallback.onGetAiCurveSetting(new ArrayList<>(cacheReadAiCurveSettingList));
                    cacheReadAiCurveSettingList.clear();
                }
                break;
            case 31:
                if (value.length < 18) {
                    break;
                }
                // Four min/max pairs, one pair per fixed gear, each value two bytes, starting at
                // index 2.
                DefaultRmpSection defaultRmpSection = new DefaultRmpSection();
                defaultRmpSection.setMinFirstRmp(ConvertUtils.twoByte2Int(value[2], value[3]));
                defaultRmpSection.setMaxFirstRmp(ConvertUtils.twoByte2Int(value[4], value[5]));
                defaultRmpSection.setMinSecondRmp(ConvertUtils.twoByte2Int(value[6], value[7]));
                defaultRmpSection.setMaxSecondRmp(ConvertUtils.twoByte2Int(value[8], value[9]));
                defaultRmpSection.setMinThirdRmp(ConvertUtils.twoByte2Int(value[10], value[11]));
                defaultRmpSection.setMaxThirdRmp(ConvertUtils.twoByte2Int(value[12], value[13]));
                defaultRmpSection.setMinFourRmp(ConvertUtils.twoByte2Int(value[14], value[15]));
                defaultRmpSection.setMaxFourRmp(ConvertUtils.twoByte2Int(value[16], value[17]));
                aiGunDecoderCallback.onGetDefaultRmpSection(defaultRmpSection);
                break;
            case 33:
                if (value.length < 14) {
                    break;
                }
                // Three min/max pairs, for relaxation, sport and regain, laid out the same way as
                // the fixed-gear ranges.
                AiRmpSection aiRmpSection = new AiRmpSection();
                aiRmpSection.setMinRelaxationRmp(ConvertUtils.twoByte2Int(value[2], value[3]));
                aiRmpSection.setMaxRelaxationRmp(ConvertUtils.twoByte2Int(value[4], value[5]));
                aiRmpSection.setMinSportRmp(ConvertUtils.twoByte2Int(value[6], value[7]));
                aiRmpSection.setMaxSportRmp(ConvertUtils.twoByte2Int(value[8], value[9]));
                aiRmpSection.setMinRegainRmp(ConvertUtils.twoByte2Int(value[10], value[11]));
                aiRmpSection.setMaxRegainRmp(ConvertUtils.twoByte2Int(value[12], value[13]));
                aiGunDecoderCallback.onGetAiRmpSection(aiRmpSection);
                break;
            default:
                break;
        }

    }

    @Override
    public void switchGear(Gear gear, int baseMode, int subMode) {
        // The base mode goes in the high nibble and the sub mode in the low one. For example, base
        // 2 and sub 3 give 0x23. subMode must stay within 0–15 or it carries into the base-mode
        // bits.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(22, gear.getCode(), (baseMode << 4) + subMode);
        aiGunDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void setWorkingTime(int min) {
        byte[] data = ConvertUtils.cmdWithCntCheckSum(24, min);
        aiGunDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void setWorkState(WorkState model) {
        byte[] data = ConvertUtils.cmdWithCntCheckSum(26, model.getCode());
        aiGunDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void setDefaultRmp(DefaultRmpSetting defaultRmpSetting) {
        // Each speed is split into two bytes in gear order, matching the layout decode reads for
        // command 29.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(18,
                ConvertUtils.int2TwoByte(defaultRmpSetting.getFirstRmp(), false),
                ConvertUtils.int2TwoByte(defaultRmpSetting.getSecondRmp(), false),
                ConvertUtils.int2TwoByte(defaultRmpSetting.getThirdRmp(), false),
                ConvertUtils.int2TwoByte(defaultRmpSetting.getFourRmp(), false));
        aiGunDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void setAiRmp(ArrayList<AiCurveSetting> aiCurveSettingList) {
        // The list is copied, so later changes to the caller's list do not alter packets still to
        // be sent.
        cacheSetAiCurveSettingList.clear();
        cacheSetAiCurveSettingList = new ArrayList<>(aiCurveSettingList);
        // Only packet 1 goes out here. Each later packet is sent from decode when the device acks
        // the one before.
        setAiCurveSetting(1);
    }

    /**
     * 发送第 currentLen 包曲线设置，每包最多 5 组
     */
    private void setAiCurveSetting(int currentLen) {
        // An empty list sends nothing, so no onGetSetAiRmp result ever arrives for it.
        if (cacheSetAiCurveSettingList.isEmpty()) {
            return;
        }
        int totalLen = cacheSetAiCurveSettingList.size();
        // With 12 settings, packet 3 gives remainLen 12 - 10 = 2. It then carries indices 10 and
        // 11, while packets 1 and 2 carry five entries each.
        int remainLen = totalLen - (currentLen - 1) * 5;
        int thisCmdNum = Math.min(remainLen, 5);
        ArrayList parList = new ArrayList<>();
        for (int i = 0; i < thisCmdNum; i++) {
            int index = i + (currentLen - 1) * 5;
            parList.add(cacheSetAiCurveSettingList.get(index).getTwoHundredFiftyMillisecondsTime());
            byte[] rmp = ConvertUtils.int2TwoByte(cacheSetAiCurveSettingList.get(index).getRmp(), false);
            parList.add(rmp[0]);
            parList.add(rmp[1]);
        }
        // The packet count and this packet's index come before the 3-byte entries, the same header
        // the device echoes in its command 21 ack.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(20, (int) Math.ceil(cacheSetAiCurveSettingList.size() / 5.0), currentLen, parList);
        aiGunDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void readDefaultRmp() {
        // This request has no payload. The reply is parsed in decode under command 29 and reported
        // through onGetDefaultRmpSetting.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(28);
        aiGunDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void readAiCurveSetting() {
        // The reply may span several command 35 packets. onGetAiCurveSetting fires only once the
        // last packet arrives.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(34);
        aiGunDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void readDefaultRmpSection() {
        // The reply is parsed under command 31 and reported through onGetDefaultRmpSection.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(30);
        aiGunDecoderCallback.onWriteBleData(data);
    }

    @Override
    public void readAiRmpSection() {
        // The reply is parsed under command 33 and reported through onGetAiRmpSection.
        byte[] data = ConvertUtils.cmdWithCntCheckSum(32);
        aiGunDecoderCallback.onWriteBleData(data);
    }
}
