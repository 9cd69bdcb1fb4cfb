/*
 * Gson target for a response whose sub_users array is parsed into UserInfoBean entries and held as
 * one mutable list.
 */
package com.dravanex.oversea.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnSubUserBean {

    @SerializedName("sub_users")
    private List<UserInfoBean> subUsers;

    public List<UserInfoBean> getSubUsers() {
        return subUsers;
    }

    public void setSubUsers(List<UserInfoBean> subUsers) {
        this.subUsers = subUsers;
    }
}
