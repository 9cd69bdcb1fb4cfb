package com.dravanex.scale.decoder.ble.va;

import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.MeasureDecoder;
import com.dravanex.scale.kalman.KalmanHistory;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.EightResistanceData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.vaconfig.Buzzer;
import com.dravanex.scale.model.vaconfig.SelleLorConfigResult;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.recieve.UserDefinedDeleteResult;
import com.dravanex.scale.wsp.model.recieve.UserRegisterResult;
import com.dravanex.scale.wsp.model.recieve.UserVisitResult;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.sellelor.constant.CurveWeight;
import com.dravanex.struct.sellelor.constant.SelleLorDataType;
import com.dravanex.struct.sellelor.model.SelleLorData;
import com.dravanex.struct.sellelor.model.SelleLorDevice;
import com.dravanex.struct.sellelor.model.SelleLorInfo;
import com.dravanex.struct.sellelor.model.callback.SendStorageDataCallback;
import com.dravanex.utils.QNVaLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import valmevia.SelleLorDecoder;
import vaod.SelleLorAdjustPacket;
import vaod.SelleLorUserPacket;

/**
 * The VA protocol for the legacy scale service: frames are cut and read by the struct VA scale's
 * SelleLorDecoder and built with the same counted, summed commands (ConvertUtils.cmdWithCntCheckSum)
 * as its flow control; results go out as BleScale/BleUser beans through ValmeViaCallback.
 */
public class ValmeViaImpl extends MeasureDecoder implements ValmeVia {
    /**
     * The same object as the callback given to MeasureDecoder, kept with its VA type for the
     * VA-only events.
     */
    private final ValmeViaCallback vaCallback;
    /** The VA scale as the struct decoder knows it; its info comes from the 0x12 version frame. */
    private final SelleLorDevice device = new SelleLorDevice();
    /**
     * Holds the queued middle frames, the user-info mask and list between calls, so its state
     * spans several notifications.
     */
    private final SelleLorDecoder frameDecoder = new SelleLorDecoder();
    /**
     * Null until the 0x12 version frame; methods that need it return false or do nothing before
     * then, and deviceType() falls back to 0.
     */
    private SelleLorInfo info;
    /**
     * Keeps one result per measurement, since an end can come both from a 0x10 MEASURE_END frame
     * and from an assembled 0x16 set; weight and fat-measuring frames reopen it.
     */
    private boolean measureEndSent;

    /**
     * One method reference, shared by the 0x23 and 0x25 cases, so every history batch reaches
     * onStorageData.
     */
    private final SendStorageDataCallback storageCallback = this::onStorageData;

    public ValmeViaImpl(BleScale scale, BleUser user, ValmeViaCallback callback) {
        super(scale, user, callback);
        this.vaCallback = callback;
    }

    @Override
    public void decode(UUID characteristicUUID, byte[] data) {
        decodeData(characteristicUUID, data);
    }

