/*
 * Holds one user's profile as Gson maps it from snake_case JSON keys and as Android passes it
 * between components in a Parcel. Most members are plain accessors. The isX checks read fields to
 * answer validity and mode questions, except isVisitorMode, which reads stored login state instead
 * of the bean. isNewAlgorithm8Version is the one method with side effects: it can set
 * algorithm8Version to 1, save this bean through the user repository and hand it to sync. The
 * Parcel constructor and CREATOR rebuild a bean by reading values in the exact order writeToParcel
 * writes them.
 */
package com.dravanex.oversea.user.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.dravanex.oversea.log.LogInterceptor;
import com.dravanex.oversea.repository.MeasureDataRepositoryImpl;
import com.dravanex.oversea.repository.StorageRepositoryImpl;
import com.dravanex.oversea.repository.UserRepositoryImpl;
import com.dravanex.oversea.util.MethodUtils;
import com.dravanex.oversea.util.SyncUtils;

import java.util.HashMap;

/**
 * Implements Parcelable so a bean can travel inside an Intent or Bundle; the order of calls in
 * writeToParcel defines the byte layout.
 */
public class UserInfoBean implements Parcelable {
    @SerializedName("user_id")
    private String userId;

    @SerializedName("email")
    private String email;

    @SerializedName("account_name")
    private String accountName;

    /**
     * isGenderValid only rejects negative values, so the Java default 0 already counts as a valid
     * gender.
     */
    @SerializedName("gender")
    private int gender;

    /**
     * Kept as a raw string and never parsed here; isBirthdayValid only checks that it is neither
     * null nor empty.
     */
    @SerializedName("birthday")
    private String birthday;

    /**
     * The unit is held separately in heightUnit. isHeightValid requires a value above 0, so a bean
     * whose height was never set reads as invalid.
     */
    @SerializedName("height")
    private double height;

    @SerializedName("height_unit")
    private int heightUnit;

    @SerializedName("capacity_unit")
    private int capacityUnit;

    @SerializedName("weight_unit")
    private int weightUnit;

    @SerializedName("heat_unit")
    private int heatUnit;

    @SerializedName("locale")
    private String locale;

    @SerializedName("country")
    private String country;

    /**
     * isPregnant requires this to be 0 and pregnantFlag to be 1 at the same time.
     */
    @SerializedName("person_type")
    private int personType;

    @SerializedName("avatar")
    private String avatar;

    @SerializedName("area_method")
    private int areaMethod;

    @SerializedName("age")
    private int age;

    @SerializedName("register_area_code")
    private String registerAreaCode;

    @SerializedName("migrate_flag")
    private int migrateFlag;

    /**
     * isMainUser tests for 0 and isBabyUser tests for 3; any other value makes both return false.
     */
    @SerializedName("user_type")
    private int userType;

    @SerializedName("primary_user_id")
    private String primaryUserId;

    @SerializedName("created_at")
    private long createdAt;

    @SerializedName("last_view_at")
    private long lastViewAt;

    @SerializedName("person_body_shape")
    private int personBodyShape;

    @SerializedName("person_goal")
    private int personGoal;

    /**
     * Free-form string map read from JSON. The getter returns this same map object, so callers
     * that change it change the bean.
     */
    @SerializedName("user_settings")
    private HashMap<String, String> userSettings;

    @SerializedName("is_upload_user_settings")
    private int isUploadUserSettings;

    @SerializedName("weighing_mode")
    private int weighingMode;

    @SerializedName("fitbit_flag")
    private int fitbitFlag;

    /**
     * isWeightValid checks this, but isValid does not.
     */
    @SerializedName("weight")
    private double weight;

    @SerializedName("time_stamp")
    private long timestamp;

    @SerializedName("multi_device_mode_flag")
    private int multiDeviceModeFlag;

    @SerializedName("multi_device_register_flag")
    private int multiDeviceRegisterFlag;

    @SerializedName("avatar_path")
    private String avatarPath;

    @SerializedName("eight_to_four_algorithm_flag")
    private int eightToFourAlgorithmFlag;

    @SerializedName("is_upload_samsung_health")
    private int isUploadSamsungHealth;

    @SerializedName("pregnant_flag")
    private int pregnantFlag;

    @SerializedName("accuracy_flag")
    private int accuracyFlag;

    @SerializedName("member_version_flag")
    private int memberVersionFlag;
    
    @SerializedName("pre_pregnancy_weight")
    private double prePregnancyWeight;

