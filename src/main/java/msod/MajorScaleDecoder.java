/*
 * Turns integer-array packets from a body-composition scale into model objects: scale info, live
 * and finished measurements, stored history records, a Wi-Fi name and a list of user slots.
 * Multi-packet messages are rebuilt in separate concurrent queues, one per message kind. A packet
 * is kept only when its index follows the packets already queued, and index 1 always restarts the
 * sequence, so a stray or out-of-order packet leaves the queue waiting for a new first packet.
 * measurePackets is shared by decodeMeasure and decodeLegacyMeasure, and the newFeatureMeasure and
 * newFormatStorage flags are set from a first packet and read by later calls in the same sequence.
 * Decoded stored records collect in storageDataList until notifyStorageData hands a snapshot to
 * the callback and empties the list; most resistance values are scaled by decimalScale, which is 1
 * * 0.1 = 0.1.
 */
package msod;

import android.text.TextUtils;
import android.util.Base64;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.constant.LengthUnit;
import com.dravanex.struct.blecenter.constant.ModuleTag;
import com.dravanex.struct.blecenter.constant.WeightUnit;
import com.dravanex.struct.majorscale.constant.Language;
import com.dravanex.struct.majorscale.constant.MajorAlgorithm;
import com.dravanex.struct.majorscale.constant.MajorHandleStatus;
import com.dravanex.struct.majorscale.constant.MajorScaleDataType;
import com.dravanex.struct.majorscale.constant.MajorScaleLogger;
import com.dravanex.struct.majorscale.constant.TargetStand;
import com.dravanex.struct.majorscale.constant.Volume;
import com.dravanex.struct.majorscale.model.MajorScaleData;
import com.dravanex.struct.majorscale.model.MajorScaleDevice;
import com.dravanex.struct.majorscale.model.MajorScaleInfo;
import com.dravanex.struct.majorscale.model.MajorScaleUser;
import com.dravanex.struct.majorscale.model.MajorScaleUserInfo;
import com.dravanex.struct.majorscale.model.MajorScaleWifiInfo;
import com.dravanex.struct.majorscale.model.MajorUserIndexAndNum;
import com.dravanex.struct.majorscale.model.callback.SendScaleUserInfoCallback;
import com.dravanex.struct.majorscale.model.callback.SendStorageDataCallback;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import static com.dravanex.struct.blecenter.utils.ConvertUtils.byteHighFourBit2Int;
import static com.dravanex.struct.blecenter.utils.ConvertUtils.byteLowFourBit2Int;
import static com.dravanex.struct.blecenter.utils.ConvertUtils.fixMeasureTime;
import static com.dravanex.struct.blecenter.utils.ConvertUtils.getBit;
import static com.dravanex.struct.blecenter.utils.ConvertUtils.getCurrentSeconds;
import static com.dravanex.struct.blecenter.utils.ConvertUtils.secondBytes2Utc;
import static com.dravanex.struct.blecenter.utils.ConvertUtils.splitDecimalHalfUp;
import static com.dravanex.struct.blecenter.utils.ConvertUtils.twoByte2Double;
import static com.dravanex.struct.blecenter.utils.ConvertUtils.twoByte2Int;

/**
 * 解码器
 */
public final class MajorScaleDecoder implements Decoder {

    /**
     * 临时收集包，用于测量包的拼包
     */
    public final ConcurrentLinkedQueue measurePackets = new ConcurrentLinkedQueue();

    /**
     * 临时收集包，用于用户列表拼包
     */
    public final ConcurrentLinkedQueue userPackets = new ConcurrentLinkedQueue();

    /**
     * 临时收集包，用于存储数据包拼包
     */
    public final ConcurrentLinkedQueue storagePackets = new ConcurrentLinkedQueue();

    /**
     * 上传的存储数据临时列表
     */
    public final List storageDataList = Collections.synchronizedList(new ArrayList());

    /**
     * wifi数据拼包
     */
    public final ConcurrentLinkedQueue wifiPackets = new ConcurrentLinkedQueue();

    /**
     * 小数点比例数据
     */
    public final double decimalScale = 1 * 0.1;

    /**
     * 存储数据测量次数
     */
    public int storageMeasureTime;

    /**
     * 存储数据是否使用新数据格式
     */
    public boolean newFormatStorage;

    /**
     * 测量数据是否使用新数据格式
     */
    public boolean newFeatureMeasure;

    /**
     * 解析秤通用信息
     *
     * @param decode 解析数据
     * @param device 当前device对象
     */
    public static void parseScaleInfo(int[] decode, MajorScaleDevice device) {
        // Reads fixed positions 2 to 13 on every call, so decode must hold at least 14 values;
        // positions 0 and 1 are not read here.
        MajorScaleInfo majorScaleInfo = new MajorScaleInfo();
        majorScaleInfo.setTotalUserCount(decode[2]);
        majorScaleInfo.setRegisteredUserCount(decode[3]);
        majorScaleInfo.setScaleVer(decode[4]);
        majorScaleInfo.setBleVer(decode[5]);
        majorScaleInfo.setBleType(decode[6]);
        majorScaleInfo.setScaleStatus(decode[7]);
        majorScaleInfo.setScaleDivision1(decode[8]);
        majorScaleInfo.setScaleDivision2(decode[9]);
        // Language, weight unit, volume and length unit are each turned from a raw byte into a
        // constant by that type's own factory method.
        majorScaleInfo.setCurLanguage(Language.createByByte(decode[10]));
        majorScaleInfo.setCurWeightUnit(WeightUnit.createBodyScaleUnitByByte(decode[11]));
        majorScaleInfo.setCurVolume(Volume.createByByte(decode[12]));
        majorScaleInfo.setCurLengthUnit(LengthUnit.createByByte(decode[13]));
        // Trailing fields are read only when the packet is long enough. A length of 17 or more
        // gives the two-byte storage state from positions 14 and 15, 18 or more adds the algorithm
        // version at 16, and 19 or more adds the third division at 17, so a 16-value packet leaves
        // all three unset.
        if (decode.length >= 17) {
            majorScaleInfo.setStorageState(twoByte2Int(decode[14], decode[15]));
        }
        if (decode.length >= 18) {
            majorScaleInfo.setAlgorithmVersion(decode[16]);
        }
        if (decode.length >= 19) {
            majorScaleInfo.setScaleDivision3(decode[17]);
        }
        // The info is attached before logDeviceSupportFeature runs, and the decoders below read
        // isNewFeature and getKgWeightRatio back through getMajorScaleInfo, so this info has to be
        // on the device before measurement or storage packets are decoded.
        device.setMajorScaleInfo(majorScaleInfo);
        device.logDeviceSupportFeature();
    }

    /**
     * 上报存储数据
     *
     * @param sendStorageDataCallback 上报数据回调
     * @param finishReceive           是否来自正常接收完毕的调用
     * @param totalCount              接收存储数据的总量
     * @param receivedCount           已接收存储数据的数量
     */
    public final void notifyStorageData(SendStorageDataCallback sendStorageDataCallback,
                                        boolean finishReceive,
                                        int totalCount, int receivedCount) {
        // Delivers every record gathered so far in one batch. It runs after each assembled storage
        // record, and with zero counts when the scale reports no stored measurements.
        MajorScaleLogger.getInstance().logD("目前存储数据 "
                + storageDataList.size()
                + "条 是否来自正常接收完毕的调用: " + finishReceive);
        // The callback gets a new ArrayList copy, and the shared list is emptied before the
        // callback runs, so records decoded later start a new batch instead of changing the list
        // the callback received.
        ArrayList majorScaleDataList = new ArrayList(storageDataList);
        storageDataList.clear();
        // finishReceive, totalCount and receivedCount are passed on unchanged; this method does
        // not compare them with the number of records in the batch.
        sendStorageDataCallback.invoke(majorScaleDataList, finishReceive, totalCount,
                receivedCount);
    }

