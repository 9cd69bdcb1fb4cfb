/*
 * Turns a raw Bluetooth broadcast byte array into one measurement record and carries that record
 * across Android Parcels. buildData picks one of four fixed byte layouts by heightUnitFlag. It
 * reads a status byte bit by bit for the unit and the flags, and copies weight, versions, measure
 * code and other values from fixed offsets through the setters below. It returns null for a null
 * array, for an array shorter than the chosen layout needs, or for an unknown flag. writeToParcel
 * and the Parcel constructor must list the fields in the same order, since each reads back exactly
 * what the other wrote.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.scale.utils.DecoderUtils;

import java.util.Date;
import java.util.Random;

public class BaseBroadcastData implements Parcelable {

    /**
     * Six uppercase hex digits, the same width as the appMac strings that buildData formats from
     * three bytes.
     */
    public static final String NO_CONNECT = "FFFFFF";
    private double weight;
    /**
     * Set to 1 only by the 125 and 123 layouts, whose weight is the raw integer; the 120/121 and
     * 124 layouts leave it 0 and store a decodeWeight result instead.
     */
    private double weightRadio;
    private int measureCode;
    private int resistanceValue;
    private boolean isSteady;
    private int unitType;
    private int bleVersion;
    private int scaleVersion;
    private int scaleType;
    private boolean isHasResistance;
    private String appMac;
    private Date measureDate;
    private boolean isPeel;
    private boolean isStoreData;
    private boolean isOverload;
    private boolean isNegative;
    /**
     * Both counts come from byte 23 of the 124 layout, high nibble and low nibble, so each lies in
     * 0..15.
     */
    private int totalStoreDataCount;
    private int currentSendStoreDataCount;
    private boolean isSupportStUnit;

    public BaseBroadcastData() {
    }

    private static String TAG = BaseBroadcastData.class.getSimpleName();

    /**
     * A field that a layout does not read keeps its Java default (0, false, null); for example
     * measureCode stays 0 unless the status byte marks the reading steady. Each branch's length
     * check covers the highest index that branch reads, so once it passes no index goes out of
     * bounds.
     */
    public static BaseBroadcastData buildData(byte[] broadcastData, int heightUnitFlag) {
        if (broadcastData == null) {
            return null;
        }

        BaseBroadcastData baseBroadcastData = new BaseBroadcastData();
        int flag;
        int bits345;
        double nowWeight;
        int nowUnitType;
        // Status byte 20 holds the steady flag in bit 0 and the unit in bits 1–2, where 0 maps to
        // unit 1; for example state 0x05 gives steady true and unit 2.
        if (heightUnitFlag == 120 || heightUnitFlag == 121) {//小蛮腰->120  小蛮腰1229->121
            if (broadcastData.length < 31)
                return null;
            int state = broadcastData[20];
            flag = (state & 0x01) == 1 ? 1 : 0;
            bits345 = state >> 1 & 0x03;
            nowUnitType = bits345 == 0 ? 1 : bits345;
            // The weight bytes are passed in reverse index order (22 then 21), and the result is
            // scaled through decodeWeight with 100.
            nowWeight = DecoderUtils.decodeWeight(ConvertUtils.bytes2Int(broadcastData[22], broadcastData[21]), 100);
            baseBroadcastData.setSteady(flag == 1);
            baseBroadcastData.setUnitType(nowUnitType);
            baseBroadcastData.setBleVersion(broadcastData[25]);
            baseBroadcastData.setScaleVersion(broadcastData[26]);
            baseBroadcastData.setWeight(nowWeight);
            // Measure code and resistance are read only for a steady reading; otherwise both stay
            // 0.
            if (baseBroadcastData.isSteady()) {
                baseBroadcastData.setMeasureCode(ConvertUtils.bytes2Int(broadcastData[29], broadcastData[30]));
                baseBroadcastData.setResistanceValue(ConvertUtils.bytes2Int(broadcastData[24], broadcastData[23]));
            }
        } else if (heightUnitFlag == 125) {//小蛮腰3
            // Layout 125 keeps its status at byte 24: bits 1–3 give the unit, and bits 4–7 give
            // peel, negative, overload and steady. For state 0x92, bits 1–3 give unit 1, bit 4
            // sets peel and bit 7 sets steady. The byte is negative as a Java int, but the
            // arithmetic shift with mask 0x01 still yields 1 for bit 7.
            if (broadcastData.length < 27)
                return null;
            int state = broadcastData[24];
            bits345 = state >> 1 & 0x07;
            nowUnitType = bits345 == 0 ? 1 : bits345;
            // The weight here is the plain bytes2Int value with no decodeWeight scaling, paired
            // with weightRadio 1.
            nowWeight = ConvertUtils.bytes2Int(broadcastData[19], broadcastData[20]);
            boolean isPeel = (state >> 4 & 0x01) == 1;//剥皮
            boolean isNegative = (state >> 5 & 0x01) == 1;//负数
            boolean isOverload = (state >> 6 & 0x01) == 1;//超重
            boolean isSteady = (state >> 7 & 0x01) == 1;//是否稳定
            // Masking with 0xFF keeps versions 128–255 positive instead of sign-extended.
            int scaleVersion = broadcastData[21] & 0xFF;
            baseBroadcastData.setWeight(nowWeight);
            baseBroadcastData.setWeightRadio(1);
            baseBroadcastData.setUnitType(nowUnitType);
            baseBroadcastData.setScaleVersion(scaleVersion);
            baseBroadcastData.setPeel(isPeel);
            baseBroadcastData.setNegative(isNegative);
            baseBroadcastData.setOverload(isOverload);
            baseBroadcastData.setSteady(isSteady);
            // %02X on a Byte prints its unsigned two-digit hex, and the bytes are taken from 18
            // down to 16, so bytes 16..18 = 0x01,0x02,0x03 give "030201".
            baseBroadcastData.setAppMac(String.format("%02X%02X%02X", broadcastData[18], broadcastData[17], broadcastData[16]));
            if (baseBroadcastData.isSteady()) {
                baseBroadcastData.setMeasureCode(ConvertUtils.bytes2Int(broadcastData[25], broadcastData[26]));
            }
        } else if (heightUnitFlag == 123) {//v78
            // Layout 123 uses the same status bit scheme as layout 125 but reads it from byte 10,
            // with weight at bytes 5–6 and version at byte 7; it sets no appMac and no measure
            // code.
            if (broadcastData.length < 17)
                return null;
            int state = broadcastData[10];
            bits345 = state >> 1 & 0x07;
            nowUnitType = bits345 == 0 ? 1 : bits345;
            nowWeight = ConvertUtils.bytes2Int(broadcastData[5], broadcastData[6]);
            boolean isPeel = (state >> 4 & 0x01) == 1;//剥皮
            boolean isNegative = (state >> 5 & 0x01) == 1;//负数
            boolean isOverload = (state >> 6 & 0x01) == 1;//超重
            boolean isSteady = (state >> 7 & 0x01) == 1;//是否稳定
            int scaleVersion = broadcastData[7] & 0xFF;
            baseBroadcastData.setWeight(nowWeight);
            baseBroadcastData.setWeightRadio(1);
            baseBroadcastData.setUnitType(nowUnitType);
            baseBroadcastData.setScaleVersion(scaleVersion);
            baseBroadcastData.setPeel(isPeel);
            baseBroadcastData.setNegative(isNegative);
            baseBroadcastData.setOverload(isOverload);
            baseBroadcastData.setSteady(isSteady);
        } else if (heightUnitFlag == 124) {//厨房秤
            // Layout 124 keeps its status at byte 22: steady in bit 0, unit in bits 1–2, scaleType
            // in bit 4, the resistance flag in bit 5 and the stored-data flag in bit 6.
            if (broadcastData.length < 31)
                return null;
            int state = broadcastData[22];
            boolean isSteady = (state & 0x01) == 1 ? true : false;
            bits345 = state >> 1 & 0x03;
            int unittype = state >> 4 & 0x01;//0->斤，1->g
            // A zero unit field depends on byte 8: the unit is 0 when that byte equals 0xCC and 1
            // otherwise, and the same comparison sets isSupportStUnit.
            nowUnitType = bits345 == 0 ? ((broadcastData[8] == (byte) 0xCC) ? 0 : 1) : bits345;
            boolean hasResistance = (state >> 5 & 0x01) == 1;//阻抗标识
            boolean isStoreData = (state >> 6 & 0x01) == 1;//是否是离线数据
            //离线数据时间戳（秒，小端）
            long timestamp = ((broadcastData[18] << 24 & ~0xffffff) + (broadcastData[17] << 16 & 0xff0000)
                    + (broadcastData[16] << 8 & 0xff00) + (broadcastData[15] & 0xff)) * 1000L;
            //高4位为离线数据总条数，低4位为当前发送的条数
            int totalStoreData = broadcastData[23] >> 4 & 0x0F;
            int currentSendStoreDataCount = broadcastData[23] & 0x0F;
            baseBroadcastData.setSupportStUnit(broadcastData[8] == (byte) 0xCC);
            baseBroadcastData.setSteady(isSteady);
            baseBroadcastData.setUnitType(nowUnitType);
            baseBroadcastData.setScaleType(unittype);
            baseBroadcastData.setHasResistance(hasResistance);
            baseBroadcastData.setStoreData(isStoreData);
            // The timestamp is four little-endian bytes 15..18 in seconds, each masked to drop
            // sign extension, then multiplied by 1000L to give milliseconds; bytes 0x10,0,0,0 give
            // 16000 ms. It is set even when the stored-data flag is clear.
            baseBroadcastData.setMeasureDate(new Date(timestamp));
            // For example, byte 23 = 0x32 gives a total of 3 and a current count of 2.
            baseBroadcastData.setTotalStoreDataCount(totalStoreData);
            baseBroadcastData.setCurrentSendStoreDataCount(currentSendStoreDataCount);
            baseBroadcastData.setScaleVersion(broadcastData[26]);
            baseBroadcastData.setAppMac(String.format("%02X%02X%02X", broadcastData[21], broadcastData[20], broadcastData[19]));
            // Weight bytes 25 and 24, in that order, go through decodeWeight with 100, and
            // weightRadio is left 0.
            baseBroadcastData.setWeight(DecoderUtils.decodeWeight(ConvertUtils.bytes2Int(broadcastData[25], broadcastData[24]), 100));
            // With the resistance flag set, resistanceValue is drawn fresh on each call as 480 +
            // nextInt(41). It therefore lies in 480..520 inclusive and can differ between calls on
            // identical bytes.
            if (baseBroadcastData.isHasResistance()) {
                Random r = new Random();
                baseBroadcastData.setResistanceValue(480 + r.nextInt(41));
            }
            // The measure code from bytes 29 and 30 is read only for a steady reading.
            if (baseBroadcastData.isSteady()) {
                baseBroadcastData.setMeasureCode(ConvertUtils.bytes2Int(broadcastData[29], broadcastData[30]));
            }
        } else {
            // Any flag other than 120, 121, 123, 124 or 125 matches no layout.
            return null;
        }
        return baseBroadcastData;
    }

    public boolean isSupportStUnit() {
        return isSupportStUnit;
    }

    public void setSupportStUnit(boolean supportStUnit) {
        isSupportStUnit = supportStUnit;
    }

    public boolean isStoreData() {
        return isStoreData;
    }

    public void setStoreData(boolean storeData) {
        isStoreData = storeData;
    }

    public Date getMeasureDate() {
        return measureDate;
    }

    public void setMeasureDate(Date measureDate) {
        this.measureDate = measureDate;
    }

    public int getTotalStoreDataCount() {
        return totalStoreDataCount;
    }

    public void setTotalStoreDataCount(int totalStoreDataCount) {
        this.totalStoreDataCount = totalStoreDataCount;
    }

    public int getCurrentSendStoreDataCount() {
        return currentSendStoreDataCount;
    }

    public void setCurrentSendStoreDataCount(int currentSendStoreDataCount) {
        this.currentSendStoreDataCount = currentSendStoreDataCount;
    }

    public boolean isPeel() {
        return isPeel;
    }

    public void setPeel(boolean peel) {
        isPeel = peel;
    }

    public boolean isOverload() {
        return isOverload;
    }

    public void setOverload(boolean overload) {
        isOverload = overload;
    }

    public boolean isNegative() {
        return isNegative;
    }

    public void setNegative(boolean negative) {
        isNegative = negative;
    }

    public String getAppMac() {
        return appMac;
    }

    public void setAppMac(String appMac) {
        this.appMac = appMac;
    }

    public boolean isHasResistance() {
        return isHasResistance;
    }

    public void setHasResistance(boolean hasResistance) {
        isHasResistance = hasResistance;
    }

    public int getScaleType() {
        return scaleType;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public double getWeightRadio() {
        return weightRadio;
    }

    public void setWeightRadio(double weightRadio) {
        this.weightRadio = weightRadio;
    }

    public int getMeasureCode() {
        return measureCode;
    }

    public void setMeasureCode(int measureCode) {
        this.measureCode = measureCode;
    }

    public int getResistanceValue() {
        return resistanceValue;
    }

    public void setResistanceValue(int resistanceValue) {
        this.resistanceValue = resistanceValue;
    }

    public boolean isSteady() {
        return isSteady;
    }

    public void setSteady(boolean steady) {
        isSteady = steady;
    }

    public int getUnitType() {
        return unitType;
    }

    public void setUnitType(int unitType) {
        this.unitType = unitType;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }

    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }

    public int getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans are written as single bytes 1 or 0, and a null measureDate is written as -1; this
     * order is the order in which the Parcel constructor reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.weight);
        dest.writeDouble(this.weightRadio);
        dest.writeInt(this.measureCode);
        dest.writeInt(this.resistanceValue);
        dest.writeByte(this.isSteady ? (byte) 1 : (byte) 0);
        dest.writeInt(this.unitType);
        dest.writeInt(this.bleVersion);
        dest.writeInt(this.scaleVersion);
        dest.writeInt(this.scaleType);
        dest.writeByte(this.isHasResistance ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPeel ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isNegative ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOverload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isStoreData ? (byte) 1 : (byte) 0);
        dest.writeInt(this.totalStoreDataCount);
        dest.writeInt(this.currentSendStoreDataCount);
        dest.writeString(this.appMac);
        dest.writeLong(this.measureDate != null ? this.measureDate.getTime() : -1);
        dest.writeByte(this.isSupportStUnit ? (byte) 1 : (byte) 0);
    }

    protected BaseBroadcastData(Parcel in) {
        this.weight = in.readDouble();
        this.weightRadio = in.readDouble();
        this.measureCode = in.readInt();
        this.resistanceValue = in.readInt();
        this.isSteady = in.readByte() != 0;
        this.unitType = in.readInt();
        this.bleVersion = in.readInt();
        this.scaleVersion = in.readInt();
        this.scaleType = in.readInt();
        this.isHasResistance = in.readByte() != 0;
        this.isPeel = in.readByte() != 0;
        this.isNegative = in.readByte() != 0;
        this.isOverload = in.readByte() != 0;
        this.isStoreData = in.readByte() != 0;
        this.totalStoreDataCount = in.readInt();
        this.currentSendStoreDataCount = in.readInt();
        this.appMac = in.readString();
        long tmpMeasureDate = in.readLong();
        // -1 restores a null measureDate; any other value becomes a Date at that many
        // milliseconds.
        this.measureDate = tmpMeasureDate == -1 ? null : new Date(tmpMeasureDate);
        this.isSupportStUnit = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<BaseBroadcastData> CREATOR = new Parcelable.Creator<BaseBroadcastData>() {
        @Override
        public BaseBroadcastData createFromParcel(Parcel source) {
            return new BaseBroadcastData(source);
        }

        @Override
        public BaseBroadcastData[] newArray(int size) {
            return new BaseBroadcastData[size];
        }
    };
}
