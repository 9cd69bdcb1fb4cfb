package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.user.bean.MeasureDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** One page of pulled measurements; finishFlag 1 on the last page; the cursor and deleted ids as in BaseLastDataResult. */
public class LastMeasurementListData implements Serializable {
    @SerializedName("measurements")
    private List<MeasureDataBean> measurements = new ArrayList<>();
    @SerializedName("finish_flag")
    private int finishFlag;
    @SerializedName("last_updated_at")
    private long lastUpdatedAt;
    @SerializedName("last_id")
    private String lastId;
    @SerializedName("deleted_list")
    private List<String> deletedList;

    public List<MeasureDataBean> getMeasurements() { return measurements; }

    public void setMeasurements(List<MeasureDataBean> measurements) { this.measurements = measurements; }

    public int getFinishFlag() { return finishFlag; }

    public void setFinishFlag(int finishFlag) { this.finishFlag = finishFlag; }

    public long getLastUpdatedAt() { return lastUpdatedAt; }

    public String getLastId() { return lastId; }

    public List<String> getDeletedList() { return deletedList; }
}