    /**
     * 老数据格式测量数据解析
     *
     * @param decode 解析到的数据
     * @param device 当前device
     */
    public final MajorScaleData decodeLegacyMeasure(int[] decode, MajorScaleDevice device) {
        // decode[2]的高4位，总包数
        int totalCount = byteHighFourBit2Int(decode[2]);
        // decode[2]的低4位，当前包数
        int currentIndex = byteLowFourBit2Int(decode[2]);
        // Size is read before the first-packet branch can clear the queue, so each later check
        // compares against packets collected by earlier calls. With indexes 1, 2, 3, 4 the sizes
        // before each call are 0, 1, 2, 3 and all four are queued; if packet 3 is lost, packet 4
        // sees size 2 and is dropped, and nothing decodes until a new packet 1 arrives.
        int sizeBefore = measurePackets.size();
        // A first packet discards any partial sequence, including one left by decodeMeasure since
        // both methods share this queue, and a repeated index 1 restarts collection instead of
        // adding a duplicate.
        if (currentIndex == 1) {  // 接收到第一包数据，清除
            measurePackets.clear();
            measurePackets.offer(decode);
        }

        // 第二包，且前面已经有第一包了，就收集
        if (currentIndex == 2 && sizeBefore == 1) {
            measurePackets.offer(decode);
        }

        // 第三包，且前面已经有两包了，就收集
        if (currentIndex == 3 && sizeBefore == 2) {
            measurePackets.offer(decode);
        }

        // 第四包，且前面已经有三包了，就收集
        if (currentIndex == 4 && sizeBefore == 3) {
            measurePackets.offer(decode);
        }

        // Returns null on every call until exactly four packets are queued; the caller gets the
        // same null for waiting and for each failed check below.
        if (measurePackets.size() != 4) {
            MajorScaleLogger.getInstance().logD("包数不够，暂不解析，目标包数:"
                    + 4 + "当前包数:" + measurePackets.size());
            return null;
        }

        // These four polls empty the queue, so whatever the checks below decide, the next
        // measurement has to start again with index 1.
        int[] decode01 = (int[]) measurePackets.poll();
        int[] decode02 = (int[]) measurePackets.poll();
        int[] decode03 = (int[]) measurePackets.poll();
        int[] decode04 = (int[]) measurePackets.poll();

        if (decode01 == null
                || decode02 == null
                || decode03 == null
                || decode04 == null) {
            MajorScaleLogger.getInstance().logD("测量数据解析失败，数据为null");
            return null;
        }

        // The first three packets must be exactly 20 values because fields are read up to position
        // 18 and some values span two packets; the last needs only 9 because its highest read
        // position is 7.
        if (decode01.length != 20
                || decode02.length != 20
                || decode03.length != 20
                || decode04.length < 9) {
            MajorScaleLogger.getInstance().logD("测量数据解析失败，数据长度不足");
            return null;
        }

        MajorScaleData majorScaleData = new MajorScaleData();

        // Fills the user index, handle status, phone time, weight and ten 20K/100K resistances
        // held in packet 1 and the first part of packet 2; this method then reads packet 2 from
        // position 12 onward.
        fillCommonFields(decode01, decode02, device, majorScaleData);

        // ----------------------源阻抗----------------------
        // 左手5K源阻抗
        double originLH5K = twoByte2Double(decode02[12], decode02[13], decimalScale);

        // 左手50K源阻抗
        double originLH50K = twoByte2Double(decode02[14], decode02[15], decimalScale);
        // 右手5K源阻抗
        double originRH5K = twoByte2Double(decode02[16], decode02[17], decimalScale);
        // 右手50K源阻抗
        double originRH50K = twoByte2Double(decode02[18], decode03[3], decimalScale);

        // 左脚5K源阻抗
        double originLF5K = twoByte2Double(decode03[4], decode03[5], decimalScale);
        // 左脚50K源阻抗
        double originLF50K = twoByte2Double(decode03[6], decode03[7], decimalScale);
        // 右脚5K源阻抗
        double originRF5K = twoByte2Double(decode03[8], decode03[9], decimalScale);
        // 右脚50K源阻抗
        double originRF50K = twoByte2Double(decode03[10], decode03[11], decimalScale);
        // 躯干5K源阻抗
        double originT5K = twoByte2Double(decode03[12], decode03[13], decimalScale);
        // 躯干50K源阻抗
        double originT50K = twoByte2Double(decode03[14], decode03[15], decimalScale);

        // Each packet's data runs from position 3 to 18, so a two-byte value can span packets: the
        // right-hand 50K value pairs decode02[18] with decode03[3], and BMI below pairs
        // decode03[18] with decode04[3].
        majorScaleData.setOriginLH5K(originLH5K);
        majorScaleData.setOriginLH50K(originLH50K);
        majorScaleData.setOriginRH5K(originRH5K);
        majorScaleData.setOriginRH50K(originRH50K);

        majorScaleData.setOriginLF5K(originLF5K);
        majorScaleData.setOriginLF50K(originLF50K);
        majorScaleData.setOriginRF5K(originRF5K);
        majorScaleData.setOriginRF50K(originRF50K);

        majorScaleData.setOriginT5K(originT5K);
        majorScaleData.setOriginT50K(originT50K);

        // ---------------------------体脂数据-----------------------------
        // 体脂率
        double bodyFatRate = twoByte2Double(decode03[16], decode03[17], 0.1);
        // bmi
        double bmi = twoByte2Double(decode03[18], decode04[3], 0.1);

        // Body-fat rate and BMI use a literal 0.1 scale, the same value as decimalScale used for
        // the resistances.
        majorScaleData.setBodyFatRate(bodyFatRate);
        majorScaleData.setBmi(bmi);

        // ---------------------------用户信息-----------------------------
        majorScaleData.setGender(decode04[4]);
        // Gender and age are copied as raw bytes from packet 4 with no range check; height from
        // positions 6 and 7 uses the 0.1 scale.
        majorScaleData.setAge(decode04[5]);
        majorScaleData.setHeight(twoByte2Double(decode04[6], decode04[7], 0.1));
        // The record keeps the MEASURE_FAT_END data type set inside fillCommonFields, and BMI is
        // stored as sent even when it is 0.
        return majorScaleData;
    }

    /**
     * wifi信息解析
     *
     * @param decode data
     * @return wifi info
     */
    public final MajorScaleWifiInfo decodeWifi(int[] decode) {
        // Signal strength is at position 1 of every packet, but only the value from the packet
        // that completes the sequence ends up in the result.
        int rssi = decode[1];
        int totalCount = byteHighFourBit2Int(decode[2]);
        int count = byteLowFourBit2Int(decode[2]);

        // A first packet empties the queue so the tail of an unfinished earlier name cannot be
        // joined to the new one.
        if (count == 1) {
            wifiPackets.clear();
        }

        // A packet is stored only when it is the next one expected: with two pieces already queued
        // only count 3 is accepted, and a repeated or skipped packet is ignored.
        if (wifiPackets.size() + 1 == count) {
            // 从下标3开始复制数据，不含最后一个字节
            int[] passThrough = new int[decode.length - 4];
            System.arraycopy(decode, 3, passThrough, 0, passThrough.length);
            wifiPackets.offer(passThrough);
        }
        // Stays null unless the final packet arrives with a complete queue and the decoded text is
        // not empty.
        MajorScaleWifiInfo wifiInfo = null;
        // Decoding is tried only on the packet whose count equals the total; all earlier packets
        // return null.
        if (totalCount == count) {
            StringBuilder sb = new StringBuilder();
            // The queue must hold exactly totalCount pieces; if any piece was dropped the whole
            // sequence is thrown away and null is returned.
            if (!wifiPackets.isEmpty() && wifiPackets.size() == totalCount) {
                //有数据时
                List retList = new ArrayList();
                for (int j = 0; j < totalCount; j++) {
                    // Pieces come out in arrival order, which is packet order because of the
                    // acceptance rule above; each int is narrowed to a byte, so 200 becomes -56
                    // with the same bit pattern.
                    int[] retPackets = (int[]) wifiPackets.poll();
                    for (int retPacket : retPackets
                    ) {
                        retList.add((byte) retPacket);
                    }
                }

                // The boxed Byte list is copied into a primitive byte array because Base64.decode
                // takes byte[].
                Byte[] temp = (Byte[]) retList.toArray(new Byte[retList.size()]);
                byte[] targetBytes = new byte[temp.length];
                for (int i = 0; i < temp.length; i++) {
                    targetBytes[i] = temp[i];
                }
                // The joined bytes are Base64 text; Base64.decode with NO_WRAP gives the raw name
                // bytes, read as US-ASCII. Malformed Base64 makes Base64.decode throw
                // IllegalArgumentException, which is not caught here.
                sb.append(new String(Base64.decode(targetBytes, Base64.NO_WRAP), StandardCharsets.US_ASCII));

            } else {
                //数据长度不足时
                wifiPackets.clear();
            }
            // An empty decoded string counts as no data, so null is returned rather than an info
            // object with an empty name.
            if (!TextUtils.isEmpty(sb.toString())) {
                wifiInfo = new MajorScaleWifiInfo();
                wifiInfo.setRssi(rssi);
                wifiInfo.setSsid(sb.toString());
                MajorScaleLogger.getInstance().logInteriorD("收到WiFi信息：" + wifiInfo);
            }
        }
        // Null on every non-final packet and on any incomplete or empty result; non-null only once
        // per completed sequence.
        return wifiInfo;
    }

