package com.dravanex.scale.wsp.send;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.EightResistanceData;
import com.dravanex.scale.model.IndicateConfig;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.model.WspCmd;
import com.dravanex.scale.model.WspSupportFuction;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.wsp.ble.AddWSPCmd;
import com.dravanex.scale.wsp.model.recieve.OverwriteResistanceData;
import com.dravanex.scale.wsp.model.send.UserInfo;
import com.dravanex.scale.wsp.model.send.VisitUser;
import com.dravanex.scale.wsp.model.send.VoiceBroadcastConfig;
import com.dravanex.utils.QNWspLogger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Commands of the older Wi-Fi scale (ScaleWspBleManager): users, time and features over the
 * Bluetooth user data, current time, weight and body composition services; the maker's own
 * settings on FFE2 as [0x20, sub-command, payload, sum], the layout of the scale's 0x20 answers
 * that WspDoubleDecoderImpl reads; Wi-Fi on FFF2 as [command, length, payload, sum] like
 * NewWspSendManager.
 */
public class WspSendManager {
    private static final String TIME = "00002a2b-0000-1000-8000-00805f9b34fb";
    private static final String USER_CONTROL_POINT = "00002a9f-0000-1000-8000-00805f9b34fb";
    private static final String WEIGHT_MEASUREMENT = "00002a9d-0000-1000-8000-00805f9b34fb";
    private static final String WEIGHT_FEATURE = "00002a9e-0000-1000-8000-00805f9b34fb";
    private static final String BODY_MEASUREMENT = "00002a9c-0000-1000-8000-00805f9b34fb";
    private static final String BODY_FEATURE = "00002a9b-0000-1000-8000-00805f9b34fb";
    private static final String SN = "00002a25-0000-1000-8000-00805f9b34fb";
    private static final String USER_DEFINED = "0000ffe2-0000-1000-8000-00805f9b34fb";
    private static final String WIFI = "0000fff2-0000-1000-8000-00805f9b34fb";

    private final AddWSPCmd bleManager;

    public WspSendManager(AddWSPCmd bleManager) {
        this.bleManager = bleManager;
    }

    /**
     * userIndex -1 means the command is not tied to a user. Reads pass null data, which is logged
     * as empty text.
     */
    private void send(String uuid, byte[] data, int userIndex) {
        WspCmd cmd = new WspCmd();
        cmd.setUuid(uuid);
        cmd.setData(data);
        cmd.setUserIndex(userIndex);
        QNWspLogger.innerD("WSP命令 " + uuid + " " + (data == null ? "" : ConvertUtils.bytesToHexStr(data)));
        bleManager.addWspCmd(cmd);
    }

    /** One of the maker's own settings on FFE2. */
    private void custom(int subCmd, Object... payload) {
        // Layout before the checksum is [0x20, subCmd, payload...]; items may be ints or byte
        // arrays from le16 or le32.
        Object[] contents = new Object[payload.length + 2];
        contents[0] = 0x20;
        contents[1] = subCmd;
        System.arraycopy(payload, 0, contents, 2, payload.length);
        send(USER_DEFINED, ConvertUtils.cmdWithCheckSum(contents), -1);
    }