    @Override
    public void decodeData(UUID uuid, byte[] bytes) {
        // Null or empty frames are dropped before p[0] is read.
        if (bytes == null || bytes.length == 0) {
            return;
        }
        int[] p = ConvertUtils.byteArrayToIntArray(bytes);
        // Battery characteristic frames carry only the level in the first byte and are not VA
        // frames.
        if (BleConst.UUID_BATTERY_INFO_READER.equals(uuid)) {
            vaCallback.onGetBatteryInfo(p[0]);
            return;
        }
        // Any exception, such as a frame shorter than an index read below, is logged with the
        // frame in hex and only that frame is dropped.
        try {
            // Codes like 0xa1 only match when bytes come out as 0 to 255. Setup is a chain: 0x12
            // leads to config 0x13, its 0x14 reply to time 0x20, its 0x21 reply to the user
            // packet; each step is sent from the previous reply, so a missing reply stops it.
            switch (p[0]) {
                case 0x12: // 秤的版本
                    SelleLorDecoder.parseScaleInfo(p, device);
                    info = device.getSelleLorInfo();
                    scaleVersion = info.getScaleVer();
                    bleVersion = info.getBleVer();
                    vaCallback.getScaleInfo(scaleVersion, bleVersion);
                    vaCallback.getBleVersion(bleVersion);
                    vaCallback.getSupportFunction(info.isSupportHeart(), false, false);
                    vaCallback.getIsSupportUpdateUserInfoWithoutVisit(info.isSupportUpdateUserInfoWithoutVisit());
                    // info is set above first because deviceType() reads it. Defaults: measure
                    // lock on, fat carrying on, baby mode off.
                    sendScaleConfig(true, true, false);
                    break;
                case 0x14: // 单位设置应答
                    // Stored on frameDecoder, which does the later frame parsing.
                    frameDecoder.useWeightPercent = p[3] == 0x01;
                    // Only replies of 11 or more entries carry the hardware version in p[6] and
                    // p[7].
                    if (p.length >= 11) {
                        vaCallback.getHardwareVersion(ConvertUtils.twoByte2Int(p[6], p[7]));
                    }
                    vaCallback.onSetScaleConfigResult(p[5] == 0x01);
                    syncTime();
                    break;
                case 0x21: // 同步时间应答，带电量
                    // With no level in the reply the battery characteristic is read; that answer
                    // comes back through the battery branch above.
                    if (p.length >= 6) {
                        vaCallback.onGetBatteryInfo(p[4]);
                    } else {
                        vaCallback.readBattery(BleConst.UUID_BATTERY_INFO_READER);
                    }
                    vaCallback.onStartInteracting();
                    syncUserInfo();
                    break;
                case 0x10: // 测量数据
                    onMeasureFrame(p);
                    break;
                case 0x15:
                    // 0x15 and 0x24 are middle frames, queued until 0x16 or 0x25 closes the set.
                    frameDecoder.measureQueue.offer(p);
                    break;
                case 0x16: // 测量结束的身体成分
                    SelleLorData end = frameDecoder.assembleMeasureFrames(p, device);
                    // Null while the set is incomplete.
                    if (end != null) {
                        onMeasureEnd(end);
                    }
                    break;
                case 0x1a:
                    SelleLorConfigResult configResult = new SelleLorConfigResult();
                    // In p[3], bit 0 is the buzzer result and bit 1 the strip light result.
                    configResult.setSetBuzzerResult(ConvertUtils.getBit(p[3], 0) == 1);
                    configResult.setSetStripLightResult(ConvertUtils.getBit(p[3], 1) == 1);
                    vaCallback.onSetSelleLorConfigResult(configResult);
                    break;
                case 0x1c: // 最近测量数据应答，第二包结束
                    // 0x21 only acks the first recent-data packet; only 0x22 counts as success,
                    // any other code as failure.
                    if (p[2] != 0x21) {
                        vaCallback.onSendRecentDataComplete(p[2] == 0x22);
                    }
                    break;
                case 0x23: // 开始返回历史数据
                    frameDecoder.handleStorageFrame(p, device, storageCallback);
                    break;
                case 0x24:
                    frameDecoder.storageQueue.offer(p);
                    break;
                case 0x25:
                    frameDecoder.assembleStorageFrames(p, device, storageCallback);
                    break;
                case 0x2b:
                    vaCallback.onChasingZeroResult(p[2] == 1);
                    break;
                case 0x2d:
                    vaCallback.onSetGravityPrecisionResult(p[2] == 1);
                    break;
                case 0xa1: // 用户注册、访问、删除、更新的应答
                    onUserReply(p);
                    break;
                case 0xa3: // 认体重应答，成功后开始反写阻抗
                    vaCallback.onGetIdentifyWeightResult(p[2] == 1);
                    // Step codes: 1 after a passed weight check, 2 once part one (0x21) is taken,
                    // 0 after part two (0x22), -1 on any failure.
                    vaCallback.tryOverwriteResistance(p[2] == 1 ? 1 : -1);
                    break;
                case 0xa5: // 阻抗两包的应答
                    vaCallback.tryOverwriteResistance(p[2] == 0x21 ? 2 : p[2] == 0x22 ? 0 : -1);
                    break;
                case 0xa7: // 秤端用户信息
                    frameDecoder.parseScaleUserInfo(p, (ids, users) -> {
                        // Copied into the app's vaconfig type, which the presenter sends as a
                        // Parcelable list.
                        ArrayList<com.dravanex.scale.model.vaconfig.SelleLorUserInfo> list = new ArrayList<>();
                        for (com.dravanex.struct.sellelor.model.SelleLorUserInfo u : users) {
                            // This local hides the field info inside the loop.
                            com.dravanex.scale.model.vaconfig.SelleLorUserInfo info = new com.dravanex.scale.model.vaconfig.SelleLorUserInfo();
                            info.setIndex(u.getIndex());
                            info.setKey(u.getKey());
                            info.setFatGrade(u.getFatGrade());
                            info.setAlgorithmBodyAge(u.getAlgorithmBodyAge());
                            info.setWeight(u.getBaseWeight());
                            // The scale's base weight becomes the bean's weight.
                            info.setAge(u.getAge());
                            info.setHeight(u.getHeight());
                            list.add(info);
                        }
                        vaCallback.onGetSelleLorUserInfoList(ids, list);
                    });
                    break;
                case 0xb8:
                    vaCallback.onKalmanResWrite(p[2] == 1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            QNVaLogger.e("ValmeViaImpl decode error " + ConvertUtils.int2HexString(p) + " " + e);
        }
    }

    private void onMeasureFrame(int[] p) {
        // Measure frames before the version frame are ignored: parsing needs the device info and
        // lbPrecision comes from info.
        if (info == null) {
            return;
        }
        // The legacy scale flag swaps resistance bits (MeasureDecoder); the struct reader takes
        // the bytes as they come.
        int[] frame = p.clone();
        for (int i = 7; i <= 10 && i < frame.length; i++) {
            frame[i] = decryptResistanceBits(frame[i]) & 0xFF;
        }
        SelleLorData data = frameDecoder.parseData(frame, device);
        if (data == null) {
            return;
        }
        if (data.getDataType() == SelleLorDataType.REAL_TIME_WEIGHT) {
            measureEndSent = false;
            setMeasureState(6);
            vaCallback.onGetRealTimeWeight(data.getWeight(), info.getLbPrecision(), false, 0);
        } else if (data.getDataType() == SelleLorDataType.MEASURING_FAT) {
            measureEndSent = false;
            setMeasureState(7);
            vaCallback.getStableWeightData(data.getWeight(), info.getLbPrecision());
        } else if (data.getDataType() == SelleLorDataType.MEASURE_END) {
            onMeasureEnd(data);
        }
    }

    /** One result per measurement: the scale is told to finish, then the bean goes out. */
    private void onMeasureEnd(SelleLorData data) {
        // The finish command goes out for every end frame, repeats too, so the scale is always
        // answered; only the bean is held to once.
        write(ConvertUtils.cmdWithCntCheckSum(0x1f, info.getDeviceType(), 0x10));
        if (measureEndSent) {
            return;
        }
        measureEndSent = true;
        setMeasureState(9);
        vaCallback.onGetData(toBean(data), false);
    }

    private void onStorageData(ArrayList<SelleLorData> dataList, boolean isEnd) {
        // Empty batches that are not the last are dropped; the last is always reported, even
        // empty, so listeners see the end.
        if (isEnd || !dataList.isEmpty()) {
            List<ScaleMeasuredBean> beans = new ArrayList<>();
            for (SelleLorData data : dataList) {
                beans.add(toBean(data));
            }
            vaCallback.onGetStoreData(beans, isEnd, false);
        }
    }

    private ScaleMeasuredBean toBean(SelleLorData data) {
        // Seconds times 1000L; the long factor keeps large second counts from overflowing int,
        // e.g. 2,000,000,000 s.
        BleScaleData scaleData = createScaleData(data.getWeight(), new Date(data.getMeasureTime() * 1000L),
                data.getResistance50(), data.getResistance500(), data.getResistance50() > 0);
        scaleData.setBodyfat(data.getBodyFatRate());
        scaleData.setHeartRate(data.getHeartRate());
        scaleData.setLbPrecision(data.getLbPrecision());
        return createMeasuredBean(scaleData, user);
    }

    private void onUserReply(int[] p) {
        // For a visit the raw p[4] is passed on, so codes other than 1 survive.
        boolean success = p[4] == 1;
        switch (p[2]) {
            case 1:
                UserRegisterResult registerResult = new UserRegisterResult();
                registerResult.setSuccess(success);
                registerResult.setUserIndex(p[3]);
                // The reply holds only the slot, so the current user's id is added.
                registerResult.setUserId(user.getUserId());
                vaCallback.onUserRegisterResult(registerResult);
                break;
            case 2:
                UserVisitResult visitResult = new UserVisitResult();
                visitResult.setUserIndex(p[3]);
                visitResult.setVisitResult(p[4]);
                vaCallback.onUserVisitResult(visitResult);
                break;
            case 4:
                UserDefinedDeleteResult deleteResult = new UserDefinedDeleteResult();
                deleteResult.setDeleteSuccess(success);
                vaCallback.onDeleteUserResult(deleteResult);
                break;
            case 5:
                vaCallback.onUpdateUserInfoWithoutVisit(p[3], success);
                break;
            default:
                break;
        }
    }

    /**
     * Most replies come back under the command code plus one, e.g. 0x13 to 0x14, 0xa4 to 0xa5,
     * 0x2c to 0x2d.
     */
    private void write(int[] cmd) {
        vaCallback.onWriteBleData(BleConst.UUID_IBT_WRITE_1, ConvertUtils.intArrayToByteArray(cmd));
    }

    private int deviceType() {
        return info == null ? 0 : info.getDeviceType();
    }

    /** Unit (the app's scale unit, kg when unset), fat lock, fat carrying and baby mode. */
    private void sendScaleConfig(boolean lockMeasure, boolean autoCarryFatData, boolean holdBaby) {
        int unit = ScaleConfigManager.getInstance().getScaleConfig() == null ? BleConst.UNIT_KG
                : ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit();
        // `<<` binds tighter than `|`: bit 0 is set when the measure is unlocked, bit 1 when fat
        // is not carried. Defaults give 0x00; carrying off alone gives 0x02.
        int options = (lockMeasure ? 0x00 : 0x01) | (autoCarryFatData ? 0x00 : 0x01) << 1;
        // Baby mode shares bit 0 with the unlocked measure.
        options |= holdBaby ? 0x01 : 0x00;
        write(ConvertUtils.cmdWithCntCheckSum(0x13, deviceType(), unit, 0x10, options, 0x00, 0x00));
    }

    private ArrayList<Object> userFields(BleUser bleUser) {
        ArrayList<Object> fields = new ArrayList<>();
        // Visitors send key 0xffee in place of their own. Height is times 10 in two bytes, e.g.
        // 170 becomes 1700.
        fields.add(ConvertUtils.int2TwoByte(bleUser.isVisitorMode() ? 0xffee : bleUser.getUserKey(), false));
        // The app's gender 1 is the scale's 0.
        fields.add(bleUser.getGender() == 1 ? 0 : 1);
        fields.add(bleUser.calcAge());
        fields.add(ConvertUtils.int2TwoByte(bleUser.getHeight() * 10, false));
        // The packet constructors read these by index with casts: 0 and 3 are int[], the rest int.
        // Reordering fails at runtime with a ClassCastException.
        fields.add(bleUser.getAlgorithm());
        fields.add(bleUser.getFatGrade());
        return fields;
    }

    /** Registers a user without a slot (type 1), else visits its slot (type 2); visitors use slot 0xfe. */
    @Override
    public void syncUserInfo() {
        int index = user.isVisitorMode() ? 0xfe : user.getUserIndex();
        // An index of 0 or below means the user has no slot yet; such users register with slot 0.
        int type = !user.isVisitorMode() && index <= 0 ? 1 : 2;
        ArrayList<Object> f = userFields(user);
        write(ConvertUtils.cmdWithCntCheckSum(new SelleLorUserPacket(type, type == 1 ? 0 : index, (int[]) f.get(0),
                (int) f.get(1), (int) f.get(2), (int[]) f.get(3), (int) f.get(4), (int) f.get(5)).toArray()));
    }

    @Override
    public boolean updateUserInfoWithoutVisit(BleUser bleUser) {
        // Only scales whose version frame reported support take this packet.
        if (info == null || !info.isSupportUpdateUserInfoWithoutVisit()) {
            return false;
        }
        ArrayList<Object> f = userFields(bleUser);
        write(ConvertUtils.cmdWithCntCheckSum(new SelleLorAdjustPacket(bleUser.getUserIndex(), (int[]) f.get(0),
                (int) f.get(1), (int) f.get(2), (int[]) f.get(3), (int) f.get(4), (int) f.get(5)).toArray()));
        return true;
    }

    @Override
    public void changeUserInfo(BleUser bleUser) {
        // The user is replaced before the sync, so the packet describes the new one.
        user = bleUser;
        syncUserInfo();
    }

    @Override
    public void switchUser(BleUser bleUser) {
        user = bleUser;
        syncUserInfo();
    }

    @Override
    public void deleteUser(int userIndex, int status) {
        // One index goes through the same mask path.
        deleteUserByIndexes(Collections.singletonList(userIndex));
    }

    @Override
    public void deleteUser(ArrayList<VisitUser> visitUserList) {
        List<Integer> indexes = new ArrayList<>();
        for (VisitUser visitUser : visitUserList) {
            indexes.add(visitUser.getUserIndex());
        }
        deleteUserByIndexes(indexes);
    }

    @Override
    public void deleteUserByIndexes(List<Integer> userIndexes) {
        int mask = 0;
        for (Integer index : userIndexes) {
            // Only slots 1 to 8 map to bits 0 to 7, e.g. [1, 3] gives 0x05; others are dropped,
            // and an empty list sends mask 0.
            if (ConvertUtils.isIntIn1To8(index)) {
                mask |= 1 << (index - 1);
            }
        }
        // Sub-code 0x04 comes back as case 4 of the 0xa1 reply.
        write(ConvertUtils.cmdWithCntCheckSum(0xa0, 0x04, mask, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00));
    }

    /** Gravity factor, four decimals, times 10000. */
    @Override
    public void send0x2C(double weight) {
        // Rounded to nearest, not truncated.
        int gravity = (int) Math.round(weight * 10000);
        write(ConvertUtils.cmdWithCntCheckSum(0x2c, ConvertUtils.int2Bytes(gravity, 2, false)));
    }

    @Override
    public void send0x2A() {
        write(ConvertUtils.cmdWithCntCheckSum(0x2a));
    }

    @Override
    public void send0xB7(KalmanHistory history) {
        int unit = ScaleConfigManager.getInstance().getScaleConfig() == null ? BleConst.UNIT_KG
                : ScaleConfigManager.getInstance().getScaleConfig().getScaleUnit();
        // These bytes come whole from KalmanHistory, not cmdWithCntCheckSum; the unit lookup
        // matches sendScaleConfig. The reply is 0xb8.
        vaCallback.onWriteBleData(BleConst.UUID_IBT_WRITE_1, history.generateB7CMD(unit, 0.1));
    }

    @Override
    public boolean setBuzzerSwitch(Buzzer buzzer) {
        if (info == null || buzzer == null) {
            return false;
        }
        write(ConvertUtils.cmdWithCntCheckSum(0x19, deviceType(), buzzer.getCode(), 0x00, 0x00));
        return true;
    }

    @Override
    public boolean setFatMeasurementSwitch(boolean switchOn, boolean isWsp) {
        if (info == null || !info.isSupportMeasureFatControl()) {
            return false;
        }
        // Example: fat on and not WSP gives options 0x01; fat off and WSP gives 0x02.
        sendScaleConfig(!switchOn, !isWsp, false);
        return true;
    }

    @Override
    public boolean setBabyCarryingModelSwitch(boolean switchOn) {
        if (info == null) {
            return false;
        }
        // Baby on gives options 0x01, off gives 0x00.
        sendScaleConfig(!switchOn, true, switchOn);
        return true;
    }

    @Override
    public boolean readScaleUserInfo(List<Integer> userIndex) {
        if (info == null || userIndex == null || userIndex.isEmpty()) {
            return false;
        }
        int flag = 0;
        for (Integer index : userIndex) {
            if (ConvertUtils.isIntIn1To8(index)) {
                flag |= 0x01 << (index - 1);
            }
        }
        // Mask and list are reset before the write, so the 0xa7 replies for this request start
        // from an empty list.
        frameDecoder.userIndexMask = flag;
        frameDecoder.userInfoList.clear();
        write(ConvertUtils.cmdWithCntCheckSum(0xa6, flag));
        return true;
    }

    @Override
    public void syncTime() {
        write(ConvertUtils.cmdWithCntCheckSum(0x20, deviceType(), ConvertUtils.diffSecondUtc2Bytes()));
    }

    /** Fat rate and BMI x10, skeletal muscle rate x10, as the visitor's adjusted values. */
    @Override
    public void sendVaAdjustVisitorData(ScaleMeasuredBean bean) {
        BleScaleData data = bean.getData();
        // Example: fat 23.45 becomes 235 in two bytes.
        write(ConvertUtils.cmdWithCntCheckSum(0x1c, deviceType(), 0x10,
                ConvertUtils.int2TwoByte((int) Math.round(data.getBodyfat() * 10), false),
                ConvertUtils.int2TwoByte((int) Math.round(data.getBmi() * 10), false),
                ConvertUtils.int2TwoByte((int) Math.round(data.getMuscle() * 10), false)));
    }

    /** Part one (index 1, sub-code 0x21) holds five resistances, part two (0x22) the other five. */
    @Override
    public void overwriteResistance(int userIndex, OverwriteResistanceData overwriteResistanceData) {
        EightResistanceData d = overwriteResistanceData.getData();
        // Here userIndex picks the part, 1 for part one and anything else for part two; the user
        // slot comes from overwriteResistanceData.
        double[] values = userIndex == 1
                ? new double[]{d.getResistanceLF20(), d.getResistanceLF100(), d.getResistanceRF20(), d.getResistanceRF100(), d.getResistanceLH20()}
                : new double[]{d.getResistanceLH100(), d.getResistanceRH20(), d.getResistanceRH100(), d.getResistanceT20(), d.getResistanceT100()};
        ArrayList<Integer> bytes = new ArrayList<>();
        for (double value : values) {
            for (int b : ConvertUtils.int2TwoByte((int) Math.round(value * 10), false)) {
                // Each value times 10, e.g. 512.34 becomes 5123; each byte gets the same bit
                // transform as incoming measure bytes 7 to 10.
                bytes.add(decryptResistanceBits(b) & 0xFF);
            }
        }
        // 0x21 or 0x22 comes back in the 0xa5 reply, which picks the next step.
        write(ConvertUtils.cmdWithCntCheckSum(0xa4, overwriteResistanceData.getUserIndex(), userIndex == 1 ? 0x21 : 0x22, bytes));
    }

    @Override
    public boolean isSupportDynamicPackage() {
        return info != null && info.isSupportDynamicPackage();
    }

    /** Twelve weights x100 in two packets; the second one carries the dynamic flag. */
    @Override
    public void sendRecentMeasureData(ArrayList<Double> oldWeightList, CurveWeight tempCurveWeight, boolean isDynamic, int mDynamicDataIndex) {
        // Exactly 12 weights are needed; otherwise failure is reported at once and nothing is
        // sent.
        if (oldWeightList == null || oldWeightList.size() != 12 || tempCurveWeight == null) {
            vaCallback.onSendRecentDataComplete(false);
            return;
        }
        ArrayList<Integer> first = new ArrayList<>();
        ArrayList<Integer> second = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            for (int b : ConvertUtils.int2TwoByte((int) Math.round(oldWeightList.get(i) * 100), false)) {
                (i < 7 ? first : second).add(b);
            }
        }
        write(ConvertUtils.cmdWithCntCheckSum(0x1B, mDynamicDataIndex, 0x21, tempCurveWeight.getCode(), first));
        write(ConvertUtils.cmdWithCntCheckSum(0x1B, mDynamicDataIndex, 0x22, isDynamic ? 0x01 : 0x00, second));
    }

    @Override
    public boolean identifyWeight(Double weight) {
        // Rejects null or negative weights and users outside slots 1 to 8; zero passes.
        if (weight == null || weight < 0 || !ConvertUtils.isIntIn1To8(user.getUserIndex())) {
            return false;
        }
        write(ConvertUtils.cmdWithCntCheckSum(0xa2, user.getUserIndex(),
                ConvertUtils.int2TwoByte((int) Math.round(weight * 100), false)));
        return true;
    }

    /** The VA scale shows its own fat and BMI, so there is nothing to send. */
    @Override
    public void sendFatAndBmiLevel(UUID uuid, double fat, int fatLevel, double bmi, int bmiLevel) {
    }

    /** Stops a running measurement. */
    @Override
    public void endAutomation() {
        // 0xff stops the measurement, where 0x10 acknowledges its end.
        write(ConvertUtils.cmdWithCntCheckSum(0x1f, deviceType(), 0xff));
    }

    @Override
    public void doOnDestroy() {
        // Pending handler tasks are dropped so none run after destroy.
        mainHandler.removeCallbacksAndMessages(null);
        frameDecoder.measureQueue.clear();
    }
}
