/*
 * Turns the int-array frames a body-composition scale sends into SelleLorData records: live
 * weighings, measurement results that span several frames, stored offline records and the scale's
 * user list. Single frames are decoded directly by parseMeasureData, parseStorageData or
 * parseData. Results that span frames are buffered in measureQueue or storageQueue until an
 * assemble or handle method sees the expected frame count, checks the tag in element 0 of each
 * frame and merges them. Stored records collect in storageDataList and leave only through
 * flushStorageData, which hands a copy to the callback and empties the list. Every parser reads
 * precision, weight ratio and feature flags from the SelleLorInfo that parseScaleInfo attaches to
 * the device, so that info has to be in place before data frames arrive.
 */
package valmevia;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.sellelor.constant.HallDetectionState;
import com.dravanex.struct.sellelor.constant.SelleLorDataType;
import com.dravanex.struct.sellelor.constant.SelleLorLogger;
import com.dravanex.struct.sellelor.model.KalmanBean;
import com.dravanex.struct.sellelor.model.SelleLorData;
import com.dravanex.struct.sellelor.model.SelleLorDevice;
import com.dravanex.struct.sellelor.model.SelleLorInfo;
import com.dravanex.struct.sellelor.model.SelleLorSimpleUserInfo;
import com.dravanex.struct.sellelor.model.SelleLorUserInfo;
import com.dravanex.struct.sellelor.model.callback.ReplyReceivedB4;
import com.dravanex.struct.sellelor.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.sellelor.model.callback.SendStorageDataCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * VA体脂秤解码器
 */
public final class SelleLorDecoder implements Decoder {

    /**
     * Holds the frames of one stored record between calls. handleStorageFrame starts a group and
     * assembleStorageFrames completes it; a count other than the expected one empties it.
     */
    public final ConcurrentLinkedQueue storageQueue = new ConcurrentLinkedQueue();
    /**
     * Shared by parseData, assembleMeasureFrames and assembleB1Frames, so a clear() in any of them
     * drops frames the others have buffered. Elements are int[] frames kept in arrival order.
     */
    public final ConcurrentLinkedQueue measureQueue = new ConcurrentLinkedQueue();
    /**
     * Parsed stored records waiting for flushStorageData. It is wrapped in a synchronized list,
     * and handleStorageFrameWithReply compares its size with the announced total to decide when to
     * flush.
     */
    public final List storageDataList = Collections.synchronizedList(new ArrayList());
    /**
     * Collects user entries across parseScaleUserInfo calls until their number equals that call's
     * bit count. It is a plain ArrayList and is emptied whenever it is handed over or when no
     * users are reported.
     */
    public final ArrayList userInfoList = new ArrayList();

    // 将一个Byte类型变量各个位中的值依次按位与上一个掩码值 进行位运算 然后和0进行比较，若为0则表示用户信息位为0，
    // 若不为0则表示该位为1也即该用户存在，统计该Byte类型变量各个位存在1的数量，即该同步信息中的用户信息共有多少条。
    public int userIndexMask;

    /**
     * When false, which is the default, muscle, bone and lean masses are read as raw pairs at 0.01
     * scale. When true, the pair is a percentage at 0.1 scale applied to the weight already set:
     * 60.0 kg and a decoded 40.0 give 24.0 kg.
     */
    public boolean useWeightPercent;

    /**
     * Needs no setup: the queues and lists start empty, userIndexMask starts at 0 and
     * useWeightPercent at false until a caller assigns them.
     */
    public SelleLorDecoder() {
    }

    /**
     * Builds a fresh SelleLorInfo from fixed positions in the scale-info frame, replaces the
     * device's info with it, then lets the device log what it supports. Elements 2 through 16 are
     * read unconditionally, so the frame needs at least 17 elements. The two optional division
     * values are read only when the frame is long enough to hold them.
     */
    public static void parseScaleInfo(int[] payload, SelleLorDevice device) {
        SelleLorInfo selleLorInfo = new SelleLorInfo();
        selleLorInfo.setDeviceType(payload[2]);
        selleLorInfo.setScaleVer(payload[9]);
        selleLorInfo.setScaleDivision(payload[10]);
        selleLorInfo.setBleVer(payload[11]);
        selleLorInfo.setBleType(payload[14]);
        selleLorInfo.setScaleDivision1(payload[15]);
        selleLorInfo.setScaleDivision2(payload[16]);
        // A 19-element frame yields scaleDivision3 from element 17; a 20-element frame also yields
        // scaleDivision4 from element 18.
        if (payload.length >= 19) {
            selleLorInfo.setScaleDivision3(payload[17]);
        }
        if (payload.length >= 20) {
            selleLorInfo.setScaleDivision4(payload[18]);
        }
        // The parsers below take lbPrecision, kgWeightRatio, isSupportHeart and the other flags
        // from the info set here.
        device.setSelleLorInfo(selleLorInfo);
        device.logDeviceSupportFeature();
    }

    /**
     * Decodes one live measurement frame into a new record stamped with the current time, not a
     * time carried in the frame. Weight uses the device's kg ratio. Each impedance value is
     * rebuilt from two bytes that first pass through ResistanceCipher.decode with the device's
     * swap flag. Body fat is the pair at 11 and 12 scaled by 0.1.
     */
    public static SelleLorData parseMeasureData(final int[] payload, final SelleLorDevice vaDevice) {
        final SelleLorData selleLorData = new SelleLorData();
        selleLorData.setUserIndex(payload[3]);
        // Element 4 selects the stage: 0 is live weight, 1 is fat measuring and 2 is measurement
        // end. Any other value leaves the data type unset by this method.
        switch (payload[4]) {
            case 0:
                selleLorData.setDataType(SelleLorDataType.REAL_TIME_WEIGHT);
                break;
            case 1:
                selleLorData.setDataType(SelleLorDataType.MEASURING_FAT);
                break;
            case 2:
                selleLorData.setDataType(SelleLorDataType.MEASURE_END);
                break;
        }
        // Pound precision and the kg ratio come from the device info, so the same two raw bytes
        // give different weights on scales with different ratios.
        selleLorData.setLbPrecision(vaDevice.getSelleLorInfo().getLbPrecision());
        selleLorData.setMeasureTime(ConvertUtils.getCurrentSeconds());
        selleLorData.setWeight(ConvertUtils.twoByte2Double(payload[5], payload[6], vaDevice.getSelleLorInfo().getKgWeightRatio()));
        // Each byte of the pair is decoded on its own before the two are combined, so the swap
        // flag affects both halves. Elements 7-8 give the 50 reading and 9-10 the 500 reading.
        final int resistance50 = ConvertUtils.twoByte2Int(
                ResistanceCipher.decode(payload[7], vaDevice.isUseResistanceSwapEncrypt()),
                ResistanceCipher.decode(payload[8], vaDevice.isUseResistanceSwapEncrypt()));
        final int res500 = ConvertUtils.twoByte2Int(
                ResistanceCipher.decode(payload[9], vaDevice.isUseResistanceSwapEncrypt()),
                ResistanceCipher.decode(payload[10], vaDevice.isUseResistanceSwapEncrypt()));
        selleLorData.setResistance50(resistance50);
        selleLorData.setResistance500(res500);

        selleLorData.setBodyFatRate(ConvertUtils.twoByte2Double(payload[11], payload[12], 0.1));

        // Element 13 is read only on heart-capable scales, so frames from other scales may end at
        // element 12.
        if (vaDevice.getSelleLorInfo().isSupportHeart()) {
            // 心率
            selleLorData.setHeartRate(payload[13]);
        }
        return selleLorData;
    }

