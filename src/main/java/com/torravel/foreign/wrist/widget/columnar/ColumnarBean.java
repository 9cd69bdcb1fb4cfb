/*
 * Holds one bar segment for ColumnarChart: a progress amount that sets its width, a type among
 * three constants, a color int and a sleep time range string. It travels between components as a
 * Parcelable: writeToParcel and the Parcel constructor use the same field order, and CREATOR
 * builds instances through that constructor.
 */
package com.torravel.foreign.wrist.widget.columnar;

import android.os.Parcel;
import android.os.Parcelable;

public class ColumnarBean implements Parcelable {
    /**
     * 进度
     */
    private int progress;
    /**
     * 类型
     */
    private int type;
    /**
     * 选中颜色
     */
    private int color;
    /**
     * 睡眠时间段
     */
    private String sleepTimeRange;

    /**
     * The chart offsets a bar's top by type times 80 pixels and restores its color by type after a
     * touch, so values other than these three keep whatever color they had.
     */
    public static final int TYPE_FIRST=0;

    public static final int TYPE_SECOND=1;

    public static final int TYPE_THIRD=2;

    public ColumnarBean() {
    }
    public int getColor() {
        return color;
    }

    public int getProgress() {
        return progress;
    }

    public int getType() {
        return type;
    }

    public String getSleepTimeRange() {
        return sleepTimeRange;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSleepTimeRange(String sleepTimeRange) {
        this.sleepTimeRange = sleepTimeRange;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ColumnarBean{" +
                "progress=" + progress +
                ", type=" + type +
                ", color=" + color +
                ", sleepTimeRang='" + sleepTimeRange + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written as progress, type, color, then the string, and the Parcel constructor
        // reads them back in that order, so the two must change together.
        dest.writeInt(this.progress);
        dest.writeInt(this.type);
        dest.writeInt(this.color);
        dest.writeString(this.sleepTimeRange);
    }

    /**
     * Color stays 0 here, which is fully transparent, and the time range stays null.
     */
    public ColumnarBean(int progress, int type) {
        this.progress = progress;
        this.type = type;
    }

    public ColumnarBean(int progress, int type, int color) {
        this.progress = progress;
        this.type = type;
        this.color = color;
    }

    protected ColumnarBean(Parcel in) {
        this.progress = in.readInt();
        this.type = in.readInt();
        this.color = in.readInt();
        this.sleepTimeRange = in.readString();
    }

    public static final Parcelable.Creator<ColumnarBean> CREATOR = new Parcelable.Creator<ColumnarBean>() {
        @Override
        public ColumnarBean createFromParcel(Parcel source) {
            return new ColumnarBean(source);
        }

        @Override
        public ColumnarBean[] newArray(int size) {
            return new ColumnarBean[size];
        }
    };
}
