package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.user.bean.MeasureDataBean;

import java.util.ArrayList;
import java.util.List;

/** One page of pulled measurements, under "measurements"; the cursor, finishFlag and deleted ids as in BaseLastDataResult. */
public class LastMeasurementListData extends BaseLastDataResult<MeasureDataBean> {
    /**
     * The records come under "measurements"; the inherited list stays null unless the JSON also
     * has "list".
     */
    @SerializedName("measurements")
    private List<MeasureDataBean> measurements = new ArrayList<>();

    public List<MeasureDataBean> getMeasurements() { return measurements; }

    public void setMeasurements(List<MeasureDataBean> measurements) { this.measurements = measurements; }
}
