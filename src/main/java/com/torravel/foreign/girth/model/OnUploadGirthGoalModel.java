/*
 * Holds one girth goal record: an owner id, a type string, a setup marker with a goal value and
 * unit, an initial value and unit, and a finish marker with a finish value and unit. Getters and
 * setters store and return fields exactly as given, with no checks and no unit conversion. For
 * Android Parcel transfer, writeToParcel flattens the ten fields in one fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.torravel.foreign.girth.model;

import android.os.Parcel;
import android.os.Parcelable;

public class OnUploadGirthGoalModel implements Parcelable {

    private long user_id;
    private String girth_type;
    private long setup_goal_at;
    private float goal_value;
    /**
     * Unit codes are raw ints that this class never checks or converts, and each float value only
     * makes sense together with the unit code stored beside it.
     */
    private int goal_unit;
    private float initial_value;
    private int initial_unit;
    private long finish_goal_at;
    private float finish_value;
    private int finish_unit;

    public long getFinish_goal_at() {
        return finish_goal_at;
    }

    public int getFinish_unit() {
        return finish_unit;
    }

    public float getFinish_value() {
        return finish_value;
    }

    public String getGirth_type() {
        return girth_type;
    }

    public int getGoal_unit() {
        return goal_unit;
    }

    public float getGoal_value() {
        return goal_value;
    }

    public int getInitial_unit() {
        return initial_unit;
    }

    public float getInitial_value() {
        return initial_value;
    }

    public long getSetup_goal_at() {
        return setup_goal_at;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setFinish_goal_at(long finish_goal_at) {
        this.finish_goal_at = finish_goal_at;
    }

    public void setFinish_unit(int finish_unit) {
        this.finish_unit = finish_unit;
    }

    public void setFinish_value(float finish_value) {
        this.finish_value = finish_value;
    }

    public void setGirth_type(String girth_type) {
        this.girth_type = girth_type;
    }

    public void setGoal_unit(int goal_unit) {
        this.goal_unit = goal_unit;
    }

    public void setGoal_value(float goal_value) {
        this.goal_value = goal_value;
    }

    public void setInitial_unit(int initial_unit) {
        this.initial_unit = initial_unit;
    }

    public void setInitial_value(float initial_value) {
        this.initial_value = initial_value;
    }

    public void setSetup_goal_at(long setup_goal_at) {
        this.setup_goal_at = setup_goal_at;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    /**
     * Returns 0 because the object holds no file descriptors for the Parcel to treat specially.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the parcel format. It must match the reads in the Parcel constructor
     * field for field and type for type, because a Parcel carries no field names and one misplaced
     * read shifts every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.user_id);
        // A null girth_type is written and read back as null by the Parcel string calls.
        dest.writeString(this.girth_type);
        dest.writeLong(this.setup_goal_at);
        dest.writeFloat(this.goal_value);
        dest.writeInt(this.goal_unit);
        dest.writeFloat(this.initial_value);
        dest.writeInt(this.initial_unit);
        dest.writeLong(this.finish_goal_at);
        dest.writeFloat(this.finish_value);
        dest.writeInt(this.finish_unit);
    }

    public OnUploadGirthGoalModel() {
    }

    protected OnUploadGirthGoalModel(Parcel in) {
        this.user_id = in.readLong();
        this.girth_type = in.readString();
        this.setup_goal_at = in.readLong();
        this.goal_value = in.readFloat();
        this.goal_unit = in.readInt();
        this.initial_value = in.readFloat();
        this.initial_unit = in.readInt();
        this.finish_goal_at = in.readLong();
        this.finish_value = in.readFloat();
        this.finish_unit = in.readInt();
    }

    public static final Parcelable.Creator<OnUploadGirthGoalModel> CREATOR = new Parcelable.Creator<OnUploadGirthGoalModel>() {
        public OnUploadGirthGoalModel createFromParcel(Parcel source) {
            return new OnUploadGirthGoalModel(source);
        }

        public OnUploadGirthGoalModel[] newArray(int size) {
            return new OnUploadGirthGoalModel[size];
        }
    };
}
