package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.user.bean.GoalBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The goals list (key "goals", as GoalStore sends it). */
public class GoalListData implements Serializable {
    /**
     * An empty list, not null, when the key is missing from the JSON.
     */
    @SerializedName("goals")
    private List<GoalBean> goals = new ArrayList<>();

    public List<GoalBean> getGoals() { return goals; }

    public void setGoals(List<GoalBean> goals) { this.goals = goals; }
}
