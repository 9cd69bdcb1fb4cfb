/*
 * Holds a five-field integer status snapshot and carries it across Android component or process
 * boundaries as a Parcelable. Code builds it with the default constructor and setters. The CREATOR
 * rebuilds it from a Parcel through readFromParcel, which reads the five ints in the order
 * writeToParcel wrote them. toString renders the fields as a JSON-shaped string for logging.
 */
package com.dravanex.fascialgun.model.hilink;

import android.os.Parcel;
import android.os.Parcelable;

public class HiLinkFascialGunStatus implements Parcelable {

    /**
     * Used by the Parcelable machinery to rebuild instances; newArray only allocates an array of
     * nulls of the requested size.
     */
    public static final Creator<HiLinkFascialGunStatus> CREATOR = new Creator<HiLinkFascialGunStatus>() {
        @Override
        public HiLinkFascialGunStatus createFromParcel(Parcel in) {
            return new HiLinkFascialGunStatus(in);
        }

        @Override
        public HiLinkFascialGunStatus[] newArray(int size) {
            return new HiLinkFascialGunStatus[size];
        }
    };

    public HiLinkFascialGunStatus() {
    }

    /**
     * Restores every field from the parcel, so the parcel must be positioned at data produced by
     * writeToParcel.
     */
    protected HiLinkFascialGunStatus(Parcel in) {
        readFromParcel(in);
    }

    private int batteryPercent;
    private int gear;
    private int gunMode;
    private int laveTime;
    private int totalTime;

    public int getBatteryPercent() {
        return batteryPercent;
    }

    public int getGear() {
        return gear;
    }

    public int getGunMode() {
        return gunMode;
    }

    public int getLaveTime() {
        return laveTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setBatteryPercent(int batteryPercent) {
        this.batteryPercent = batteryPercent;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public void setGunMode(int gunMode) {
        this.gunMode = gunMode;
    }

    public void setLaveTime(int laveTime) {
        this.laveTime = laveTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        return "{\"HiLinkFascialGunStatus\": {\"batteryPercent\":" + batteryPercent +
                ", \"gear\":" + gear +
                ", \"gunMode\":" + gunMode +
                ", \"laveTime\":" + laveTime +
                ", \"totalTime\":" + totalTime + "}}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the parcel layout; readFromParcel must read the same five ints in
        // exactly this order or values land in the wrong fields.
        dest.writeInt(batteryPercent);
        dest.writeInt(gear);
        dest.writeInt(gunMode);
        dest.writeInt(laveTime);
        dest.writeInt(totalTime);
    }

    /**
     * Public so an existing instance can be refilled in place; it overwrites all five fields and
     * advances the parcel by five ints.
     */
    public void readFromParcel(Parcel source) {
        batteryPercent = source.readInt();
        gear = source.readInt();
        gunMode = source.readInt();
        laveTime = source.readInt();
        totalTime = source.readInt();
    }
}
