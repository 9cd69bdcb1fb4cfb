/*
 * Describes scan filter criteria as two Gson-mapped groups, brand names and BLE names, each
 * holding one string list per device category under snake_case keys such as "scale" and
 * "jump_rope". buildFromVariant is the factory that fills it: it puts the same single-entry brand
 * list into four brand categories and attaches a BleNameBean whose lists are all null. Although
 * the class implements Parcelable, writeToParcel writes nothing and the parcel constructor reads
 * nothing, so an instance rebuilt from a parcel has both groups null.
 */
package com.dravanex.oversea.jsbridge.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;
import java.util.List;

/**
 * @desc 扫描条件配置
 */

public class ScanFilterBean implements Parcelable {

    /**
     * Null until set. buildFromVariant always sets both groups, while the no-arg constructor sets
     * neither.
     */
    @SerializedName("brand_name")
    private BrandNameBean brandName;
    @SerializedName("ble_name")
    private BleNameBean bleName;

    public ScanFilterBean() {
    }

    /**
     * 将variant中指定的字段值取出，赋值到类对象中
     */
    public static ScanFilterBean buildFromVariant() {
        // Each call builds fresh beans and fresh lists, so results from separate calls share no
        // mutable state.
        ScanFilterBean scanFilterBean = new ScanFilterBean();
        BrandNameBean brandNameBean = new BrandNameBean();
        BleNameBean bleNameBean = new BleNameBean();
        //brandName
        BrandNameBean.assignScale(brandNameBean, Arrays.asList(new String[]{"Welmenix"}));
        // Together with the scale call just above, this fills four categories, each with its own
        // Arrays.asList list. That list is fixed-size and backed by a new array, so add or remove
        // on it throws UnsupportedOperationException while set still works. The other six brand
        // categories (ruler, blood, waist massager, kitchen, jump rope, gun) stay null.
        BrandNameBean.assignHeightWeightScale(brandNameBean, Arrays.asList(new String[]{"Welmenix"}));
        BrandNameBean.assignNeckMassager(brandNameBean, Arrays.asList(new String[]{"Welmenix"}));
        BrandNameBean.assignBodyCompositionScale(brandNameBean, Arrays.asList(new String[]{"Welmenix"}));
        scanFilterBean.setBrandName(brandNameBean);
        // bleNameBean was never filled, so every BLE category list in the result is null.
        scanFilterBean.setBleName(bleNameBean);
        return scanFilterBean;
    }

    /**
     * Reads nothing from the parcel, matching writeToParcel, which writes nothing, so an instance
     * created here has brandName and bleName null.
     */
    protected ScanFilterBean(Parcel in) {
    }

    /**
     * Returns 0 because no file descriptors are involved.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Satisfies the Parcelable CREATOR contract. Every instance it creates comes from the empty
     * parcel constructor.
     */
    public static final Creator<ScanFilterBean> CREATOR = new Creator<ScanFilterBean>() {
        @Override
        public ScanFilterBean createFromParcel(Parcel in) {
            return new ScanFilterBean(in);
        }

        @Override
        public ScanFilterBean[] newArray(int size) {
            return new ScanFilterBean[size];
        }
    };

    public BleNameBean getBleName() {
        return bleName;
    }

    public BrandNameBean getBrandName() {
        return brandName;
    }

    public void setBleName(BleNameBean bleName) {
        this.bleName = bleName;
    }

    public void setBrandName(BrandNameBean brandName) {
        this.brandName = brandName;
    }

    /**
     * Holds ten List<String> categories that Gson maps to ten keys. The four package-private
     * assign helpers take a raw List, so the compiler does not check element types, and a
     * non-String element fails only when it is later read as a String.
     */
    public static class BrandNameBean {
        @SerializedName("scale")
        private List<String> scale;
        @SerializedName("height_weight_scale")
        private List<String> heightWeightScale;
        @SerializedName("neck_massager")
        private List<String> neckMassager;
        @SerializedName("body_composition_scale")
        private List<String> bodyCompositionScale;
        @SerializedName("ruler")
        private List<String> ruler;
        @SerializedName("blood")
        private List<String> blood;
        @SerializedName("waist_massager")
        private List<String> waistMassager;
        @SerializedName("kitchen")
        private List<String> kitchen;
        @SerializedName("jump_rope")
        private List<String> jumpRope;
        @SerializedName("gun")
        private List<String> gun;

        /**
         * Writes the field directly through the raw List, as the other three assign helpers do.
         * Unlike the public setters, these helpers can be called only from within this package.
         */
        static void assignBodyCompositionScale(BrandNameBean brandNameBean, List list) {
            brandNameBean.bodyCompositionScale = list;
        }