    /**
     * Decodes one stored-record frame. Its layout is user index at 5, four timestamp bytes at 6-9,
     * weight at 10-11, impedance pairs at 12-15, body fat at 16-17 and, on heart-capable scales,
     * heart rate at 18.
     */
    public static SelleLorData parseStorageData(final int[] payload, final SelleLorDevice vaDevice) {
        final SelleLorData selleLorData = new SelleLorData();
        selleLorData.setDataType(SelleLorDataType.STORAGE);

        // The user index is element 5 here, not element 3 as in live frames.
        selleLorData.setUserIndex(payload[5]);
        selleLorData.setLbPrecision(vaDevice.getSelleLorInfo().getLbPrecision());
        selleLorData.setMeasureTime(ConvertUtils.fixMeasureTime(ConvertUtils.diffSecondBytes2Utc(payload[6], payload[7], payload[8], payload[9]), ModuleTag.VA));
        // The weight pair at 10-11 uses the device's kg ratio, as in live frames.
        selleLorData.setWeight(ConvertUtils.twoByte2Double(payload[10], payload[11], vaDevice.getSelleLorInfo().getKgWeightRatio()));

        final int resistance50 = ConvertUtils.twoByte2Int(
                ResistanceCipher.decode(payload[12], vaDevice.isUseResistanceSwapEncrypt()),
                ResistanceCipher.decode(payload[13], vaDevice.isUseResistanceSwapEncrypt()));
        final int resistance500 = ConvertUtils.twoByte2Int(
                ResistanceCipher.decode(payload[14], vaDevice.isUseResistanceSwapEncrypt()),
                ResistanceCipher.decode(payload[15], vaDevice.isUseResistanceSwapEncrypt()));
        selleLorData.setResistance50(resistance50);
        selleLorData.setResistance500(resistance500);

        selleLorData.setBodyFatRate(ConvertUtils.twoByte2Double(payload[16], payload[17], 0.1));

        if (vaDevice.getSelleLorInfo().isSupportHeart()) {
            // 心率
            selleLorData.setHeartRate(payload[18]);
        }
        return selleLorData;
    }

