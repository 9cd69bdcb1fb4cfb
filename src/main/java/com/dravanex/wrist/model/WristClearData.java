/*
 * Holds eleven on/off choices for which kinds of stored data to clear, encodes each choice as one
 * byte for the wristband, and parcels them. toByteList and both parcel methods use one fixed
 * order: alarm, goal, unit, sedentary, lost, headset, heart settings, recognition, screen display,
 * bind settings, flash. This order differs from the order in which the fields are declared. A new
 * flag must be placed at the same position in all three methods.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 清除数据设置
 * false关闭  true打开
 */
public class WristClearData implements Parcelable {

    //清除闹钟 false关闭  true打开
    private boolean clearAlarm;

    /**
     * Clear-goal switch; it is sent second in the byte list.
     */
    private boolean clearGoal;

    //清除久坐提醒 false关闭  true打开
    private boolean clearSedentary;

    //清除失联提醒 false关闭  true打开
    private boolean clearLost;

    //清除耳机 false关闭  true打开
    private boolean clearHeadset;

    //清除心率设置 false关闭  true打开
    private boolean clearHeartset;

    //清除亮屏时间 false关闭  true打开
    private boolean clearScreenDisplay;

    //清除绑定设置 false关闭  true打开
    private boolean clearBindSet;

    /**
     * In the byte list, flash is sent eleventh, unit third and recognition eighth.
     */
    private boolean clearFlash;
    private boolean clearUnit;
    private boolean clearRecognition;

    public WristClearData() {
    }

    /**
     * Returns eleven bytes, one per flag: 0xAA when the flag is true and 0x55 when it is false. A
     * fresh object therefore yields eleven 0x55 bytes. Only a byte's position tells the receiver
     * which flag it belongs to.
     */
    public ArrayList<Byte> toByteList() {

        ArrayList<Byte> bytes = new ArrayList<>();

        bytes.add(clearAlarm ? (byte) 0xAA :(byte) 0x55);
        bytes.add(clearGoal ? (byte) 0xAA :(byte) 0x55);
        // Unit is sent third, ahead of sedentary, even though it is declared later.
        bytes.add(clearUnit ? (byte) 0xAA :(byte) 0x55);
        bytes.add(clearSedentary ? (byte) 0xAA :(byte) 0x55);
        bytes.add(clearLost ? (byte) 0xAA :(byte) 0x55);
        bytes.add(clearHeadset ? (byte) 0xAA :(byte) 0x55);
        bytes.add(clearHeartset ? (byte) 0xAA :(byte) 0x55);
        // Recognition is sent between heart settings and screen display.
        bytes.add(clearRecognition ? (byte) 0xAA :(byte) 0x55);
        bytes.add(clearScreenDisplay ? (byte) 0xAA :(byte) 0x55);
        bytes.add(clearBindSet ? (byte) 0xAA :(byte) 0x55);
        bytes.add(clearFlash ? (byte) 0xAA :(byte) 0x55);

        return bytes;
    }
    public void setClearRecognition(boolean clearRecognition) {
        this.clearRecognition = clearRecognition;
    }
    public void setClearScreenDisplay(boolean clearScreenDisplay) {
        this.clearScreenDisplay = clearScreenDisplay;
    }

    public void setClearAlarm(boolean clearAlarm) {
        this.clearAlarm = clearAlarm;
    }

    public void setClearSedentary(boolean clearSedentary) {
        this.clearSedentary = clearSedentary;
    }
    public void setClearUnit(boolean clearUnit) {
        this.clearUnit = clearUnit;
    }

    public boolean isClearAlarm() {
        return clearAlarm;
    }

    public boolean isClearFlash() {
        return clearFlash;
    }

    public boolean isClearBindSet() {
        return clearBindSet;
    }

    public boolean isClearGoal() {
        return clearGoal;
    }

    public boolean isClearHeadset() {
        return clearHeadset;
    }

    public boolean isClearHeartset() {
        return clearHeartset;
    }

    public boolean isClearLost() {
        return clearLost;
    }

    public boolean isClearScreenDisplay() {
        return clearScreenDisplay;
    }

    public boolean isClearRecognition() {
        return clearRecognition;
    }

    public boolean isClearSedentary() {
        return clearSedentary;
    }

    public boolean isClearUnit() {
        return clearUnit;
    }

    public void setClearBindSet(boolean clearBindSet) {
        this.clearBindSet = clearBindSet;
    }

    public void setClearFlash(boolean clearFlash) {
        this.clearFlash = clearFlash;
    }

    public void setClearGoal(boolean clearGoal) {
        this.clearGoal = clearGoal;
    }

    public void setClearHeadset(boolean clearHeadset) {
        this.clearHeadset = clearHeadset;
    }

    public void setClearHeartset(boolean clearHeartset) {
        this.clearHeartset = clearHeartset;
    }

    public void setClearLost(boolean clearLost) {
        this.clearLost = clearLost;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is written as one byte, 1 or 0, in the same order that toByteList uses.
        dest.writeByte(this.clearAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearGoal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearUnit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearSedentary ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearLost ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearHeadset ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearHeartset ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearRecognition ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearScreenDisplay ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearBindSet ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clearFlash ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the eleven bytes back in write order, treating any nonzero byte as true. Reordering
     * these lines without the same change in writeToParcel would swap flags with no error.
     */
    protected WristClearData(Parcel in) {
        this.clearAlarm = in.readByte() != 0;
        this.clearGoal = in.readByte() != 0;
        this.clearUnit = in.readByte() != 0;
        this.clearSedentary = in.readByte() != 0;
        this.clearLost = in.readByte() != 0;
        this.clearHeadset = in.readByte() != 0;
        this.clearHeartset = in.readByte() != 0;
        this.clearRecognition = in.readByte() != 0;
        this.clearScreenDisplay = in.readByte() != 0;
        this.clearBindSet = in.readByte() != 0;
        this.clearFlash = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild clear settings, and arrays of them, from a parcel.
     */
    public static final Creator<WristClearData> CREATOR = new Creator<WristClearData>() {
        @Override
        public WristClearData createFromParcel(Parcel source) {
            return new WristClearData(source);
        }

        @Override
        public WristClearData[] newArray(int size) {
            return new WristClearData[size];
        }
    };
}
