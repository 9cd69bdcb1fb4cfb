/*
 * Records which features and sport modes the connected device reports, as ten booleans with
 * chainable setters, and parcels them as ten single bytes. The byte order in writeToParcel follows
 * field declaration order and the Parcel constructor reads in that same order, while the order of
 * getters and setters in the class has no effect on the encoding.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能支持
 */
public class WristSupportFunctionData implements Parcelable {
    /**
     * Every flag defaults to false, so a feature counts as unsupported until a setter turns it on.
     */
    private boolean supportSportDataUpload;
    private boolean supportEnableSport;
    private boolean supportUniqueBind;
    private boolean supportNewOTA;
    private boolean supportRide;
    private boolean supportSwim;
    private boolean supportBall;
    private boolean supportFitness;
    private boolean supportWalk;
    private boolean supportRunning;

    public WristSupportFunctionData() {
    }

    /**
     * 支持球类
     */
    public boolean isSupportBall() {
        return supportBall;
    }

    /**
     * Each setter returns this, so several flags can be set in one expression, e.g. new
     * WristSupportFunctionData().setSupportWalk(true).setSupportRunning(true).
     */
    public WristSupportFunctionData setSupportWalk(boolean supportWalk) {
        this.supportWalk = supportWalk;
        return this;
    }

    public WristSupportFunctionData setSupportFitness(boolean supportFitness) {
        this.supportFitness = supportFitness;
        return this;
    }

    public boolean isSupportEnableSport() {
        return supportEnableSport;
    }

    public boolean isSupportNewOTA() {
        return supportNewOTA;
    }

    public boolean isSupportFitness() {
        return supportFitness;
    }

    public boolean isSupportRide() {
        return supportRide;
    }

    public boolean isSupportRunning() {
        return supportRunning;
    }

    public boolean isSupportSportDataUpload() {
        return supportSportDataUpload;
    }

    public boolean isSupportSwim() {
        return supportSwim;
    }

    public boolean isSupportWalk() {
        return supportWalk;
    }

    /**
     * 支持唯一绑定
     */
    public boolean isSupportUniqueBind() {
        return supportUniqueBind;
    }


    public WristSupportFunctionData setSupportBall(boolean supportBall) {
        this.supportBall = supportBall;
        return this;
    }

    public WristSupportFunctionData setSupportEnableSport(boolean supportEnableSport) {
        this.supportEnableSport = supportEnableSport;
        return this;
    }

    public WristSupportFunctionData setSupportNewOTA(boolean supportNewOTA) {
        this.supportNewOTA = supportNewOTA;
        return this;
    }

    public WristSupportFunctionData setSupportRide(boolean supportRide) {
        this.supportRide = supportRide;
        return this;
    }

    public WristSupportFunctionData setSupportRunning(boolean supportRunning) {
        this.supportRunning = supportRunning;
        return this;
    }

    public WristSupportFunctionData setSupportSportDataUpload(boolean supportSportDataUpload) {
        this.supportSportDataUpload = supportSportDataUpload;
        return this;
    }

    public WristSupportFunctionData setSupportSwim(boolean supportSwim) {
        this.supportSwim = supportSwim;
        return this;
    }

    public WristSupportFunctionData setSupportUniqueBind(boolean supportUniqueBind) {
        this.supportUniqueBind = supportUniqueBind;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes one byte per flag, 1 for true and 0 for false, ten bytes in total. A new flag
        // needs a byte here and a read at the same position in the constructor, or the flags after
        // it are read into the wrong fields.
        dest.writeByte(this.supportSportDataUpload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportEnableSport ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportUniqueBind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportNewOTA ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportRide ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportSwim ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportBall ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportFitness ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportWalk ? (byte) 1 : (byte) 0);
        dest.writeByte(this.supportRunning ? (byte) 1 : (byte) 0);
    }

    protected WristSupportFunctionData(Parcel in) {
        // Any nonzero byte reads as true, so only an exact 0 gives false.
        this.supportSportDataUpload = in.readByte() != 0;
        this.supportEnableSport = in.readByte() != 0;
        this.supportUniqueBind = in.readByte() != 0;
        this.supportNewOTA = in.readByte() != 0;
        this.supportRide = in.readByte() != 0;
        this.supportSwim = in.readByte() != 0;
        this.supportBall = in.readByte() != 0;
        this.supportFitness = in.readByte() != 0;
        this.supportWalk = in.readByte() != 0;
        this.supportRunning = in.readByte() != 0;
    }

    /**
     * Android finds this field by name when unparceling; newArray returns an array of nulls for
     * the framework to fill.
     */
    public static final Parcelable.Creator<WristSupportFunctionData> CREATOR = new Parcelable.Creator<WristSupportFunctionData>() {
        @Override
        public WristSupportFunctionData createFromParcel(Parcel source) {
            return new WristSupportFunctionData(source);
        }

        @Override
        public WristSupportFunctionData[] newArray(int size) {
            return new WristSupportFunctionData[size];
        }
    };
}
