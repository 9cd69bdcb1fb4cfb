package com.dravanex.rope.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.rope.constant.RopeBatteryLevel;
import com.dravanex.rope.constant.RopeMode;
import com.dravanex.rope.constant.RopeSportState;

/**
 * 一次跳绳数据：实时数据（运动中）或设备存储的历史记录。时间单位为秒，速度为次/分钟，卡路里为大卡。
 */
public class RopeMeasureData implements Parcelable {
    /**
     * These defaults keep the enum fields non-null, which writeToParcel relies on because it calls
     * ordinal(). None of them may be set to null.
     */
    private RopeSportState ropeSportState = RopeSportState.NOT_START;
    private RopeMode ropeMode = RopeMode.FREE;
    /**
     * Set only when ropeMode is COUNT_DOWN_TIME, otherwise 0.
     */
    private int countDownSetSecond;
    /**
     * Set only when ropeMode is COUNT_DOWN_NUMBER, otherwise 0.
     */
    private int countDownSetNumber;
    private int skipCount;
    /**
     * Seconds.
     */
    private int skipTime;
    /**
     * Current speed in skips per minute, which stored records leave at 0 because their frame has
     * no such field.
     */
    private int skipCountPerMin;
    private int averageCountPerMin;
    private int maxCountPerMin;
    /**
     * Worked out on the phone from user weight, average speed and skip time, not sent by the rope.
     */
    private double calorieCost;
    /**
     * Stored records keep LEVEL0 because their frame has no battery byte.
     */
    private RopeBatteryLevel ropeBatteryLevel = RopeBatteryLevel.LEVEL0;
    /*** 记录时间，秒级 UTC（仅存储数据）*/
    private long measureTime;

    public RopeMeasureData() {
    }

    protected RopeMeasureData(Parcel in) {
        // Enums travel as ordinals, not protocol codes, so reordering a constant changes what is
        // read back, and an out-of-range ordinal throws.
        ropeSportState = RopeSportState.values()[in.readInt()];
        ropeMode = RopeMode.values()[in.readInt()];
        countDownSetSecond = in.readInt();
        countDownSetNumber = in.readInt();
        skipCount = in.readInt();
        skipTime = in.readInt();
        skipCountPerMin = in.readInt();
        averageCountPerMin = in.readInt();
        maxCountPerMin = in.readInt();
        calorieCost = in.readDouble();
        ropeBatteryLevel = RopeBatteryLevel.values()[in.readInt()];
        measureTime = in.readLong();
    }

    public static final Creator<RopeMeasureData> CREATOR = new Creator<RopeMeasureData>() {
        @Override
        public RopeMeasureData createFromParcel(Parcel in) {
            return new RopeMeasureData(in);
        }

        @Override
        public RopeMeasureData[] newArray(int size) {
            return new RopeMeasureData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the Parcel constructor.
        dest.writeInt(ropeSportState.ordinal());
        dest.writeInt(ropeMode.ordinal());
        dest.writeInt(countDownSetSecond);
        dest.writeInt(countDownSetNumber);
        dest.writeInt(skipCount);
        dest.writeInt(skipTime);
        dest.writeInt(skipCountPerMin);
        dest.writeInt(averageCountPerMin);
        dest.writeInt(maxCountPerMin);
        dest.writeDouble(calorieCost);
        dest.writeInt(ropeBatteryLevel.ordinal());
        dest.writeLong(measureTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public RopeSportState getRopeSportState() {
        return ropeSportState;
    }

    public void setRopeSportState(RopeSportState ropeSportState) {
        this.ropeSportState = ropeSportState;
    }

    public RopeMode getRopeMode() {
        return ropeMode;
    }

    public void setRopeMode(RopeMode ropeMode) {
        this.ropeMode = ropeMode;
    }

    public int getCountDownSetSecond() {
        return countDownSetSecond;
    }

    public void setCountDownSetSecond(int countDownSetSecond) {
        this.countDownSetSecond = countDownSetSecond;
    }

    public int getCountDownSetNumber() {
        return countDownSetNumber;
    }

    public void setCountDownSetNumber(int countDownSetNumber) {
        this.countDownSetNumber = countDownSetNumber;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public int getSkipTime() {
        return skipTime;
    }

    public void setSkipTime(int skipTime) {
        this.skipTime = skipTime;
    }

    public int getSkipCountPerMin() {
        return skipCountPerMin;
    }

    public void setSkipCountPerMin(int skipCountPerMin) {
        this.skipCountPerMin = skipCountPerMin;
    }

    public int getAverageCountPerMin() {
        return averageCountPerMin;
    }

    public void setAverageCountPerMin(int averageCountPerMin) {
        this.averageCountPerMin = averageCountPerMin;
    }

    public int getMaxCountPerMin() {
        return maxCountPerMin;
    }

    public void setMaxCountPerMin(int maxCountPerMin) {
        this.maxCountPerMin = maxCountPerMin;
    }

    public double getCalorieCost() {
        return calorieCost;
    }

    public void setCalorieCost(double calorieCost) {
        this.calorieCost = calorieCost;
    }

    public RopeBatteryLevel getRopeBatteryLevel() {
        return ropeBatteryLevel;
    }

    public void setRopeBatteryLevel(RopeBatteryLevel ropeBatteryLevel) {
        this.ropeBatteryLevel = ropeBatteryLevel;
    }

    public long getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    @Override
    public String toString() {
        return "RopeMeasureData{state=" + ropeSportState + ", mode=" + ropeMode + ", countDownSetSecond=" + countDownSetSecond
                + ", countDownSetNumber=" + countDownSetNumber + ", skipCount=" + skipCount + ", skipTime=" + skipTime
                + ", skipCountPerMin=" + skipCountPerMin + ", averageCountPerMin=" + averageCountPerMin
                + ", maxCountPerMin=" + maxCountPerMin + ", calorieCost=" + calorieCost
                + ", battery=" + ropeBatteryLevel + ", measureTime=" + measureTime + "}";
    }
}