    /**
     * 测量数据解析
     *
     * @param decode      解析到的数据
     * @param majorDevice 当前device
     * @param majorUser   测量用户
     */
    public final MajorScaleData decodeMeasure(int[] decode, MajorScaleDevice majorDevice, MajorScaleUser majorUser) {
        // Position 2 holds the packet total and index; the checks further down compare it with
        // 0x31 to 0x33 for the three-packet layout and 0x41 to 0x44 for the four-packet one.
        int totalCount = byteHighFourBit2Int(decode[2]);
        int currentIndex = byteLowFourBit2Int(decode[2]);
        // 只有一包时为实时数据
        if (totalCount == 1) {
            // A single-packet message is a live status frame and returns at once without touching
            // measurePackets, so it can arrive between parts of a multi-packet measurement without
            // disturbing them.
            int status = decode[4];
            MajorScaleData majorScaleData = new MajorScaleData();
            majorScaleData.setUserIndex(decode[3]);
            // The low seven bits carry the status code and bit 7 the handle flag; status 0x83
            // gives 0x83 & 0x7f = 3, MEASURE_FAT_END, with the handle bit set. Codes 25 to 127
            // match no branch and leave the data type unset.
            int realStatus = (status & 0x7f);
            if (realStatus == 0) {
                // 实时体重
                majorScaleData.setDataType(MajorScaleDataType.REAL_TIME_WEIGHT);
            } else if (realStatus == 1) {
                // 体重测量结束
                majorScaleData.setDataType(MajorScaleDataType.MEASURE_WEIGHT_END);
            } else if (realStatus == 2) {
                // 体脂测量中
                majorScaleData.setDataType(MajorScaleDataType.MEASURING_FAT);
            } else if (realStatus == 3) {
                // 体脂测量结束
                majorScaleData.setDataType(MajorScaleDataType.MEASURE_FAT_END);
            } else if (realStatus == 4) {
                // 用户下秤
                majorScaleData.setDataType(MajorScaleDataType.ERROR_USER_OFF_SCALE);
            } else if (realStatus == 5) {
                // 超重
                majorScaleData.setDataType(MajorScaleDataType.ERROR_OVER_WEIGHT);
            } else if (realStatus == 6) {
                // 体重测量超时
                majorScaleData.setDataType(MajorScaleDataType.ERROR_WEIGHT_OVER_TIME);
            } else if (realStatus == 7) {
                // 体脂测量失败
                majorScaleData.setDataType(MajorScaleDataType.ERROR_FAT_FAIL);
            } else if (realStatus == 8) {
                // 体脂测量超时
                majorScaleData.setDataType(MajorScaleDataType.ERROR_FAT_OVER_TIME);
            } else if (realStatus == 9) {
                // 提示双手持握
                majorScaleData.setDataType(MajorScaleDataType.TIP_HANDS_HOLD_HANDLE);
            } else if (realStatus == 10) {
                // 提示身体弯曲
                majorScaleData.setDataType(MajorScaleDataType.TIP_BODY_BEND);
            } else if (realStatus == 11) {
                // 提示张开手臂
                majorScaleData.setDataType(MajorScaleDataType.TIP_OPEN_ARMS);
            } else if (realStatus == 12) {
                // 提示张开双脚
                majorScaleData.setDataType(MajorScaleDataType.TIP_OPEN_FEET);
            } else if (realStatus == 13) {
                // 提示拇指握住手柄
                majorScaleData.setDataType(MajorScaleDataType.TIP_THUMB_HOLD_HAND);
            } else if (realStatus == 14) {
                // 提示脚接触电极
                majorScaleData.setDataType(MajorScaleDataType.TIP_FOOT_TOUCH_ELECTRODE);
            } else if (realStatus == 15) {
                // 提示测量请脱袜
                majorScaleData.setDataType(MajorScaleDataType.TIP_TAKE_OFF_SOCKS);
            } else if (realStatus == 16) {
                // 提示手脚干燥
                majorScaleData.setDataType(MajorScaleDataType.TIP_HANDS_FEET_DRY);
            } else if (realStatus == 17) {
                // 提示输入用户信息
                majorScaleData.setDataType(MajorScaleDataType.TIP_INPUT_USER_INFO);
            } else if (realStatus == 18) {
                // 提示当前年龄身高超出范围
                majorScaleData.setDataType(MajorScaleDataType.TIP_AGE_HEIGHT_ERROR);
            } else if (realStatus == 19) {
                // 提示当前性别出错
                majorScaleData.setDataType(MajorScaleDataType.TIP_GENDER_ERROR);
            } else if (realStatus == 20) {
                // 提示用户信息输入结束
                majorScaleData.setDataType(MajorScaleDataType.TIP_USER_INFO_INPUT_END);
            } else if (realStatus == 21) {
                // 提示体脂测量失败，退出
                majorScaleData.setDataType(MajorScaleDataType.TIP_EXIT_FAT_FAIL);
            } else if (realStatus == 22) {
                // 提示退出用户信息输入
                majorScaleData.setDataType(MajorScaleDataType.TIP_EXIT_USER_INFO_INPUT);
            } else if (realStatus == 23) {
                // 提示退出结果页面
                majorScaleData.setDataType(MajorScaleDataType.TIP_EXIT_RESULT_PAGE);
            } else if (realStatus == 24) {
                // 提示手脚湿润
                majorScaleData.setDataType(MajorScaleDataType.TIP_HANDS_FEET_WET);
            }

            // Handle state comes from bit 7 of the same status byte, apart from the status code in
            // the low bits.
            if (getBit(status, 7) == 0) {
                // 不持握手柄
                majorScaleData.setHandleStatus(MajorHandleStatus.NOT_HOLD_HANDLE);
            } else {
                majorScaleData.setHandleStatus(MajorHandleStatus.HOLD_HANDLE);
            }

            // 测量时间，取当前手机时间
            int currentTime = getCurrentSeconds();
            // Live frames carry no timestamp, so the phone's current time in seconds is stored.
            majorScaleData.setMeasureTime(currentTime);
            // 进度
            int progress = decode[5];
            // Progress is copied raw from position 5; this code puts no limit on its range.
            majorScaleData.setProgress(progress);

            // 实时体重
            double kgRatio = majorDevice.getMajorScaleInfo()
                    .getKgWeightRatio();
            // Weight is the raw value from positions 6 and 7 times the kilogram ratio from the
            // scale info, so that info must already be on the device or this call throws
            // NullPointerException.
            majorScaleData.setWeight(kgRatio * twoByte2Int(decode[6], decode[7]));

            // Failed or timed-out fat measurements carry no BMI from the scale, so BMI is computed
            // here from the live weight and the user's stored height in centimetres.
            if (majorScaleData.getDataType() == MajorScaleDataType.ERROR_FAT_FAIL
                    || majorScaleData.getDataType() == MajorScaleDataType.ERROR_FAT_OVER_TIME) {
                // 体脂测量失败/体脂测量超时，返回bmi
                double height = majorUser.getHeight();
                // Example: 70 kg and 175 cm give 70 / (1.75 * 1.75) = 22.857…, which is passed to
                // splitDecimalHalfUp with 1 decimal place, and the returned string is parsed back
                // to a double.
                majorScaleData.setBmi(Double.parseDouble(
                        splitDecimalHalfUp(majorScaleData.getWeight() / (height * 0.01 * height * 0.01), 1)));
            }

            // Live frames end here and never reach the reassembly below.
            return majorScaleData;
        }

        // The layout flag is decided once per sequence from the first packet: it needs a
        // new-feature scale and bit 4 of position 3 set. Later packets reuse the stored value, so
        // the expected packet count below depends on the first packet having arrived.
        if (currentIndex == 1) {
            // 是否使用新特性的测量数据格式
            newFeatureMeasure = majorDevice.getMajorScaleInfo().isNewFeature()
                    && (getBit(decode[3], 4) == 1);
        }

        // Size is read before the first-packet branch clears the queue, so index 1 restarts and
        // indexes 2 to 4 are kept only when exactly index minus one packets were collected before.
        int sizeBefore = measurePackets.size();
        if (currentIndex == 1) {  // 接收到第一包数据，清除
            measurePackets.clear();
            measurePackets.offer(decode);
        }

        // 第二包，且前面已经有第一包了，就收集
        if (currentIndex == 2 && sizeBefore == 1) {
            measurePackets.offer(decode);
        }

        // 第三包，且前面已经有两包了，就收集
        if (currentIndex == 3 && sizeBefore == 2) {
            measurePackets.offer(decode);
        }

        // 第四包，且前面已经有三包了，就收集
        if (!newFeatureMeasure && currentIndex == 4 && sizeBefore == 3) {
            // In the three-packet layout a fourth packet is never queued, so the target count
            // below is met by packets 1 to 3.
            measurePackets.offer(decode);
        }

        // Three packets are expected in the new layout and four otherwise; null is returned on
        // every call until that count is reached.
        int requestPacketCount = newFeatureMeasure ? 3 : 4;
        if (measurePackets.size() != requestPacketCount) {
            MajorScaleLogger.getInstance().logD("包数不够，暂不解析，目标包数:" + requestPacketCount
                    + "当前包数:" + measurePackets.size());
            return null;
        }

        int[] decode01 = (int[]) measurePackets.poll();
        int[] decode02 = (int[]) measurePackets.poll();
        int[] decode03 = (int[]) measurePackets.poll();
        // Stays null in the three-packet layout; the null and length checks below look at it only
        // when the flag is off.
        int[] decode04 = null;
        if (!newFeatureMeasure) {
            decode04 = (int[]) measurePackets.poll();
        }

        // Emptying the queue here means the next measurement always starts from a first packet,
        // whatever the checks below decide.
        measurePackets.clear();
        if (decode01 == null
                || decode02 == null
                || decode03 == null
                || (!newFeatureMeasure && decode04 == null)) {
            MajorScaleLogger.getInstance().logD("测量数据解析失败，数据为null");
            return null;
        }

        if (newFeatureMeasure) {
            // New layout: packets 1 and 2 must be exactly 20 values and packet 3 at least 19,
            // since its highest read position is 17.
            if (!(decode01.length == decode02.length && decode02.length == 20
                    && decode03.length >= 19)) {
                MajorScaleLogger.getInstance().logD("测量数据解析失败，数据长度不足");
                return null;
            }
        } else {
            // Old layout: three packets of exactly 20 values and a fourth of at least 9, because
            // positions up to 7 are read from it.
            if (!(decode01.length == 20
                    && decode02.length == 20
                    && decode03.length == 20
                    && decode04.length >= 9)) {
                MajorScaleLogger.getInstance().logD("测量数据解析失败，数据长度不足");
                return null;
            }
        }

        if (newFeatureMeasure) {
            // Accepted when position 2 of the first packet equals 0x31 or its status byte at
            // position 4 equals 3; otherwise the assembled set is dropped and null returned.
            if (!(decode01[2] == 0x31 || decode01[4] == 0x3)) {
                MajorScaleLogger.getInstance().logD("测量数据不是稳定数据，不进入解析");
                return null;
            }

            // Packets 2 and 3 must carry 0x32 and 0x33 at position 2; the queue is already empty,
            // so a mismatch loses the whole set.
            if (!(decode02[2] == 0x32 && decode03[2] == 0x33)) {
                MajorScaleLogger.getInstance().logD("测量数据当前包数不符规范，不进入解析");
                return null;
            }
        } else {
            // Same test for the four-packet layout, with 0x41 at position 2 or 3 at position 4.
            if (!(decode01[2] == 0x41 || decode01[4] == 0x3)) {
                MajorScaleLogger.getInstance().logD("测量数据不是稳定数据，不进入解析");
                return null;
            }

            // Packets 2 to 4 must carry 0x42, 0x43 and 0x44 at position 2; a mismatch drops the
            // set.
            if (!(decode02[2] == 0x42 && decode03[2] == 0x43 && decode04[2] == 0x44)) {
                MajorScaleLogger.getInstance().logD("测量数据当前包数不符规范，不进入解析");
                return null;
            }
        }

        MajorScaleData majorScaleData;
        // Repeats the test that set newFeatureMeasure, applied to the same first packet, so with
        // the scale info unchanged this branch reads the three-packet layout and the branch below
        // reads the four-packet one.
        if (majorDevice.getMajorScaleInfo().isNewFeature() && (getBit(decode01[3], 4) == 1)) {
            majorScaleData = new MajorScaleData();
            majorScaleData.setDataType(MajorScaleDataType.TEENAGER);
            fillCommonFields(decode01, decode02, majorDevice, majorScaleData);

            // ----------------------源阻抗----------------------
            // 左手5K源阻抗
            double originLH5K = twoByte2Double(decode02[12], decode02[13], decimalScale);
            // 左手50K源阻抗
            double originLH50K = twoByte2Double(decode02[14], decode02[15], decimalScale);
            // 右手5K源阻抗
            double originRH5K = twoByte2Double(decode02[16], decode02[17], decimalScale);
            // 右手50K源阻抗
            double originRH50K = twoByte2Double(decode02[18], decode03[3], decimalScale);

            // 左脚5K源阻抗
            double originLF5K = twoByte2Double(decode03[4], decode03[5], decimalScale);
            // 左脚50K源阻抗
            double originLF50K = twoByte2Double(decode03[6], decode03[7], decimalScale);
            // 右脚5K源阻抗
            double originRF5K = twoByte2Double(decode03[8], decode03[9], decimalScale);
            // 右脚50K源阻抗
            double originRF50K = twoByte2Double(decode03[10], decode03[11], decimalScale);
            // 躯干5K源阻抗
            double originT5K = twoByte2Double(decode03[12], decode03[13], decimalScale);
            // 躯干50K源阻抗
            double originT50K = twoByte2Double(decode03[14], decode03[15], decimalScale);

            // Here packet 2 positions 12 to 18 and packet 3 positions 3 to 15 hold 5K and 50K
            // values; the branch below reads 20K and 100K whole-body values from these same
            // positions.
            majorScaleData.setOriginLH5K(originLH5K);
            majorScaleData.setOriginLH50K(originLH50K);
            majorScaleData.setOriginRH5K(originRH5K);
            majorScaleData.setOriginRH50K(originRH50K);

            majorScaleData.setOriginLF5K(originLF5K);
            majorScaleData.setOriginLF50K(originLF50K);
            majorScaleData.setOriginRF5K(originRF5K);
            majorScaleData.setOriginRF50K(originRF50K);

            majorScaleData.setOriginT5K(originT5K);
            majorScaleData.setOriginT50K(originT50K);

            // ---------------------------其他数据-----------------------------
            // bmi
            double bmi = twoByte2Double(decode03[16], decode03[17], 0.1);
            // In this layout BMI is at positions 16 and 17 of packet 3, and there is no body-fat
            // rate, gender, age or height field.
            majorScaleData.setBmi(bmi);
            // A BMI of exactly 0 from the scale is replaced by one computed from weight and the
            // user's height in centimetres, as in the live-frame branch.
            if (majorScaleData.getBmi() == 0) {
                double height = majorUser.getHeight();
                majorScaleData.setBmi(Double.parseDouble(splitDecimalHalfUp(majorScaleData.getWeight()
                        / (height * 0.01 * height * 0.01), 1)));
            }
            // Returns before the four-packet code, which would otherwise read a decode04 that is
            // null in this layout.
            return majorScaleData;
        }

        // Reached only for the four-packet layout, which was checked above to include a fourth
        // packet of at least 9 values.
        majorScaleData = new MajorScaleData();

        // 成人数据
        majorScaleData.setDataType(MajorScaleDataType.ADULT);
        fillCommonFields(decode01, decode02, majorDevice, majorScaleData);

        // ----------------------全身阻抗----------------------

        // 左手20K全身阻抗
        double fitLH20K = twoByte2Double(decode02[12], decode02[13], decimalScale);

        // 左手100K全身阻抗
        double fitLH100K = twoByte2Double(decode02[14], decode02[15], decimalScale);
        // 右手20K全身阻抗
        double fitRH20K = twoByte2Double(decode02[16], decode02[17], decimalScale);
        // 右手100K全身阻抗
        double fitRH100K = twoByte2Double(decode02[18], decode03[3], decimalScale);

        // 左脚20K全身阻抗
        double fitLF20K = twoByte2Double(decode03[4], decode03[5], decimalScale);
        // 左脚100K全身阻抗
        double fitLF100K = twoByte2Double(decode03[6], decode03[7], decimalScale);
        // 右脚20K全身阻抗
        double fitRF20K = twoByte2Double(decode03[8], decode03[9], decimalScale);
        // 右脚100K全身阻抗
        double fitRF100K = twoByte2Double(decode03[10], decode03[11], decimalScale);

        // 躯干20K全身阻抗
        double fitT20K = twoByte2Double(decode03[12], decode03[13], decimalScale);
        // 躯干100K全身阻抗
        double fitT100K = twoByte2Double(decode03[14], decode03[15], decimalScale);

        // Whole-body values sit at the positions the branch above uses for 5K and 50K, with the
        // right-hand 100K pair spanning decode02[18] and decode03[3].
        majorScaleData.setFitLH20K(fitLH20K);
        majorScaleData.setFitLH100K(fitLH100K);
        majorScaleData.setFitRH20K(fitRH20K);
        majorScaleData.setFitRH100K(fitRH100K);

        majorScaleData.setFitLF20K(fitLF20K);
        majorScaleData.setFitLF100K(fitLF100K);
        majorScaleData.setFitRF20K(fitRF20K);
        majorScaleData.setFitRF100K(fitRF100K);

        majorScaleData.setFitT20K(fitT20K);
        majorScaleData.setFitT100K(fitT100K);

        // ---------------------------体脂数据-----------------------------
        // 体脂率
        double bodyFatRate = twoByte2Double(decode03[16], decode03[17], 0.1);
        // bmi
        double bmi = twoByte2Double(decode03[18], decode04[3], 0.1);

        // BMI is built from position 18 of packet 3 and position 3 of packet 4.
        majorScaleData.setBodyFatRate(bodyFatRate);
        majorScaleData.setBmi(bmi);

        // ---------------------------用户信息-----------------------------
        majorScaleData.setGender(decode04[4]);
        // Gender and age are raw bytes; height from positions 6 and 7 uses the 0.1 scale.
        majorScaleData.setAge(decode04[5]);
        majorScaleData.setHeight(twoByte2Double(decode04[6], decode04[7], 0.1));

        // Logged before the BMI fallback, so a BMI of 0 from the scale shows in the log even when
        // it is replaced below.
        MajorScaleLogger.getInstance().logD("成人数据解析完成" + majorScaleData);

        // Uses the height stored on majorUser, not the height just read from packet 4, to compute
        // a BMI when the scale sent 0.
        if (majorScaleData.getBmi() == 0) {
            double height = majorUser.getHeight();
            majorScaleData.setBmi(Double.parseDouble(splitDecimalHalfUp(majorScaleData.getWeight()
                    / (height * 0.01 * height * 0.01), 1)));
        }
        // Both branches return a record built from the same first-packet header through
        // fillCommonFields.
        return majorScaleData;
    }

