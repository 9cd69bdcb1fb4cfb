/*
 * Bundles one body measurement session: an owner id, a long time stamp with a separate time zone
 * string, three device strings (mac, scale name, internal model), twelve body sites each kept as a
 * float value plus an int unit code, and one whr float that has no unit. Getters and setters store
 * and return fields exactly as given, with no validation and no conversion between units. For
 * Android Parcel transfer, writeToParcel flattens all 31 fields in one fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two lists must
 * always change together.
 */
package com.torravel.foreign.girth.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传围度对象
 */
public class OnUploadGirthModel implements Parcelable{
    private long user_id;
    /**
     * Kept as given. Nothing here adjusts it by time_zone, which travels as its own string.
     */
    private long time_stamp;
    private String time_zone;
    /**
     * Any of these strings may be null, and Parcel writeString and readString carry a null through
     * as null.
     */
    private String mac;
    private String scale_name;
    private String internal_model;
    /**
     * From here on each body site is a value float followed by its unit int, in the order neck,
     * shoulder, chest, waist, hip, left arm, left thigh, left calf, right arm, right thigh, right
     * calf, abdomen. The parcel format follows this same order, which differs from the order of
     * the getters and setters.
     */
    private float neck_value;
    private int neck_unit;
    private float shoulder_value;
    private int shoulder_unit;
    private float chest_value;
    private int chest_unit;
    private float waist_value;
    private int waist_unit;
    private float hip_value;
    private int hip_unit;
    private float left_arm_value;
    private int left_arm_unit;
    private float left_thigh_value;
    private int left_thigh_unit;
    private float left_calf_value;
    private int left_calf_unit;
    private float right_arm_value;
    private int right_arm_unit;
    private float right_thigh_value;
    private int right_thigh_unit;
    private float right_calf_value;
    private int right_calf_unit;
    private float abdomen_value;
    private int abdomen_unit;
    /**
     * This is the only reading without a unit field. Nothing in this class derives it from
     * waist_value and hip_value, so it holds whatever setWhr_value was last given.
     */
    private float whr_value;

    /**
     * Getters return the raw fields. A site that was never set reads as 0 value and 0 unit, and
     * the class offers no way to tell that apart from a stored zero.
     */
    public int getAbdomen_unit() {
        return abdomen_unit;
    }

    public float getAbdomen_value() {
        return abdomen_value;
    }

    public int getChest_unit() {
        return chest_unit;
    }

    public float getChest_value() {
        return chest_value;
    }

    public int getHip_unit() {
        return hip_unit;
    }

    public float getHip_value() {
        return hip_value;
    }

    public String getInternal_model() {
        return internal_model;
    }

    public int getLeft_arm_unit() {
        return left_arm_unit;
    }

    public float getLeft_arm_value() {
        return left_arm_value;
    }

    public int getLeft_calf_unit() {
        return left_calf_unit;
    }

    public float getLeft_calf_value() {
        return left_calf_value;
    }

    public int getLeft_thigh_unit() {
        return left_thigh_unit;
    }

    public float getLeft_thigh_value() {
        return left_thigh_value;
    }

    public String getMac() {
        return mac;
    }

    public int getNeck_unit() {
        return neck_unit;
    }

    public float getNeck_value() {
        return neck_value;
    }

    public int getRight_arm_unit() {
        return right_arm_unit;
    }

    public float getRight_arm_value() {
        return right_arm_value;
    }

    public int getRight_calf_unit() {
        return right_calf_unit;
    }

    public float getRight_calf_value() {
        return right_calf_value;
    }

    public int getRight_thigh_unit() {
        return right_thigh_unit;
    }

    public float getRight_thigh_value() {
        return right_thigh_value;
    }

    public String getScale_name() {
        return scale_name;
    }

    public int getShoulder_unit() {
        return shoulder_unit;
    }