    @SerializedName("pre_pregnancy_weight_unit")
    private int prePregnancyWeightUnit;

    @SerializedName("estimated_date_of_delivery")
    private String estimatedDateOfDelivery;

    /**
     * Starts at 0 unless JSON or a Parcel sets it. isNewAlgorithm8Version may raise it to 1 and
     * persist the change.
     */
    @SerializedName("algorithm_8_version")
    private int algorithm8Version;
    
    @SerializedName("display_indicator_mode")
    private int displayIndicatorMode;

    // 8电极测量数据可信度
    private int eightScaleCredibility;

    /**
     * Gson uses this no-arg constructor when present. Fields start at Java defaults: 0, 0.0 or
     * null, which makes isValid false until height and birthday are filled.
     */
    public UserInfoBean() {
    }

    public String getEstimatedDateOfDelivery() {
        return estimatedDateOfDelivery;
    }

    public void setEstimatedDateOfDelivery(String estimatedDateOfDelivery) {
        this.estimatedDateOfDelivery = estimatedDateOfDelivery;
    }

    public double getPrePregnancyWeight() {
        return prePregnancyWeight;
    }

    public void setPrePregnancyWeight(double prePregnancyWeight) {
        this.prePregnancyWeight = prePregnancyWeight;
    }

    public int getPrePregnancyWeightUnit() {
        return prePregnancyWeightUnit;
    }