    /**
     * 基本属性数据填充
     *
     * @param decode01        数据1
     * @param decode02        数据2
     * @param majorDevice     当前device
     * @param majorScaleData  填充目标
     */
    public final void fillCommonFields(int[] decode01, int[] decode02,
                                       MajorScaleDevice majorDevice,
                                       MajorScaleData majorScaleData) {
        // New-feature scales keep the user index in the low four bits of position 3, whose bit 4
        // is the layout flag read by decodeMeasure; 0x13 gives index 3. Older scales use the whole
        // byte.
        if (majorDevice.getMajorScaleInfo().isNewFeature()) {
            majorScaleData.setUserIndex(byteLowFourBit2Int(decode01[3]));
        } else {
            majorScaleData.setUserIndex(decode01[3]);
        }
        // Only bit 7 of the status byte is read here; the status code in the low bits is not
        // decoded for assembled measurements.
        int status = decode01[4];
        if (getBit(status, 7) == 0) {
            // 不持握手柄
            majorScaleData.setHandleStatus(MajorHandleStatus.NOT_HOLD_HANDLE);
        } else {
            majorScaleData.setHandleStatus(MajorHandleStatus.HOLD_HANDLE);
        }
        majorScaleData.setDataType(MajorScaleDataType.MEASURE_FAT_END);
        // 测量时间，取当前手机时间
        int currentTime = getCurrentSeconds();
        // Assembled measurements also take the phone's time, not a time from the scale.
        majorScaleData.setMeasureTime(currentTime);
        // 实时体重
        double kgRatio = majorDevice.getMajorScaleInfo()
                .getKgWeightRatio();
        // Weight comes from positions 6 and 7 of the first packet, scaled by the kilogram ratio
        // from the device's scale info.
        majorScaleData.setWeight(kgRatio * twoByte2Int(decode01[6], decode01[7]));

        // ----------------------源阻抗----------------------
        // 左手20K源阻抗
        double originLeftHand20K = twoByte2Double(decode01[8], decode01[9], decimalScale);
        // 左手100K源阻抗
        double originLeftHand100K = twoByte2Double(decode01[10], decode01[11], decimalScale);
        // 右手20K源阻抗
        double originRightHand20K = twoByte2Double(decode01[12], decode01[13], decimalScale);
        // 右手100K源阻抗
        double originRightHand100K = twoByte2Double(decode01[14], decode01[15], decimalScale);

        // 左脚20K源阻抗
        double originLeftFoot20K = twoByte2Double(decode01[16], decode01[17], decimalScale);
        // 左脚100K源阻抗
        double originLeftFoot100K = twoByte2Double(decode01[18], decode02[3], decimalScale);
        // 右脚20K源阻抗
        double originRightFoot20K = twoByte2Double(decode02[4], decode02[5], decimalScale);
        // 右脚100K源阻抗
        double originRightFoot100K = twoByte2Double(decode02[6], decode02[7], decimalScale);

        // 躯干20K源阻抗
        double originTrunk20K = twoByte2Double(decode02[8], decode02[9], decimalScale);
        // 躯干100K源阻抗
        double originTrunk100K = twoByte2Double(decode02[10], decode02[11], decimalScale);

        // These ten values fill packet 1 positions 8 to 18 and packet 2 positions 3 to 11, with
        // the left-foot 100K pair spanning decode01[18] and decode02[3]; callers read their own
        // fields from decode02[12].
        majorScaleData.setOriginLeftHand20(originLeftHand20K);
        majorScaleData.setOriginLeftHand100(originLeftHand100K);
        majorScaleData.setOriginRightHand20(originRightHand20K);
        majorScaleData.setOriginRightHand100(originRightHand100K);

        majorScaleData.setOriginLeftFoot20(originLeftFoot20K);
        majorScaleData.setOriginLeftFoot100(originLeftFoot100K);
        majorScaleData.setOriginRightFoot20(originRightFoot20K);
        majorScaleData.setOriginRightFoot100(originRightFoot100K);

        majorScaleData.setOriginTrunk20(originTrunk20K);
        majorScaleData.setOriginTrunk100(originTrunk100K);
    }

