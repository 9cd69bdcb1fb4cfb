package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.user.bean.BindDeviceBean;
import com.dravanex.oversea.user.bean.CorrectDeviceBean;
import com.dravanex.oversea.user.bean.DeviceInfoBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bound devices with their correction rows and device infos. Only "bind_devices" is named in the tree (OTAStore); the other two keys are assumed. */
public class BindDeviceListData implements Serializable {
    /**
     * A missing key keeps the empty list, since Gson runs the no-arg constructor. An explicit JSON
     * null sets the field to null.
     */
    @SerializedName("bind_devices")
    private List<BindDeviceBean> bindDeviceList = new ArrayList<>();
    @SerializedName("correct_devices")
    private List<CorrectDeviceBean> correctDeviceList = new ArrayList<>();
    @SerializedName("device_infos")
    private List<DeviceInfoBean> deviceInfoList = new ArrayList<>();

    /**
     * These getters return the live lists, so changes to them change this object.
     */
    public List<BindDeviceBean> getBindDeviceList() { return bindDeviceList; }

    public void setBindDeviceList(List<BindDeviceBean> bindDeviceList) { this.bindDeviceList = bindDeviceList; }

    public List<CorrectDeviceBean> getCorrectDeviceList() { return correctDeviceList; }

    public void setCorrectDeviceList(List<CorrectDeviceBean> correctDeviceList) { this.correctDeviceList = correctDeviceList; }

    public List<DeviceInfoBean> getDeviceInfoList() { return deviceInfoList; }

    public void setDeviceInfoList(List<DeviceInfoBean> deviceInfoList) { this.deviceInfoList = deviceInfoList; }
}
