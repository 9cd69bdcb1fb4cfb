/*
 * Holds a user's voice broadcast settings and passes them between Android components as a
 * Parcelable. The settings are a mute flag, a user index, two style ints, four boolean switches
 * and four weight-related values. Values are set one by one through setters and then carried by
 * writeToParcel and the Parcel constructor, which must keep the same field order. userIndex starts
 * at -1 with the no-argument constructor, and reading from a parcel always replaces it with the
 * written value.
 */
package com.dravanex.scale.wsp.model.send;

import android.os.Parcel;
import android.os.Parcelable;

public class VoiceBroadcastConfig implements Parcelable {

    private boolean isMute;//是否静音
    /**
     * Defaults to -1 rather than 0 when the no-argument constructor is used; the Parcel
     * constructor overwrites it with whatever was written.
     */
    private int userIndex = -1;
    private int voiceStyle;
    private int voiceTypeH;

    public VoiceBroadcastConfig() {
    }

    /**
     * These fields are declared after the constructor but still hold their defaults (false, 0,
     * 0.0) before any constructor body runs, like the fields above.
     */
    private boolean isVoiceWeight;
    private boolean isVoiceBodyfat;
    private boolean isVoiceWeightTrend;
    private boolean isVoiceWeightTargetDistance;

    private int weightType;
    private int weightTrend;
    /**
     * Stored as a double and parceled with writeDouble and readDouble, so fractional values
     * survive the round trip, unlike the int fields.
     */
    private double destWeight;
    private int destWeighSchedule;

    public int getDestWeighSchedule() {
        return destWeighSchedule;
    }

    public double getDestWeight() {
        return destWeight;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public int getVoiceStyle() {
        return voiceStyle;
    }

    public int getVoiceTypeH() {
        return voiceTypeH;
    }

    public int getWeightTrend() {
        return weightTrend;
    }

    public int getWeightType() {
        return weightType;
    }

    public boolean isMute() {
        return isMute;
    }

    public boolean isVoiceBodyfat() {
        return isVoiceBodyfat;
    }

    public boolean isVoiceWeight() {
        return isVoiceWeight;
    }

    public boolean isVoiceWeightTargetDistance() {
        return isVoiceWeightTargetDistance;
    }

    public boolean isVoiceWeightTrend() {
        return isVoiceWeightTrend;
    }

    public void setDestWeighSchedule(int destWeighSchedule) {
        this.destWeighSchedule = destWeighSchedule;
    }

    public void setDestWeight(double destWeight) {
        this.destWeight = destWeight;
    }

    public void setMute(boolean mute) {
        isMute = mute;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setVoiceBodyfat(boolean voiceBodyfat) {
        isVoiceBodyfat = voiceBodyfat;
    }

    public void setVoiceStyle(int voiceStyle) {
        this.voiceStyle = voiceStyle;
    }

    public void setVoiceTypeH(int voiceTypeH) {
        this.voiceTypeH = voiceTypeH;
    }

    public void setVoiceWeight(boolean voiceWeight) {
        isVoiceWeight = voiceWeight;
    }

    public void setVoiceWeightTargetDistance(boolean voiceWeightTargetDistance) {
        isVoiceWeightTargetDistance = voiceWeightTargetDistance;
    }

    public void setVoiceWeightTrend(boolean voiceWeightTrend) {
        isVoiceWeightTrend = voiceWeightTrend;
    }

    public void setWeightTrend(int weightTrend) {
        this.weightTrend = weightTrend;
    }

    public void setWeightType(int weightType) {
        this.weightType = weightType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence is the mute byte, three ints, four bytes, two ints, a double and an int.
        // The Parcel constructor must read in the same sequence, since a Parcel carries no field
        // names.
        dest.writeByte(this.isMute ? (byte) 1 : (byte) 0);
        dest.writeInt(this.userIndex);
        dest.writeInt(this.voiceStyle);
        dest.writeInt(this.voiceTypeH);
        dest.writeByte(this.isVoiceWeight ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVoiceBodyfat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVoiceWeightTrend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVoiceWeightTargetDistance ? (byte) 1 : (byte) 0);
        dest.writeInt(this.weightType);
        dest.writeInt(this.weightTrend);
        dest.writeDouble(this.destWeight);
        dest.writeInt(this.destWeighSchedule);
    }

    protected VoiceBroadcastConfig(Parcel in) {
        // Any nonzero byte counts as true; writeToParcel writes only 1 or 0.
        this.isMute = in.readByte() != 0;
        this.userIndex = in.readInt();
        this.voiceStyle = in.readInt();
        this.voiceTypeH = in.readInt();
        this.isVoiceWeight = in.readByte() != 0;
        this.isVoiceBodyfat = in.readByte() != 0;
        this.isVoiceWeightTrend = in.readByte() != 0;
        this.isVoiceWeightTargetDistance = in.readByte() != 0;
        this.weightType = in.readInt();
        this.weightTrend = in.readInt();
        this.destWeight = in.readDouble();
        this.destWeighSchedule = in.readInt();
    }

    /**
     * Creator resolves to Parcelable.Creator here because the class implements Parcelable and
     * inherits its nested types.
     */
    public static final Creator<VoiceBroadcastConfig> CREATOR = new Creator<VoiceBroadcastConfig>() {
        @Override
        public VoiceBroadcastConfig createFromParcel(Parcel source) {
            return new VoiceBroadcastConfig(source);
        }

        @Override
        public VoiceBroadcastConfig[] newArray(int size) {
            return new VoiceBroadcastConfig[size];
        }
    };
}
