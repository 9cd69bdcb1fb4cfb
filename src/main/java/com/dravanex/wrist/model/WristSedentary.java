/*
 * Holds a sedentary reminder (an on/off flag, a reminder interval, a daily start and end time and
 * a weekday bit field) and turns it into the 8-byte sequence sent to the device. The enable flag
 * has no byte of its own in that sequence; it is added into the weekday byte. For passing between
 * Android components the fields go through a Parcel instead, where the flag is kept separate.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristSedentary implements Parcelable {

    private boolean enable;
    private int timeSpace;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;
    private int weekFlag;//byte

    public WristSedentary() {
    }

    public int getEndHour() {
        return endHour;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndMinute() {
        return endMinute;
    }


    public int getStartHour() {
        return startHour;
    }

    public ArrayList<Byte> toBytes() {
        // 开关状态加到周标志上一起下发
        int weekFlagSet = weekFlag;
        // The flag is added, not ORed. A weekFlag of 0x7E with enable gives 0x7F, but a weekFlag
        // with bit 0 already set, such as 0x01, carries into bit 1 and gives 0x02.
        weekFlagSet = weekFlagSet + (enable ? 0x01 : 0x00);
        ArrayList<Byte> bytes = new ArrayList<>();
        bytes.add((byte) startHour);
        bytes.add((byte) startMinute);
        bytes.add((byte) endHour);
        bytes.add((byte) endMinute);
        // The interval is split low byte first, so 300 gives 0x2C and then 0x01. Bits above the
        // lowest 16 are not sent.
        bytes.add((byte) (timeSpace & 0xff));
        bytes.add((byte) ((timeSpace >> 8)));
        // Only the low 8 bits of the summed week value are sent.
        bytes.add((byte) weekFlagSet);
        // The trailing zero byte keeps the sequence at eight bytes.
        bytes.add((byte) 0x00);

        return bytes;
    }


    public int getStartMinute() {
        return startMinute;
    }


    public int getTimeSpace() {
        return timeSpace;
    }

    public int getWeekFlag() {
        return weekFlag;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setTimeSpace(int timeSpace) {
        this.timeSpace = timeSpace;
    }

    public void setWeekFlag(int weekFlag) {
        this.weekFlag = weekFlag;
    }

    @Override
    public String toString() {
        return "WristSedentary{" +
                "enable=" + enable +
                ", timeSpace=" + timeSpace +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", weekFlag=" + weekFlag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is the flag as a 1 or 0 byte, then the six ints. The constructor reads them
        // back in the same sequence and counts any nonzero byte as enabled.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.timeSpace);
        dest.writeInt(this.startHour);
        dest.writeInt(this.startMinute);
        dest.writeInt(this.endHour);
        dest.writeInt(this.endMinute);
        dest.writeInt(this.weekFlag);
    }

    protected WristSedentary(Parcel in) {
        this.enable = in.readByte() != 0;
        this.timeSpace = in.readInt();
        this.startHour = in.readInt();
        this.startMinute = in.readInt();
        this.endHour = in.readInt();
        this.endMinute = in.readInt();
        this.weekFlag = in.readInt();
    }

    public static final Parcelable.Creator<WristSedentary> CREATOR = new Parcelable.Creator<WristSedentary>() {
        @Override
        public WristSedentary createFromParcel(Parcel source) {
            return new WristSedentary(source);
        }

        @Override
        public WristSedentary[] newArray(int size) {
            return new WristSedentary[size];
        }
    };
}
