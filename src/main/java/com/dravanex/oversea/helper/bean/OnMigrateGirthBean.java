/*
 * Holds a girth migration result as two Gson-mapped lists, girths and growth records, each null
 * until set or filled from its JSON key.
 */
package com.dravanex.oversea.helper.bean;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.base.net.entry.GirthDataResult;
import com.dravanex.oversea.user.bean.GrowthRecordDataBean;

import java.util.List;

/**
 * @desc 迁移围度数据返回实体类
 */

public class OnMigrateGirthBean {
    @SerializedName("girths")
    private List<GirthDataResult> girths;
    @SerializedName("growth_records")
    private List<GrowthRecordDataBean> growthRecords;

    /**
     * The explicit no-arg constructor lets Gson and callers create an empty instance whose two
     * lists are null.
     */
    public OnMigrateGirthBean() {
    }

    public List<GirthDataResult> getGirths() {
        return girths;
    }

    public List<GrowthRecordDataBean> getGrowthRecords() {
        return growthRecords;
    }

    public void setGirths(List<GirthDataResult> girths) {
        this.girths = girths;
    }

    public void setGrowthRecords(List<GrowthRecordDataBean> growthRecords) {
        this.growthRecords = growthRecords;
    }
}
