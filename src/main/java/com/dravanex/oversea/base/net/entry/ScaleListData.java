package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.user.bean.BindDeviceBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A user's bound devices by category, as BindDeviceController answers. The JSON keys are not named in the tree: snake_case of the field names is assumed. */
public class ScaleListData implements Serializable {
    /**
     * Each category starts empty, so a category without devices is an empty list rather than null,
     * unless the JSON sends null for it.
     */
    @SerializedName("scale")
    private List<BindDeviceBean> scale = new ArrayList<>();
    @SerializedName("ruler")
    private List<BindDeviceBean> ruler = new ArrayList<>();
    @SerializedName("rope")
    private List<BindDeviceBean> rope = new ArrayList<>();
    @SerializedName("gun")
    private List<BindDeviceBean> gun = new ArrayList<>();
    @SerializedName("kitchen")
    private List<BindDeviceBean> kitchen = new ArrayList<>();
    @SerializedName("blood")
    private List<BindDeviceBean> blood = new ArrayList<>();
    @SerializedName("height_scale")
    private List<BindDeviceBean> heightScale = new ArrayList<>();
    @SerializedName("neck_massager")
    private List<BindDeviceBean> neckMassager = new ArrayList<>();
    @SerializedName("waist_massager")
    private List<BindDeviceBean> waistMassager = new ArrayList<>();
    /**
     * Gson drops keys it has no field for, so a new category's devices are lost until a field is
     * added here.
     */
    @SerializedName("body_composition_scale")
    private List<BindDeviceBean> bodyCompositionScale = new ArrayList<>();

    public List<BindDeviceBean> getScale() { return scale; }

    public void setScale(List<BindDeviceBean> scale) { this.scale = scale; }

    public List<BindDeviceBean> getRuler() { return ruler; }

    public void setRuler(List<BindDeviceBean> ruler) { this.ruler = ruler; }

    public List<BindDeviceBean> getRope() { return rope; }

    public void setRope(List<BindDeviceBean> rope) { this.rope = rope; }

    public List<BindDeviceBean> getGun() { return gun; }

    public void setGun(List<BindDeviceBean> gun) { this.gun = gun; }

    public List<BindDeviceBean> getKitchen() { return kitchen; }

    public void setKitchen(List<BindDeviceBean> kitchen) { this.kitchen = kitchen; }

    public List<BindDeviceBean> getBlood() { return blood; }

    public void setBlood(List<BindDeviceBean> blood) { this.blood = blood; }

    public List<BindDeviceBean> getHeightScale() { return heightScale; }

    public void setHeightScale(List<BindDeviceBean> heightScale) { this.heightScale = heightScale; }

    public List<BindDeviceBean> getNeckMassager() { return neckMassager; }

    public void setNeckMassager(List<BindDeviceBean> neckMassager) { this.neckMassager = neckMassager; }

    public List<BindDeviceBean> getWaistMassager() { return waistMassager; }

    public void setWaistMassager(List<BindDeviceBean> waistMassager) { this.waistMassager = waistMassager; }

    public List<BindDeviceBean> getBodyCompositionScale() { return bodyCompositionScale; }

    public void setBodyCompositionScale(List<BindDeviceBean> bodyCompositionScale) { this.bodyCompositionScale = bodyCompositionScale; }
}
