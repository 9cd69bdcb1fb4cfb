/*
 * Holds one user profile as a plain mutable record that Gson can fill from JSON or write back to
 * JSON. Each @SerializedName field is read and written under the quoted key, while the unannotated
 * fields fall back to Gson's naming for the Java field name. Values pass straight through the
 * constructors, getters and setters with no checks, conversion or derived state, so any unit
 * handling or validation happens in the code that reads these objects. Boxed fields may be null
 * when a key is absent, whereas primitive fields fall back to 0 or 0.0.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * There are two ways in: Gson reflection sets fields directly and bypasses the setters, while code
 * that builds an instance by hand uses the all-field constructor or the setters. Nothing here ties
 * the two together.
 */
public class OldUserTable {
    @SerializedName("id")
    private Long serverId;
    @SerializedName("email")
    private String email;
    @SerializedName("account_name")
    private String accountName;
    @SerializedName("gender")
    private Integer gender;
    @SerializedName("height")
    private Integer height;
    @SerializedName("height_unit")
    private Integer heightUnit;
    @SerializedName("waistline")
    private Integer waistline;
    @SerializedName("hip")
    private Integer hip;
    @SerializedName("person_type")
    private Integer personType;
    @SerializedName("category_type")
    private Integer categoryType;
    @SerializedName("weight_unit")
    private Integer weightUnit;
    /**
     * This field is a primitive, so unlike goalWeight just below it reads as 0.0 when the JSON key
     * is absent rather than null, and callers cannot tell a missing value from a real zero.
     */
    @SerializedName("current_goal_weight")
    private float curGoalWeight;
    /**
     * A boxed Float that stays null when "weight_goal" is absent; unboxing it, as in float g =
     * getGoalWeight(), throws NullPointerException in that case.
     */
    @SerializedName("weight_goal")
    private Float goalWeight;
    @SerializedName("weight_goal_unit")
    private Integer goalWeightUnit;
    @SerializedName("locale")
    private String localLanguage;
    @SerializedName("avatar_url")
    private String avatar;
    @SerializedName("nick_name")
    private String nickName;
    @SerializedName("weight")
    private Float weight;

    private Date measureTime;
    private Integer userType;
    private Date birthday;
    private Date goalWeightDate;
    private String facebookAccount;
    private String twitterAccount;
    private String lineAccount;
    private Integer accountType;
    /**
     * Held as a String even though the related initial_bodyfat below is a float, so any numeric
     * use needs parsing and nothing here checks that the text is a number.
     */
    @SerializedName("bodyfat_goal")
    private String bodyfat_goal;
    @SerializedName("initial_weight")
    private float initial_weight;
    @SerializedName("initial_bodyfat")
    private float initial_bodyfat;
    @SerializedName("reach_goal_weight_flag")
    private int reach_goal_weight_flag;
    @SerializedName("reach_goal_bodyfat_flag")
    private int reach_goal_bodyfat_flag;
    @SerializedName("region_code")
    private String region_code;
    @SerializedName("phone")
    private String phone;
    @SerializedName("weighing_mode")
    private int weighing_mode;
    @SerializedName("dump_flag")
    private int dump_flag;
    /**
     * The JSON key "sell_flag" feeds this field even though the field's name speaks of
     * notifications. The annotation, not the field name, decides the wire key, so the two must
     * stay paired as written for payloads to map.
     */
    @SerializedName("sell_flag")
    private int allow_notification_flag;
    @SerializedName("password_present_flag")
    private int password_present_flag;
    /**
     * Stored under "index_extension"; as a primitive int it reads 0 whenever the key is absent.
     */
    @SerializedName("index_extension")
    private int indexExtension;

    /**
     * Empty, so Gson and hand-written code can create a blank instance in which boxed fields start
     * null and numeric primitives start at 0.
     */
    public OldUserTable() {
    }

