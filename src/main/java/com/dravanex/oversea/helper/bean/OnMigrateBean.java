/*
 * Models the full migration payload as Gson-mapped fields: a settings object, per-user bundles,
 * girth results, device binds, device models and measurements. Unlike OnMigrateBasicBean, goals
 * and custom girths are nested inside each UsersBean next to its UserInfoBean, so each user's
 * goals travel with that user, while girths and measurements stay in flat top-level lists. Every
 * getter returns the stored reference and every setter replaces it, with no copying or validation.
 * No toString is defined, so logging an instance shows only the default Object form.
 */
package com.dravanex.oversea.helper.bean;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.base.net.entry.GirthDataResult;
import com.dravanex.oversea.user.bean.BindDeviceBean;
import com.dravanex.oversea.user.bean.DeviceInfoBean;
import com.dravanex.oversea.user.bean.GirthCustomBean;
import com.dravanex.oversea.user.bean.GoalBean;
import com.dravanex.oversea.user.bean.MeasureDataBean;
import com.dravanex.oversea.user.bean.UserInfoBean;

import java.util.List;

/**
 * @desc 迁移数据实体类
 */

public class OnMigrateBean {

    @SerializedName("user_setting")
    private UserSettingBean userSetting;
    /**
     * Each element groups one user's info with that user's goals and custom girths; a missing
     * "users" key leaves this null rather than empty.
     */
    @SerializedName("users")
    private List<UsersBean> users;
    /**
     * Uses the same GirthDataResult element type that OnMigrateGirthBean maps under its own
     * "girths" key, so both payloads share that element shape.
     */
    @SerializedName("girths")
    private List<GirthDataResult> girths;
    @SerializedName("device_binds")
    private List<BindDeviceBean> deviceBinds;
    @SerializedName("device_models")
    private List<DeviceInfoBean> deviceModels;
    @SerializedName("measurements")
    private List<MeasureDataBean> measurements;//测量数据列表

    public List<BindDeviceBean> getDeviceBinds() {
        return deviceBinds;
    }

    public List<DeviceInfoBean> getDeviceModels() {
        return deviceModels;
    }

    public List<GirthDataResult> getGirths() {
        return girths;
    }

    public List<MeasureDataBean> getMeasurements() {
        return measurements;
    }

    public UserSettingBean getUserSetting() {
        return userSetting;
    }

    public List<UsersBean> getUsers() {
        return users;
    }

    public void setDeviceBinds(List<BindDeviceBean> deviceBinds) {
        this.deviceBinds = deviceBinds;
    }

    public void setDeviceModels(List<DeviceInfoBean> deviceModels) {
        this.deviceModels = deviceModels;
    }

    public void setGirths(List<GirthDataResult> girths) {
        this.girths = girths;
    }

    public void setMeasurements(List<MeasureDataBean> measurements) {
        this.measurements = measurements;
    }

    public void setUserSetting(UserSettingBean userSetting) {
        this.userSetting = userSetting;
    }

    public void setUsers(List<UsersBean> users) {
        this.users = users;
    }

    /**
     * Separate from OnMigrateBasicBean.UserSettingBean despite the shared name and the same five
     * keys, and adds three show_*_flag fields. The flags are ints, not booleans, so a missing key
     * reads as 0 and any value the JSON sends is kept unchanged.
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
        @SerializedName("show_body_index_flag")
        private int showBodyIndexFlag;
        @SerializedName("show_girth_guide_flag")
        private int showGirthGuideFlag;
        @SerializedName("show_user_guide_flag")
        private int showUserGuideFlag;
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

        public int getShowBodyIndexFlag() {
            return showBodyIndexFlag;
        }

        public int getShowGirthGuideFlag() {
            return showGirthGuideFlag;
        }

        public int getShowUserGuideFlag() {
            return showUserGuideFlag;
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

        public void setShowBodyIndexFlag(int showBodyIndexFlag) {
            this.showBodyIndexFlag = showBodyIndexFlag;
        }

        public void setShowGirthGuideFlag(int showGirthGuideFlag) {
            this.showGirthGuideFlag = showGirthGuideFlag;
        }

        public void setShowUserGuideFlag(int showUserGuideFlag) {
            this.showUserGuideFlag = showUserGuideFlag;
        }

        public void setWeightUnit(int weightUnit) {
            this.weightUnit = weightUnit;
        }
    }

    /**
     * Bundles one user's UserInfoBean with that user's goals and custom girths; any of the three
     * stays null if its key is absent from the element.
     */
    public static class UsersBean {

        @SerializedName("custom_girths")
        private List<GirthCustomBean> customGirths;
        @SerializedName("goals")
        private List<GoalBean> goals;
        @SerializedName("user_info")
        private UserInfoBean userInfo;

        public List<GirthCustomBean> getCustomGirths() {
            return customGirths;
        }

        public List<GoalBean> getGoals() {
            return goals;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public void setCustomGirths(List<GirthCustomBean> customGirths) {
            this.customGirths = customGirths;
        }

        public void setGoals(List<GoalBean> goals) {
            this.goals = goals;
        }

        public void setUserInfo(UserInfoBean userInfo) {
            this.userInfo = userInfo;
        }
    }
}
