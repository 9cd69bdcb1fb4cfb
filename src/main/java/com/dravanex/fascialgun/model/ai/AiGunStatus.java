/*
 * Holds a snapshot of device status: gear and work state as enums, plus six int readings. It
 * offers a JSON-like toString for logging and Parcelable support for passing the snapshot between
 * Android components. A new instance starts with null enums and zero ints and is filled through
 * setters. Writing and both read paths share one fixed sequence of eight ints, with each enum sent
 * as its ordinal and null sent as -1.
 */
package com.dravanex.fascialgun.model.ai;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.fascialgun.constant.ai.Gear;
import com.dravanex.fascialgun.constant.ai.WorkState;

public class AiGunStatus implements Parcelable {
    private Gear gear;
    private int rmp;
    private int aiBaseMode;
    private int aiSubMode;
    private WorkState workState;
    private int totalThirtySecondsTime;
    private int massageTime;
    private int battery;

    public Gear getGear() {
        return gear;
    }

    public void setGear(Gear gear) {
        this.gear = gear;
    }

    public int getRmp() {
        return rmp;
    }

    public void setRmp(int rmp) {
        this.rmp = rmp;
    }

    public int getAiBaseMode() {
        return aiBaseMode;
    }

    public void setAiBaseMode(int aiBaseMode) {
        this.aiBaseMode = aiBaseMode;
    }

    public int getAiSubMode() {
        return aiSubMode;
    }

    public void setAiSubMode(int aiSubMode) {
        this.aiSubMode = aiSubMode;
    }

    public WorkState getWorkState() {
        return workState;
    }

    public void setWorkState(WorkState workState) {
        this.workState = workState;
    }

    public int getTotalThirtySecondsTime() {
        return totalThirtySecondsTime;
    }

    public void setTotalThirtySecondsTime(int totalThirtySecondsTime) {
        this.totalThirtySecondsTime = totalThirtySecondsTime;
    }

    public int getMassageTime() {
        return massageTime;
    }

    public void setMassageTime(int massageTime) {
        this.massageTime = massageTime;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    @Override
    public String toString() {
        // Builds the text by hand, so a new field needs its own entry here. Enum fields are
        // quoted, and a null enum prints as the quoted word null. Ints are left unquoted.
        return "{\"AiGunStatus\": {" +
                "\"gear\": \"" + gear + "\", " +
                "\"rmp\":" + rmp + ", " +
                "\"aiBaseMode\":" + aiBaseMode + ", " +
                "\"aiSubMode\":" + aiSubMode + ", " +
                "\"workState\": \"" + workState + "\", " +
                "\"totalThirtySecondsTime\":" + totalThirtySecondsTime + ", " +
                "\"massageTime\":" + massageTime + ", " +
                "\"battery\":" + battery +
                "}}";
    }

    /**
     * Leaves gear and workState null and all ints 0 until the setters run. Parcel writing copes
     * with the null enums.
     */
    public AiGunStatus() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain ints are written and the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each enum travels as its ordinal, with -1 standing for null. Reading turns the number
        // back with values()[n], so both sides need the same constant order. An ordinal outside
        // the enum's range throws ArrayIndexOutOfBoundsException on read.
        dest.writeInt(this.gear == null ? -1 : this.gear.ordinal());
        dest.writeInt(this.rmp);
        dest.writeInt(this.aiBaseMode);
        dest.writeInt(this.aiSubMode);
        dest.writeInt(this.workState == null ? -1 : this.workState.ordinal());
        dest.writeInt(this.totalThirtySecondsTime);
        dest.writeInt(this.massageTime);
        dest.writeInt(this.battery);
    }

    public void readFromParcel(Parcel source) {
        int tmpGear = source.readInt();
        // A -1 maps back to null; any other value indexes the enum's constants. For example, a
        // written 2 yields the third constant.
        this.gear = tmpGear == -1 ? null : Gear.values()[tmpGear];
        this.rmp = source.readInt();
        this.aiBaseMode = source.readInt();
        this.aiSubMode = source.readInt();
        int tmpWorkState = source.readInt();
        this.workState = tmpWorkState == -1 ? null : WorkState.values()[tmpWorkState];
        this.totalThirtySecondsTime = source.readInt();
        this.massageTime = source.readInt();
        this.battery = source.readInt();
    }

    /**
     * Used by CREATOR. It must mirror writeToParcel field for field, just as readFromParcel does,
     * or every later value is read into the wrong field.
     */
    protected AiGunStatus(Parcel in) {
        int tmpGear = in.readInt();
        this.gear = tmpGear == -1 ? null : Gear.values()[tmpGear];
        this.rmp = in.readInt();
        this.aiBaseMode = in.readInt();
        this.aiSubMode = in.readInt();
        int tmpWorkState = in.readInt();
        this.workState = tmpWorkState == -1 ? null : WorkState.values()[tmpWorkState];
        this.totalThirtySecondsTime = in.readInt();
        this.massageTime = in.readInt();
        this.battery = in.readInt();
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel.
     */
    public static final Creator<AiGunStatus> CREATOR = new Creator<AiGunStatus>() {
        @Override
        public AiGunStatus createFromParcel(Parcel source) {
            return new AiGunStatus(source);
        }

        @Override
        public AiGunStatus[] newArray(int size) {
            // Returns an array of the given size whose slots are all null, as the Creator contract
            // expects.
            return new AiGunStatus[size];
        }
    };
}
