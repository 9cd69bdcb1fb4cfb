/*
 * Holds a do-not-disturb window (an on/off flag plus start and end hour and minute) and turns it
 * into the byte sequence sent to the device. There are two encodings of the flag. toBytes writes
 * it as 0xaa or 0x55 for the device, while the Parcel methods write it as 1 or 0 for passing the
 * object between Android components.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristNoDisturb implements Parcelable {
    private boolean enable;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;


    public WristNoDisturb() {
    }

    /**
     * 按下发顺序转换为字节，开关为0xaa开启，0x55关闭
     */
    public ArrayList<Byte> toBytes() {
        // The result always has five bytes: flag, start hour, start minute, end hour, end minute.
        ArrayList<Byte> bytesList = new ArrayList<>();
        bytesList.add((byte) (enable ? 0xaa : 0x55));
        // Each cast keeps only the low 8 bits, so a value of 300, for example, would be sent as
        // 0x2C (44).
        bytesList.add((byte) startHour);
        bytesList.add((byte) startMinute);
        bytesList.add((byte) endHour);
        bytesList.add((byte) endMinute);
        return bytesList;
    }

    public int getEndHour() {
        return endHour;
    }


    public int getStartHour() {
        return startHour;
    }


    public int getEndMinute() {
        return endMinute;
    }


    public int getStartMinute() {
        return startMinute;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes into the Parcel as one byte, and the constructor treats any nonzero
        // byte as enabled. The four ints follow in the order the constructor reads them.
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.startHour);
        dest.writeInt(this.startMinute);
        dest.writeInt(this.endHour);
        dest.writeInt(this.endMinute);
    }

    protected WristNoDisturb(Parcel in) {
        this.enable = in.readByte() != 0;
        this.startHour = in.readInt();
        this.startMinute = in.readInt();
        this.endHour = in.readInt();
        this.endMinute = in.readInt();
    }

    public static final Creator<WristNoDisturb> CREATOR = new Creator<WristNoDisturb>() {
        @Override
        public WristNoDisturb createFromParcel(Parcel source) {
            return new WristNoDisturb(source);
        }

        @Override
        public WristNoDisturb[] newArray(int size) {
            return new WristNoDisturb[size];
        }
    };
}
