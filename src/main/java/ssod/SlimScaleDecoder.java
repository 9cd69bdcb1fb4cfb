/*
 * Turns raw scale packets, given as int arrays whose fields start at index 2, into model objects.
 * Scale-info and measurement packets are decoded without keeping state. Storage records and user
 * info span several packets, so the decoder keeps two buffers between calls and hands the result
 * to a callback once the set is complete. Because those buffers live in the instance, one decoder
 * must receive every packet of a transfer, and a transfer left unfinished leaves its records
 * buffered for the next one.
 */
package ssod;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.slimscale.constant.CurveWeight;
import com.dravanex.struct.slimscale.constant.SlimScaleDataType;
import com.dravanex.struct.slimscale.constant.SlimScaleLogger;
import com.dravanex.struct.slimscale.constant.SlimUserType;
import com.dravanex.struct.slimscale.constant.SlimWorkMode;
import com.dravanex.struct.slimscale.constant.WeightDayControlRule;
import com.dravanex.struct.slimscale.model.SlimScaleData;
import com.dravanex.struct.slimscale.model.SlimScaleDevice;
import com.dravanex.struct.slimscale.model.SlimScaleFeatureConfig;
import com.dravanex.struct.slimscale.model.SlimScaleInfo;
import com.dravanex.struct.slimscale.model.SlimScaleUserInfo;
import com.dravanex.struct.slimscale.model.SlimWeightConfig;
import com.dravanex.struct.slimscale.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.slimscale.model.callback.SendStorageDataCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class SlimScaleDecoder implements Decoder {
    /**
     * Storage records gathered across packets until the final one. Collections.synchronizedList
     * makes each add, size and clear call lock the list.
     */
    public final List<SlimScaleData> storageDataList = Collections.synchronizedList(new ArrayList<>());
    /**
     * Buffers user-info packets until two have arrived; the second arrival triggers parsing and
     * empties the queue.
     */
    public final ConcurrentLinkedQueue<int[]> userInfoPackets = new ConcurrentLinkedQueue<>();

    /**
     * Builds a fresh SlimScaleInfo from one info packet and replaces the device's info with it, so
     * no field from an earlier packet is kept. Indexes up to 17 are read unconditionally, so a
     * packet needs at least 18 values; data[6] is not read.
     */
    public static void parseScaleInfo(int[] data, SlimScaleDevice device) {
        SlimScaleInfo scaleInfo = new SlimScaleInfo();
        scaleInfo.setScaleVer(data[2]);
        scaleInfo.setScaleDivision(data[3]);
        scaleInfo.setBleVer(data[4]);
        scaleInfo.setScaleStatus(data[5]);
        scaleInfo.setBleType(data[7]);
        scaleInfo.setScaleDivision1(data[8]);
        scaleInfo.setScaleDivision2(data[9]);
        scaleInfo.setScaleDivision3(data[10]);
        // Older packets lack the last feature byte; 255 is used in its place
        int lastFeatureByte = data.length >= 20 ? data[18] : 255;
        // For example, a 19-value packet takes 255 for the eighth feature byte even though
        // data[18] exists; from 20 values on, data[18] is used.
        SlimScaleFeatureConfig slimScaleFeatureConfig = SlimScaleFeatureConfig.createByBytes(data[11], data[12], data[13], data[14], data[15], data[16], data[17], lastFeatureByte);
        scaleInfo.setSlimScaleFeatureConfig(slimScaleFeatureConfig);
        device.setSlimScaleInfo(scaleInfo);
        device.logDeviceSupportFeature();
    }

    /**
     * Decodes a live measurement packet into a new SlimScaleData stamped with the current time.
     * The weight ratio is read from the device's stored SlimScaleInfo.
     */
    public static SlimScaleData parseMeasureData(int[] data, SlimScaleDevice device) {
        SlimScaleData slimScaleData = new SlimScaleData();
        slimScaleData.setUserIndex(data[2]);
        // Stage byte mapping: 0 is live weight, 17 is fat measuring, 2 and 1 are phase ends, 3 is
        // baby and both 4 and 5 are adult. Any other value leaves setDataType uncalled.
        if (data[3] == 0) {
            slimScaleData.setDataType(SlimScaleDataType.REAL_TIME_WEIGHT);
        } else if (data[3] == 17) {
            slimScaleData.setDataType(SlimScaleDataType.MEASURING_FAT);
        } else if (data[3] == 2) {
            slimScaleData.setDataType(SlimScaleDataType.FIRST_PHASE_END);
        } else if (data[3] == 1) {
            slimScaleData.setDataType(SlimScaleDataType.MEASURE_END);
        } else if (data[3] == 3) {
            slimScaleData.setDataType(SlimScaleDataType.SECOND_PHASE_END_BABY);
        } else if (data[3] == 4 || data[3] == 5) {
            slimScaleData.setDataType(SlimScaleDataType.SECOND_PHASE_END_ADULT);
        }
        SlimScaleInfo scaleInfo = device.getSlimScaleInfo();
        slimScaleData.setMeasureTime(ConvertUtils.getCurrentSeconds());
        // Weight uses the device-specific ratio, whereas body fat and BMI below use a fixed 0.1
        // factor.
        slimScaleData.setWeight(ConvertUtils.twoByte2Double(data[4], data[5], scaleInfo.getWeightRatio()));
        int resistance50 = ConvertUtils.twoByte2Int(data[6], data[7]);
        int resistance500 = ConvertUtils.twoByte2Int(data[8], data[9]);
        slimScaleData.setResistance50(resistance50);
        slimScaleData.setResistance500(resistance500);
        slimScaleData.setBodyFatRate(ConvertUtils.twoByte2Double(data[10], data[11], 0.1d));
        slimScaleData.setBmi(ConvertUtils.twoByte2Double(data[12], data[13], 0.1d));
        SlimWorkMode workMode = SlimWorkMode.NORMAL_MODE;
        int measureCnt = 1;
        // Work mode and measure count need at least 17 values; a 16-value packet keeps NORMAL_MODE
        // and a count of 1.
        if (data.length >= 17) {
            workMode = SlimWorkMode.createByByte(data[14]);
            measureCnt = data[15];
        }
        slimScaleData.setWorkMode(workMode);
        slimScaleData.setMeasureCnt(measureCnt);
        return slimScaleData;
    }

    /**
     * Each storage packet carries its packet number in data[2] and the total in data[3]. A packet
     * with either of them equal to 0 adds no record but can still end the transfer.
     */
    public final void parseStorageData(int[] data, SlimScaleDevice device, SendStorageDataCallback callback) {
        int packetNumber = data[2];
        int countOfPackets = data[3];
        if (packetNumber != 0 && countOfPackets != 0) {
            SlimScaleData slimScaleData = new SlimScaleData();
            slimScaleData.setDataType(SlimScaleDataType.STORAGE);
            slimScaleData.setUserIndex(data[4]);
            SlimScaleInfo scaleInfo = device.getSlimScaleInfo();
            long utc = ConvertUtils.diffSecondBytes2Utc(data[5], data[6], data[7], data[8]);
            slimScaleData.setMeasureTime(ConvertUtils.fixMeasureTime(utc, ModuleTag.SLIM));
            slimScaleData.setWeight(ConvertUtils.twoByte2Double(data[9], data[10], scaleInfo.getWeightRatio()));
            int resistance50 = ConvertUtils.twoByte2Int(data[11], data[12]);
            int resistance500 = ConvertUtils.twoByte2Int(data[13], data[14]);
            slimScaleData.setResistance50(resistance50);
            slimScaleData.setResistance500(resistance500);
            slimScaleData.setBodyFatRate(ConvertUtils.twoByte2Double(data[15], data[16], 0.1d));
            slimScaleData.setBmi(ConvertUtils.twoByte2Double(data[17], data[18], 0.1d));
            this.storageDataList.add(slimScaleData);
        }
        // The last packet carries the same number as the packet count
        if (packetNumber == countOfPackets) {
            SlimScaleLogger.getInstance().logInteriorD("目前存储数据 " + this.storageDataList.size() + "条 是否来自正常接收完毕的调用: " + true);
            // Copy, then clear, so the callback owns a list that later packets cannot change. For
            // example, packets 1/3, 2/3 and 3/3 deliver three records, while a lone 0/0 packet
            // delivers whatever was left buffered, possibly none.
            ArrayList<SlimScaleData> result = new ArrayList<>(this.storageDataList);
            this.storageDataList.clear();
            callback.invoke(result, true);
        }
    }

    /**
     * Pairs two consecutive packets into one SlimScaleUserInfo, or invokes the callback with null
     * when the pair fails a check.
     */
    public final void parseUserInfo(int[] data, SlimScaleDevice device, SendScaleUserInfoCallback callback) {
        // User info arrives split over two packets
        this.userInfoPackets.add(data);
        // The first packet of a pair only waits; no callback fires.
        if (this.userInfoPackets.size() != 2) {
            return;
        }
        int[] packetData1 = this.userInfoPackets.poll();
        int[] packetData2 = this.userInfoPackets.poll();
        // Clearing after the two polls leaves the queue empty, so the next call starts a new pair.
        this.userInfoPackets.clear();
        // Packet one needs at least 16 values, since index 14 is the highest it reads
        // unconditionally.
        if (packetData1 == null || packetData2 == null || packetData1.length < 16) {
            callback.invoke(null);
            return;
        }
        // Packet order is fixed: the first must carry 33 at index 2 and the second 34, so a pair
        // that arrives swapped is rejected, not reordered.
        boolean isParsePacket1 = packetData1[2] == 33;
        boolean isParsePacket2 = packetData2[2] == 34;
        boolean isLegalInfo = isParsePacket1 && isParsePacket2;
        if (!isLegalInfo) {
            callback.invoke(null);
            return;
        }
        // An index of 0 in either packet rejects the pair.
        boolean isLegalDeviceUserIndex = packetData1[4] != 0;
        boolean isLegalScaleUserIndex = packetData2[3] != 0;
        boolean isLegalUserList = isLegalDeviceUserIndex && isLegalScaleUserIndex;
        if (!isLegalUserList) {
            callback.invoke(null);
            return;
        }
        SlimScaleUserInfo userInfo = new SlimScaleUserInfo();
        userInfo.setIndex(packetData1[4]);
        int key = ConvertUtils.twoByte2Int(packetData1[5], packetData1[6]);
        userInfo.setKey(key);
        userInfo.setGenderFromScaleData(packetData1[7]);
        userInfo.setAge(packetData1[8]);
        userInfo.setHeight(ConvertUtils.twoByte2Double(packetData1[9], packetData1[10], 0.1d));
        userInfo.setAlgorithmScaleData(packetData1[11]);
        userInfo.setFatGrade(packetData1[12]);
        // 0xFF 0xFF means no value
        double baseWeight = 0.0d;
        // Scaled by 0.01, unlike the 0.1 used for height. For example, bytes 255 and 0 still
        // decode; only both equal to 255 leave 0.0.
        if (packetData1[13] != 255 || packetData1[14] != 255) {
            baseWeight = ConvertUtils.twoByte2Double(packetData1[13], packetData1[14], 0.01d);
        }
        userInfo.setBaseWeight(baseWeight);
        SlimUserType userType = SlimUserType.NORMAL;
        // The user type byte is read only when packet one has 17 or more values; a 16-value packet
        // defaults to NORMAL.
        if (packetData1.length >= 17) {
            userType = SlimUserType.createByByte(packetData1[15]);
        }
        userInfo.setUserType(userType);
        // When device.isHoldBabyWeightScale() is true, packet two is read only for PREGNANT users,
        // for pre-pregnancy weight and time. Otherwise it is read as a weight-control
        // configuration.
        if (device.isHoldBabyWeightScale()) {
            if (userInfo.getUserType() == SlimUserType.PREGNANT) {
                double prePregnancyWeight = ConvertUtils.twoByte2Double(packetData2[4], packetData2[5], 0.01d);
                userInfo.setPrePregnancyWeight(prePregnancyWeight);
                long pregnancyTime = ConvertUtils.diffSecondBytes2Utc(data[6], data[7], data[8], data[9]);
                // 2000-01-01 00:00 UTC is treated as unset
                if (pregnancyTime == 946684800L) {
                    pregnancyTime = 0;
                }
                userInfo.setPregnancyTime(pregnancyTime);
            }
        } else {
            // Packet two holds, in order, the rule byte, tolerance, curve byte, start weight and
            // end weight, with the weights scaled by 0.01. It must hold at least 11 values,
            // because its length is not checked.
            WeightDayControlRule weightDayControlRule = WeightDayControlRule.createByByte(packetData2[4]);
            int tolerance = packetData2[5];
            CurveWeight curveWeight = CurveWeight.createByByte(packetData2[6]);
            double startWeight = ConvertUtils.twoByte2Double(packetData2[7], packetData2[8], 0.01d);
            double endWeight = 0.0d;
            if (packetData2[9] != 255 || packetData2[10] != 255) {
                endWeight = ConvertUtils.twoByte2Double(packetData2[9], packetData2[10], 0.01d);
            }
            SlimWeightConfig slimWeightConfig = SlimWeightConfig.build(weightDayControlRule, tolerance, curveWeight, startWeight, endWeight);
            userInfo.setSlimWeightConfig(slimWeightConfig);
        }
        // Reached only after both packets pass every check, so the callback gets a non-null user
        // info once per valid pair.
        callback.invoke(userInfo);
    }
}