    /**
     * Appends a frame to measureQueue and returns a merged result only when this call brings the
     * queue to exactly three frames on a standard scale or five on an eight-electrode scale. Any
     * other size clears the queue and returns null. Because the count is checked after every
     * offer, the earlier frames must already be queued, for example by parseData, before the final
     * call arrives.
     */
    public final SelleLorData assembleMeasureFrames(final int[] payload, final SelleLorDevice vaDevice) {
        measureQueue.offer(payload);
        // On a standard scale the frames must be one measurement frame tagged 16 followed by body
        // frames tagged 21 and 22, in that order.
        if (!vaDevice.isVaEightScale()) {
            // 按体脂秤来发送的解析
            if (measureQueue.size() == 3) {
                final int[] measureData = (int[]) measureQueue.poll();
                final int[] bodyData1 = (int[]) measureQueue.poll();
                final int[] bodyData2 = (int[]) measureQueue.poll();

                // poll() returns null if the queue was drained after the size check, so each frame
                // is null-tested before its tag is compared.
                if (measureData != null && bodyData1 != null && bodyData2 != null
                        && measureData[0] == 16
                        && bodyData1[0] == 21
                        && bodyData2[0] == 22) {
                    // The measurement frame sets weight first. This matters because
                    // fillBodyMetrics and fillBodyCompositionExtra multiply by the weight when
                    // useWeightPercent is on.
                    final SelleLorData selleLorDate = parseMeasureData(measureData, vaDevice);
                    fillBodyMetrics(bodyData1, selleLorDate);
                    fillBodyCompositionExtra(bodyData2, selleLorDate, vaDevice);
                    // The queue is already empty after the three polls; clearing again also
                    // discards any frame another caller added in the meantime.
                    measureQueue.clear();
                    return selleLorDate;
                } else {
                    // A wrong tag or order discards all three frames, so the whole group has to
                    // arrive again.
                    measureQueue.clear();
                }
            } else {
                measureQueue.clear();
            }
        } else {
            // 按八电极秤来发送的解析
            if (measureQueue.size() == 5) {
                // On an eight-electrode scale the group is three measurement frames tagged 16,
                // then body frames tagged 21 and 22.
                final int[] measureData1 = (int[]) measureQueue.poll(); // 第1包
                final int[] measureData2 = (int[]) measureQueue.poll(); // 第2包
                final int[] measureData3 = (int[]) measureQueue.poll(); // 第3包
                final int[] bodyData = (int[]) measureQueue.poll();
                final int[] bodyDataExtra = (int[]) measureQueue.poll();

                if (measureData1 != null && measureData2 != null && measureData3 != null && bodyData != null && bodyDataExtra != null
                        && measureData1[0] == 16 && measureData2[0] == 16 && measureData3[0] == 16
                        && bodyData[0] == 21
                        && bodyDataExtra[0] == 22) {
                    // The info is read once into a local for the ratio and feature checks below.
                    final SelleLorInfo selleLorInfo = vaDevice.getSelleLorInfo();
                    // 第1包数据
                    final SelleLorData selleLorData = new SelleLorData();
                    // The user index comes from element 2 here, unlike element 3 in
                    // parseMeasureData, and the result is always marked MEASURE_END.
                    selleLorData.setUserIndex(measureData1[2]);
                    selleLorData.setDataType(SelleLorDataType.MEASURE_END);
                    selleLorData.setLbPrecision(vaDevice.getSelleLorInfo().getLbPrecision());
                    selleLorData.setMeasureTime(ConvertUtils.getCurrentSeconds());
                    selleLorData.setWeight(ConvertUtils.twoByte2Double(measureData1[5], measureData1[6], selleLorInfo.getKgWeightRatio()));
                    // 体成分数据1/3

                    final boolean useResistanceSwapEncrypt = vaDevice.isUseResistanceSwapEncrypt();

                    // Each impedance value is a decoded pair scaled by 0.1. The first frame
                    // carries the original hand and left-foot readings in pairs from element 7 to
                    // 18.
                    selleLorData.setOriginLeftHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData1[7], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData1[8], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setOriginLeftHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData1[9], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData1[10], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setOriginRightHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData1[11], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData1[12], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setOriginRightHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData1[13], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData1[14], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setOriginLeftFoot20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData1[15], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData1[16], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setOriginLeftFoot100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData1[17], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData1[18], useResistanceSwapEncrypt), 0.1, false));

                    // 体成分数据2/3
                    selleLorData.setOriginRightFoot20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData2[2], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData2[3], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setOriginRightFoot100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData2[5], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData2[6], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setOriginTrunk20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData2[7], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData2[8], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setOriginTrunk100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData2[9], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData2[10], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setLeftHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData2[11], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData2[12], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setLeftHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData2[13], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData2[14], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setRightHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData2[15], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData2[16], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setRightHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData2[17], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData2[18], useResistanceSwapEncrypt), 0.1, false));

                    // 体成分数据3/3
                    final double leftFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData3[2], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData3[3], useResistanceSwapEncrypt), 0.1, false);
                    // The foot values are also kept in locals because their sums feed the 50 and
                    // 500 impedance fields below.
                    selleLorData.setLeftFoot20(leftFoot20);
                    final double leftFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData3[5], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData3[6], useResistanceSwapEncrypt), 0.1, false);
                    selleLorData.setLeftFoot100(leftFoot100);
                    final double rightFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData3[7], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData3[8], useResistanceSwapEncrypt), 0.1, false);
                    selleLorData.setRightFoot20(rightFoot20);
                    final double rightFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData3[9], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData3[10], useResistanceSwapEncrypt), 0.1, false);
                    selleLorData.setRightFoot100(rightFoot100);
                    selleLorData.setTrunk20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData3[11], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData3[12], useResistanceSwapEncrypt), 0.1, false));
                    selleLorData.setTrunk100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(measureData3[13], useResistanceSwapEncrypt), ResistanceCipher.decode(measureData3[14], useResistanceSwapEncrypt), 0.1, false));

                    // The int cast truncates the sums: 250.6 and 260.7 give 511.3 and store 511.
                    selleLorData.setResistance50((int) (leftFoot20 + rightFoot20));
                    selleLorData.setResistance500((int) (leftFoot100 + rightFoot100));
                    // Body fat is at 15-16 of the third frame, and heart rate is at 17 when the
                    // scale supports it.
                    selleLorData.setBodyFatRate(ConvertUtils.twoByte2Double(measureData3[15], measureData3[16], 0.1));
                    if (selleLorInfo.isSupportHeart()) {
                        selleLorData.setHeartRate(measureData3[17]);
                    }
                    // The Hall state needs both the feature flag and a third frame of at least 20
                    // elements, because it is read from element 18.
                    if (selleLorInfo.isSupportHallDetection() && measureData3.length >= 20) {
                        selleLorData.setHallDetectionState(HallDetectionState.createByByte(measureData3[18]));
                    }

                    // 身体成分数据
                    fillBodyMetrics(bodyData, selleLorData);
                    // Body metrics are filled after weight so that percentage-based masses can use
                    // it.
                    fillBodyCompositionExtra(bodyDataExtra, selleLorData, vaDevice);

                    measureQueue.clear();
                    return selleLorData;
                } else {
                    measureQueue.clear();
                }
            } else {
                measureQueue.clear();
            }

        }
        // Null means either that the method is still waiting or that the group was dropped; the
        // two cases look the same to the caller.
        return null;
    }

    /**
     * Reassembles a long eight-electrode measurement sent as numbered packets, where element 2 is
     * the packet total and element 3 is this packet's number. The joined body is parsed once the
     * packet whose number equals the total arrives. Each packet contributes its elements from
     * index 4 up to, but not including, its last element, so a 20-element packet adds 15 values.
     */
    public final SelleLorData assembleB1Frames(int[] payload, SelleLorDevice vaDevice) {
        // Packets of five elements or fewer carry no data. The queue is cleared as well, so a
        // partly collected message is dropped.
        if (payload.length <= 5) {
            SelleLorLogger.getInstance().logD("B1指令长度至少为6");
            measureQueue.clear();
            return null;
        }

        final int total = payload[2];
        final int index = payload[3];
        final int[] resultData;
        int dataLength = 0;
        int currentOffset = 0;
        // Packet 1 resets the queue, discarding leftovers from an earlier incomplete message or
        // from the other users of measureQueue.
        if (index == 1) {
            // 1开始就应该是首包，如果还存在数据的话 则直接清理
            measureQueue.clear();
        }
        measureQueue.add(payload);

        // Until the last packet arrives the method returns null and leaves the packets queued.
        if (total == index) {
            // 提取数据
            for (int[] eachDataItem : (ConcurrentLinkedQueue<int[]>) measureQueue) {
                // 每包的有效数据长度
                dataLength += eachDataItem.length - 5;
            }
            // The first pass over the queue only sizes the buffer; the polling pass below copies
            // and removes.
            resultData = new int[dataLength];
            int[] eachDataItem;
            // Packets are joined in queue order, which is arrival order, not the order of their
            // packet numbers.
            while ((eachDataItem = (int[]) measureQueue.poll()) != null) {
                final int eachLength = eachDataItem.length - 5;
                // 数据内容从下标4开始拷贝
                System.arraycopy(eachDataItem, 4, resultData, currentOffset, eachLength);
                currentOffset += eachLength;
            }
            measureQueue.clear();
        } else {
            return null;
        }

        // 开始解析
        if (dataLength != currentOffset) {
            // Reached only when the two passes disagree, that is, when the queue changed between
            // them; the whole result is then dropped.
            SelleLorLogger.getInstance().logE("dataLength != currentOffset");
            return null;
        }

        // 0x71 is 113 values, the minimum needed to reach resultData[112], which is read for
        // prevBmi. Three packets of 43 elements give 3 × 38 = 114 and pass.
        if (dataLength < 0x71) {
            SelleLorLogger.getInstance().logD("卡曼八电极 测量数据 resultData 长度异常 " + dataLength);
            return null;
        }

        final SelleLorInfo selleLorInfo = vaDevice.getSelleLorInfo();

        final SelleLorData selleLorData = new SelleLorData();
        // Offsets below index into the joined data: user index at 0, weight at 1-2, then twenty
        // impedance pairs from 3 to 42.
        selleLorData.setUserIndex(resultData[0]);
        selleLorData.setDataType(SelleLorDataType.MEASURE_END);
        selleLorData.setLbPrecision(selleLorInfo.getLbPrecision());
        selleLorData.setMeasureTime(ConvertUtils.getCurrentSeconds());

        // Every read from the joined B1 data passes true as the last argument, while the
        // multi-frame paths above pass false or omit it.
        selleLorData.setWeight(ConvertUtils.twoByte2Double(resultData[1], resultData[2], selleLorInfo.getKgWeightRatio(), true));
        // 左手20K电阻
        final boolean useResistanceSwapEncrypt = vaDevice.isUseResistanceSwapEncrypt();

        // Original and corrected impedances both use decoded pairs at 0.1 scale. The left and
        // right foot values are kept in locals for the fallback sums.
        selleLorData.setOriginLeftHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[3], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[4], useResistanceSwapEncrypt), 0.1, true));
        selleLorData.setOriginLeftHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[5], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[6], useResistanceSwapEncrypt), 0.1, true));
        selleLorData.setOriginRightHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[7], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[8], useResistanceSwapEncrypt), 0.1, true));
        selleLorData.setOriginRightHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[9], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[10], useResistanceSwapEncrypt), 0.1, true));
        final double originLeftFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[11], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[12], useResistanceSwapEncrypt), 0.1, true);
        selleLorData.setOriginLeftFoot20(originLeftFoot20);
        final double originLeftFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[13], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[14], useResistanceSwapEncrypt), 0.1, true);
        selleLorData.setOriginLeftFoot100(originLeftFoot100);
        final double originRightFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[15], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[16], useResistanceSwapEncrypt), 0.1, true);
        selleLorData.setOriginRightFoot20(originRightFoot20);
        final double originRightFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[17], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[18], useResistanceSwapEncrypt), 0.1, true);
        selleLorData.setOriginRightFoot100(originRightFoot100);

        selleLorData.setOriginTrunk20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[19], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[20], useResistanceSwapEncrypt), 0.1, true));
        selleLorData.setOriginTrunk100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[21], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[22], useResistanceSwapEncrypt), 0.1, true));

        selleLorData.setLeftHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[23], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[24], useResistanceSwapEncrypt), 0.1, true));
        selleLorData.setLeftHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[25], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[26], useResistanceSwapEncrypt), 0.1, true));
        selleLorData.setRightHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[27], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[28], useResistanceSwapEncrypt), 0.1, true));
        selleLorData.setRightHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[29], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[30], useResistanceSwapEncrypt), 0.1, true));

        final double leftFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[31], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[32], useResistanceSwapEncrypt), 0.1, true);
        selleLorData.setLeftFoot20(leftFoot20);
        final double leftFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[33], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[34], useResistanceSwapEncrypt), 0.1, true);
        selleLorData.setLeftFoot100(leftFoot100);
        final double rightFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[35], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[36], useResistanceSwapEncrypt), 0.1, true);
        selleLorData.setRightFoot20(rightFoot20);
        final double rightFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[37], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[38], useResistanceSwapEncrypt), 0.1, true);
        selleLorData.setRightFoot100(rightFoot100);

        selleLorData.setTrunk20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[39], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[40], useResistanceSwapEncrypt), 0.1, true));
        selleLorData.setTrunk100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[41], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[42], useResistanceSwapEncrypt), 0.1, true));

        // 50 / 500Hz 阻抗，为0时改用原始左右脚阻抗之和
        final int resistance50 = (int) (leftFoot20 + rightFoot20);
        final int resistance500 = (int) (leftFoot100 + rightFoot100);
        // A non-positive corrected sum falls back to the floored sum of the original foot
        // readings. Corrected values of 0.0 and 0.0 give 0, so originals of 250.3 and 260.4 give
        // 510.
        selleLorData.setResistance50(resistance50 <= 0 ? (int) Math.floor(originLeftFoot20 + originRightFoot20) : resistance50);
        selleLorData.setResistance500(resistance500 <= 0 ? (int) Math.floor(originLeftFoot100 + originRightFoot100) : resistance500);

        // Body fat at 43-44 and heart rate at 45 are read without checking the heart feature,
        // unlike the standard-scale paths.
        selleLorData.setBodyFatRate(ConvertUtils.twoByte2Double(resultData[43], resultData[44], 0.1, true));
        selleLorData.setHeartRate(resultData[45]);

        if (selleLorInfo.isSupportHallDetection()) {
            // 霍尔检测
            selleLorData.setHallDetectionState(HallDetectionState.createByByte(resultData[46]));
        }
        // The Hall byte at 46 keeps its slot even when the feature is unsupported, so BMI always
        // starts at 47.
        selleLorData.setBmi(ConvertUtils.twoByte2Double(resultData[47], resultData[48], 0.1, true));
        selleLorData.setBodyWaterRate(ConvertUtils.twoByte2Double(resultData[49], resultData[50], 0.1, true));

        final double muscleMass;
        // The useWeightPercent rule applies: a 60.0 kg weight and a decoded 40.0 yield 24.0 kg.
        // Otherwise the pair is taken as mass at 0.01 scale.
        if (useWeightPercent) {
            muscleMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(resultData[51], resultData[52], 0.1, true) / 100;
        } else {
            muscleMass = ConvertUtils.twoByte2Double(resultData[51], resultData[52], 0.01, true);
        }
        selleLorData.setMuscleMass(muscleMass);

        selleLorData.setVisceralFatLevel(resultData[53]);
        selleLorData.setBodyAge(resultData[54]);

        // BMR is read as a whole-number pair, and the heart index is a single byte at 0.1 scale.
        selleLorData.setBmr(ConvertUtils.twoByte2Int(resultData[55], resultData[56], true));
        selleLorData.setProteinRate(ConvertUtils.twoByte2Double(resultData[57], resultData[58], 0.1, true));
        selleLorData.setHeartIndex(ConvertUtils.byte2Double(resultData[59], 0.1));

        final double boneMass;
        if (useWeightPercent) {
            boneMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(resultData[60], resultData[61], 0.1, true) / 100;
        } else {
            boneMass = ConvertUtils.twoByte2Double(resultData[60], resultData[61], 0.01, true);
        }
        selleLorData.setBoneMass(boneMass);

        final double leanBodyMass;
        if (useWeightPercent) {
            leanBodyMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(resultData[62], resultData[63], 0.1, true) / 100;
        } else {
            leanBodyMass = ConvertUtils.twoByte2Double(resultData[62], resultData[63], 0.01, true);
        }
        selleLorData.setLeanBodyMass(leanBodyMass);
        selleLorData.setSubcutaneousFatRate(ConvertUtils.twoByte2Double(resultData[64], resultData[65], 0.1, true));
        selleLorData.setSkeletalMuscleRate(ConvertUtils.twoByte2Double(resultData[66], resultData[67], 0.1, true));
        selleLorData.setHealthScore(ConvertUtils.twoByte2Double(resultData[68], resultData[69], 0.1, true));
        selleLorData.setBodyType(resultData[70]);

        // Elements 71 through 110 form twenty pairs of Kalman state, first for the 20 readings and
        // then for the 100 readings. X values are at 0.01 scale and P values at 0.0001, followed
        // by the previous BMI at 0.01.
        final KalmanBean kalmanBean = new KalmanBean();
        kalmanBean.setState20KLantX(ConvertUtils.twoByte2Double(resultData[71], resultData[72], 1E-2, true));
        kalmanBean.setState20KLantP(ConvertUtils.twoByte2Double(resultData[73], resultData[74], 1E-4, true));
        kalmanBean.setState20KRaX(ConvertUtils.twoByte2Double(resultData[75], resultData[76], 1E-2, true));
        kalmanBean.setState20KRaP(ConvertUtils.twoByte2Double(resultData[77], resultData[78], 1E-4, true));
        kalmanBean.setState20KTrunkX(ConvertUtils.twoByte2Double(resultData[79], resultData[80], 1E-2, true));
        kalmanBean.setState20KTrunkP(ConvertUtils.twoByte2Double(resultData[81], resultData[82], 1E-4, true));
        kalmanBean.setState20KLlX(ConvertUtils.twoByte2Double(resultData[83], resultData[84], 1E-2, true));
        kalmanBean.setState20KLlP(ConvertUtils.twoByte2Double(resultData[85], resultData[86], 1E-4, true));
        kalmanBean.setState20KRlX(ConvertUtils.twoByte2Double(resultData[87], resultData[88], 1E-2, true));
        kalmanBean.setState20KRlP(ConvertUtils.twoByte2Double(resultData[89], resultData[90], 1E-4, true));
        kalmanBean.setState100KLantX(ConvertUtils.twoByte2Double(resultData[91], resultData[92], 1E-2, true));
        kalmanBean.setState100KLantP(ConvertUtils.twoByte2Double(resultData[93], resultData[94], 1E-4, true));
        kalmanBean.setState100KRaX(ConvertUtils.twoByte2Double(resultData[95], resultData[96], 1E-2, true));
        kalmanBean.setState100KRaP(ConvertUtils.twoByte2Double(resultData[97], resultData[98], 1E-4, true));
        kalmanBean.setState100KTrunkX(ConvertUtils.twoByte2Double(resultData[99], resultData[100], 1E-2, true));
        kalmanBean.setState100KTrunkP(ConvertUtils.twoByte2Double(resultData[101], resultData[102], 1E-4, true));
        kalmanBean.setState100KLlX(ConvertUtils.twoByte2Double(resultData[103], resultData[104], 1E-2, true));
        kalmanBean.setState100KLlP(ConvertUtils.twoByte2Double(resultData[105], resultData[106], 1E-4, true));
        kalmanBean.setState100KRlX(ConvertUtils.twoByte2Double(resultData[107], resultData[108], 1E-2, true));
        kalmanBean.setState100KRlP(ConvertUtils.twoByte2Double(resultData[109], resultData[110], 1E-4, true));
        kalmanBean.setPrevBmi(ConvertUtils.twoByte2Double(resultData[111], resultData[112], 1E-2, true));
        // The measure-type byte at 113 is optional. 0x72 is 114 values, so it is read only when
        // the joined data has one more value than the minimum.
        if (dataLength >= 0x72) {
            kalmanBean.setBiaMeasureType(resultData[113]);
        }
        // Coefficients are generated only after every Kalman field, including the optional type,
        // has been set.
        kalmanBean.generateKalmanCoefficient();
        selleLorData.setKalmanBean(kalmanBean);

        return selleLorData;
    }

    /**
     * Each call decodes one user entry and counts the users announced in element 2 by masking it
     * with userIndexMask. When the collected entries reach that count, the callback receives the
     * user numbers and a copy of the entries, and userInfoList is emptied for the next sync.
     */
    public final void parseScaleUserInfo(int[] payload, SendScaleUserInfoCallback callback) {
        // If element 2 is 0b0000_0101 and the mask is 0xFF, n is 2. With the mask at its default
        // 0, n is 0 and every call reports empty lists.
        int n = Integer.bitCount(payload[2] & userIndexMask);
        if (n > 0) {
            SelleLorUserInfo selleLorUserInfo = new SelleLorUserInfo();
            selleLorUserInfo.setIndex(payload[3]);
            // Height is a whole-number pair times 0.1, and base weight is a pair times 0.01.
            selleLorUserInfo.setKey(ConvertUtils.twoByte2Int(payload[4], payload[5]));
            selleLorUserInfo.setGenderFromScaleData(payload[6]);
            selleLorUserInfo.setAge(payload[7]);
            selleLorUserInfo.setHeight(ConvertUtils.twoByte2Int(payload[8], payload[9]) * 0.1);
            selleLorUserInfo.setAlgorithmScaleData(payload[10]);
            selleLorUserInfo.setFatGrade(payload[11]);
            selleLorUserInfo.setAlgorithmBodyAge(payload[12]);
            selleLorUserInfo.setBaseWeight(ConvertUtils.twoByte2Int(payload[13], payload[14]) * 0.01);

            // Entries are appended in arrival order, which the callback sees unchanged.
            userInfoList.add(selleLorUserInfo);

            // This fires only on equality, so every frame of one sync has to announce the same
            // bits for the count to line up.
            if (userInfoList.size() == n) {

                final ArrayList scaleUserIndexList = new ArrayList();

                // Shift binds more loosely than minus, so the test is on bit i-1: 0b101 yields
                // user numbers 1 and 3. The unmasked element 2 is used here.
                for (int i = 1; i < 9; i++) {
                    if ((payload[2] & (1 << i - 1)) != 0) {
                        scaleUserIndexList.add(i);
                    }
                }

                // The copy is taken before clear() so that the callback keeps its entries.
                final ArrayList scaleUserInfoList = new ArrayList(userInfoList);
                userInfoList.clear();
                // A new list is passed for the indices, and the entries are already a copy, so the
                // decoder holds neither list after the call.
                callback.invoke(new ArrayList(scaleUserIndexList), scaleUserInfoList);
            }
        } else {// 为0代表无用户信息，直接回调空数组
            // Clearing here also drops entries from an unfinished earlier sync.
            userInfoList.clear();
            callback.invoke(new ArrayList<Integer>(), new ArrayList<SelleLorUserInfo>());
        }
    }

    /**
     * Reads the second body frame of a live measurement. The heart index is at 3 when supported,
     * bone and lean mass are at 4-7 under the useWeightPercent rule, and subcutaneous fat,
     * skeletal muscle, health score and body type run up to element 14. Weight must already be on
     * the record, because the percentage branch multiplies by it.
     */
    public final void fillBodyCompositionExtra(final int[] bodyDataExtra, final SelleLorData selleLorData, final SelleLorDevice vaDevice) {
        if (vaDevice.getSelleLorInfo().isSupportHeart()) {
            selleLorData.setHeartIndex(ConvertUtils.byte2Double(bodyDataExtra[3], 0.1));
        }
        final double boneMass;
        // In percentage mode the value is scaled by weight: 70.0 kg and a decoded 5.0 give 3.5 kg
        // of bone mass.
        if (useWeightPercent) {
            boneMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(bodyDataExtra[4], bodyDataExtra[5], 0.1) / 100;
        } else {
            boneMass = ConvertUtils.twoByte2Double(bodyDataExtra[4], bodyDataExtra[5], 0.01);
        }
        selleLorData.setBoneMass(boneMass); // 骨量

        final double leanBodyMass;
        if (useWeightPercent) {
            leanBodyMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(bodyDataExtra[6], bodyDataExtra[7], 0.1) / 100;
        } else {
            leanBodyMass = ConvertUtils.twoByte2Double(bodyDataExtra[6], bodyDataExtra[7], 0.01);
        }
        selleLorData.setLeanBodyMass(leanBodyMass); // 除脂体重（去脂体重）

        selleLorData.setSubcutaneousFatRate(ConvertUtils.twoByte2Double(bodyDataExtra[8], bodyDataExtra[9], 0.1));// 皮下脂肪率（精度0.1）
        selleLorData.setSkeletalMuscleRate(ConvertUtils.twoByte2Double(bodyDataExtra[10], bodyDataExtra[11], 0.1));// 骨骼肌率（精度0.1）
        selleLorData.setHealthScore(ConvertUtils.twoByte2Double(bodyDataExtra[12], bodyDataExtra[13], 0.1)); // 健康评估数
        selleLorData.setBodyType(bodyDataExtra[14]);// 体型
    }

    /**
     * Routes a live frame by scale kind. Standard scales return a parsed record at once, while
     * frames that belong to a multi-frame result are queued in measureQueue and null is returned.
     */
    public final SelleLorData parseData(int[] payload, SelleLorDevice vaDevice) {
        if (!vaDevice.isVaEightScale()) {
            if (vaDevice.isVaTnScale()) {
                // On TN scales a frame with element 4 equal to 2 is not returned; it becomes the
                // only entry of a fresh queue.
                if (payload[4] != 2) {
                    // VA体脂秤
                    return parseMeasureData(payload, vaDevice);
                } else {
                    // 测量结束包，等待后续身体成分包
                    measureQueue.clear();
                    measureQueue.offer(payload);
                    return null;
                }
            } else {
                return parseMeasureData(payload, vaDevice);
            }
        } else {
            // Eight-electrode frames carry a count in element 3 and a packet number in the low
            // four bits of element 4, so 0x21 in element 4 gives packet 1.
            final int packageCount = payload[3];
            final int packageIndex = ConvertUtils.byteLowFourBit2Int(payload[4]);
            // Only a first packet whose count is not 2 is decoded here; every other frame is
            // queued for assembleMeasureFrames.
            if (packageCount != 2 && packageIndex == 1) {
                // 八电极体脂秤
                final SelleLorData selleLorData = new SelleLorData();
                selleLorData.setUserIndex(payload[2]);
                // Element 3 picks the type: 0 is live weight and 1 is fat measuring. Other counts
                // leave the type unset by this method.
                switch (payload[3]) {
                    case 0:
                        selleLorData.setDataType(SelleLorDataType.REAL_TIME_WEIGHT);
                        break;
                    case 1:
                        selleLorData.setDataType(SelleLorDataType.MEASURING_FAT);
                        break;
                }
                // Live eight-electrode weight uses the same kg ratio and pound precision as
                // standard frames.
                selleLorData.setLbPrecision(vaDevice.getSelleLorInfo().getLbPrecision());
                selleLorData.setMeasureTime(ConvertUtils.getCurrentSeconds());

                selleLorData.setWeight(ConvertUtils.twoByte2Double(payload[5], payload[6], vaDevice.getSelleLorInfo().getKgWeightRatio()));

                return selleLorData;
            } else {
                // The frame is queued without a size check. assembleMeasureFrames clears the queue
                // unless its own call reaches the expected size.
                measureQueue.offer(payload);
            }
        }
        return null;
    }

    /**
     * Completes a stored record from frames collected in storageQueue. This frame is added, and
     * the group is merged only when the queue then holds exactly three frames on a standard scale
     * or five on an eight-electrode scale. The merged record joins storageDataList, and when its
     * frame marks it as the last record, the whole list is flushed to the callback.
     */
    public final void assembleStorageFrames(final int[] payload, final SelleLorDevice vaDevice, final SendStorageDataCallback callback) {
        // The frame is queued before the count check, so the call that completes a group is the
        // one that adds its last frame.
        storageQueue.offer(payload);

        boolean isNormalEnd = false;
        if (!vaDevice.isVaEightScale()) {
            // VA体脂秤
            if (storageQueue.size() == 3) {
                final int[] storageData = (int[]) storageQueue.poll();
                final int[] bodyData1 = (int[]) storageQueue.poll();
                final int[] bodyData2 = (int[]) storageQueue.poll();
                if (storageData != null
                        && bodyData1 != null
                        && bodyData2 != null
                        && storageData[0] == 35
                        && bodyData1[0] == 36
                        && bodyData2[0] == 37) {
                    final SelleLorData selleLorData = parseStorageData(storageData, vaDevice);
                    // fillBodyMetricsWithDevice runs before fillStorageExtra because the latter
                    // only updates scale user info that the former may attach.
                    fillBodyMetricsWithDevice(bodyData1, selleLorData, vaDevice);
                    fillStorageExtra(bodyData2, selleLorData, vaDevice);
                    // The record stays in the list until a flush; nothing is delivered per record.
                    storageDataList.add(selleLorData);

                    // 恢复状态，进行下一条数据的接收
                    storageQueue.clear();
                    // This is the last record when element 3 equals element 4, for example record
                    // 5 of 5. Any earlier record just waits in the list.
                    isNormalEnd = storageData[3] == storageData[4];
                } else {
                    storageQueue.clear();
                }
            } else {
                storageQueue.clear();
            }
        } else {
            // 八电极体脂秤
            if (storageQueue.size() == 5) {
                final int[] storageData1 = (int[]) storageQueue.poll(); // 第1包
                final int[] storageData2 = (int[]) storageQueue.poll(); // 第2包
                final int[] storageData3 = (int[]) storageQueue.poll(); // 第3包
                final int[] bodyData = (int[]) storageQueue.poll();
                final int[] bodyDataExtra = (int[]) storageQueue.poll();

                if (storageData1 == null
                        || storageData2 == null
                        || storageData3 == null
                        || bodyData == null
                        || bodyDataExtra == null
                        || storageData1[0] != 35
                        || storageData2[0] != 35
                        || storageData3[0] != 35
                        || bodyData[0] != 36
                        || bodyDataExtra[0] != 37) {
                    // A bad group returns straight away, so no flush happens even if it held the
                    // final record.
                    storageQueue.clear();
                    return;
                }

                final SelleLorData selleLorData = new SelleLorData();
                // The user index is element 1 of the first frame.
                selleLorData.setUserIndex(storageData1[1]);

                selleLorData.setDataType(SelleLorDataType.STORAGE);

                selleLorData.setLbPrecision(vaDevice.getSelleLorInfo().getLbPrecision());
                selleLorData.setMeasureTime(ConvertUtils.fixMeasureTime(ConvertUtils.diffSecondBytes2Utc(storageData1[5], storageData1[6], storageData1[7], storageData1[8]), ModuleTag.VA));

                selleLorData.setWeight(ConvertUtils.twoByte2Double(storageData1[9], storageData1[10], vaDevice.getSelleLorInfo().getKgWeightRatio()));
                // 测量数据1/3
                final boolean useResistanceSwapEncrypt = vaDevice.isUseResistanceSwapEncrypt();
                selleLorData.setOriginLeftHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData1[11], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData1[12], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setOriginLeftHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData1[13], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData1[14], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setOriginRightHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData1[15], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData1[16], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setOriginRightHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData1[17], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData1[18], useResistanceSwapEncrypt), 0.1, false));
                // 测量数据2/3
                selleLorData.setOriginLeftFoot20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData2[1], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData2[2], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setOriginLeftFoot100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData2[5], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData2[6], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setOriginRightFoot20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData2[7], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData2[8], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setOriginRightFoot100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData2[9], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData2[10], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setOriginTrunk20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData2[11], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData2[12], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setOriginTrunk100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData2[13], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData2[14], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setLeftHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData2[15], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData2[16], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setLeftHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData2[17], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData2[18], useResistanceSwapEncrypt), 0.1, false));
                // 阻抗数据3/3
                selleLorData.setRightHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData3[1], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData3[2], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setRightHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData3[5], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData3[6], useResistanceSwapEncrypt), 0.1, false));
                // 阻抗 左脚 20K
                final double leftFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData3[7], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData3[8], useResistanceSwapEncrypt), 0.1, false);
                selleLorData.setLeftFoot20(leftFoot20);
                // 阻抗 左脚 100K
                final double leftFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData3[9], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData3[10], useResistanceSwapEncrypt), 0.1, false);
                selleLorData.setLeftFoot100(leftFoot100);
                // 阻抗 右脚 20K
                final double rightFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData3[11], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData3[12], useResistanceSwapEncrypt), 0.1, false);
                selleLorData.setRightFoot20(rightFoot20);
                // 阻抗 右脚 100K
                final double rightFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData3[13], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData3[14], useResistanceSwapEncrypt), 0.1, false);
                selleLorData.setRightFoot100(rightFoot100);

                selleLorData.setTrunk20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData3[15], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData3[16], useResistanceSwapEncrypt), 0.1, false));
                selleLorData.setTrunk100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(storageData3[17], useResistanceSwapEncrypt), ResistanceCipher.decode(storageData3[18], useResistanceSwapEncrypt), 0.1, false));

                // The foot sums are truncated, with no fallback to the original readings in this
                // path.
                selleLorData.setResistance50((int) (leftFoot20 + rightFoot20));
                selleLorData.setResistance500((int) (leftFoot100 + rightFoot100));

                fillBodyMetricsWithDevice(bodyData, selleLorData, vaDevice);
                fillStorageExtra(bodyDataExtra, selleLorData, vaDevice);
                storageDataList.add(selleLorData);
                storageQueue.clear();

                // Here the last-record test compares elements 2 and 3 of the first frame.
                isNormalEnd = storageData1[2] == storageData1[3];
            } else {
                storageQueue.clear();
            }
        }

        // The flush passes true, marking the delivered list as following a normal end.
        if (isNormalEnd) {
            flushStorageData(callback, true);
        }
    }

    /**
     * Fills the values of the first body frame, reading elements 3 to 14: BMI and body water at
     * 0.1 scale, muscle mass under useWeightPercent, visceral fat level, body age, BMR and protein
     * rate. It is shared by the live and stored paths and expects weight to be set first.
     */
    public final void fillBodyMetrics(final int[] bodyData, final SelleLorData selleLorData) {
        // 身体成分1/2
        selleLorData.setBmi(ConvertUtils.twoByte2Double(bodyData[3], bodyData[4], 0.1));
        selleLorData.setBodyWaterRate(ConvertUtils.twoByte2Double(bodyData[5], bodyData[6], 0.1));
        final double muscleMass;
        if (useWeightPercent) {
            muscleMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(bodyData[7], bodyData[8], 0.1) / 100;
        } else {
            muscleMass = ConvertUtils.twoByte2Double(bodyData[7], bodyData[8], 0.01);
        }
        selleLorData.setMuscleMass(muscleMass);
        selleLorData.setVisceralFatLevel(bodyData[9]);
        selleLorData.setBodyAge(bodyData[10]);
        // BMR is read as a whole number with no scaling.
        selleLorData.setBmr(ConvertUtils.twoByte2Int(bodyData[11], bodyData[12]));
        selleLorData.setProteinRate(ConvertUtils.twoByte2Double(bodyData[13], bodyData[14], 0.1));
    }

    /**
     * Adds scale-specific tail fields after fillBodyMetrics for stored records. Standard scales
     * can carry the scale's own user data after element 14; eight-electrode scales carry body fat
     * and heart rate there instead.
     */
    public final void fillBodyMetricsWithDevice(final int[] bodyData, final SelleLorData selleLorData, final SelleLorDevice vaDevice) {
        fillBodyMetrics(bodyData, selleLorData);
        if (!vaDevice.isVaEightScale()) {
            // Needs at least 20 elements, because height is read from elements 17-18, plus the
            // device flag saying that stored data includes user info.
            if (bodyData.length >= 20 && vaDevice.getSelleLorInfo().isStorageDataHasScaleUserInfo()) {
                // Records with user index 0xf0 get no scale user info, so fillStorageExtra later
                // finds none to update.
                if (selleLorData.getUserIndex() != 0xf0) {
                    // 秤端用户信息：(15)性别 (16)年龄 (17)身高，精度0.1
                    final SelleLorSimpleUserInfo selleLorSimpleUserInfo = new SelleLorSimpleUserInfo();
                    selleLorSimpleUserInfo.setGenderFromScaleData(bodyData[15]);
                    selleLorSimpleUserInfo.setAge(bodyData[16]);
                    selleLorSimpleUserInfo.setHeight(ConvertUtils.twoByte2Double(bodyData[17], bodyData[18], 0.1));
                    selleLorData.setScaleSimpleUserInfo(selleLorSimpleUserInfo);
                }
            }
        } else {
            // Nineteen elements cover body fat at 15-16 and heart rate at 17.
            if (bodyData.length >= 19) {
                // 体脂率
                selleLorData.setBodyFatRate(ConvertUtils.twoByte2Double(bodyData[15], bodyData[16], 0.1));
                if (vaDevice.getSelleLorInfo().isSupportHeart()) {
                    // 心率
                    selleLorData.setHeartRate(bodyData[17]);
                }
            }
        }
    }

    /**
     * Entry point for stored-record frames. A packet number of 0 marks an end frame with no data
     * and flushes what has been gathered. Otherwise the frame is parsed at once or queued for
     * assembleStorageFrames, depending on the scale kind.
     */
    public final void handleStorageFrame(final int[] payload, final SelleLorDevice vaDevice, final SendStorageDataCallback callback) {
        if (!vaDevice.isVaEightScale()) {
            // Standard scales keep the packet number in element 3 and the total in element 4.
            final int packetIndex = payload[3];

            // An end frame flushes even if storageQueue still holds a partial group; that group is
            // not merged.
            if (packetIndex == 0) {
                // 结束帧不包含有效数据
                flushStorageData(callback, true);
            } else {
                // TN scales send each record over several frames, so this frame starts a fresh
                // queue and assembleStorageFrames merges the body frames later.
                if (vaDevice.isVaTnScale()) {
                    storageQueue.clear();
                    storageQueue.add(payload);
                } else {
                    // Other standard scales send one frame per record, and reaching the total
                    // flushes the list, for example packet 4 of 4.
                    final int totalPackets = payload[4];
                    final SelleLorData selleLorData = parseStorageData(payload, vaDevice);
                    // The frame is parsed at once because the whole record fits in it.
                    storageDataList.add(selleLorData);
                    if (packetIndex == totalPackets) {
                        // 当packetIndex与totalPackets相等时，说明数据包已发送完毕
                        flushStorageData(callback, true);
                    }
                }
            }
        } else {
            // Eight-electrode scales pack both values into element 4 as the high and low four
            // bits, so 0x23 gives 2 and 3.
            final int packetIndex = ConvertUtils.byteHighFourBit2Int(payload[4]);
            final int totalPackets = ConvertUtils.byteLowFourBit2Int(payload[4]);
            if (packetIndex == 0) {
                // 结束帧不包含有效数据
                flushStorageData(callback, true);
            } else {
                // A low-nibble value of 1 resets the queue before this frame is added, discarding
                // any unfinished group.
                if (totalPackets == 1) {
                    storageQueue.clear();
                }
                // Frames pile up here until assembleStorageFrames receives the frame that brings
                // the count to five.
                storageQueue.add(payload);
            }
        }
    }

    /**
     * Decodes one self-contained stored record from an eight-electrode frame and adds it to
     * storageDataList. It then replies through replyReceivedB4 with the packet number, or with 0
     * if the frame was too short. Element 2 is the record total and element 3 this packet's
     * number. The list is flushed once the last packet arrives and the list holds exactly that
     * many records.
     */
    public final void handleStorageFrameWithReply(final int[] payload, final SelleLorDevice vaDevice, final SendStorageDataCallback callback, final ReplyReceivedB4 replyReceivedB4) {
        final int total = payload[2];
        final int index = payload[3];
        // 提取数据
        int[] resultData;

        // A short frame is not parsed but still produces a reply of 0 and still reaches the flush
        // check below.
        if (payload.length <= 5) {
            SelleLorLogger.getInstance().logD("B4指令长度至少为6");
            resultData = null;
        } else {
            // 截取有效数据
            resultData = Arrays.copyOfRange(payload, 4, payload.length - 1);
            // 0x77 is 119 values, the least that reaches index 118 for prevBmi; 0x78 adds the
            // optional measure type at index 119.
            if (resultData.length < 0x77) {
                SelleLorLogger.getInstance().logD("卡曼八电极 存储数据 resultData 长度异常 " + resultData.length);
                resultData = null;
            }
        }
        if (resultData != null) {
            final SelleLorInfo selleLorInfo = vaDevice.getSelleLorInfo();
            final SelleLorData selleLorData = new SelleLorData();
            // Apart from the user index at 0 and the timestamp at 3-6, each offset is the matching
            // assembleB1Frames offset plus six: weight at 7-8, body fat at 49-50 and Kalman state
            // from 77.
            selleLorData.setUserIndex(resultData[0]);
            selleLorData.setDataType(SelleLorDataType.STORAGE);
            selleLorData.setLbPrecision(selleLorInfo.getLbPrecision());
            selleLorData.setMeasureTime(ConvertUtils.fixMeasureTime(ConvertUtils.diffSecondBytes2Utc(resultData[3], resultData[4], resultData[5], resultData[6]), ModuleTag.VA));
            selleLorData.setWeight(ConvertUtils.twoByte2Double(resultData[7], resultData[8], selleLorInfo.getKgWeightRatio(), true));
            final boolean useResistanceSwapEncrypt = vaDevice.isUseResistanceSwapEncrypt();
            selleLorData.setOriginLeftHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[9], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[10], useResistanceSwapEncrypt), 0.1, true));
            selleLorData.setOriginLeftHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[11], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[12], useResistanceSwapEncrypt), 0.1, true));
            selleLorData.setOriginRightHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[13], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[14], useResistanceSwapEncrypt), 0.1, true));
            selleLorData.setOriginRightHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[15], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[16], useResistanceSwapEncrypt), 0.1, true));
            final double originLeftFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[17], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[18], useResistanceSwapEncrypt), 0.1, true);
            selleLorData.setOriginLeftFoot20(originLeftFoot20);
            final double originLeftFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[19], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[20], useResistanceSwapEncrypt), 0.1, true);
            selleLorData.setOriginLeftFoot100(originLeftFoot100);
            final double originRightFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[21], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[22], useResistanceSwapEncrypt), 0.1, true);
            selleLorData.setOriginRightFoot20(originRightFoot20);
            final double originRightFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[23], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[24], useResistanceSwapEncrypt), 0.1, true);
            selleLorData.setOriginRightFoot100(originRightFoot100);
            selleLorData.setOriginTrunk20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[25], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[26], useResistanceSwapEncrypt), 0.1, true));
            selleLorData.setOriginTrunk100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[27], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[28], useResistanceSwapEncrypt), 0.1, true));
            selleLorData.setLeftHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[29], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[30], useResistanceSwapEncrypt), 0.1, true));
            selleLorData.setLeftHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[31], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[32], useResistanceSwapEncrypt), 0.1, true));
            selleLorData.setRightHand20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[33], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[34], useResistanceSwapEncrypt), 0.1, true));
            selleLorData.setRightHand100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[35], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[36], useResistanceSwapEncrypt), 0.1, true));
            final double leftFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[37], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[38], useResistanceSwapEncrypt), 0.1, true);
            selleLorData.setLeftFoot20(leftFoot20);
            final double leftFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[39], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[40], useResistanceSwapEncrypt), 0.1, true);
            selleLorData.setLeftFoot100(leftFoot100);
            final double rightFoot20 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[41], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[42], useResistanceSwapEncrypt), 0.1, true);
            selleLorData.setRightFoot20(rightFoot20);
            final double rightFoot100 = ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[43], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[44], useResistanceSwapEncrypt), 0.1, true);
            selleLorData.setRightFoot100(rightFoot100);
            selleLorData.setTrunk20(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[45], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[46], useResistanceSwapEncrypt), 0.1, true));
            selleLorData.setTrunk100(ConvertUtils.twoByte2Double(ResistanceCipher.decode(resultData[47], useResistanceSwapEncrypt), ResistanceCipher.decode(resultData[48], useResistanceSwapEncrypt), 0.1, true));

            // 50 / 500Hz 阻抗，为0时改用原始左右脚阻抗之和
            int resistance50 = (int) (leftFoot20 + rightFoot20);
            int resistance500 = (int) (leftFoot100 + rightFoot100);
            // This is the same fallback as the live path: a non-positive corrected sum is replaced
            // by the floored sum of the original readings.
            selleLorData.setResistance50(resistance50 <= 0 ? (int) Math.floor(originLeftFoot20 + originRightFoot20) : resistance50);
            selleLorData.setResistance500(resistance500 <= 0 ? (int) Math.floor(originLeftFoot100 + originRightFoot100) : resistance500);

            selleLorData.setBodyFatRate(ConvertUtils.twoByte2Double(resultData[49], resultData[50], 0.1, true));
            selleLorData.setHeartRate(resultData[51]);

            final double muscleMass;
            if (selleLorInfo.isSupportHallDetection()) {
                // 霍尔检测
                selleLorData.setHallDetectionState(HallDetectionState.createByByte(resultData[52]));
            }
            // BMI begins at 53 whether or not Hall detection is supported, because byte 52 always
            // keeps its slot.
            selleLorData.setBmi(ConvertUtils.twoByte2Double(resultData[53], resultData[54], 0.1, true));
            selleLorData.setBodyWaterRate(ConvertUtils.twoByte2Double(resultData[55], resultData[56], 0.1, true));
            if (useWeightPercent) {
                muscleMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(resultData[57], resultData[58], 0.1, true) / 100;
            } else {
                muscleMass = ConvertUtils.twoByte2Double(resultData[57], resultData[58], 0.01, true);
            }
            selleLorData.setMuscleMass(muscleMass);
            selleLorData.setVisceralFatLevel(resultData[59]);
            selleLorData.setBodyAge(resultData[60]);
            selleLorData.setBmr(ConvertUtils.twoByte2Int(resultData[61], resultData[62], true));

            selleLorData.setProteinRate(ConvertUtils.twoByte2Double(resultData[63], resultData[64], 0.1, true));
            selleLorData.setHeartIndex(ConvertUtils.byte2Double(resultData[65], 0.1));

            final double boneMass;
            if (useWeightPercent) {
                boneMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(resultData[66], resultData[67], 0.1, true) / 100;
            } else {
                boneMass = ConvertUtils.twoByte2Double(resultData[66], resultData[67], 0.01, true);
            }
            selleLorData.setBoneMass(boneMass);

            // 除脂体重（去脂体重）
            final double leanBodyMass;
            if (useWeightPercent) {
                leanBodyMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(resultData[68], resultData[69], 0.1, true) / 100;
            } else {
                leanBodyMass = ConvertUtils.twoByte2Double(resultData[68], resultData[69], 0.01, true);
            }
            selleLorData.setLeanBodyMass(leanBodyMass);
            selleLorData.setSubcutaneousFatRate(ConvertUtils.twoByte2Double(resultData[70], resultData[71], 0.1, true));// 皮下脂肪率，精度0.1
            selleLorData.setSkeletalMuscleRate(ConvertUtils.twoByte2Double(resultData[72], resultData[73], 0.1, true));// 骨骼肌率，精度0.1
            selleLorData.setHealthScore(ConvertUtils.twoByte2Double(resultData[74], resultData[75], 0.1, true));
            selleLorData.setBodyType(resultData[76]);

            // Kalman state pairs run from 77 to 116 and the previous BMI sits at 117-118, with the
            // same 0.01 and 0.0001 scales as in assembleB1Frames.
            final KalmanBean kalmanBean = new KalmanBean();
            kalmanBean.setState20KLantX(ConvertUtils.twoByte2Double(resultData[77], resultData[78], 1E-2, true));
            kalmanBean.setState20KLantP(ConvertUtils.twoByte2Double(resultData[79], resultData[80], 1E-4, true));
            kalmanBean.setState20KRaX(ConvertUtils.twoByte2Double(resultData[81], resultData[82], 1E-2, true));
            kalmanBean.setState20KRaP(ConvertUtils.twoByte2Double(resultData[83], resultData[84], 1E-4, true));
            kalmanBean.setState20KTrunkX(ConvertUtils.twoByte2Double(resultData[85], resultData[86], 1E-2, true));
            kalmanBean.setState20KTrunkP(ConvertUtils.twoByte2Double(resultData[87], resultData[88], 1E-4, true));
            kalmanBean.setState20KLlX(ConvertUtils.twoByte2Double(resultData[89], resultData[90], 1E-2, true));
            kalmanBean.setState20KLlP(ConvertUtils.twoByte2Double(resultData[91], resultData[92], 1E-4, true));
            kalmanBean.setState20KRlX(ConvertUtils.twoByte2Double(resultData[93], resultData[94], 1E-2, true));
            kalmanBean.setState20KRlP(ConvertUtils.twoByte2Double(resultData[95], resultData[96], 1E-4, true));
            kalmanBean.setState100KLantX(ConvertUtils.twoByte2Double(resultData[97], resultData[98], 1E-2, true));
            kalmanBean.setState100KLantP(ConvertUtils.twoByte2Double(resultData[99], resultData[100], 1E-4, true));
            kalmanBean.setState100KRaX(ConvertUtils.twoByte2Double(resultData[101], resultData[102], 1E-2, true));
            kalmanBean.setState100KRaP(ConvertUtils.twoByte2Double(resultData[103], resultData[104], 1E-4, true));
            kalmanBean.setState100KTrunkX(ConvertUtils.twoByte2Double(resultData[105], resultData[106], 1E-2, true));
            kalmanBean.setState100KTrunkP(ConvertUtils.twoByte2Double(resultData[107], resultData[108], 1E-4, true));
            kalmanBean.setState100KLlX(ConvertUtils.twoByte2Double(resultData[109], resultData[110], 1E-2, true));
            kalmanBean.setState100KLlP(ConvertUtils.twoByte2Double(resultData[111], resultData[112], 1E-4, true));
            kalmanBean.setState100KRlX(ConvertUtils.twoByte2Double(resultData[113], resultData[114], 1E-2, true));
            kalmanBean.setState100KRlP(ConvertUtils.twoByte2Double(resultData[115], resultData[116], 1E-4, true));
            kalmanBean.setPrevBmi(ConvertUtils.twoByte2Double(resultData[117], resultData[118], 1E-2, true));
            if (resultData.length >= 0x78) {
                kalmanBean.setBiaMeasureType(resultData[119]);
            }
            kalmanBean.generateKalmanCoefficient();
            selleLorData.setKalmanBean(kalmanBean);

            storageDataList.add(selleLorData);
            // The reply carries this packet's number; a rejected frame replies with 0 instead.
            replyReceivedB4.invoke(index);
        } else {
            replyReceivedB4.invoke(0);
        }

        // Both conditions must hold. Records left over from an earlier session, or a rejected
        // packet, make the size differ, so total 3 with only 2 stored records causes no flush on
        // this call.
        if (total == index && storageDataList.size() == total) {
            flushStorageData(callback, true);
        }
    }

    /**
     * Stored-record counterpart of fillBodyCompositionExtra, reading the same elements 3 to 14. It
     * then reads a scale-specific value at element 15 when the frame has at least 17 elements.
     */
    public final void fillStorageExtra(final int[] bodyData, final SelleLorData selleLorData, final SelleLorDevice vaDevice) {
        if (vaDevice.getSelleLorInfo().isSupportHeart()) {
            selleLorData.setHeartIndex(ConvertUtils.byte2Double(bodyData[3], 0.1));
        }
        final double boneMass;
        if (useWeightPercent) {
            boneMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(bodyData[4], bodyData[5], 0.1) / 100;
        } else {
            boneMass = ConvertUtils.twoByte2Double(bodyData[4], bodyData[5], 0.01);
        }
        selleLorData.setBoneMass(boneMass);

        final double leanBodyMass;
        if (useWeightPercent) {
            leanBodyMass = selleLorData.getWeight() * ConvertUtils.twoByte2Double(bodyData[6], bodyData[7], 0.1) / 100;
        } else {
            leanBodyMass = ConvertUtils.twoByte2Double(bodyData[6], bodyData[7], 0.01);
        }
        selleLorData.setLeanBodyMass(leanBodyMass);
        selleLorData.setSubcutaneousFatRate(ConvertUtils.twoByte2Double(bodyData[8], bodyData[9], 0.1));
        selleLorData.setSkeletalMuscleRate(ConvertUtils.twoByte2Double(bodyData[10], bodyData[11], 0.1));
        selleLorData.setHealthScore(ConvertUtils.twoByte2Double(bodyData[12], bodyData[13], 0.1));
        selleLorData.setBodyType(bodyData[14]);

        if (!vaDevice.isVaEightScale()) {
            if (bodyData.length >= 17 && vaDevice.getSelleLorInfo().isStorageDataHasScaleUserInfo()) {
                // Only updates user info that fillBodyMetricsWithDevice attached earlier; records
                // without it are left alone.
                if (selleLorData.getScaleSimpleUserInfo() != null) {
                    selleLorData.getScaleSimpleUserInfo().setAlgorithmScaleData(bodyData[15]);
                }
            }
        } else {
            // Eight-electrode records take the Hall state from element 15 when the feature is
            // supported.
            if (bodyData.length >= 17 && vaDevice.getSelleLorInfo().isSupportHallDetection()) {
                selleLorData.setHallDetectionState(HallDetectionState.createByByte(bodyData[15]));
            }
        }
    }

    /**
     * Hands every gathered stored record to the callback and empties storageDataList, passing
     * fromNormalReceive through unchanged. The callback is invoked even when the list is empty.
     */
    public final void flushStorageData(final SendStorageDataCallback callback, final boolean fromNormalReceive) {
        SelleLorLogger.getInstance().logD("目前存储数据 " + storageDataList.size() + "条 是否来自正常接收完毕的调用: " + fromNormalReceive);
        final ArrayList cachedList = new ArrayList(storageDataList);
        storageDataList.clear();
        // The copy was made before clear(), so the callback's list is unaffected by the clear. Any
        // record added after the clear goes to the next flush.
        callback.invoke(cachedList, fromNormalReceive);
    }

}