    /**
     * Low 16 bits, low byte first; higher bits are dropped, so 0x12345 gives 45 23.
     */
    private static byte[] le16(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    /**
     * Low 32 bits, low byte first: 1000 gives E8 03 00 00.
     */
    private static byte[] le32(long value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    // ---- user data service ----

    /** Register new user (op 0x01) with its consent code; the scale answers with the new index. */
    public void registerUser(int consentCode) {
        // Only the low 16 bits of the code are sent, low byte first.
        send(USER_CONTROL_POINT, new byte[]{0x01, (byte) consentCode, (byte) (consentCode >> 8)}, -1);
    }

    /** Consent (op 0x02): makes the user of this index and key the current one. */
    public void visitUser(int userIndex, int key) {
        // Index is one byte and key is two bytes, low byte first.
        send(USER_CONTROL_POINT, new byte[]{0x02, (byte) userIndex, (byte) key, (byte) (key >> 8)}, userIndex);
    }

    /** Consent to each user, then delete user data (op 0x03) of the current user. */
    public void deleteUser(ArrayList<VisitUser> visitUsers) {
        // Op 0x03 acts on the current user, so each delete must follow that user's own consent. An
        // empty list sends nothing.
        for (VisitUser visitUser : visitUsers) {
            visitUser(visitUser.getUserIndex(), visitUser.getKey());
            send(USER_CONTROL_POINT, new byte[]{0x03}, visitUser.getUserIndex());
        }
    }

    /** Gender, height (cm), birthday, age, then the algorithm, whose write ends the sync. */
    public void syncUserInfo(UserInfo userInfo) {
        int index = userInfo.getUserIndex();
        send("00002a8c-0000-1000-8000-00805f9b34fb", new byte[]{(byte) userInfo.getGender()}, index);
        // Whole centimetres in two bytes, low byte first.
        send("00002a8e-0000-1000-8000-00805f9b34fb", le16(userInfo.getHeight()), index);
        // With no date the birthday write is skipped and the other fields are still sent.
        if (userInfo.getDate() != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(userInfo.getDate());
            byte[] year = le16(c.get(Calendar.YEAR));
            // Calendar months start at 0, so March is sent as 3.
            send("00002a85-0000-1000-8000-00805f9b34fb", new byte[]{year[0], year[1],
                    (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH)}, index);
        }
        send("00002a80-0000-1000-8000-00805f9b34fb", new byte[]{(byte) userInfo.getAge()}, index);
        // Keep this write last, because it ends the sync.
        send("00002aff-0000-1000-8000-00805f9b34fb", new byte[]{(byte) userInfo.getAlgorithm()}, index);
    }

    // ---- time, features and measurements ----

    /** Current time: year, month, day, hours, minutes, seconds, weekday (Monday 1), fractions, reason. */
    public void syncTime(Date date) {
        // Calendar.getInstance uses the default time zone, so local time is sent.
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        byte[] year = le16(c.get(Calendar.YEAR));
        // Maps Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7. Sunday: (1+5)%7+1 = 7;
        // Monday: (2+5)%7+1 = 1.
        int weekday = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // The last two bytes, fractions and reason, are always 0.
        send(TIME, new byte[]{year[0], year[1], (byte) (c.get(Calendar.MONTH) + 1), (byte) c.get(Calendar.DAY_OF_MONTH),
                (byte) c.get(Calendar.HOUR_OF_DAY), (byte) c.get(Calendar.MINUTE), (byte) c.get(Calendar.SECOND),
                (byte) weekday, 0, 0}, -1);
    }

    public void readWeightSupport() {
        // Null data marks this as a read, not a write.
        send(WEIGHT_FEATURE, null, -1);
    }

    public void readBodySupport() {
        send(BODY_FEATURE, null, -1);
    }

    /** Turns on the weight measurement (the manager picks notify or indicate). */
    public void readWeight() {
        send(WEIGHT_MEASUREMENT, null, -1);
    }

    public void readBody() {
        send(BODY_MEASUREMENT, null, -1);
    }

    public void readSN() {
        send(SN, null, -1);
    }

    // ---- the maker's settings (answers 0x20 xx) ----

    public void writeWeightUnit(int unit) {
        custom(0x03, unit);
    }

    public void startOTA(int version, long otherVersion) {
        // version goes as one item and otherVersion as four bytes, low byte first.
        custom(0x04, version, le32(otherVersion));
    }

    /** Users as a bitmap, user 1 in bit 0. */
    public void deleteUserWithDefined(ArrayList<VisitUser> visitUsers) {
        // Only the indexes are used; keys play no part in the bitmap delete.
        List<Integer> indexes = new ArrayList<>();
        for (VisitUser visitUser : visitUsers) {
            indexes.add(visitUser.getUserIndex());
        }
        deleteUserByIndexes(indexes);
    }

    public void deleteUserByIndexes(List<Integer> indexes) {
        // Indexes of 0 and below are skipped. Users 1 and 3 set bits 0 and 2, giving 0x05.
        int flag = 0;
        for (Integer index : indexes) {
            if (index > 0) {
                flag |= 1 << (index - 1);
            }
        }
        custom(0x05, flag);
    }

    public void notifyScaleDelayDisconnectTime() {
        custom(0x06);
    }

    /** The user's latest weight in the weight scale's 0.005 kg steps; the answer starts the resistance overwrite. */
    public void updateScaleMeasureRecord(int userIndex, double weight) {
        // 0.005 kg steps, rounded: 62.35 kg gives 12470, sent as B6 30. Anything above 327.675 kg
        // does not fit in 16 bits and wraps.
        custom(0x07, userIndex, le16((int) Math.round(weight / 0.005)));
    }

    /** Longitude and latitude in millionths of a degree. */
    public void setScaleLocationInfo(String longitude, String latitude) {
        // 12.5 degrees gives 12500000, sent as four bytes with negatives in two's complement. A
        // non-numeric string throws NumberFormatException, and null throws NullPointerException.
        custom(0x08, le32(Math.round(Double.parseDouble(longitude) * 1000000)),
                le32(Math.round(Double.parseDouble(latitude) * 1000000)));
    }

    public void setScaleUserName(int userIndex, int length, String name) {
        // length is sent as given and is not derived from name.
        custom(0x09, userIndex, length, ConvertUtils.strToAscii(name));
    }

    /** 0 writes the indicator setting, 1 reads it; the setting carries no values yet. */
    public void setScaleControlIndicate(int readOrWrite, IndicateConfig config) {
        custom(0x0a, readOrWrite);
    }

    public void playVoiceBroadcast(int voiceFileIndex) {
        custom(0x0e, voiceFileIndex);
    }

    public void setUserVoiceBroadcast(VoiceBroadcastConfig config) {
        // bit 0 mute, bit 1 weight, bit 2 body fat, bit 3 weight trend, bit 4 distance to target.
        // Weight and body fat alone give 0x06.
        int flags = (config.isMute() ? 1 : 0) | (config.isVoiceWeight() ? 1 << 1 : 0) | (config.isVoiceBodyfat() ? 1 << 2 : 0)
                | (config.isVoiceWeightTrend() ? 1 << 3 : 0) | (config.isVoiceWeightTargetDistance() ? 1 << 4 : 0);
        // The goal weight uses 0.005 kg steps like updateScaleMeasureRecord; every other field is
        // one item, sent in this order.
        custom(0x0f, config.getUserIndex(), flags, config.getVoiceStyle(), config.getVoiceTypeH(), config.getWeightType(),
                config.getWeightTrend(), config.getDestWeighSchedule(), le16((int) Math.round(config.getDestWeight() / 0.005)));
    }

    public void readWspDeviceInfo() {
        custom(0x10);
    }

    public void reset() {
        custom(0x11);
    }

    public void startBleOTA(int otaVersion, int size) {
        // size goes as four bytes, low byte first.
        custom(0x12, otaVersion, le32(size));
    }

    /** The user's display switches (fat, indicator, weight, heart rate), then BLE transfer where supported. */
    public void totalCustomSet(UserInfo userInfo, WspSupportFuction function) {
        // Bits 2 and 3 are ORed onto getCtrlValue, so they are set here but never cleared if the
        // ctrl value already has them.
        int value = userInfo.getCtrlValue() | (userInfo.isHideWeight() ? 1 << 2 : 0) | (userInfo.isCloseHeartRate() ? 1 << 3 : 0);
        custom(0x15, userInfo.getUserIndex(), value);
        // A null function, or one without support, skips the 0x20 20 write; the display write is
        // always sent first.
        if (function != null && function.isSupportBleTransfer()) {
            custom(0x20, userInfo.isBleTransfer() ? 1 : 0);
        }
    }

    /** Visitor's adjusted fat rate, muscle rate and water rate, x10. */
    public void sendWspAdjustVisitorData(ScaleMeasuredBean bean) {
        BleScaleData data = bean.getData();
        // Rates are multiplied by 10 and rounded: 23.46% becomes 235, sent as EB 00.
        custom(0x16, le16((int) Math.round(data.getBodyfat() * 10)), le16((int) Math.round(data.getMuscle() * 10)),
                le16((int) Math.round(data.getWater() * 10)));
    }

    /** The weight goes first; its answer (0x20 07) asks for the two resistance packets. */
    public void offerOverwriteResistanceData(OverwriteResistanceData data) {
        updateScaleMeasureRecord(data.getUserIndex(), data.getData().getWeight());
    }

    /** Packet 1: feet and left hand at 20 kHz; packet 2: the rest, each x10. */
    public void overwriteResistance(int packetId, OverwriteResistanceData data) {
        EightResistanceData d = data.getData();
        // Any packetId other than 1 selects the second set; the id itself is sent unchanged.
        double[] values = packetId == 1
                ? new double[]{d.getResistanceLF20(), d.getResistanceLF100(), d.getResistanceRF20(), d.getResistanceRF100(), d.getResistanceLH20()}
                : new double[]{d.getResistanceLH100(), d.getResistanceRH20(), d.getResistanceRH100(), d.getResistanceT20(), d.getResistanceT100()};
        // Five values of two bytes each: 500.3 becomes 5003, sent as 8B 13.
        byte[] bytes = new byte[10];
        for (int i = 0; i < 5; i++) {
            byte[] v = le16((int) Math.round(values[i] * 10));
            bytes[i * 2] = v[0];
            bytes[i * 2 + 1] = v[1];
        }
        // This frame puts the packet id before the user index; 0x20 07 starts with the user.
        custom(0x17, packetId, data.getUserIndex(), bytes);
    }

    public void setFatMeasurementSwitch(boolean open, boolean effectDurable) {
        custom(0x19, open ? 1 : 0, effectDurable ? 1 : 0);
    }

    // ---- Wi-Fi ----

    public void startWifiScan(int routerMode) {
        send(WIFI, ConvertUtils.cmdWithCntCheckSum(0x55, routerMode), -1);
    }

    public void writeWifiReply(byte payload) {
        send(WIFI, ConvertUtils.cmdWithCntCheckSum(0x57, payload), -1);
    }

    public void writeWifiScanOver() {
        send(WIFI, ConvertUtils.cmdWithCntCheckSum(0x59, 1), -1);
    }

    /** Answered with 0x77. */
    public void queryWifiConnectStatus() {
        send(WIFI, ConvertUtils.cmdWithCntCheckSum(0x76, 1), -1);
    }

    /** Frames the decoder has already built (name, password, servers). */
    public void sendWIFIData(byte[] data) {
        // Sent as is; no framing or checksum is added here.
        send(WIFI, data, -1);
    }
}
