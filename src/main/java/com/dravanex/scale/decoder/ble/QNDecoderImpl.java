/*
 * Turns notification packets from a Bluetooth body scale into weights, resistances, stored records
 * and device info, and writes configuration, time and acknowledgement commands back through
 * QNDecoderCallback. decode handles the battery and serial-number characteristics itself and
 * passes everything else to decodeData, which switches on byte 0 as an opcode. Opcode 18 sets
 * scaleType, weightRatio, lbPrecision and the unit list, and later commands and measurement frames
 * use these, so that frame has to be handled first for them to carry the scale's own values.
 * Opcode 16 frames carry real-time and final weights. Opcode 35 frames carry stored records, which
 * collect in storeList until they are flushed. Shared fields (measureState, lastRealTimeWeight,
 * the resistance fields, pkgMap and the static weightRatio) link the frames. Delayed Runnables on
 * mainHandler decide when a weight is stable and when a measurement is complete.
 */
package com.dravanex.scale.decoder.ble;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dravanex.scale.config.ProductionConfig;
import com.dravanex.scale.config.ProductionManager;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.decoder.CmdBuilder;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.utils.QNNormalLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class QNDecoderImpl extends MeasureDecoder implements QNDecoder {
    private static final String TAG = QNDecoderImpl.class.getSimpleName();
    /**
     * Set only when setMeasureFatMode is called with notify true. The next opcode-27 reply clears
     * it, so the callback hears the result at most once per request.
     */
    private boolean needNotifySwitchFatMeasure;
    /**
     * Volatile because both decodeData and setMeasureFatMode write it. It is reset to false when a
     * mode command is sent and becomes true only when an opcode-27 reply reports success. It gates
     * the BMI-only delivery for categories 135 and 142.
     */
    private volatile boolean hasChangedPregnantModeSuccess;
    protected QNDecoderCallback decoderCallback;

    /**
     * Filled with MAC and versions by opcode 18. isMatchGe0901Scale and the stored-record version
     * tagging read it later.
     */
    private ScaleInfo mScaleInfo;
    /**
     * Taken from byte 2 of opcode 18 and passed into every command built here. It is 0 until that
     * frame arrives.
     */
    private int scaleType;
    private boolean isSupportRegularKG;
    /**
     * Holds unit codes 1, 2, 4, 8 and 16, appended while opcode 18 is handled and then read by
     * setScaleConfig.
     */
    private final ArrayList<Byte> mSupportUnitList = new ArrayList<>();
    private boolean isSupportOverWeightDisplay;
    private boolean isSupportBattery;
    private boolean isSupportHeart;
    private boolean isSupportHeartModify;
    /**
     * Bit 1 of byte 16 of an opcode-18 frame longer than 17 bytes. It stays 0 for shorter frames.
     */
    private int lbPrecision; // lb精度
    /**
     * Static, so an opcode-18 frame handled by any decoder instance changes it for every instance,
     * including stored-record parsing. It is 100 until such a frame arrives.
     */
    private static double weightRatio = 100;
    private boolean isSupportModifyWeightRatio;
    /**
     * Bit 3 of byte 16 in opcode 18. For non-heart-rate scales it chooses between asking the
     * callback to send fat and BMI levels, or writing the plain over command.
     */
    private boolean needSendFatRateToScaleWhenFinish;
    /**
     * Captured when opcode 18 is handled. Every time command and model-data command is built from
     * it.
     */
    private long currentTime = 0;
    /**
     * Milliseconds between time-command resends. It is also added to the delay before command 34.
     */
    private final long DELAY_SEND_TIME = 250;

    /**
     * Makes the move from state 1 to STATE_START_MEASURE happen once per decoder.
     */
    private boolean hasSendStartMeasure;
    /**
     * Makes battery reading or reporting happen only on the first real-time frame this decoder
     * sees.
     */
    private boolean hasReadBattery = false;

    /**
     * Keeps the three most recent nonzero weights from a matching GE0901 scale.
     */
    private FixedSizeList<Double> weightList = new FixedSizeList<>(3);
    /**
     * Cleared by every signer-0 real-time frame and set when a stable weight is reported, so
     * getStableWeightData fires at most once per measurement.
     */
    private boolean hasSendStableWeight = false;
    /**
     * compatibleGeScale posts this 4 s after the latest weight. For example, weights [60.1, 60.2,
     * 60.2] end in two equal readings, so it completes with 60.2. The list is cleared first, so
     * the same pair cannot complete twice.
     */
    private Runnable measureCompletedAction = () -> {
        // 最小注意到size=2才有意义
        if (weightList.size() >= 2) {
            int index = weightList.size();
            final double lastWeight = weightList.get(index - 1);
            // 连续两次测量结果相同，认为测量完成
            if (lastWeight == weightList.get(index - 2)) {
                weightList.clear();
                // Only a weight is known for this scale, so both resistances are 0 and hasMeasured
                // is false. The user comes from the last packet kept in ge0901Data.
                BleScaleData data = createScaleData(lastWeight, Calendar.getInstance().getTime(), 0, 0, false);
                ScaleMeasuredBean bean = createMeasuredBean(data, buildUser(this.ge0901Data));
                // The state guard stops a second delivery if another completion path has already
                // finished this measurement. Precision is forced to 1, as on the real-time path.
                if (measureState != DecoderConst.STATE_MEASURE_COMPLETED) {
                    setMeasureState(DecoderConst.STATE_MEASURE_COMPLETED);
                    bean.getData().setLbPrecision(1);
                    decoderCallback.onGetData(bean, scale);
                }
            }
        }
    };

    /**
     * The latest raw packet from a matching GE0901 scale, read by buildUser for the user values
     * the device reports. doOnDestroy clears it.
     */
    private byte[] ge0901Data;


    /**
     * Seeds mScaleInfo with the category and the global unit setting. Categories 135 and 142 are
     * marked as supporting switching fat measurement, which the pregnant-mode paths in this class
     * check again by category.
     */
    public QNDecoderImpl(BleScale scale, BleUser user, QNDecoderCallback callback) {
        super(scale, user, callback);
        this.decoderCallback = callback;

        mScaleInfo = new ScaleInfo();
        mScaleInfo.setScaleCategory(scale.getScaleCategory());
        mScaleInfo.setScaleUnit(ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit());

        if (scale.getScaleCategory() == 135 || scale.getScaleCategory() == 142){

            scale.setSupportSwitchMeasureFat(true);

        }

    }

    /*
      体重稳定后进入阻抗测量阶段，并上报稳定体重
     */
    private Runnable measureResistanceAction = new Runnable() {
        @Override
        public void run() {
            // This runs only if no newer signer-0 frame cancelled and re-posted it within
            // DELAY_PREPARE_MEASURE_FAT, so the last real-time weight is treated as stable.
            if (lastRealTimeWeight != 0 && decoderCallback != null) {
                // Only the first run after real-time frames changes state. Once the state has left
                // STATE_REAL_TIME, later runs do nothing.
                if (measureState == DecoderConst.STATE_REAL_TIME) {
                    setMeasureState(DecoderConst.STATE_BODYFAT);
                    if (!hasSendStableWeight) {
                        hasSendStableWeight = true;
                        decoderCallback.getStableWeightData(lastRealTimeWeight,
                                lbPrecision);
                    }
                }
            }
        }
    };

    /**
     * Builds the category-127 result from the resistance fields that earlier signer-1 packets
     * filled. resistance50 and resistance500 are the sums of the values stored as LF and RF, cut
     * to int. For example, 250.6 + 260.7 = 511.3 becomes 511.
     */
    private BleScaleData buildEightData(double weight, Date measureTime, boolean hasResistance) {
        BleScaleData data = new BleScaleData();
        data.setHasMeasured(hasResistance);
        data.setWeight(weight);
        data.setMeasureTime(measureTime);
        data.setMac(scale.getMac());
        // Method 7 is also used for stored eight-resistance records in parseEightStore.
        data.setMethod(7);
        int resistance50 = (int) (LH20K + RH20K);
        int resistance500 = (int) (LH100K + RH100K);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        data.setTrueResistance50(resistance50);
        data.setTrueResistance500(resistance500);

        data.setResistanceLF20(LH20K);
        data.setResistanceLF100(LH100K);
        data.setResistanceLH20(LF20K);
        data.setResistanceLH100(LF100K);
        data.setResistanceRF20(RH20K);
        data.setResistanceRF100(RH100K);
        data.setResistanceRH20(RF20K);
        data.setResistanceRH100(RF100K);
        data.setResistanceT20(T20K);
        data.setResistanceT100(T100K);
        buildOriginResistances(data);
        return data;
    }

    /**
     * Starts from a copy of the app user, then overwrites fields with values the scale put in the
     * packet. A short packet leaves the copy unchanged.
     */
    private BleUser buildUser(byte[] data) {
        BleUser user = new BleUser();
        user.setAthleteType(this.user.getAthleteType());
        user.setBirthday(this.user.getBirthday());
        user.setHeight(this.user.getHeight());
        user.setGender(this.user.getGender());
        user.setUserId(this.user.getUserId());
        user.setClothesWeight(this.user.getClothesWeight());

        // Device user fields are read only when the packet has more than 14 bytes; fat and BMI
        // are read only when it has more than 18 bytes.
        if (data.length > 14) {
            user.setScaleUserId(data[11] + "");
            // A device value of 1 becomes BleUser gender 0, and any other value becomes 1.
            // setScaleConfig applies the same swap when it writes the gender out.
            user.setGender((data[12] & 0xff) == 1 ? 0 : 1);
            user.setHeight(data[13] & 0xff);
            int age = data[14] & 0xff;
            // The device sends an age, which getDataByAge on the app user turns into a birthday.
            user.setBirthday(this.user.getDataByAge(age));
            if (data.length > 18) {
                // Values are in tenths. For example, a two-byte value of 235 gives fat 23.5.
                double fat = ConvertUtils.bytes2Int(data[15], data[16]) * 0.1;
                user.setFat(fat);
                double bmi = ConvertUtils.bytes2Int(data[17], data[18]) * 0.1;
                user.setBmi(bmi);
            }
        }


        return user;
    }

    /**
     * The weight and arrival time of the last signer-0 frame. Final frames compare against them to
     * decide whether a full resistance measurement took place.
     */
    private double lastRealTimeWeight;
    private long lastRealTimeWeightTime;

    /**
     * Holds the packets of the current category-127 stored record, keyed by packet number. It is
     * not cleared here, so later records overwrite the same keys.
     */
    private HashMap<Integer, byte[]> pkgMap = new HashMap<>();
    /**
     * Passed with every two-byte resistance value on the category-127 paths.
     */
    private double kRatio = 0.1;

    /**
     * Combines the two packets of one category-127 stored record. data holds the weight, timestamp
     * and the first resistances; data2 holds the rest, starting at byte 5. The record is queued in
     * storeList, not delivered.
     */
    private void parseEightStore(byte[] data, byte[] data2) {
        int weightRaw = ConvertUtils.bytes2Int(data[9], data[10]);
        double weight = scaleDownByDivision(weightRaw, weightRatio);
        // A zero weight drops the record without queueing it.
        if (weight == 0) {
            return;
        }
        long currentTimeSeconds = 0;
        // The timestamp is little-endian in bytes 5 to 8. For example, bytes 10 00 00 00 give 16
        // seconds.
        for (int i = 0; i < 4; i++) {
            currentTimeSeconds |= (data[i + 5] & 0xffL) << (8 * i);
        }

        long measureTime = (DecoderConst.getBaseTime2000YearSeconds() + currentTimeSeconds) * 1000;
        long curTime = System.currentTimeMillis();
        // 31536000000 ms is 365 days. A timestamp later than now or older than that is discarded.
        // The log shows the total and current record nibbles of byte 3.
        if (curTime < measureTime || curTime - measureTime > 31536000000L) {
            QNNormalLogger.innerD("存储的测量时间不正确，则丢弃数据："
                    + (data[3] >> 4 & 0xf) + "-" + (data[3] & 0xf));
            return;
        }
        double LH20K_ = twoBytesToDouble(data[11], data[12], kRatio);
        double LH100K_ = twoBytesToDouble(data[13], data[14], kRatio);
        double RH20K_ = twoBytesToDouble(data[15], data[16], kRatio);
        // RH100K spans both packets: its first byte is the last byte used from data and its second
        // byte is byte 5 of data2.
        double RH100K_ = twoBytesToDouble(data[17], data2[5], kRatio);

        double LF20K_ = twoBytesToDouble(data2[6], data2[7], kRatio);
        double LF100K_ = twoBytesToDouble(data2[8], data2[9], kRatio);
        double RF20K_ = twoBytesToDouble(data2[10], data2[11], kRatio);
        double RF100K_ = twoBytesToDouble(data2[12], data2[13], kRatio);

        double T20K_ = twoBytesToDouble(data2[14], data2[15], kRatio);
        double T100K_ = twoBytesToDouble(data2[16], data2[17], kRatio);
        int resistance50 = (int) (LF20K_ + RF20K_);
        int resistance500 = (int) (LF100K_ + RF100K_);
        BleScaleData scaleData = new BleScaleData();
        // Stored records are always marked as not measured.
        scaleData.setHasMeasured(false);
        scaleData.setWeight(weight);
        scaleData.setMeasureTime(new Date(measureTime));
        scaleData.setMac(scale.getMac());
        scaleData.setMethod(7);
        scaleData.setResistance50(resistance50);
        scaleData.setResistance500(resistance500);
        scaleData.setTrueResistance50(resistance50);
        scaleData.setTrueResistance500(resistance500);

        scaleData.setResistanceLF20(LF20K_);
        scaleData.setResistanceLF100(LF100K_);
        scaleData.setResistanceLH20(LH20K_);
        scaleData.setResistanceLH100(LH100K_);
        scaleData.setResistanceRF20(RF20K_);
        scaleData.setResistanceRF100(RF100K_);
        scaleData.setResistanceRH20(RH20K_);
        scaleData.setResistanceRH100(RH100K_);
        scaleData.setResistanceT20(T20K_);
        scaleData.setResistanceT100(T100K_);
        buildOriginResistances(scaleData);

        ScaleMeasuredBean bean = createMeasuredBean(scaleData, user);
        bean.getData().setLbPrecision(lbPrecision);
        storeList.add(bean);
    }

    /**
     * Filled by both stored-record paths and emptied only by checkIfCouldSendStoreList.
     */
    final private CopyOnWriteArrayList<ScaleMeasuredBean> storeList = new CopyOnWriteArrayList<>();

    @Override
    public void doOnDestroy() {

        // Drops any pending GE0901 completion, then flushes stored records that were parsed, so
        // they reach the callback even if the final packet of a batch never arrived.
        weightList.clear();
        ge0901Data = null;
        mainHandler.removeCallbacks(measureCompletedAction);
        checkIfCouldSendStoreList();
    }

    private void checkIfCouldSendStoreList() {
        // The list is copied and then cleared, so each record is delivered once. An empty list
        // only logs.
        if (storeList.size() > 0) {
            QNNormalLogger.e("待发送的存储数据 " + storeList.size() + "条");
            ArrayList<ScaleMeasuredBean> sendList = new ArrayList<>(storeList);
            storeList.clear();
            decoderCallback.onGetStoreData(sendList);
        } else {
            QNNormalLogger.e("没有待发送的存储数据");
        }
    }

    @Override
    public void endAutomation() {

        // The UUID is null, so the callback picks the characteristic.
        byte[] data = CmdBuilder.buildEndAutomationCmd();
        decoderCallback.onWriteModelData(null, data);

    }

    @Override
    public void sendFatAndBmiLevel(UUID uuid, double fat, int fatLevel, double bmi, int bmiLevel) {
        // Values go out in tenths as high and low bytes. For example, fat 23.46 rounds to 235,
        // giving 0 and 235, and BMI 21.3 gives 213.
        int fatWithRatio = (int) Math.round(fat * 10);
        int bmiWithRatio = (int) Math.round(bmi * 10);
        byte[] data = CmdBuilder.buildCmd(31, scaleType, 16, fatWithRatio >> 8, fatWithRatio & 0xff, fatLevel, bmiWithRatio >> 8, bmiWithRatio & 0xff, bmiLevel);
        decoderCallback.onWriteScaleData(uuid, data);

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void decode(UUID uuid, byte[] data) {
        // The battery and serial characteristics are answered here. Every other packet goes
        // through opcode dispatch.
        if (data == null) return;

        // Only a one-byte payload counts as a battery level. Any other length on that
        // characteristic goes on to decodeData.
        if (uuid.equals(BleConst.UUID_BATTERY_INFO_READER) && data.length == 1) {
            int battery = data[0] & 0xff;
            decoderCallback.onGetBatteryInfo(battery);
            return;
        }

        // The payload is read as ASCII and reported as the serial number.
        if ((uuid.toString()).equals("00002a25-0000-1000-8000-00805f9b34fb")) {
            String sn = ConvertUtils.asciiToStr(data);

            decoderCallback.onGetSn(sn);
            return;
        }
        decodeData(uuid, data);
    }

    @Override
    public void decodeData(UUID uuid, byte[] data) {
        // Byte 0 selects the opcode. Opcodes with no case are ignored.
        if (data == null) {
            return;
        }

        switch (data[0]) {
            case 35:

                // Category 127 sends each stored record in several packets, and parseEightStore
                // needs two of them.
                if (this.scale.getScaleCategory() == 127) {
                    byte[] data1 = null;
                    byte[] data2 = null;

                    // The high nibble is the total record count and the low nibble is the current
                    // record. For example, 0x32 means record 2 of 3.
                    int count = (data[3] >> 4) & 0xf;
                    int currentCount = data[3] & 0xf;

                    if (count == 0) {
                        QNNormalLogger.innerD("没有存储数据");
                        return;
                    }

                    QNNormalLogger.innerD("总的存储数据笔数: " + count);
                    QNNormalLogger.innerD("当前存储数据笔数: " + currentCount);



                    // Byte 4 splits the same way into total packets and the current packet of this
                    // record.
                    int maxPkgNumber = (data[4] >> 4) & 0xf;
                    int currentPkgNumber = data[4] & 0xf;

                    QNNormalLogger.innerD("存储数据总包数: " + maxPkgNumber);
                    QNNormalLogger.innerD("存储数据当前包数: " + currentPkgNumber);

                    pkgMap.put(currentPkgNumber, data);

                    // Packets are assembled only on the last packet, and only if the map holds one
                    // entry per expected packet.
                    if (currentPkgNumber == maxPkgNumber) {

                        Set<Map.Entry<Integer, byte[]>> entrySet = pkgMap.entrySet();
                        if (entrySet.size() == maxPkgNumber) {
                            for (Map.Entry<Integer, byte[]> entry : entrySet) {
                                int index = entry.getKey();
                                byte[] bytesData = entry.getValue();
                                // Key 1 is taken as the first packet. Any other key becomes data2,
                                // so with two packets data2 is the second.
                                if (index == 1) {
                                    data1 = bytesData;
                                } else {
                                    data2 = bytesData;
                                }
                            }

                            if (data1 != null && data2 != null) {

                                int dataCnt = data1[3] & 0xf;
                                int data2Cnt = data2[3] & 0xf;
                                // Both packets must name the same record in the low nibble of byte
                                // 3. Otherwise the pair is dropped.
                                if (dataCnt == data2Cnt) {

                                    parseEightStore(data1, data2);

                                } else {
                                    QNNormalLogger.innerD("两包数据的CurCNT不一致，不属于同一条存储数据");
                                }
                            } else {
                                QNNormalLogger.innerD("两包数据有一包数据为null");
                            }
                        }
                    }

                    // The flush waits for the last packet of the last record. Every earlier packet
                    // returns here.
                    if (count != currentCount || maxPkgNumber != currentPkgNumber) {
                        return;
                    }

                    QNNormalLogger.innerD("storeList:" + storeList.size());
                } else {
                    // Other categories fit a whole stored record in one packet.
                    int weightRaw = ConvertUtils.bytes2Int(data[9], data[10]);
                    double weight = scaleDownByDivision(weightRaw, weightRatio);
                    if (weight == 0) {
                        return;
                    }
                    long currentTimeSeconds = 0;
                    for (int i = 0; i < 4; i++) {
                        currentTimeSeconds |= (data[i + 5] & 0xffL) << (8 * i);
                    }

                    long measureTime = (DecoderConst.getBaseTime2000YearSeconds() + currentTimeSeconds) * 1000;
                    long curTime = System.currentTimeMillis();
                    if (curTime < measureTime || curTime - measureTime > 31536000000L) {
                        QNNormalLogger.innerD("存储的测量时间不正确，则丢弃数据");
                        return;
                    }
                    int resistance50 = twoBytesToInt(data[11], data[12]);
                    // A value of 60000 or more is read as no resistance and stored as 0.
                    if (resistance50 >= 60000) resistance50 = 0;

                    int resistance500 = twoBytesToInt(data[13], data[14]);
                    if (resistance500 >= 60000) resistance500 = 0;
                    BleScaleData scaleData = createScaleData(weight, new Date(measureTime), resistance50, resistance500, false);
                    // For heart-rate scales, byte 15 is the heart rate.
                    if (isHeartRateScale()) {
                        scaleData.setHeartRate(data[15] & 0xff);
                    }
                    // When byte 1 is 14, bytes 16 and 17 carry a left-side weight.
                    if (data[1] == 14) {
                        int weightLeft = ConvertUtils.bytes2Int(data[16], data[17]);
                        scaleData.setLeftWeight(scaleDownByDivision(weightLeft, weightRatio));
                    }
                    ScaleMeasuredBean bean = createMeasuredBean(scaleData, user);
                    if (mScaleInfo != null && mScaleInfo.getScaleVersion() != 0) {
                        bean.setBleScaleVersion(mScaleInfo.getScaleVersion());
                    }
                    bean.getData().setLbPrecision(lbPrecision);
                    storeList.add(bean);
                    QNNormalLogger.innerD("storeList:" + storeList.size());
                    // The flush happens only when bytes 3 and 4 are equal. Until then records keep
                    // piling up in storeList.
                    if (data[3] != data[4]) return;
                }

                checkIfCouldSendStoreList();
                break;
            case 18:
                // scaleType is stored even from a frame too short for the rest.
                scaleType = ConvertUtils.byte2Int(data[2]);

                if (data.length < 15) {
                    return;
                }

                // The first info frame that arrives in measure state 1 moves the state to
                // STATE_START_MEASURE.
                if (!hasSendStartMeasure && measureState == 1) {
                    hasSendStartMeasure = true;
                    setMeasureState(DecoderConst.STATE_START_MEASURE);
                }

                scaleVersion = data[9];
                bleVersion = data[11];

                mScaleInfo.setMac(this.scale.getMac());
                mScaleInfo.setBleVersion(bleVersion);
                mScaleInfo.setScaleVersion(scaleVersion);

                RealScaleInfoListener listener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
                if (listener != null) {
                    listener.onScaleInfo(mScaleInfo);
                }

                byte b10 = data[10];
                // Bit 0 of byte 10 chooses the weight scale factor: 100 when set, 10 when clear.
                weightRatio = (b10 & 0x01) == 1 ? 100 : 10;

                BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();

                int unit = config == null ? 1 : config.getScaleUnit();
                int lightTime = config == null ? 16 : config.getLightInterval();

                // The precision and fat-rate flags need more than 17 bytes. Otherwise the earlier
                // values stay.
                if (data.length > 17) {
                    lbPrecision = data[16] >> 1 & 0x01;
                    needSendFatRateToScaleWhenFinish = ((data[16] >> 3) & 0x01) == 1;
                }

                // Without byte 17, or when its bit 1 is clear, units come from bits 1 and 2 of
                // byte 10.
                boolean isOldUnitStandardEffect = true;
                if (data.length > 18) {
                    isOldUnitStandardEffect = (data[17] >> 1 & 0x01) == 0;
                }

                // In this mode 1 and 2 are always added. If both bits are set the list is 1, 2, 4,
                // 8, 16; if only bit 1 is set it is 1, 2, 4.
                if (isOldUnitStandardEffect) {
                    mSupportUnitList.add((byte) 1);
                    mSupportUnitList.add((byte) 2);

                    if (((data[10] >> 1) & 0x01) == 1 || ((data[10] >> 2) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 4);
                    }
                    if (((data[10] >> 2) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 8);
                    }
                    if (((data[10] >> 1) & 0x01) == 1 && ((data[10] >> 2) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 16);
                    }
                } else {
                    // In the newer mode, bits 2 to 6 of byte 17 each enable one of 1, 2, 4, 8 and
                    // 16.
                    if (((data[17] >> 2) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 1);
                    }
                    if (((data[17] >> 3) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 2);
                    }
                    if (((data[17] >> 4) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 4);
                    }
                    if (((data[17] >> 5) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 8);
                    }
                    if (((data[17] >> 6) & 0x01) == 1) {
                        mSupportUnitList.add((byte) 16);
                    }
                }

                QNNormalLogger.innerD("isOldUnitStandardEffect：" + isOldUnitStandardEffect);

                byte[] mSupportUnitArray = new byte[mSupportUnitList.size()];
                for (int i = 0; i < mSupportUnitList.size(); i++) {
                    mSupportUnitArray[i] = mSupportUnitList.get(i);
                    QNNormalLogger.innerD("此秤支持的单位：" + String.valueOf(mSupportUnitList.get(i)));
                }
                decoderCallback.onGetSupportUnitList(mSupportUnitArray);

                // Battery and heart-rate support flags are read only for scaleType 255.
                // isHeartRateScale also accepts scaleType 33 without them.
                if (scaleType == 255) {
                    isSupportBattery = ((data[10] >> 4) & 0x01) == 1;
                    isSupportHeart = ((data[10] >> 5) & 0x01) == 1;
                    isSupportHeartModify = ((data[12] >> 6) & 0x01) == 1;
                }

                decoderCallback.getWriteScaleModel(this.scale.getMac(), this.scale.getModelId());

                decoderCallback.isHeartRateScale(isHeartRateScale());

                // setScaleConfig reads mSupportUnitList, so it has to run after the list is filled
                // above.
                setScaleConfig(uuid, unit, lightTime);

                // Non-Holtek scales get the time command 300 ms from now, which also starts the
                // resend loop. Holtek scales do this when opcode 20 arrives.
                if (!decoderCallback.isHoltek()) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] cmd = CmdBuilder.builderTimeCmd(scaleType, currentTime);
                            decoderCallback.onWriteBleData(uuid, cmd);
                            mainHandler.postDelayed(receiveRealTimeDataOutTime, DELAY_SEND_TIME);
                        }
                    }, 300);

                }

                // This is assigned after the post, but the posted task runs 300 ms later and reads
                // the field then, so it sends this timestamp.
                currentTime = System.currentTimeMillis();

                decoderCallback.getScaleInfo(scaleVersion, bleVersion);
                break;
            case 16:
                // Bytes 3 and 4 hold the weight and byte 5 (signer) holds the frame kind.
                final double weight = scaleDownByDivision(ConvertUtils.bytes2Int(data[3], data[4]), weightRatio);
                byte signer = data[5];

                if (signer == 0) {

                    // The battery is read only for scaleType 32 or when battery support is
                    // flagged. Otherwise a no-battery value is reported once.
                    if (!hasReadBattery) {
                        hasReadBattery = true;
                        if (scaleType == 32
                                || isSupportBattery) {

                            decoderCallback.readBattery(uuid);

                        } else {
                            decoderCallback.onGetBatteryInfo(DecoderConst.NONE_BATTERY_VALUE);
                        }

                    }
                    setMeasureState(DecoderConst.STATE_REAL_TIME);
                    // Each real-time frame starts a fresh stable-weight cycle and records the
                    // reference weight and time that final frames compare against.
                    hasSendStableWeight = false;
                    lastRealTimeWeight = weight;
                    lastRealTimeWeightTime = System.currentTimeMillis();
                    double leftWeight = 0;
                    if (data[1] == 14) {
                        leftWeight = scaleDownByDivision(ConvertUtils.bytes2Int(data[11], data[12]), weightRatio);
                    }

                    decoderCallback.onGetRealTimeWeight(weight, leftWeight, isMatchGe0901Scale() ? 1 : lbPrecision);

                    //适配ge0901 秤数据处理
                    compatibleGeScale(weight, data);
                    // 更新阻抗。
                    mainHandler.removeCallbacks(measureResistanceAction);
                    // A weight below 5 never schedules the body-fat phase. Any pending run was
                    // already cancelled above.
                    if (weight >= 5) {
                        mainHandler.postDelayed(measureResistanceAction, DecoderConst.DELAY_PREPARE_MEASURE_FAT);
                    }
                } else if (signer == 1) {

                    // Category 127 sends its ten resistances in two signer-1 packets. Byte 6 holds
                    // the count and current index as nibbles.
                    if (scale.getScaleCategory() == 127) {

                        int count = (data[6] >> 4) & 0xf;
                        int current = data[6] & 0xf;
                        QNNormalLogger.innerD("count => " + count);
                        QNNormalLogger.innerD("current => " + current);
                        // Every packet is acknowledged by echoing byte 6 in command 31 with 0x10.
                        byte[] dataOver = CmdBuilder.buildCmd(31, scaleType, 0x10, data[6]);

                        decoderCallback.onWriteScaleData(uuid, dataOver);

                        // The last packet carries the remaining five resistances and triggers the
                        // result. The first packet only fills fields.
                        if (count == current) {
                            LH100K = twoBytesToDouble(data[7], data[8], kRatio);
                            RH20K = twoBytesToDouble(data[9], data[10], kRatio);
                            RH100K = twoBytesToDouble(data[11], data[12], kRatio);
                            T20K = twoBytesToDouble(data[13], data[14], kRatio);
                            T100K = twoBytesToDouble(data[15], data[16], kRatio);
                            QNNormalLogger.innerD("解析到的电阻 LH100K => " + LH100K);
                            QNNormalLogger.innerD("解析到的电阻 RH20K => " + RH20K);
                            QNNormalLogger.innerD("解析到的电阻 RH100K => " + RH100K);
                            QNNormalLogger.innerD("解析到的电阻 T20K => " + T20K);
                            QNNormalLogger.innerD("解析到的电阻 T100K => " + T100K);

                            long timeDiff = System.currentTimeMillis() - lastRealTimeWeightTime;
                            QNNormalLogger.innerD("上次体重 => " + lastRealTimeWeight);
                            QNNormalLogger.innerD("本次体重 => " + weight);
                            QNNormalLogger.innerD("时间差值 => " + timeDiff);
                            boolean hasRes = false;
                            // A full resistance measurement is assumed only when this weight
                            // equals the last real-time weight and at least MEASURE_FAT_CAST_TIME
                            // has passed since that frame.
                            if (lastRealTimeWeight == weight) {
                                if (timeDiff >= DecoderConst.MEASURE_FAT_CAST_TIME) {
                                    hasRes = true;
                                }
                            }
                            QNNormalLogger.innerD("本次测量时是否有完整的阻抗测量：" + hasRes);
                            final BleScaleData scaleData = buildEightData(weight, Calendar.getInstance()
                                    .getTime(), hasRes);
                            // The data and user are cloned before calcEightData changes scaleData,
                            // so the origin bean keeps the uncalculated values.
                            final ScaleMeasuredBean bean = createMeasuredBean((BleScaleData) scaleData.clone(), user.clone());
                            scaleData.calcEightData(user, true);
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    final ScaleMeasuredBean calculatedBean = createMeasuredBean(scaleData, user);
                                    QNNormalLogger.innerD("本次测量数据: " + calculatedBean.toString());

                                    // After 200 ms, the origin and calculated beans are delivered
                                    // once per measurement, and the stable weight is reported if
                                    // it has not been already.
                                    if (measureState != DecoderConst.STATE_MEASURE_COMPLETED) {
                                        setMeasureState(DecoderConst.STATE_MEASURE_COMPLETED);
                                        decoderCallback.onGetOriginData(bean, scale);
                                        calculatedBean.getData().setLbPrecision(lbPrecision);
                                        decoderCallback.onGetData(calculatedBean, scale);
                                    }
                                    if (!hasSendStableWeight) {
                                        hasSendStableWeight = true;
                                        decoderCallback.getStableWeightData(weight,
                                                lbPrecision);
                                    }
                                }
                            }, 200);

                        } else {
                            // These five values stay in fields until the last packet arrives and
                            // buildEightData reads them.
                            LF20K = twoBytesToDouble(data[7], data[8], kRatio);
                            LF100K = twoBytesToDouble(data[9], data[10], kRatio);
                            RF20K = twoBytesToDouble(data[11], data[12], kRatio);
                            RF100K = twoBytesToDouble(data[13], data[14], kRatio);
                            LH20K = twoBytesToDouble(data[15], data[16], kRatio);

                            QNNormalLogger.innerD("解析到的电阻 LF20K => " + LF20K);
                            QNNormalLogger.innerD("解析到的电阻 LF100K => " + LF100K);
                            QNNormalLogger.innerD("解析到的电阻 RF20K => " + RF20K);
                            QNNormalLogger.innerD("解析到的电阻 RF100K => " + RF100K);
                            QNNormalLogger.innerD("解析到的电阻 LH20K => " + LH20K);
                        }

                    } else {
                        // Other categories send both resistances in one final frame, bytes 6 to 9,
                        // and build the user from this same frame.
                        int resistance50 = twoBytesToInt(data[6], data[7]);
                        if (resistance50 >= 60000) resistance50 = 0;
                        int resistance500 = twoBytesToInt(data[8], data[9]);

                        if (resistance500 >= 60000) resistance500 = 0;
                        boolean hasRes = false;
                        if (lastRealTimeWeight == weight) {
                            long timeDiff = System.currentTimeMillis() - lastRealTimeWeightTime;
                            if (timeDiff >= DecoderConst.MEASURE_FAT_CAST_TIME) {
                                hasRes = true;
                            }
                        }
                        QNNormalLogger.innerD("本次测量时是否有完整的阻抗测量：" + hasRes);
                        BleScaleData scaleData = createScaleData(weight, Calendar.getInstance().getTime(), resistance50, resistance500, hasRes);
                        if (data[1] == 14) {
                            int weightLeft = ConvertUtils.bytes2Int(data[11], data[12]);
                            scaleData.setLeftWeight(scaleDownByDivision(weightLeft, weightRatio));
                        }
                        final ScaleMeasuredBean bean = createMeasuredBean(scaleData, buildUser(data));
                        // Non-heart-rate scales are answered at once, either with fat and BMI
                        // levels or with the over command, before the delayed delivery.
                        if (!isHeartRateScale()) {
                            if (needSendFatRateToScaleWhenFinish) {
                                decoderCallback.onNeedSetFatAndBmiLevel(uuid, bean);
                            } else {
                                byte[] cmd2 = CmdBuilder.buildOverCmd(scaleType, 16);
                                decoderCallback.onWriteScaleData(uuid, cmd2);
                            }
                        }
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isHeartRateScale()) {
                                    if (measureState != DecoderConst.STATE_MEASURE_COMPLETED) {
                                        setMeasureState(DecoderConst.STATE_MEASURE_COMPLETED);
                                        bean.getData().setLbPrecision(lbPrecision);
                                        // For categories 135 and 142, when fat measurement is
                                        // explicitly off and the pregnant-mode switch was
                                        // confirmed, only BMI from height and weight is filled in
                                        // and the bean goes out without further calculation.
                                        if ((scale.getScaleCategory()==135 || scale.getScaleCategory()==142)
                                                && scale.getOpenMeasureFat()!=null
                                                && !scale.getOpenMeasureFat()&& hasChangedPregnantModeSuccess ) {
                                            bean.getData().setBmi(bean.getData().calcBmi(user.getHeight(), bean.getData().getWeight()));
                                            decoderCallback.onGetDataNoCalc(bean);
                                        }else {
                                            decoderCallback.onGetData(bean, scale);
                                        }
                                    }
                                } else {
                                    // Heart-rate scales move to STATE_HEART_RATE and ask for fat
                                    // and BMI levels to be sent. This path has no completion
                                    // guard, so a repeated frame asks again.
                                    setMeasureState(DecoderConst.STATE_HEART_RATE);
                                    decoderCallback.onNeedSetFatAndBmiLevel(uuid, bean);
                                }
                                if (!hasSendStableWeight) {
                                    hasSendStableWeight = true;
                                    decoderCallback.getStableWeightData(weight,
                                            lbPrecision);
                                }
                            }
                        }, 200);
                    }
                } else if (signer == 2) {
                    // Signer 2 is a final frame that includes heart rate. The over command is
                    // written first and the result is delivered immediately, with no 200 ms delay
                    // and no stable-weight report.
                    byte[] cmd2 = CmdBuilder.buildOverCmd(scaleType, 16);
                    decoderCallback.onWriteScaleData(uuid, cmd2);
                    int resistance50 = twoBytesToInt(data[6], data[7]);
                    if (resistance50 >= 60000) resistance50 = 0;

                    int resistance500 = twoBytesToInt(data[8], data[9]);
                    if (resistance500 >= 60000) resistance500 = 0;

                    boolean hasRes = false;
                    if (lastRealTimeWeight == weight) {
                        long timeDiff = System.currentTimeMillis() - lastRealTimeWeightTime;
                        if (timeDiff >= DecoderConst.MEASURE_FAT_CAST_TIME) {
                            hasRes = true;
                        }
                    }
                    QNNormalLogger.innerD("本次测量时是否有完整的阻抗测量：" + hasRes);
                    BleScaleData scaleData = createScaleData(weight, Calendar.getInstance().getTime(), resistance50, resistance500, hasRes);

                    if (data[1] == 14) {
                        int weightLeft = ConvertUtils.bytes2Int(data[11], data[12]);
                        scaleData.setLeftWeight(scaleDownByDivision(weightLeft, weightRatio));
                    }
                    // Heart rate is byte 10.
                    scaleData.setHeartRate(data[10] & 0xff);

                    final ScaleMeasuredBean bean = createMeasuredBean(scaleData, buildUser(data));

                    if (measureState != DecoderConst.STATE_MEASURE_COMPLETED) {
                        setMeasureState(DecoderConst.STATE_MEASURE_COMPLETED);
                        bean.getData().setLbPrecision(lbPrecision);
                        if ((scale.getScaleCategory()==135 || scale.getScaleCategory()==142)
                                && scale.getOpenMeasureFat()!=null
                                && !scale.getOpenMeasureFat()&& hasChangedPregnantModeSuccess ) {
                            bean.getData().setBmi(bean.getData().calcBmi(user.getHeight(), bean.getData().getWeight()));
                            decoderCallback.onGetDataNoCalc(bean);
                        }else {
                            decoderCallback.onGetData(bean, scale);
                        }
                    }
                } else if (signer == 0x11 || signer == 0x12) {
                    double leftWeight = 0;
                    if (data[1] == 14) {
                        leftWeight = scaleDownByDivision(ConvertUtils.bytes2Int(data[11], data[12]), weightRatio);
                    }

                    decoderCallback.onGetRealTimeWeight(weight, leftWeight, isMatchGe0901Scale() ? 1 : lbPrecision);
                    //适配ge0901 秤数据处理
                    compatibleGeScale(weight, data);
                }
                break;
            case -3:
                // Only sub-command 113 reports an automation end. Bit 0 of byte 3 is the state
                // passed on.
                if (data[2] == 113) {
                    int state = data[3] & 0x01;
                    decoderCallback.onEndAutomation(state);
                }
                break;
            case 20:
                // Holtek scales get the time command here instead of from opcode 18.
                if (decoderCallback.isHoltek()) {
                    byte[] timeCmd = CmdBuilder.builderTimeCmd(scaleType, currentTime);
                    decoderCallback.onWriteBleData(uuid, timeCmd);
                    mainHandler.postDelayed(receiveRealTimeDataOutTime, DELAY_SEND_TIME);
                }
                // Bytes 6 and 7 give the hardware version when the frame has at least 11 bytes.
                if (data.length >= 11) {

                    int hardwareVersion = ConvertUtils.twoByte2Int(data[6], data[7]);

                    QNNormalLogger.innerD("硬件版本号 " + hardwareVersion);

                    decoderCallback.getHardwareVersion(hardwareVersion);

                }
                break;
            case 65:
                QNNormalLogger.innerD("获取型号:" + String.format("%02X%02X", data[4], data[3]));

                // Clearing the production config means a later opcode 33 takes the normal path.
                ProductionManager.getInstance().setProductionConfig(null);
                decoderCallback.writeScaleModelSuccess();
                break;
            case 29:
                QNNormalLogger.innerD("设置秤端设置是否成功: " + (data[3] == 1));
                break;

            case 27:

                // The outcome is kept for the BMI-only checks even when no notification was
                // requested.
                hasChangedPregnantModeSuccess = data[3] == 1;
                // 返回枚舉值，設置孕體測脂模式是否成功
                QNNormalLogger.innerD("设置孕体测脂模式是否成功: " + hasChangedPregnantModeSuccess);
                if (needNotifySwitchFatMeasure) {
                    needNotifySwitchFatMeasure = false;
                    decoderCallback.onSetScaleMeasureFatResult(hasChangedPregnantModeSuccess);
                }

                break;
            case 33:
                // The handshake reply stops the time resend loop and resets its counter so a later
                // loop starts fresh.
                sendTime = 0;
                mainHandler.removeCallbacks(receiveRealTimeDataOutTime);
                if (ProductionManager.getInstance().getProductionConfig() == null) {
                    // Categories 135 and 142 wait 300 ms longer. With DELAY_SEND_TIME, command 34
                    // goes out after 550 ms for them and after 250 ms for others.
                    long delay = scale.getScaleCategory() != 135 && scale.getScaleCategory() != 142 ? 0 : 300;
                    decoderCallback.setMeasureFatMode(null);
                    setGravityPrecisionToScale();
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] cmd = CmdBuilder.buildCmd(34, scaleType);
                            decoderCallback.onWriteBleData(uuid, cmd);
                        }
                    }, delay + DELAY_SEND_TIME);
                } else {
                    // With a production config, test data and the model commands are written
                    // instead of the normal setup.
                    byte[] testCmd = CmdBuilder.buildTestData(scaleType);
                    decoderCallback.onWriteModelData(uuid, testCmd);
                    writeScaleModel(uuid);
                }
                // The serial number is requested on both paths.
                decoderCallback.readSn();
                break;
        }

    }

    private boolean isHeartRateScale() {
        return scaleType == 33 || isSupportHeart;
    }

    /*
      周期性重发时间指令，只有前3次真正发送。
     */
    private Runnable receiveRealTimeDataOutTime = new Runnable() {
        @Override
        public void run() {

            // Only the first three runs write. The task keeps re-posting itself every 250 ms until
            // opcode 33 removes it and resets sendTime.
            if (sendTime < 3) {
                byte[] cmd = CmdBuilder.builderTimeCmd(scaleType, currentTime);
                decoderCallback.onWriteBleData(null, cmd);
            }
            sendTime++;
            mainHandler.postDelayed(this, DELAY_SEND_TIME);

        }
    };

    private int sendTime = 0;

    /**
     * 选出秤支持的单位，并写入单位、亮屏时间和用户信息
     */
    private void setScaleConfig(UUID uuid, int targetUnit, int lightTime) {
        // The configured unit is mapped in two steps. First an unsupported jin, st:lb or st target
        // falls back to kg or lb; then a preference order picks the first unit the scale actually
        // lists.
        boolean supportKg = mSupportUnitList.contains((byte) 1);
        boolean supportLb = mSupportUnitList.contains((byte) 2);
        boolean supportJin = mSupportUnitList.contains((byte) 4);
        boolean supportStLb = mSupportUnitList.contains((byte) 8);
        boolean supportSt = mSupportUnitList.contains((byte) 16);

        int unit, tryUnit = 1;

        // For example, target 8 with no st:lb support gives tryUnit 2. A target outside the five
        // codes leaves tryUnit at 1.
        switch (targetUnit) {
            case 1:
                tryUnit = 1;
                break;
            case 2:
                tryUnit = 2;
                break;
            case 4:
                tryUnit = supportJin ? 4 : 1;
                break;
            case 8:
                tryUnit = supportStLb ? 8 : 2;
                break;
            case 16:
                tryUnit = supportSt ? 16 : 2;
                break;
        }

        // For example, tryUnit 2 on a scale listing only 1 and 4 skips lb, st:lb and st and
        // settles on 1.
        switch (tryUnit) {
            case 1:
                if (supportKg) {
                    unit = 1;
                } else if (supportJin) {
                    unit = 4;
                } else if (supportLb) {
                    unit = 2;
                } else if (supportStLb) {
                    unit = 8;
                } else if (supportSt) {
                    unit = 16;
                } else {
                    unit = mSupportUnitList.size() > 0 ? mSupportUnitList.get(0) : 1;
                }
                break;
            case 2:
                if (supportLb) {
                    unit = tryUnit;
                } else if (supportStLb) {
                    unit = 8;
                } else if (supportSt) {
                    unit = 16;
                } else if (supportKg) {
                    unit = 1;
                } else if (supportJin) {
                    unit = 4;
                } else {
                    unit = mSupportUnitList.size() > 0 ? mSupportUnitList.get(0) : 1;
                }
                break;
            case 4:
                if (supportJin) {
                    unit = tryUnit;
                } else if (supportKg) {
                    unit = 1;
                } else if (supportLb) {
                    unit = 2;
                } else if (supportStLb) {
                    unit = 8;
                } else if (supportSt) {
                    unit = 16;
                } else {
                    unit = mSupportUnitList.size() > 0 ? mSupportUnitList.get(0) : 1;
                }
                break;
            case 8:
                if (supportStLb) {
                    unit = tryUnit;
                } else if (supportLb) {
                    unit = 2;
                } else if (supportSt) {
                    unit = 16;
                } else if (supportKg) {
                    unit = 1;
                } else if (supportJin) {
                    unit = 4;
                } else {
                    unit = mSupportUnitList.size() > 0 ? mSupportUnitList.get(0) : 1;
                }
                break;
            case 16:
                if (supportSt) {
                    unit = tryUnit;
                } else if (supportLb) {
                    unit = 2;
                } else if (supportStLb) {
                    unit = 8;
                } else if (supportKg) {
                    unit = 1;
                } else if (supportJin) {
                    unit = 4;
                } else {
                    unit = mSupportUnitList.size() > 0 ? mSupportUnitList.get(0) : 1;
                }
                break;
            default:
                unit = 1;
                break;
        }


        QNNormalLogger.innerD("supportKg：" + supportKg);
        QNNormalLogger.innerD("supportLb：" + supportLb);
        QNNormalLogger.innerD("supportJin：" + supportJin);
        QNNormalLogger.innerD("supportStLb：" + supportStLb);
        QNNormalLogger.innerD("supportSt：" + supportSt);
        QNNormalLogger.innerD("targetUnit：" + targetUnit);
        QNNormalLogger.innerD("tryUnit：" + tryUnit);
        QNNormalLogger.innerD("unit：" + unit);

        // Command 19 carries the unit, light time, height, age and gender, with gender swapped as
        // in buildUser.
        byte[] cmd = CmdBuilder.buildCmd(19, scaleType, (byte) unit, lightTime, user.getHeight(), user.calcAge(), user.getGender() == 1 ? 0 : 1);

        decoderCallback.onWriteScaleData(uuid, cmd);
    }

    private void writeScaleModel(UUID uuid) {

        // The config is read once here, and both delayed writes use this same object.
        final ProductionConfig productionConfig = ProductionManager.getInstance().getProductionConfig();

        if (productionConfig != null) {

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] cmd2 = CmdBuilder.buildModelData(scaleType, scale.getMac(), currentTime);
                    decoderCallback.onWriteModelData(uuid, cmd2);
                }
            }, 300);

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Both versions must be above their thresholds; they come from the last
                    // opcode-18 frame.
                    boolean hwVersionStatus = scaleVersion > 25 && bleVersion > 23;
                    byte[] cmd3 = CmdBuilder.buildScaleData(isSupportHeartModify, scaleType, scale.getMac(), hwVersionStatus,
                            currentTime, productionConfig.getInternalModel(), productionConfig.getMaxWeight(), productionConfig.getMinWeight(),
                            productionConfig.getOverWeight(), productionConfig.getBatteryType(), productionConfig.getHeartRateFlag());

                    decoderCallback.onWriteModelData(uuid, cmd3);
                }
            }, 500);

        }
    }


    private boolean isMatchGe0901Scale() {
        // All three must match: model id, BLE version 63 and scale version 1, with the versions
        // taken from opcode 18.
        if ("0901".equals(scale.getModelId()) && mScaleInfo.getBleVersion() == 63 && mScaleInfo.getScaleVersion() == 1) {
            return true;
        }
        return false;
    }

    private void compatibleGeScale(double weight, byte[] data) {
        // Zero weights are ignored. Each new weight cancels the pending check and re-posts it only
        // when two or more weights are held, so completion fires 4 s after the last frame.
        if (isMatchGe0901Scale() && weight > 0) {
            ge0901Data = data;
            weightList.add(weight);
            mainHandler.removeCallbacks(measureCompletedAction);
            if (weightList.size() >= 2) {
                mainHandler.postDelayed(measureCompletedAction, 4000);
            }
        }
    }

    /**
     * Filled across two signer-1 packets on category 127 and kept until overwritten by the next
     * measurement.
     */
    private double RF20K;
    private double RF100K;
    private double LH20K;
    private double LH100K;
    private double RH20K;
    private double RH100K;
    private double LF20K;
    private double LF100K;
    private double T20K;
    private double T100K;

    /**
     * 设置重力加速度补偿值
     */
    public void setGravityPrecisionToScale() {

        // Nothing is sent unless the scale supports gravity compensation and the value is
        // positive.
        if (scale.isSupportGravityPrecision()) {

            double precision = scale.getGravityPrecision();

            if (precision > 0) {

                QNNormalLogger.innerI("设置重力加速度补偿值 " + precision);

                // The BigDecimal is built from the exact binary value of the double and then
                // rounded half-up to 4 decimals.
                BigDecimal bigDecimal = new BigDecimal(precision);

                double tempPrecision = bigDecimal.setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();

                // Sent as ten-thousandths in two bytes. For example, 0.5 becomes 5000.
                byte[] data = ConvertUtils.int2Bytes((int) (tempPrecision * 10000), 2);

                byte[] data2 = ConvertUtils.cmdWithCntCheckSum(28, scaleType, data);

                decoderCallback.onWriteScaleData(null, data2);

            }
        }
    }

    /**
     * 设置秤端是否开启孕体测脂模式
     *
     * @param notify 是否通知开关
     */
    public void setMeasureFatMode(boolean open,boolean notify) {

        // Only categories 135 and 142 get the command. The success flag is reset until the
        // opcode-27 reply sets it again.
        if ((scale.getScaleCategory()==135 || scale.getScaleCategory()==142)) {

        hasChangedPregnantModeSuccess = false;

        if (notify){
            needNotifySwitchFatMeasure = true;
        }

        byte[] data2 = CmdBuilder.buildCmd(26,
                scaleType, open ? 0x01 : 0x00);

        decoderCallback.onWriteScaleData(null, data2);
        }

    }


    /**
     * A LinkedList whose add(T) removes the oldest element once maxSize is reached. add(T) is the
     * only insertion compatibleGeScale uses.
     */
    private class FixedSizeList<T> extends LinkedList<T> {
        private final int maxSize;

        public FixedSizeList(int maxSize) {
            this.maxSize = maxSize;
        }

        @Override
        public boolean add(T element) {
            if (size() >= maxSize) {
                removeFirst();
            }
            return super.add(element);
        }
    }
}