    public void setPrePregnancyWeightUnit(int prePregnancyWeightUnit) {
        this.prePregnancyWeightUnit = prePregnancyWeightUnit;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public int getAccuracyFlag() {
        return accuracyFlag;
    }

    public void setAccuracyFlag(int accuracyFlag) {
        this.accuracyFlag = accuracyFlag;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getAlgorithm8Version() {
        return algorithm8Version;
    }

    public void setAlgorithm8Version(int algorithm8Version) {
        this.algorithm8Version = algorithm8Version;
    }

    public int getAreaMethod() {
        return areaMethod;
    }

    public void setAreaMethod(int areaMethod) {
        this.areaMethod = areaMethod;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatarPath() {
        return avatarPath;
    }

    public void setAvatarPath(String avatarPath) {
        this.avatarPath = avatarPath;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getCapacityUnit() {
        return capacityUnit;
    }

    public void setCapacityUnit(int capacityUnit) {
        this.capacityUnit = capacityUnit;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public int getDisplayIndicatorMode() {
        return displayIndicatorMode;
    }

    public void setDisplayIndicatorMode(int displayIndicatorMode) {
        this.displayIndicatorMode = displayIndicatorMode;
    }

    public int getEightScaleCredibility() {
        return eightScaleCredibility;
    }

    public void setEightScaleCredibility(int eightScaleCredibility) {
        this.eightScaleCredibility = eightScaleCredibility;
    }

    public int getEightToFourAlgorithmFlag() {
        return eightToFourAlgorithmFlag;
    }

    public void setEightToFourAlgorithmFlag(int eightToFourAlgorithmFlag) {
        this.eightToFourAlgorithmFlag = eightToFourAlgorithmFlag;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getFitbitFlag() {
        return fitbitFlag;
    }

    public void setFitbitFlag(int fitbitFlag) {
        this.fitbitFlag = fitbitFlag;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeatUnit() {
        return heatUnit;
    }

    public void setHeatUnit(int heatUnit) {
        this.heatUnit = heatUnit;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public int getHeightUnit() {
        return heightUnit;
    }

    public void setHeightUnit(int heightUnit) {
        this.heightUnit = heightUnit;
    }

    public int getIsUploadSamsungHealth() {
        return isUploadSamsungHealth;
    }

    public void setIsUploadSamsungHealth(int isUploadSamsungHealth) {
        this.isUploadSamsungHealth = isUploadSamsungHealth;
    }

    public int getIsUploadUserSettings() {
        return isUploadUserSettings;
    }

    public void setIsUploadUserSettings(int isUploadUserSettings) {
        this.isUploadUserSettings = isUploadUserSettings;
    }

    public long getLastViewAt() {
        return lastViewAt;
    }

    public void setLastViewAt(long lastViewAt) {
        this.lastViewAt = lastViewAt;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public int getMemberVersionFlag() {
        return memberVersionFlag;
    }

    public void setMemberVersionFlag(int memberVersionFlag) {
        this.memberVersionFlag = memberVersionFlag;
    }

    public int getMigrateFlag() {
        return migrateFlag;
    }

    public void setMigrateFlag(int migrateFlag) {
        this.migrateFlag = migrateFlag;
    }

    public int getMultiDeviceModeFlag() {
        return multiDeviceModeFlag;
    }

    public void setMultiDeviceModeFlag(int multiDeviceModeFlag) {
        this.multiDeviceModeFlag = multiDeviceModeFlag;
    }

    public int getMultiDeviceRegisterFlag() {
        return multiDeviceRegisterFlag;
    }

    public void setMultiDeviceRegisterFlag(int multiDeviceRegisterFlag) {
        this.multiDeviceRegisterFlag = multiDeviceRegisterFlag;
    }

    public int getPersonBodyShape() {
        return personBodyShape;
    }

    public void setPersonBodyShape(int personBodyShape) {
        this.personBodyShape = personBodyShape;
    }

    public int getPersonGoal() {
        return personGoal;
    }

    public void setPersonGoal(int personGoal) {
        this.personGoal = personGoal;
    }

    public int getPersonType() {
        return personType;
    }

    public void setPersonType(int personType) {
        this.personType = personType;
    }

    public int getPregnantFlag() {
        return pregnantFlag;
    }

    public void setPregnantFlag(int pregnantFlag) {
        this.pregnantFlag = pregnantFlag;
    }

    public String getPrimaryUserId() {
        return primaryUserId;
    }

    public void setPrimaryUserId(String primaryUserId) {
        this.primaryUserId = primaryUserId;
    }

    public String getRegisterAreaCode() {
        return registerAreaCode;
    }

    public void setRegisterAreaCode(String registerAreaCode) {
        this.registerAreaCode = registerAreaCode;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Returns the stored reference, not a copy, and may be null when the JSON had no user_settings
     * key.
     */
    public HashMap<String, String> getUserSettings() {
        return userSettings;
    }

    public void setUserSettings(HashMap<String, String> userSettings) {
        this.userSettings = userSettings;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getWeighingMode() {
        return weighingMode;
    }

    public void setWeighingMode(int weighingMode) {
        this.weighingMode = weighingMode;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    /**
     * 性别设置是否在有效范围内
     */
    public boolean isGenderValid() {
        // Example: -1 gives false, while 0 and 1 both give true.
        return gender >= 0;
    }

    /**
     * 生日设置是否在有效范围内
     */
    public boolean isBirthdayValid() {
        // TextUtils.isEmpty treats both null and "" as empty, so either makes this false. The
        // content or format of the date is not checked.
        return !TextUtils.isEmpty(birthday);
    }

    /**
     * 身高设置是否在有效范围内
     */
    public boolean isHeightValid() {
        // Any positive number passes whatever heightUnit says. Example: 0.0 gives false, 170.5
        // gives true.
        return height > 0;
    }

    /**
     * 体重设置是否在有效范围内
     */
    public boolean isWeightValid() {
        // Same rule as height: strictly above 0. The default 0.0 fails.
        return weight > 0;
    }

    /**
     * 用户信息是否有效
     */
    public boolean isValid() {
        // Short-circuit &&: an invalid gender skips the birthday and height checks. Weight is not
        // part of this result.
        return isGenderValid() && isBirthdayValid() && isHeightValid();
    }

    /**
     * 判断当前是否在游客模式
     */
    public boolean isVisitorMode() {
        // Does not look at this bean. It reads the logged-in id from storage with empty-string
        // arguments, so an empty result fails the startsWith test below and yields false.
        String loginAccountId = StorageRepositoryImpl.INSTANCE.getStringValue("login_userId", "", "");
        // Case-sensitive prefix check, so an id starting with "tourist" in lower case does not
        // count.
        return loginAccountId.startsWith("Tourist");
    }

    /**
     * 是否是日本用户
     */
    public boolean isJapan() {
        // Each constant is the receiver, so a null country returns false instead of throwing. The
        // comparison ignores case, so "jp" or "Ja" also match.
        return "JP".equalsIgnoreCase(country) || "JA".equalsIgnoreCase(country);
    }

    /**
     * 是否是主账号
     */
    public boolean isMainUser() {
        // Only 0 counts. A negative or any other code returns false.
        return userType == 0;
    }

    /**
     * 是否是婴儿用户
     */
    public boolean isBabyUser() {
        // Only 3 counts. isMainUser and this can never both be true.
        return userType == 3;
    }

    /**
     * 判断用户是否是怀孕模式
     */
    public boolean isPregnant() {
        // Both fields must match. Example: personType 0 with pregnantFlag 0 gives false, and
        // personType 1 with pregnantFlag 1 also gives false.
        return personType == 0 && pregnantFlag == 1;
    }

    /**
     * 当前用户是否在使用新算法的计算模式 true:新算法 false:旧算法
     */
    public boolean isNewAlgorithm8Version(int method) {
        // 八电极算法测量的数据不使用新节段算法
        if (MethodUtils.INSTANCE.isEightMethod(method)) {
            // Returns before algorithm8Version is read or written, so measurements of this kind
            // never trigger the upgrade below, even when the stored version is still 0.
            LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "测量数据为八电极算法，不使用新节段算法 method:" + method);
            return false;
        }
        // algorithm8Version为1，使用新算法
        if (algorithm8Version == 1) {
            // Once the field is 1, every later call ends here without querying the measure
            // repository.
            LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "用户信息中algorithm8Version为1 使用新节段算法");
            return true;
        }

        // 算法版本不为1时，看该账号下是否已有八电极数据
        if (MeasureDataRepositoryImpl.INSTANCE.countAccountEightElectrodesMeasureData(getUserId()) <= 0) {
            // 当前账号下无八电极数据，直接更新为新算法版本
            LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "当前用户algorithm8Version为0且此账号下无八电极数据，algorithm8Version更新为1");
            // Set before saving, so both the locally saved copy and the synced copy carry version
            // 1. Example: version 0 with a count of 0 gives version 1, one save, one sync and
            // true. Version 0 with a count of 3 skips this block and returns false.
            algorithm8Version = 1;
            // Persists this same instance, wrapped in a one-element array, so the stored record
            // reflects the field change made just above.
            UserRepositoryImpl.INSTANCE.saveUserInfo(new UserInfoBean[]{this}, false);
            // Runs after the local save, so the update handed to sync already holds the new
            // version.
            SyncUtils.INSTANCE.updateUserInfo(this);
            return true;
        }

        // Only case left: the version is not 1 and the account already has such measurement
        // records. Nothing is changed, so the next call takes the same path and returns false
        // again.
        LogInterceptor.INSTANCE.logAndWriteBle("八电极数据计算", "存在八电极数据且algorithm8Version不为1，返回false");
        return false;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order. Null strings appear as null inside the quotes,
        // and userSettings uses HashMap's own toString.
        return "UserInfoBean{" +
                "userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", accountName='" + accountName + '\'' +
                ", gender=" + gender +
                ", birthday='" + birthday + '\'' +
                ", height=" + height +
                ", heightUnit=" + heightUnit +
                ", capacityUnit=" + capacityUnit +
                ", weightUnit=" + weightUnit +
                ", heatUnit=" + heatUnit +
                ", locale='" + locale + '\'' +
                ", country='" + country + '\'' +
                ", personType=" + personType +
                ", avatar='" + avatar + '\'' +
                ", areaMethod=" + areaMethod +
                ", age=" + age +
                ", registerAreaCode='" + registerAreaCode + '\'' +
                ", migrateFlag=" + migrateFlag +
                ", userType=" + userType +
                ", primaryUserId='" + primaryUserId + '\'' +
                ", createdAt=" + createdAt +
                ", lastViewAt=" + lastViewAt +
                ", personBodyShape=" + personBodyShape +
                ", personGoal=" + personGoal +
                ", userSettings=" + userSettings +
                ", isUploadUserSettings=" + isUploadUserSettings +
                ", weighingMode=" + weighingMode +
                ", fitbitFlag=" + fitbitFlag +
                ", weight=" + weight +
                ", timestamp=" + timestamp +
                ", multiDeviceModeFlag=" + multiDeviceModeFlag +
                ", multiDeviceRegisterFlag=" + multiDeviceRegisterFlag +
                ", avatarPath='" + avatarPath + '\'' +
                ", eightToFourAlgorithmFlag=" + eightToFourAlgorithmFlag +
                ", isUploadSamsungHealth=" + isUploadSamsungHealth +
                ", pregnantFlag=" + pregnantFlag +
                ", accuracyFlag=" + accuracyFlag +
                ", memberVersionFlag=" + memberVersionFlag +
                ", prePregnancyWeight=" + prePregnancyWeight +
                ", prePregnancyWeightUnit=" + prePregnancyWeightUnit +
                ", estimatedDateOfDelivery='" + estimatedDateOfDelivery + '\'' +
                ", algorithm8Version=" + algorithm8Version +
                ", displayIndicatorMode=" + displayIndicatorMode +
                ", eightScaleCredibility=" + eightScaleCredibility +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is the Parcel layout. The Parcel constructor must read the same types
        // in the same order, so a new field has to go in at the same position on both sides, or
        // every later value shifts.
        dest.writeString(this.userId);
        dest.writeString(this.email);
        dest.writeString(this.accountName);
        dest.writeInt(this.gender);
        dest.writeString(this.birthday);
        dest.writeDouble(this.height);
        dest.writeInt(this.heightUnit);
        dest.writeInt(this.capacityUnit);
        dest.writeInt(this.weightUnit);
        dest.writeInt(this.heatUnit);
        dest.writeString(this.locale);
        dest.writeString(this.country);
        dest.writeInt(this.personType);
        dest.writeString(this.avatar);
        dest.writeInt(this.areaMethod);
        dest.writeInt(this.age);
        dest.writeString(this.registerAreaCode);
        dest.writeInt(this.migrateFlag);
        dest.writeInt(this.userType);
        dest.writeString(this.primaryUserId);
        dest.writeLong(this.createdAt);
        dest.writeLong(this.lastViewAt);
        dest.writeInt(this.personBodyShape);
        dest.writeInt(this.personGoal);
        dest.writeInt(this.isUploadUserSettings);
        dest.writeInt(this.weighingMode);
        dest.writeInt(this.fitbitFlag);
        // weight is written as a double between two ints. Its read must also be readDouble at the
        // matching slot, or the following ints decode from the wrong bytes.
        dest.writeDouble(this.weight);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.multiDeviceModeFlag);
        dest.writeInt(this.multiDeviceRegisterFlag);
        dest.writeString(this.avatarPath);
        dest.writeInt(this.eightToFourAlgorithmFlag);
        dest.writeInt(this.isUploadSamsungHealth);
        dest.writeInt(this.pregnantFlag);
        dest.writeInt(this.accuracyFlag);
        dest.writeInt(this.memberVersionFlag);
        dest.writeInt(this.algorithm8Version);
        dest.writeInt(this.displayIndicatorMode);
        dest.writeInt(this.eightScaleCredibility);
    }

    /**
     * Called by CREATOR. It reads values back in writeToParcel's order, and any field it does not
     * assign keeps its Java default.
     */
    protected UserInfoBean(Parcel in) {
        this.userId = in.readString();
        this.email = in.readString();
        this.accountName = in.readString();
        this.gender = in.readInt();
        this.birthday = in.readString();
        this.height = in.readDouble();
        this.heightUnit = in.readInt();
        this.capacityUnit = in.readInt();
        this.weightUnit = in.readInt();
        this.heatUnit = in.readInt();
        this.locale = in.readString();
        this.country = in.readString();
        this.personType = in.readInt();
        this.avatar = in.readString();
        this.areaMethod = in.readInt();
        this.age = in.readInt();
        this.registerAreaCode = in.readString();
        this.migrateFlag = in.readInt();
        this.userType = in.readInt();
        this.primaryUserId = in.readString();
        this.createdAt = in.readLong();
        this.lastViewAt = in.readLong();
        this.personBodyShape = in.readInt();
        this.personGoal = in.readInt();
        this.isUploadUserSettings = in.readInt();
        this.weighingMode = in.readInt();
        this.fitbitFlag = in.readInt();
        this.weight = in.readDouble();
        this.timestamp = in.readLong();
        this.multiDeviceModeFlag = in.readInt();
        this.multiDeviceRegisterFlag = in.readInt();
        this.avatarPath = in.readString();
        this.eightToFourAlgorithmFlag = in.readInt();
        this.isUploadSamsungHealth = in.readInt();
        this.pregnantFlag = in.readInt();
        this.accuracyFlag = in.readInt();
        this.memberVersionFlag = in.readInt();
        this.algorithm8Version = in.readInt();
        this.displayIndicatorMode = in.readInt();
        this.eightScaleCredibility = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild beans from a Parcel, so
     * renaming or removing it breaks unmarshalling.
     */
    public static final Parcelable.Creator<UserInfoBean> CREATOR = new Parcelable.Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new UserInfoBean[size];
        }
    };
}