        static void assignHeightWeightScale(BrandNameBean brandNameBean, List list) {
            brandNameBean.heightWeightScale = list;
        }

        static void assignNeckMassager(BrandNameBean brandNameBean, List list) {
            brandNameBean.neckMassager = list;
        }

        static void assignScale(BrandNameBean brandNameBean, List list) {
            brandNameBean.scale = list;
        }

        public List<String> getBlood() {
            return blood;
        }

        public List<String> getBodyCompositionScale() {
            return bodyCompositionScale;
        }

        public List<String> getGun() {
            return gun;
        }

        public List<String> getHeightWeightScale() {
            return heightWeightScale;
        }

        public List<String> getJumpRope() {
            return jumpRope;
        }

        public List<String> getKitchen() {
            return kitchen;
        }

        public List<String> getNeckMassager() {
            return neckMassager;
        }

        public List<String> getRuler() {
            return ruler;
        }

        public List<String> getScale() {
            return scale;
        }

        public List<String> getWaistMassager() {
            return waistMassager;
        }

        public void setBlood(List<String> blood) {
            this.blood = blood;
        }

        public void setBodyCompositionScale(List<String> bodyCompositionScale) {
            this.bodyCompositionScale = bodyCompositionScale;
        }

        public void setGun(List<String> gun) {
            this.gun = gun;
        }

        public void setHeightWeightScale(List<String> heightWeightScale) {
            this.heightWeightScale = heightWeightScale;
        }

        public void setJumpRope(List<String> jumpRope) {
            this.jumpRope = jumpRope;
        }

        public void setKitchen(List<String> kitchen) {
            this.kitchen = kitchen;
        }

        public void setNeckMassager(List<String> neckMassager) {
            this.neckMassager = neckMassager;
        }

        public void setRuler(List<String> ruler) {
            this.ruler = ruler;
        }

        public void setScale(List<String> scale) {
            this.scale = scale;
        }

        public void setWaistMassager(List<String> waistMassager) {
            this.waistMassager = waistMassager;
        }
    }

    public static class BleNameBean {
        @SerializedName("scale")
        private List<String> scale;
        @SerializedName("height_weight_scale")
        private List<String> heightWeightScale;
        @SerializedName("neck_massager")
        private List<String> neckMassager;
        @SerializedName("body_composition_scale")
        private List<String> bodyCompositionScale;
        @SerializedName("ruler")
        private List<String> ruler;
        @SerializedName("blood")
        private List<String> blood;
        @SerializedName("waist_massager")
        private List<String> WaistMassager;
        @SerializedName("kitchen")
        private List<String> kitchen;
        @SerializedName("jump_rope")
        private List<String> jumpRope;
        @SerializedName("gun")
        private List<String> gun;

        public List<String> getBlood() {
            return blood;
        }

        public List<String> getBodyCompositionScale() {
            return bodyCompositionScale;
        }

        public List<String> getGun() {
            return gun;
        }

        public List<String> getHeightWeightScale() {
            return heightWeightScale;
        }

        public List<String> getJumpRope() {
            return jumpRope;
        }

        public List<String> getKitchen() {
            return kitchen;
        }

        public List<String> getNeckMassager() {
            return neckMassager;
        }

        public List<String> getRuler() {
            return ruler;
        }

        public List<String> getScale() {
            return scale;
        }

        public List<String> getWaistMassager() {
            return WaistMassager;
        }

        public void setBlood(List<String> blood) {
            this.blood = blood;
        }

        public void setBodyCompositionScale(List<String> bodyCompositionScale) {
            this.bodyCompositionScale = bodyCompositionScale;
        }

        public void setGun(List<String> gun) {
            this.gun = gun;
        }

        public void setHeightWeightScale(List<String> heightWeightScale) {
            this.heightWeightScale = heightWeightScale;
        }

        public void setJumpRope(List<String> jumpRope) {
            this.jumpRope = jumpRope;
        }

        public void setKitchen(List<String> kitchen) {
            this.kitchen = kitchen;
        }

        public void setNeckMassager(List<String> neckMassager) {
            this.neckMassager = neckMassager;
        }

        public void setRuler(List<String> ruler) {
            this.ruler = ruler;
        }

        public void setScale(List<String> scale) {
            this.scale = scale;
        }

        public void setWaistMassager(List<String> waistMassager) {
            // Assigns the capitalized field. The parameter's lowercase name does not shadow it, so
            // no this. qualifier is needed.
            WaistMassager = waistMassager;
        }
    }
}
