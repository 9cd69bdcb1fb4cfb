/*
 * Maps a girth goal download response. Gson fills a status code, a status message and a list of
 * goal records from the JSON keys named in the annotations. The response is Parcelable so it can
 * pass between Android components, and each goal record is Serializable so it can ride inside that
 * parcel. writeToParcel and the Parcel constructor must keep the same order: status code, status
 * message, then the list.
 */
package com.torravel.foreign.girth.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OnDownloadGirthGoalModel implements Parcelable {
    public static final Creator<OnDownloadGirthGoalModel> CREATOR = new Creator<OnDownloadGirthGoalModel>() {
        @Override
        public OnDownloadGirthGoalModel createFromParcel(Parcel source) {
            return new OnDownloadGirthGoalModel(source);
        }

        @Override
        public OnDownloadGirthGoalModel[] newArray(int size) {
            return new OnDownloadGirthGoalModel[size];
        }
    };
    /**
     * Kept as the string the JSON gives; this class does not interpret it.
     */
    @SerializedName("status_code")
    private String statusCode;
    @SerializedName("status_message")
    private String statusMessage;

    /**
     * Gson leaves this null when the JSON has no girth_goals key, but after unparcelling it is a
     * list, as the Parcel constructor shows.
     */
    @SerializedName("girth_goals")
    private List<GirthGoalsBean> girthGoals;

    public OnDownloadGirthGoalModel() {
    }

    public List<GirthGoalsBean> getGirthGoals() {
        return girthGoals;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public void setGirthGoals(List<GirthGoalsBean> girthGoals) {
        this.girthGoals = girthGoals;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.statusCode);
        dest.writeString(this.statusMessage);
        // writeList writes each element by runtime type; GirthGoalsBean is Serializable, so each
        // goal is written as a serialized object.
        dest.writeList(this.girthGoals);
    }

    /**
     * The three reads mirror the three writes in writeToParcel, in the same order.
     */
    protected OnDownloadGirthGoalModel(Parcel in) {
        this.statusCode = in.readString();
        this.statusMessage = in.readString();
        // readList only appends to the list it is given, so the list is created first; a null list
        // written by writeList therefore comes back as an empty ArrayList, not null.
        this.girthGoals = new ArrayList<>();
        // GirthGoalsBean's class loader is passed so the serialized goal objects can be resolved
        // when they are read back.
        in.readList(this.girthGoals, GirthGoalsBean.class.getClassLoader());
    }

    /**
     * One goal record. Each measured quantity is a float value paired with an int unit code:
     * initial, goal and finish. The two long fields ending in At are kept exactly as the server
     * sends them, with no conversion here. Implementing Serializable is what lets the outer
     * writeList store each record.
     */
    public static class GirthGoalsBean implements Serializable {
        @SerializedName("finish_goal_at")
        private long finishGoalAt;
        @SerializedName("finish_unit")
        private int finishUnit;
        @SerializedName("finish_value")
        private float finishValue;
        @SerializedName("girth_goal_id")
        private long girthGoalId;
        /**
         * A string here, unlike the int type code in GirthDataModel, so the two cannot be compared
         * without a conversion.
         */
        @SerializedName("girth_type")
        private String girthType;
        @SerializedName("goal_unit")
        private int goalUnit;
        @SerializedName("goal_value")
        private float goalValue;
        @SerializedName("initial_unit")
        private int initialUnit;
        /**
         * The initial, goal and finish values each have their own unit field, so two values may be
         * in different units and must be read with their matching unit code.
         */
        @SerializedName("initial_value")
        private float initialValue;
        @SerializedName("setup_goal_at")
        private long setupGoalAt;
        @SerializedName("user_id")
        private long userId;

        /**
         * Gson can build instances through this no-argument constructor and then set the annotated
         * fields.
         */
        public GirthGoalsBean() {
        }

        public long getFinishGoalAt() {
            return finishGoalAt;
        }

        public int getFinishUnit() {
            return finishUnit;
        }

        public float getFinishValue() {
            return finishValue;
        }

        public long getGirthGoalId() {
            return girthGoalId;
        }

        public String getGirthType() {
            return girthType;
        }

        public int getGoalUnit() {
            return goalUnit;
        }

        public float getGoalValue() {
            return goalValue;
        }

        public int getInitialUnit() {
            return initialUnit;
        }

        public float getInitialValue() {
            return initialValue;
        }

        public long getSetupGoalAt() {
            return setupGoalAt;
        }

        public long getUserId() {
            return userId;
        }

        public void setFinishGoalAt(long finishGoalAt) {
            this.finishGoalAt = finishGoalAt;
        }

        public void setFinishUnit(int finishUnit) {
            this.finishUnit = finishUnit;
        }

        public void setFinishValue(float finishValue) {
            this.finishValue = finishValue;
        }

        public void setGirthGoalId(long girthGoalId) {
            this.girthGoalId = girthGoalId;
        }

        public void setGirthType(String girthType) {
            this.girthType = girthType;
        }

        public void setGoalUnit(int goalUnit) {
            this.goalUnit = goalUnit;
        }

        public void setGoalValue(float goalValue) {
            this.goalValue = goalValue;
        }

        public void setInitialUnit(int initialUnit) {
            this.initialUnit = initialUnit;
        }

        public void setInitialValue(float initialValue) {
            this.initialValue = initialValue;
        }

        public void setSetupGoalAt(long setupGoalAt) {
            this.setupGoalAt = setupGoalAt;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

    }
}
