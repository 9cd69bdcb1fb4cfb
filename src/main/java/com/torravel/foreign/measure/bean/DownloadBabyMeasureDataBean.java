/*
 * Carries the result of downloading baby measurement records from the server: the newest record's
 * timestamp, the finish flag, the records themselves, and the ids of records deleted server-side.
 * Gson fills it from the annotated JSON keys. The Parcelable methods write and read lastUpdatedAt,
 * finishFlag, growthRecords and deletedGrowthRecordIds in that one order, with the records
 * parcelled through BabyMeasureDataModel.CREATOR.
 */
package com.torravel.foreign.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.torravel.foreign.measure.model.BabyMeasureDataModel;

import java.util.List;

/**
 * Description : 下载服务器的宝宝测量数据bean
 */

public class DownloadBabyMeasureDataBean implements Parcelable {

    /**
     * 最新下载的一条测量数据的时间戳
     */
    @SerializedName("last_updated_at")
    private long lastUpdatedAt;
    /**
     * 是否全部下载
     */
    @SerializedName("finish_flag")
    private int finishFlag;
    /**
     * Stays null when the response has no growth_records key, so iterating it without a check
     * throws NullPointerException.
     */
    @SerializedName("growth_records")
    private List<BabyMeasureDataModel> growthRecords;
    /**
     * 服务器端该用户下所有已删除的宝宝测量记录id
     */
    @SerializedName("deleted_growth_record_ids")
    private long[] deletedGrowthRecordIds;

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in this bean.
     */
    public long[] getDeletedGrowthRecordIds() {
        return deletedGrowthRecordIds;
    }

    public int getFinishFlag() {
        return finishFlag;
    }

    public List<BabyMeasureDataModel> getGrowthRecords() {
        return growthRecords;
    }

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setDeletedGrowthRecordIds(long[] deletedGrowthRecordIds) {
        this.deletedGrowthRecordIds = deletedGrowthRecordIds;
    }

    public void setFinishFlag(int finishFlag) {
        this.finishFlag = finishFlag;
    }

    public void setGrowthRecords(List<BabyMeasureDataModel> growthRecords) {
        this.growthRecords = growthRecords;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    public static final Parcelable.Creator<DownloadBabyMeasureDataBean> CREATOR = new Parcelable.Creator<DownloadBabyMeasureDataBean>() {
        @Override
        public DownloadBabyMeasureDataBean createFromParcel(Parcel source) {
            return new DownloadBabyMeasureDataBean(source);
        }

        @Override
        public DownloadBabyMeasureDataBean[] newArray(int size) {
            return new DownloadBabyMeasureDataBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.lastUpdatedAt);
        dest.writeInt(this.finishFlag);
        dest.writeTypedList(this.growthRecords);
        // A null array is written with length -1 and createLongArray returns null for it, so a
        // missing id list stays null after parcelling.
        dest.writeLongArray(this.deletedGrowthRecordIds);
    }

    public DownloadBabyMeasureDataBean() {
    }

    protected DownloadBabyMeasureDataBean(Parcel in) {
        this.lastUpdatedAt = in.readLong();
        this.finishFlag = in.readInt();
        // Builds a fresh ArrayList of records, or null if null was written.
        this.growthRecords = in.createTypedArrayList(BabyMeasureDataModel.CREATOR);
        this.deletedGrowthRecordIds = in.createLongArray();
    }
}