    /**
     * 存储数据解析
     *
     * @param decode                  解析到的数据
     * @param sendStorageDataCallback 上报数据回调
     * @param majorDevice                 当前device
     */
    public final void decodeStorageData(int[] decode, SendStorageDataCallback
            sendStorageDataCallback, MajorScaleDevice majorDevice) {
        // Storage packets keep their index in the low four bits of position 1, not position 2, and
        // positions 2 and 3 form a two-byte value later passed to the callback as the received
        // count.
        int index = byteLowFourBit2Int(decode[1]);
        int totalCount = twoByte2Int(decode[2], decode[3]);
        // A first packet records the number of stored measurements, restarts collection and, on
        // new-feature scales, picks the storage layout.
        if (index == 1) {
            // 接收到第一包数据，清除
            storageMeasureTime = twoByte2Int(decode[4], decode[5]);
            storagePackets.clear();
            storagePackets.offer(decode);
            // When the scale reports no stored measurements the callback is told at once that
            // receiving is finished, with counts 0 and 0; this call then stops at the size check
            // because only one packet is queued.
            if (storageMeasureTime == 0) {
                // 测量次数为0，通知
                notifyStorageData(sendStorageDataCallback, true, 0, 0);
            }

            // Skipped on scales without the new feature, so newFormatStorage keeps its earlier
            // value, false unless an earlier sequence set it.
            if (majorDevice.getMajorScaleInfo().isNewFeature()) {
                // 判断是否为新数据格式
                newFormatStorage = (getBit(decode[6], 4) == 1);
            }
        }

        // Size is read after the first-packet branch, so a first packet makes it 1 and each of
        // indexes 2 to 4 below needs exactly index minus one packets already queued.
        int sizeBefore = storagePackets.size();
        // 第二包，且前面已经有第一包了，就收集
        if (index == 2 && sizeBefore == 1) {
            storagePackets.offer(decode);
        }

        // 第三包，且前面已经有两包了，就收集
        if (index == 3 && sizeBefore == 2) {
            storagePackets.offer(decode);
        }

        // 第四包，且前面已经有三包了，就收集
        if (index == 4 && sizeBefore == 3) {
            storagePackets.offer(decode);
        }

        // Nothing is decoded and no callback runs until four packets are queued.
        if (storagePackets.size() != 4) {
            return;
        }

        // The four polls empty the queue, and the clear calls in both branches below keep it empty
        // for the next sequence.
        int[] packet1 = (int[]) storagePackets.poll();
        int[] packet2 = (int[]) storagePackets.poll();
        int[] packet3 = (int[]) storagePackets.poll();
        int[] packet4 = (int[]) storagePackets.poll();
        // Stays null after any failed check, in which case no record is added and no callback
        // runs.
        MajorScaleData majorScaleData = null;

        if (newFormatStorage) {
            // 清空缓存
            storagePackets.clear();
            if (packet1 == null
                    || packet2 == null
                    || packet3 == null
                    || packet4 == null) {
                MajorScaleLogger.getInstance().logD("存储数据存在null");
            } else {
                // New layout needs three packets of at least 20 values and a fourth of at least
                // 13; positions up to 11 of the fourth are read when it is shorter than 19.
                if (packet1.length < 20
                        || packet2.length < 20
                        || packet3.length < 20
                        || packet4.length < 13) {
                    MajorScaleLogger.getInstance().logD("存储数据存在长度不符规范");
                } else {
                    // Position 1 of each packet must equal 0x41, 0x42, 0x43 and 0x44 in turn;
                    // otherwise the set is logged and dropped.
                    if (packet1[1] == 0x41
                            && packet2[1] == 0x42
                            && packet3[1] == 0x43
                            && packet4[1] == 0x44) {
                        // 成功拼接
                        majorScaleData = new MajorScaleData();
                        // User index uses the low four bits of position 6, the byte whose bit 4
                        // chose the layout on this same first packet; the user number is two bytes
                        // from positions 7 and 8.
                        majorScaleData.setUserIndex(byteLowFourBit2Int(packet1[6]));
                        majorScaleData.setUserNumber(twoByte2Int(packet1[7], packet1[8]));

                        // 存储数据
                        majorScaleData.setDataType(MajorScaleDataType.STORAGE);

                        // 时间，utc时间戳
                        int utcSeconds = secondBytes2Utc(packet1[12], packet1[11], packet1[10], packet1[9]);
                        // 修正测量时间
                        utcSeconds = fixMeasureTime(utcSeconds, ModuleTag.MAJOR);
                        majorScaleData.setMeasureTime(utcSeconds);

                        // 实时体重
                        double kgRatio = majorDevice.getMajorScaleInfo()
                                .getKgWeightRatio();
                        // Weight uses positions 13 and 14 of the first packet and the scale's
                        // kilogram ratio.
                        majorScaleData.setWeight(kgRatio * twoByte2Int(packet1[13], packet1[14]));

                        // ----------------------源阻抗----------------------
                        // 左手20K源阻抗
                        double originLeftHand20K = twoByte2Double(packet1[15], packet1[16], decimalScale);
                        // 左手100K源阻抗
                        double originLeftHand100K = twoByte2Double(packet1[17], packet1[18], decimalScale);
                        // 右手20K源阻抗
                        double originRightHand20K = twoByte2Double(packet2[4], packet2[5], decimalScale);
                        // 右手100K源阻抗
                        double originRightHand100K = twoByte2Double(packet2[6], packet2[7], decimalScale);

                        // 左脚20K源阻抗
                        double originLeftFoot20K = twoByte2Double(packet2[8], packet2[9], decimalScale);
                        // 左脚100K源阻抗
                        double originLeftFoot100K = twoByte2Double(packet2[10], packet2[11], decimalScale);
                        // 右脚20K源阻抗
                        double originRightFoot20K = twoByte2Double(packet2[12], packet2[13], decimalScale);
                        // 右脚100K源阻抗
                        double originRightFoot100K = twoByte2Double(packet2[14], packet2[15], decimalScale);

                        // 躯干20K源阻抗
                        double originTrunk20K = twoByte2Double(packet2[16], packet2[17], decimalScale);
                        // 躯干100K源阻抗
                        double originTrunk100K = twoByte2Double(packet2[18], packet3[4], decimalScale);

                        // 左手5K源阻抗
                        double originLH5K = twoByte2Double(packet3[5], packet3[6], decimalScale);

                        // 左手50K源阻抗
                        double originLH50K = twoByte2Double(packet3[7], packet3[8], decimalScale);
                        // 右手5K源阻抗
                        double originRH5K = twoByte2Double(packet3[9], packet3[10], decimalScale);
                        // 右手50K源阻抗
                        double originRH50K = twoByte2Double(packet3[11], packet3[12], decimalScale);

                        // 左脚5K源阻抗
                        double originLF5K = twoByte2Double(packet3[13], packet3[14], decimalScale);
                        // 左脚50K源阻抗
                        double originLF50K = twoByte2Double(packet3[15], packet3[16], decimalScale);
                        // 右脚5K源阻抗
                        double originRF5K = twoByte2Double(packet3[17], packet3[18], decimalScale);
                        // 右脚50K源阻抗
                        double originRF50K = twoByte2Double(packet4[4], packet4[5], decimalScale);
                        // 躯干5K源阻抗
                        double originT5K = twoByte2Double(packet4[6], packet4[7], decimalScale);
                        // 躯干50K源阻抗
                        double originT50K = twoByte2Double(packet4[8], packet4[9], decimalScale);

                        // New-format records carry both the 20K/100K set and the 5K/50K set; in
                        // packets 2 to 4 data starts at position 4, and the trunk 100K pair spans
                        // packet2[18] and packet3[4].
                        majorScaleData.setOriginLeftHand20(originLeftHand20K);
                        majorScaleData.setOriginLeftHand100(originLeftHand100K);
                        majorScaleData.setOriginRightHand20(originRightHand20K);
                        majorScaleData.setOriginRightHand100(originRightHand100K);

                        majorScaleData.setOriginLeftFoot20(originLeftFoot20K);
                        majorScaleData.setOriginLeftFoot100(originLeftFoot100K);
                        majorScaleData.setOriginRightFoot20(originRightFoot20K);
                        majorScaleData.setOriginRightFoot100(originRightFoot100K);

                        majorScaleData.setOriginTrunk20(originTrunk20K);
                        majorScaleData.setOriginTrunk100(originTrunk100K);

                        majorScaleData.setOriginLH5K(originLH5K);
                        majorScaleData.setOriginLH50K(originLH50K);
                        majorScaleData.setOriginRH5K(originRH5K);
                        majorScaleData.setOriginRH50K(originRH50K);

                        majorScaleData.setOriginLF5K(originLF5K);
                        majorScaleData.setOriginLF50K(originLF50K);
                        majorScaleData.setOriginRF5K(originRF5K);
                        majorScaleData.setOriginRF50K(originRF50K);

                        majorScaleData.setOriginT5K(originT5K);
                        majorScaleData.setOriginT50K(originT50K);

                        // A fourth packet of 19 or more values carries body-fat rate, BMI, gender,
                        // age and height at positions 10 to 17; a shorter one carries only BMI, at
                        // positions 10 and 11 instead of 12 and 13.
                        if (packet4.length >= 19) {
                            // ---------------------------体脂数据-----------------------------
                            // 体脂率
                            double bodyFatRate = twoByte2Double(packet4[10], packet4[11], 0.1);
                            // bmi
                            double bmi = twoByte2Double(packet4[12], packet4[13], 0.1);

                            majorScaleData.setBodyFatRate(bodyFatRate);
                            majorScaleData.setBmi(bmi);

                            // ---------------------------用户信息-----------------------------
                            majorScaleData.setGender(packet4[14]);
                            majorScaleData.setAge(packet4[15]);
                            majorScaleData.setHeight(twoByte2Double(packet4[16], packet4[17], 0.1));
                        } else {
                            majorScaleData.setBmi(twoByte2Double(packet4[10], packet4[11], 0.1));
                        }
                    } else {
                        MajorScaleLogger.getInstance().logD("存储数据包数不符规范");
                    }
                }
            }
        } else {
            // 清空缓存
            storagePackets.clear();
            if (packet1 == null || packet2 == null || packet3 == null) {
                MajorScaleLogger.getInstance().logD("存储数据存在null");
            } else {
                // Old layout needs packets of at least 20, 20, 20 and 19 values, since the fourth
                // is read up to position 17.
                if (packet1.length < 20
                        || packet2.length < 20
                        || packet3.length < 20
                        || packet4.length < 19) {
                    MajorScaleLogger.getInstance().logD("存储数据存在长度不符规范");
                } else {
                    if (packet1[1] == 0x41
                            && packet2[1] == 0x42
                            && packet3[1] == 0x43
                            && packet4[1] == 0x44) {
                        // 成功拼接
                        majorScaleData = new MajorScaleData();
                        // Header fields match the new layout: user index from the low four bits of
                        // position 6, user number from 7 and 8, timestamp from 9 to 12 and weight
                        // from 13 and 14.
                        majorScaleData.setUserIndex(byteLowFourBit2Int(packet1[6]));
                        majorScaleData.setUserNumber(twoByte2Int(packet1[7], packet1[8]));

                        // 成人存储数据
                        majorScaleData.setDataType(MajorScaleDataType.STORAGE);

                        // 时间，utc时间戳
                        int utcSeconds = secondBytes2Utc(packet1[12], packet1[11], packet1[10], packet1[9]);
                        // 修正测量时间
                        utcSeconds = fixMeasureTime(utcSeconds, ModuleTag.MAJOR);
                        majorScaleData.setMeasureTime(utcSeconds);

                        // 实时体重
                        double kgRatio = majorDevice.getMajorScaleInfo()
                                .getKgWeightRatio();
                        majorScaleData.setWeight(kgRatio * twoByte2Int(packet1[13], packet1[14]));

                        // ----------------------源阻抗----------------------
                        // 左手20K源阻抗
                        double originLeftHand20K = twoByte2Double(packet1[15], packet1[16], decimalScale);
                        // 左手100K源阻抗
                        double originLeftHand100K = twoByte2Double(packet1[17], packet1[18], decimalScale);
                        // 右手20K源阻抗
                        double originRightHand20K = twoByte2Double(packet2[4], packet2[5], decimalScale);
                        // 右手100K源阻抗
                        double originRightHand100K = twoByte2Double(packet2[6], packet2[7], decimalScale);

                        // 左脚20K源阻抗
                        double originLeftFoot20K = twoByte2Double(packet2[8], packet2[9], decimalScale);
                        // 左脚100K源阻抗
                        double originLeftFoot100K = twoByte2Double(packet2[10], packet2[11], decimalScale);
                        // 右脚20K源阻抗
                        double originRightFoot20K = twoByte2Double(packet2[12], packet2[13], decimalScale);
                        // 右脚100K源阻抗
                        double originRightFoot100K = twoByte2Double(packet2[14], packet2[15], decimalScale);
                        // 躯干20K源阻抗
                        double originTrunk20K = twoByte2Double(packet2[16], packet2[17], decimalScale);
                        // 躯干100K源阻抗
                        double originTrunk100K = twoByte2Double(packet2[18], packet3[4], decimalScale);

                        majorScaleData.setOriginLeftHand20(originLeftHand20K);
                        majorScaleData.setOriginLeftHand100(originLeftHand100K);
                        majorScaleData.setOriginRightHand20(originRightHand20K);
                        majorScaleData.setOriginRightHand100(originRightHand100K);

                        majorScaleData.setOriginLeftFoot20(originLeftFoot20K);
                        majorScaleData.setOriginLeftFoot100(originLeftFoot100K);
                        majorScaleData.setOriginRightFoot20(originRightFoot20K);
                        majorScaleData.setOriginRightFoot100(originRightFoot100K);

                        majorScaleData.setOriginTrunk20(originTrunk20K);
                        majorScaleData.setOriginTrunk100(originTrunk100K);

                        // ----------------------全身阻抗----------------------
                        // 左手20K全身阻抗
                        double fitLH20K = twoByte2Double(packet3[5], packet3[6], decimalScale);

                        // 左手100K全身阻抗
                        double fitLH100K = twoByte2Double(packet3[7], packet3[8], decimalScale);
                        // 右手20K全身阻抗
                        double fitRH20K = twoByte2Double(packet3[9], packet3[10], decimalScale);
                        // 右手100K全身阻抗
                        double fitRH100K = twoByte2Double(packet3[11], packet3[12], decimalScale);

                        // 左脚20K全身阻抗
                        double fitLF20K = twoByte2Double(packet3[13], packet3[14], decimalScale);
                        // 左脚100K全身阻抗
                        double fitLF100K = twoByte2Double(packet3[15], packet3[16], decimalScale);
                        // 右脚20K全身阻抗
                        double fitRF20K = twoByte2Double(packet3[17], packet3[18], decimalScale);
                        // 右脚100K全身阻抗
                        double fitRF100K = twoByte2Double(packet4[4], packet4[5], decimalScale);
                        // 躯干20K全身阻抗
                        double fitT20K = twoByte2Double(packet4[6], packet4[7], decimalScale);
                        // 躯干100K全身阻抗
                        double fitT100K = twoByte2Double(packet4[8], packet4[9], decimalScale);

                        // Old-format records hold whole-body 20K and 100K values where the new
                        // layout holds 5K and 50K: packet 3 positions 5 to 18 and packet 4
                        // positions 4 to 9.
                        majorScaleData.setFitLH20K(fitLH20K);
                        majorScaleData.setFitLH100K(fitLH100K);
                        majorScaleData.setFitRH20K(fitRH20K);
                        majorScaleData.setFitRH100K(fitRH100K);

                        majorScaleData.setFitLF20K(fitLF20K);
                        majorScaleData.setFitLF100K(fitLF100K);
                        majorScaleData.setFitRF20K(fitRF20K);
                        majorScaleData.setFitRF100K(fitRF100K);

                        majorScaleData.setFitT20K(fitT20K);
                        majorScaleData.setFitT100K(fitT100K);

                        // ---------------------------体脂数据-----------------------------
                        // 体脂率
                        double bodyFatRate = twoByte2Double(packet4[10], packet4[11], 0.1);
                        // bmi
                        double bmi = twoByte2Double(packet4[12], packet4[13], 0.1);
                        // Body-fat rate and BMI come from positions 10 to 13 of packet 4, scaled
                        // by 0.1, and a BMI of 0 is kept, with no fallback from height.
                        majorScaleData.setBodyFatRate(bodyFatRate);
                        majorScaleData.setBmi(bmi);

                        // ---------------------------用户信息-----------------------------
                        majorScaleData.setGender(packet4[14]);
                        majorScaleData.setAge(packet4[15]);
                        majorScaleData.setHeight(twoByte2Double(packet4[16], packet4[17], 0.1));
                        MajorScaleLogger.getInstance().logD("成人存储数据解析成功:"
                                + majorScaleData);
                    } else {
                        MajorScaleLogger.getInstance().logD("存储数据包数不符规范");
                    }
                }
            }
        }

        // Each successful record is added and the callback runs at once, so each call usually
        // delivers just this record; the counts passed are the measurement total from the first
        // packet and the value at positions 2 and 3 of the current packet.
        if (majorScaleData != null) {
            storageDataList.add(majorScaleData);
            notifyStorageData(sendStorageDataCallback, true,
                    storageMeasureTime, totalCount);
        }
    }

