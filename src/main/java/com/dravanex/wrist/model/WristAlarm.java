/*
 * Holds one alarm setting, packs it into a seven-byte list for the wristband, and carries it
 * across Android parcels. toByteList puts each field at a fixed position. createDefault builds an
 * 08:00 alarm that is switched off. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristAlarm implements Parcelable {

    private int numFlag;

    private boolean enable;

    private int hour;

    private int minute;

    /**
     * Day mask with bit0 kept clear, so that toByteList can add the enable state into it.
     */
    private int weekFlag;

    public WristAlarm() {
    }

    /**
     * Builds seven bytes in this order: numFlag, the constants 0x55 and 0x00, hour, minute, the
     * day mask with enable folded into bit0, and a trailing 0x00. Each int is narrowed with a
     * plain byte cast, so only its low eight bits are sent.
     */
    public ArrayList<Byte> toByteList() {
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte) numFlag);
        bytes.add((byte) 0x55);
        bytes.add((byte) 0x00);
        bytes.add((byte) hour);
        bytes.add((byte) minute);
        // Enable is folded in by addition, so weekFlag must have bit0 clear. For example, 254 with
        // enable true gives 255, and 254 with enable false stays 254.
        bytes.add((byte) (weekFlag + (enable ? 1 : 0)));
        bytes.add((byte) 0x00);

        return bytes;
    }

    /**
     * Returns an alarm at 08:00 in slot 0, switched off, with every bit from bit1 to bit7 of the
     * day mask set.
     */
    public static WristAlarm createDefault() {

        WristAlarm alarm = new WristAlarm();
        alarm.setHour(8);
        alarm.setMinute(0);
        alarm.setNumFlag(0);
        alarm.setEnable(false);
        alarm.setWeekFlag(254);//0b 1111 1110  bit0：是否有效

        return alarm;
    }


    public int getMinute() {
        return minute;
    }

    public int getHour() {
        return hour;
    }

    public int getNumFlag() {
        return numFlag;
    }

    public int getWeekFlag() {
        return weekFlag;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setNumFlag(int numFlag) {
        this.numFlag = numFlag;
    }

    public void setWeekFlag(int weekFlag) {
        this.weekFlag = weekFlag;
    }

    @Override
    public String toString() {
        return "WristAlarm{" +
                "numFlag=" + numFlag +
                ", enable=" + enable +
                ", hour=" + hour +
                ", minute=" + minute +
                ", weekFlag=" + weekFlag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly; enable travels as a
        // single byte, 1 or 0.
        dest.writeInt(this.numFlag);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeInt(this.weekFlag);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; any nonzero enable byte becomes
     * true.
     */
    protected WristAlarm(Parcel in) {
        this.numFlag = in.readInt();
        this.enable = in.readByte() != 0;
        this.hour = in.readInt();
        this.minute = in.readInt();
        this.weekFlag = in.readInt();
    }

    /**
     * Lets Android rebuild alarms, and arrays of them, from a parcel.
     */
    public static final Creator<WristAlarm> CREATOR = new Creator<WristAlarm>() {
        @Override
        public WristAlarm createFromParcel(Parcel source) {
            return new WristAlarm(source);
        }

        @Override
        public WristAlarm[] newArray(int size) {
            return new WristAlarm[size];
        }
    };
}
