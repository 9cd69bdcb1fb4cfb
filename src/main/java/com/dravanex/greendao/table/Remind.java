/*
 * Holds one reminder as a mutable data object whose annotated fields Gson maps to the quoted JSON
 * keys, with no logic beyond field access. The local dbId has no annotation, so under Gson's
 * default naming it appears as "dbId" in JSON. Primitive fields read 0 when their key is absent,
 * and String fields read null.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

public class Remind {
    /**
     * Nullable local id; nothing in this class assigns it except the full constructor and setDbId.
     */
    private Long dbId;
    @SerializedName("time_stamp")
    private int timeStamp;
    @SerializedName("remind_id")
    private String remindId;
    /**
     * Hour and minute are kept as text, so comparing or scheduling with them needs parsing; "09"
     * and "9" are different strings even though they name the same hour.
     */
    @SerializedName("remind_hour")
    private String remindHour;
    @SerializedName("remind_minute")
    private String remindMinute;
    @SerializedName("repeat_status")
    private int repeatStatus;
    @SerializedName("enable_flag")
    private int enableFlag;
    @SerializedName("remind_type")
    private String remindType;
    @SerializedName("remind_key")
    private String remindKey;
    @SerializedName("upload_flag")
    private int uploadFlag;
    @SerializedName("remind_method")
    private int remindMethod;
    /**
     * The only fractional field in this class; its unit is not fixed here.
     */
    @SerializedName("remind_interval")
    private float remindInterval;
    /**
     * The end time uses the same text form as remindHour and remindMinute.
     */
    @SerializedName("remind_end_hour")
    private String remindEndHour;
    @SerializedName("remind_end_minute")
    private String remindEndMinute;
    @SerializedName("remind_invalid_flag")
    private int remindInvalidFlag;

    /**
     * Takes all 15 fields positionally in declaration order. Several neighbours share a type
     * (remindHour and remindMinute, repeatStatus and enableFlag, remindEndHour and
     * remindEndMinute), so swapping them still compiles and silently stores the wrong values.
     */
    public Remind(Long dbId, int timeStamp, String remindId, String remindHour, String remindMinute,
            int repeatStatus, int enableFlag, String remindType, String remindKey, int uploadFlag,
            int remindMethod, float remindInterval, String remindEndHour, String remindEndMinute, int remindInvalidFlag) {
        this.dbId = dbId;
        this.timeStamp = timeStamp;
        this.remindId = remindId;
        this.remindHour = remindHour;
        this.remindMinute = remindMinute;
        this.repeatStatus = repeatStatus;
        this.enableFlag = enableFlag;
        this.remindType = remindType;
        this.remindKey = remindKey;
        this.uploadFlag = uploadFlag;
        this.remindMethod = remindMethod;
        this.remindInterval = remindInterval;
        this.remindEndHour = remindEndHour;
        this.remindEndMinute = remindEndMinute;
        this.remindInvalidFlag = remindInvalidFlag;
    }

    /**
     * Creates a blank instance for Gson or the setters, in which dbId and the Strings start null
     * and the numbers start at 0.
     */
    public Remind() {
    }

    public Long getDbId() {
        return dbId;
    }

    public int getEnableFlag() {
        return enableFlag;
    }

    public String getRemindEndHour() {
        return remindEndHour;
    }

    public String getRemindEndMinute() {
        return remindEndMinute;
    }

    public String getRemindHour() {
        return remindHour;
    }

    public String getRemindId() {
        return remindId;
    }

    public float getRemindInterval() {
        return remindInterval;
    }

    public int getRemindInvalidFlag() {
        return remindInvalidFlag;
    }

    public String getRemindKey() {
        return remindKey;
    }

    public int getRemindMethod() {
        return remindMethod;
    }

    public String getRemindMinute() {
        return remindMinute;
    }

    public String getRemindType() {
        return remindType;
    }

    public int getRepeatStatus() {
        return repeatStatus;
    }

    public int getTimeStamp() {
        return timeStamp;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setEnableFlag(int enableFlag) {
        this.enableFlag = enableFlag;
    }

    public void setRemindEndHour(String remindEndHour) {
        this.remindEndHour = remindEndHour;
    }

    public void setRemindEndMinute(String remindEndMinute) {
        this.remindEndMinute = remindEndMinute;
    }

    public void setRemindHour(String remindHour) {
        this.remindHour = remindHour;
    }

    public void setRemindId(String remindId) {
        this.remindId = remindId;
    }

    public void setRemindInterval(float remindInterval) {
        this.remindInterval = remindInterval;
    }

    public void setRemindInvalidFlag(int remindInvalidFlag) {
        this.remindInvalidFlag = remindInvalidFlag;
    }

    public void setRemindKey(String remindKey) {
        this.remindKey = remindKey;
    }

    public void setRemindMethod(int remindMethod) {
        this.remindMethod = remindMethod;
    }

    public void setRemindMinute(String remindMinute) {
        this.remindMinute = remindMinute;
    }

    public void setRemindType(String remindType) {
        this.remindType = remindType;
    }

    public void setRepeatStatus(int repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
