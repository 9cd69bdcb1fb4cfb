package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.user.bean.MeasureDataBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Measurements sent or returned by the measurement endpoints (key "measurements", as the migration builds it). */
public class MeasurementListData implements Serializable {
    /**
     * An empty list when the key is missing; the same shape serves requests and responses.
     */
    @SerializedName("measurements")
    private List<MeasureDataBean> measurements = new ArrayList<>();

    public List<MeasureDataBean> getMeasurements() { return measurements; }

    public void setMeasurements(List<MeasureDataBean> measurements) { this.measurements = measurements; }
}
