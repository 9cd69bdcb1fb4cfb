/*
 * Carries a basic migration payload as Gson-mapped fields: one settings object plus five lists for
 * users, goals, custom girths, device binds and device models, each bound to a snake_case key.
 * Goals and custom girths sit at top level beside the users list instead of inside each user.
 * Every getter returns the stored list reference and every setter replaces it, with no copying or
 * validation, so a caller that changes a returned list changes this bean. The nested
 * UserSettingBean is its own type, separate from the same-named one in OnMigrateBean.
 */
package com.dravanex.oversea.helper.bean;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.user.bean.BindDeviceBean;
import com.dravanex.oversea.user.bean.DeviceInfoBean;
import com.dravanex.oversea.user.bean.GirthCustomBean;
import com.dravanex.oversea.user.bean.GoalBean;
import com.dravanex.oversea.user.bean.UserInfoBean;

import java.util.List;

public class OnMigrateBasicBean {

    /**
     * When the JSON has no "user_setting" key, Gson leaves this null, so callers of getUserSetting
     * must check it before use.
     */
    @SerializedName("user_setting")
    private UserSettingBean userSetting;
    /**
     * Each list defaults to null, not empty, when its key is missing; only an explicit empty JSON
     * array gives an empty list.
     */
    @SerializedName("users")
    private List<UserInfoBean> users;
    @SerializedName("goals")
    private List<GoalBean> goals;
    @SerializedName("custom_girths")
    private List<GirthCustomBean> customGirths;
    @SerializedName("device_binds")
    private List<BindDeviceBean> deviceBinds;
    @SerializedName("device_models")
    private List<DeviceInfoBean> deviceModels;

    public List<GirthCustomBean> getCustomGirths() {
        return customGirths;
    }

    public List<BindDeviceBean> getDeviceBinds() {
        return deviceBinds;
    }

    public List<DeviceInfoBean> getDeviceModels() {
        return deviceModels;
    }

    public List<GoalBean> getGoals() {
        return goals;
    }

    public UserSettingBean getUserSetting() {
        return userSetting;
    }

    public List<UserInfoBean> getUsers() {
        return users;
    }

    public void setCustomGirths(List<GirthCustomBean> customGirths) {
        this.customGirths = customGirths;
    }

    public void setDeviceBinds(List<BindDeviceBean> deviceBinds) {
        this.deviceBinds = deviceBinds;
    }

    public void setDeviceModels(List<DeviceInfoBean> deviceModels) {
        this.deviceModels = deviceModels;
    }

    public void setGoals(List<GoalBean> goals) {
        this.goals = goals;
    }

    public void setUserSetting(UserSettingBean userSetting) {
        this.userSetting = userSetting;
    }

    public void setUsers(List<UserInfoBean> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        // Prints users first and userSetting fourth, not in declaration order. Each list relies on
        // its element type's toString, so the output grows with the size of the payload.
        return "OnMigrateBasicBean{" +
                "users=" + users +
                ", goals=" + goals +
                ", customGirths=" + customGirths +
                ", userSetting=" + userSetting +
                ", deviceBinds=" + deviceBinds +
                ", deviceModels=" + deviceModels +
                '}';
    }

    /**
     * Static nested so Gson can build it without an outer instance. The two units are plain ints
     * whose meaning is not defined here, and a missing key leaves them at 0.
     */
    public static class UserSettingBean {
        @SerializedName("date_format")
        private String dateFormat;
        @SerializedName("guide_parameter")
        private String guideParameter;
        @SerializedName("height_unit")
        private int heightUnit;
        @SerializedName("locale")
        private String locale;
        @SerializedName("weight_unit")
        private int weightUnit;

        public String getDateFormat() {
            return dateFormat;
        }

        public String getGuideParameter() {
            return guideParameter;
        }

        public int getHeightUnit() {
            return heightUnit;
        }

        public String getLocale() {
            return locale;
        }

        public int getWeightUnit() {
            return weightUnit;
        }

        public void setDateFormat(String dateFormat) {
            this.dateFormat = dateFormat;
        }

        public void setGuideParameter(String guideParameter) {
            this.guideParameter = guideParameter;
        }

        public void setHeightUnit(int heightUnit) {
            this.heightUnit = heightUnit;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public void setWeightUnit(int weightUnit) {
            this.weightUnit = weightUnit;
        }

        @Override
        public String toString() {
            // Prints the int units before the strings; strings are quoted, so a null one appears
            // as 'null'.
            return "UserSettingBean{" +
                    "heightUnit=" + heightUnit +
                    ", weightUnit=" + weightUnit +
                    ", locale='" + locale + '\'' +
                    ", dateFormat='" + dateFormat + '\'' +
                    ", guideParameter='" + guideParameter + '\'' +
                    '}';
        }
    }

}