    /**
     * 用户信息回复解析
     *
     * @param decode   解析到的数据
     * @param callback 请求结果通知
     */
    public static void decodeUserInfoReply(int[] decode, SendScaleUserInfoCallback callback) {
        // Reads fixed positions up to 14, so the reply must hold at least 15 values; it is static
        // because it keeps no state between packets.
        MajorScaleUserInfo majorScaleUserInfo = new MajorScaleUserInfo();

        // 操作结果
        int operate = twoByte2Int(decode[2], decode[3]);
        majorScaleUserInfo.setOperate(operate);

        int index = decode[4];
        majorScaleUserInfo.setIndex(index);

        int userKey = twoByte2Int(decode[5], decode[6]);
        majorScaleUserInfo.setKey(userKey);

        // The gender byte goes through setGenderFromScaleData and the algorithm byte through
        // MajorAlgorithm.createByInt, so their mapping rules live in those types.
        majorScaleUserInfo.setGenderFromScaleData(decode[7]);
        majorScaleUserInfo.setAge(decode[8]);
        majorScaleUserInfo.setHeight(twoByte2Double(decode[9], decode[10], 0.1));
        majorScaleUserInfo.setAlgorithmScaleData(MajorAlgorithm.createByInt(decode[11]));

        // Base weight uses a 0.01 scale, finer than the 0.1 used for height.
        majorScaleUserInfo.setBaseWeight(twoByte2Double(decode[12], decode[13], 0.01));
        // Target stand is read only from replies of 17 or more values, from position 15.
        if (decode.length >= 17) {
            majorScaleUserInfo.setTargetStand(TargetStand.createByByte(decode[15]));
        }
        // Position 14 goes to the callback on its own and is not stored on the info object.
        callback.invoke(majorScaleUserInfo, decode[14]);
    }

