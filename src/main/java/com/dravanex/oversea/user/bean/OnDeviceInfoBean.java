/*
 * Holds the two parts of a device response that Gson parses: a settings object under
 * eight_v2_settings and a list of device models under device_models. Both are exposed through
 * plain getters and setters.
 */
package com.dravanex.oversea.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OnDeviceInfoBean {
    @SerializedName("eight_v2_settings")
    private EightV2SettingsBean eightV2SettingsBean;
    @SerializedName("device_models")
    private List<DeviceInfoBean> deviceModels;

    public List<DeviceInfoBean> getDeviceModels() {
        return deviceModels;
    }

    public EightV2SettingsBean getEightV2SettingsBean() {
        return eightV2SettingsBean;
    }

    public void setDeviceModels(List<DeviceInfoBean> lists) {
        this.deviceModels = lists;
    }

    public void setEightV2SettingsBean(EightV2SettingsBean bean) {
        this.eightV2SettingsBean = bean;
    }

    @Override
    public String toString() {
        // Lists print through their elements' own toString, and a field absent from the JSON
        // prints as null.
        return "OnDeviceInfoBean{" +
                "deviceModels=" + deviceModels +
                ", eightV2SettingsBean=" + eightV2SettingsBean +
                '}';
    }
}