    /**
     * Takes all 38 fields positionally in their declaration order. Long runs share a type, such as
     * the eight Integer parameters from gender to weightUnit and the five trailing ints, so
     * swapping neighbours like height and heightUnit still compiles and silently stores the wrong
     * values. Adding a field means updating this list and every caller.
     */
    public OldUserTable(Long serverId, String email, String accountName, Integer gender, Integer height, Integer heightUnit, Integer waistline, Integer hip, Integer personType, Integer categoryType, Integer weightUnit, float curGoalWeight, Float goalWeight, Integer goalWeightUnit, String localLanguage, String avatar, String nickName, Float weight, Date measureTime, Integer userType, Date birthday, Date goalWeightDate, String facebookAccount, String twitterAccount, String lineAccount, Integer accountType, String bodyfat_goal, float initial_weight, float initial_bodyfat, int reach_goal_weight_flag, int reach_goal_bodyfat_flag, String region_code, String phone, int weighing_mode, int dump_flag, int allow_notification_flag, int password_present_flag, int indexExtension) {
        this.serverId = serverId;
        this.email = email;
        this.accountName = accountName;
        this.gender = gender;
        this.height = height;
        this.heightUnit = heightUnit;
        this.waistline = waistline;
        this.hip = hip;
        this.personType = personType;
        this.categoryType = categoryType;
        this.weightUnit = weightUnit;
        this.curGoalWeight = curGoalWeight;
        this.goalWeight = goalWeight;
        this.goalWeightUnit = goalWeightUnit;
        this.localLanguage = localLanguage;
        this.avatar = avatar;
        this.nickName = nickName;
        this.weight = weight;
        this.measureTime = measureTime;
        this.userType = userType;
        this.birthday = birthday;
        this.goalWeightDate = goalWeightDate;
        this.facebookAccount = facebookAccount;
        this.twitterAccount = twitterAccount;
        this.lineAccount = lineAccount;
        this.accountType = accountType;
        this.bodyfat_goal = bodyfat_goal;
        this.initial_weight = initial_weight;
        this.initial_bodyfat = initial_bodyfat;
        this.reach_goal_weight_flag = reach_goal_weight_flag;
        this.reach_goal_bodyfat_flag = reach_goal_bodyfat_flag;
        this.region_code = region_code;
        this.phone = phone;
        this.weighing_mode = weighing_mode;
        this.dump_flag = dump_flag;
        this.allow_notification_flag = allow_notification_flag;
        this.password_present_flag = password_present_flag;
        this.indexExtension = indexExtension;
    }

    public String getAccountName() {
        return accountName;
    }

    public Integer getAccountType() {
        return accountType;
    }

