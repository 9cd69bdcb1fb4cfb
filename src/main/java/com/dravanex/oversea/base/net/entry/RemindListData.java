package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.user.bean.RemindBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The reminders list (key "reminds", as RemindStore sends it). */
public class RemindListData implements Serializable {
    /**
     * An empty list, not null, when the key is missing from the JSON.
     */
    @SerializedName("reminds")
    private List<RemindBean> reminds = new ArrayList<>();

    public List<RemindBean> getReminds() { return reminds; }

    public void setReminds(List<RemindBean> reminds) { this.reminds = reminds; }
}