    public float getShoulder_value() {
        return shoulder_value;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public long getUser_id() {
        return user_id;
    }

    public int getWaist_unit() {
        return waist_unit;
    }

    public float getWaist_value() {
        return waist_value;
    }

    public float getWhr_value() {
        return whr_value;
    }

    /**
     * Setters accept any value, including negative numbers, NaN, unknown unit codes, and null for
     * the string fields.
     */
    public void setAbdomen_unit(int abdomen_unit) {
        this.abdomen_unit = abdomen_unit;
    }

    public void setAbdomen_value(float abdomen_value) {
        this.abdomen_value = abdomen_value;
    }

    public void setChest_unit(int chest_unit) {
        this.chest_unit = chest_unit;
    }

    public void setChest_value(float chest_value) {
        this.chest_value = chest_value;
    }

    public void setHip_unit(int hip_unit) {
        this.hip_unit = hip_unit;
    }

    public void setHip_value(float hip_value) {
        this.hip_value = hip_value;
    }

    public void setInternal_model(String internal_model) {
        this.internal_model = internal_model;
    }

    public void setLeft_arm_unit(int left_arm_unit) {
        this.left_arm_unit = left_arm_unit;
    }

    public void setLeft_arm_value(float left_arm_value) {
        this.left_arm_value = left_arm_value;
    }

    public void setLeft_calf_unit(int left_calf_unit) {
        this.left_calf_unit = left_calf_unit;
    }

    public void setLeft_calf_value(float left_calf_value) {
        this.left_calf_value = left_calf_value;
    }

    public void setLeft_thigh_unit(int left_thigh_unit) {
        this.left_thigh_unit = left_thigh_unit;
    }

    public void setLeft_thigh_value(float left_thigh_value) {
        this.left_thigh_value = left_thigh_value;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setNeck_unit(int neck_unit) {
        this.neck_unit = neck_unit;
    }

    public void setNeck_value(float neck_value) {
        this.neck_value = neck_value;
    }

    public void setRight_arm_unit(int right_arm_unit) {
        this.right_arm_unit = right_arm_unit;
    }

    public void setRight_arm_value(float right_arm_value) {
        this.right_arm_value = right_arm_value;
    }

    public void setRight_calf_unit(int right_calf_unit) {
        this.right_calf_unit = right_calf_unit;
    }

    public void setRight_calf_value(float right_calf_value) {
        this.right_calf_value = right_calf_value;
    }

    public void setRight_thigh_unit(int right_thigh_unit) {
        this.right_thigh_unit = right_thigh_unit;
    }

    public void setRight_thigh_value(float right_thigh_value) {
        this.right_thigh_value = right_thigh_value;
    }

    public void setScale_name(String scale_name) {
        this.scale_name = scale_name;
    }

    public void setShoulder_unit(int shoulder_unit) {
        this.shoulder_unit = shoulder_unit;
    }

    public void setShoulder_value(float shoulder_value) {
        this.shoulder_value = shoulder_value;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public void setWaist_unit(int waist_unit) {
        this.waist_unit = waist_unit;
    }

    public void setWaist_value(float waist_value) {
        this.waist_value = waist_value;
    }

    public void setWhr_value(float whr_value) {
        this.whr_value = whr_value;
    }

    /**
     * Returns 0 because the object holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in format order, not getter order, and each write here must have a read of the
     * same type at the same position in the Parcel constructor. For example, swapping only the
     * neck_value and neck_unit writes would make the constructor read the float's bits as
     * neck_unit and the int's bits as neck_value, with no error raised.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.user_id);
        dest.writeLong(this.time_stamp);
        // The four strings sit between the two longs and the first float. Parcel strings have
        // variable length, so the reader must consume them in exactly this sequence to reach
        // neck_value.
        dest.writeString(this.time_zone);
        dest.writeString(this.mac);
        dest.writeString(this.scale_name);
        dest.writeString(this.internal_model);
        dest.writeFloat(this.neck_value);
        dest.writeInt(this.neck_unit);
        dest.writeFloat(this.shoulder_value);
        dest.writeInt(this.shoulder_unit);
        dest.writeFloat(this.chest_value);
        dest.writeInt(this.chest_unit);
        dest.writeFloat(this.waist_value);
        dest.writeInt(this.waist_unit);
        dest.writeFloat(this.hip_value);
        dest.writeInt(this.hip_unit);
        dest.writeFloat(this.left_arm_value);
        dest.writeInt(this.left_arm_unit);
        dest.writeFloat(this.left_thigh_value);
        dest.writeInt(this.left_thigh_unit);
        dest.writeFloat(this.left_calf_value);
        dest.writeInt(this.left_calf_unit);
        dest.writeFloat(this.right_arm_value);
        dest.writeInt(this.right_arm_unit);
        dest.writeFloat(this.right_thigh_value);
        dest.writeInt(this.right_thigh_unit);
        dest.writeFloat(this.right_calf_value);
        dest.writeInt(this.right_calf_unit);
        dest.writeFloat(this.abdomen_value);
        dest.writeInt(this.abdomen_unit);
        // Written last as a lone float with no unit int after it, matching the final read in the
        // Parcel constructor.
        dest.writeFloat(this.whr_value);
    }

    /**
     * Leaves the numbers at 0 and the strings null until setters are called.
     */
    public OnUploadGirthModel() {
    }

    /**
     * Restores a copy by reading the Parcel from its current position in the write order above. It
     * assumes the Parcel was produced by this class's writeToParcel.
     */
    protected OnUploadGirthModel(Parcel in) {
        this.user_id = in.readLong();
        this.time_stamp = in.readLong();
        this.time_zone = in.readString();
        this.mac = in.readString();
        this.scale_name = in.readString();
        this.internal_model = in.readString();
        this.neck_value = in.readFloat();
        this.neck_unit = in.readInt();
        this.shoulder_value = in.readFloat();
        this.shoulder_unit = in.readInt();
        this.chest_value = in.readFloat();
        this.chest_unit = in.readInt();
        this.waist_value = in.readFloat();
        this.waist_unit = in.readInt();
        this.hip_value = in.readFloat();
        this.hip_unit = in.readInt();
        this.left_arm_value = in.readFloat();
        this.left_arm_unit = in.readInt();
        this.left_thigh_value = in.readFloat();
        this.left_thigh_unit = in.readInt();
        this.left_calf_value = in.readFloat();
        this.left_calf_unit = in.readInt();
        this.right_arm_value = in.readFloat();
        this.right_arm_unit = in.readInt();
        this.right_thigh_value = in.readFloat();
        this.right_thigh_unit = in.readInt();
        this.right_calf_value = in.readFloat();
        this.right_calf_unit = in.readInt();
        this.abdomen_value = in.readFloat();
        this.abdomen_unit = in.readInt();
        // This is the last read, and any bytes after it belong to whatever the Parcel holds next.
        this.whr_value = in.readFloat();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances. newArray
     * returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<OnUploadGirthModel> CREATOR = new Parcelable.Creator<OnUploadGirthModel>() {
        public OnUploadGirthModel createFromParcel(Parcel source) {
            return new OnUploadGirthModel(source);
        }

        public OnUploadGirthModel[] newArray(int size) {
            return new OnUploadGirthModel[size];
        }
    };
}