    /**
     * 解析用户编号与用户总人数
     *
     * @param decode 解析到的数据
     */
    public final ArrayList decodeUserIndexList(int[] decode) {
        int totalCount = byteHighFourBit2Int(decode[2]);
        int currentIndex = byteLowFourBit2Int(decode[2]);
        // Same reassembly rule as measurements but with two packets: index 1 restarts the queue,
        // and index 2 is kept only after exactly one packet.
        int sizeBefore = userPackets.size();
        if (currentIndex == 1) {  // 接收到第一包数据，清除
            userPackets.clear();
            userPackets.offer(decode);
        }

        // 第二包，且前面已经有第一包了，就收集
        if (currentIndex == 2 && sizeBefore == 1) {
            userPackets.offer(decode);
        }

        // Returns null until both packets are queued.
        if (userPackets.size() != 2) {
            MajorScaleLogger.getInstance().logD("包数不够，暂不解析，目标包数:4"
                    + "当前包数:" + userPackets.size());
            return null;
        }

        // Polling both empties the queue, so the next list needs a new first packet.
        int[] decode01 = (int[]) userPackets.poll();
        int[] decode02 = (int[]) userPackets.poll();

        if (decode01 == null || decode02 == null) {
            MajorScaleLogger.getInstance().logD("数据解析失败，数据为null");
            return null;
        }

        // The first packet must be exactly 20 values because it is read up to position 18; the
        // second needs 18 because its highest read position is 16.
        if (decode01.length != 20
                || decode02.length < 18) {
            MajorScaleLogger.getInstance().logD("数据解析失败，数据长度不足");
            return null;
        }

        ArrayList
                userIndexAndNumList = new ArrayList();

        // Ten fixed slots numbered 1 to 10 each take one byte followed by a two-byte value, three
        // positions at a time; slot 6 spans packets with decode01[18] followed by decode02[3] and
        // decode02[4].
        MajorUserIndexAndNum majorUserIndexAndNum1 = new MajorUserIndexAndNum(1,
                decode01[3], twoByte2Int(decode01[4], decode01[5]));

        MajorUserIndexAndNum majorUserIndexAndNum2 = new MajorUserIndexAndNum(2,
                decode01[6], twoByte2Int(decode01[7], decode01[8]));

        MajorUserIndexAndNum majorUserIndexAndNum3 = new MajorUserIndexAndNum(3,
                decode01[9], twoByte2Int(decode01[10], decode01[11]));

        MajorUserIndexAndNum majorUserIndexAndNum4 = new MajorUserIndexAndNum(4,
                decode01[12], twoByte2Int(decode01[13], decode01[14]));

        MajorUserIndexAndNum majorUserIndexAndNum5 = new MajorUserIndexAndNum(5,
                decode01[15], twoByte2Int(decode01[16], decode01[17]));

        MajorUserIndexAndNum majorUserIndexAndNum6 = new MajorUserIndexAndNum(6,
                decode01[18], twoByte2Int(decode02[3], decode02[4]));

        MajorUserIndexAndNum majorUserIndexAndNum7 = new MajorUserIndexAndNum(7,
                decode02[5], twoByte2Int(decode02[6], decode02[7]));

        MajorUserIndexAndNum majorUserIndexAndNum8 = new MajorUserIndexAndNum(8,
                decode02[8], twoByte2Int(decode02[9], decode02[10]));

        MajorUserIndexAndNum majorUserIndexAndNum9 = new MajorUserIndexAndNum(9,
                decode02[11], twoByte2Int(decode02[12], decode02[13]));

        MajorUserIndexAndNum majorUserIndexAndNum10 = new MajorUserIndexAndNum(10,
                decode02[14], twoByte2Int(decode02[15], decode02[16]));

        // Slots are added in order 1 to 10, and all ten are returned even when a slot's bytes are
        // zero.
        userIndexAndNumList.add(majorUserIndexAndNum1);
        userIndexAndNumList.add(majorUserIndexAndNum2);
        userIndexAndNumList.add(majorUserIndexAndNum3);
        userIndexAndNumList.add(majorUserIndexAndNum4);
        userIndexAndNumList.add(majorUserIndexAndNum5);
        userIndexAndNumList.add(majorUserIndexAndNum6);
        userIndexAndNumList.add(majorUserIndexAndNum7);
        userIndexAndNumList.add(majorUserIndexAndNum8);
        userIndexAndNumList.add(majorUserIndexAndNum9);
        userIndexAndNumList.add(majorUserIndexAndNum10);

        return userIndexAndNumList;
    }
}