    /**
     * Returns the value that arrived under "sell_flag".
     */
    public int getAllow_notification_flag() {
        return allow_notification_flag;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the stored Date instance itself, so changing it through setTime alters this record
     * too; the same holds for getMeasureTime and getGoalWeightDate.
     */
    public Date getBirthday() {
        return birthday;
    }

    public String getBodyfat_goal() {
        return bodyfat_goal;
    }

    public Integer getCategoryType() {
        return categoryType;
    }

    public float getCurGoalWeight() {
        return curGoalWeight;
    }

    public int getDump_flag() {
        return dump_flag;
    }

    public String getEmail() {
        return email;
    }

    public String getFacebookAccount() {
        return facebookAccount;
    }

    public Integer getGender() {
        return gender;
    }

    public Float getGoalWeight() {
        return goalWeight;
    }

    public Date getGoalWeightDate() {
        return goalWeightDate;
    }

    public Integer getGoalWeightUnit() {
        return goalWeightUnit;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getHeightUnit() {
        return heightUnit;
    }

    public Integer getHip() {
        return hip;
    }

    public int getIndexExtension() {
        return indexExtension;
    }

    public float getInitial_bodyfat() {
        return initial_bodyfat;
    }

    public float getInitial_weight() {
        return initial_weight;
    }

    public String getLineAccount() {
        return lineAccount;
    }

    public String getLocalLanguage() {
        return localLanguage;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public String getNickName() {
        return nickName;
    }

    public int getPassword_present_flag() {
        return password_present_flag;
    }

    public Integer getPersonType() {
        return personType;
    }

    public String getPhone() {
        return phone;
    }

    public int getReach_goal_bodyfat_flag() {
        return reach_goal_bodyfat_flag;
    }

    public int getReach_goal_weight_flag() {
        return reach_goal_weight_flag;
    }

    public String getRegion_code() {
        return region_code;
    }

    /**
     * Returns the value read from the JSON key "id"; it is null until that key or setServerId
     * supplies one.
     */
    public Long getServerId() {
        return serverId;
    }

    public String getTwitterAccount() {
        return twitterAccount;
    }

    public Integer getUserType() {
        return userType;
    }

    public Integer getWaistline() {
        return waistline;
    }

    public int getWeighing_mode() {
        return weighing_mode;
    }

    /**
     * Returns null when "weight" was absent, so check before unboxing it for arithmetic.
     */
    public Float getWeight() {
        return weight;
    }

    public Integer getWeightUnit() {
        return weightUnit;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountType(Integer accountType) {
        this.accountType = accountType;
    }

    /**
     * Sets the value that Gson writes out under "sell_flag".
     */
    public void setAllow_notification_flag(int allow_notification_flag) {
        this.allow_notification_flag = allow_notification_flag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Keeps the caller's Date object rather than a copy, so later changes to that object show up
     * here.
     */
    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setBodyfat_goal(String bodyfat_goal) {
        this.bodyfat_goal = bodyfat_goal;
    }

    public void setCategoryType(Integer categoryType) {
        this.categoryType = categoryType;
    }

    /**
     * Accepts a primitive, so there is no way to clear this back to null the way
     * setGoalWeight(null) clears the goal weight.
     */
    public void setCurGoalWeight(float curGoalWeight) {
        this.curGoalWeight = curGoalWeight;
    }

    public void setDump_flag(int dump_flag) {
        this.dump_flag = dump_flag;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFacebookAccount(String facebookAccount) {
        this.facebookAccount = facebookAccount;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setGoalWeight(Float goalWeight) {
        this.goalWeight = goalWeight;
    }

    public void setGoalWeightDate(Date goalWeightDate) {
        this.goalWeightDate = goalWeightDate;
    }

    public void setGoalWeightUnit(Integer goalWeightUnit) {
        this.goalWeightUnit = goalWeightUnit;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setHeightUnit(Integer heightUnit) {
        this.heightUnit = heightUnit;
    }

    public void setHip(Integer hip) {
        this.hip = hip;
    }

    public void setIndexExtension(int indexExtension) {
        this.indexExtension = indexExtension;
    }

    public void setInitial_bodyfat(float initial_bodyfat) {
        this.initial_bodyfat = initial_bodyfat;
    }

    public void setInitial_weight(float initial_weight) {
        this.initial_weight = initial_weight;
    }

    public void setLineAccount(String lineAccount) {
        this.lineAccount = lineAccount;
    }

    public void setLocalLanguage(String localLanguage) {
        this.localLanguage = localLanguage;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword_present_flag(int password_present_flag) {
        this.password_present_flag = password_present_flag;
    }

    public void setPersonType(Integer personType) {
        this.personType = personType;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReach_goal_bodyfat_flag(int reach_goal_bodyfat_flag) {
        this.reach_goal_bodyfat_flag = reach_goal_bodyfat_flag;
    }

    public void setReach_goal_weight_flag(int reach_goal_weight_flag) {
        this.reach_goal_weight_flag = reach_goal_weight_flag;
    }

    public void setRegion_code(String region_code) {
        this.region_code = region_code;
    }

    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public void setTwitterAccount(String twitterAccount) {
        this.twitterAccount = twitterAccount;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setWaistline(Integer waistline) {
        this.waistline = waistline;
    }

    public void setWeighing_mode(int weighing_mode) {
        this.weighing_mode = weighing_mode;
    }

    public void setWeight(Float weight) {
        this.weight = weight;
    }

    public void setWeightUnit(Integer weightUnit) {
        this.weightUnit = weightUnit;
    }
}
