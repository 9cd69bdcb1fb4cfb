/*
 * Holds one user's profile as public mutable fields: account identity, body measurements, goals
 * and flags. It turns them into display text, a default goal or weight, and the BleUser handed to
 * a scale. The height and weight text helpers read the unit preference from SpHelper on each call,
 * while getWaistHipText uses the model's own heightUnit field. Instances are passed between
 * Android components as Parcelables, so writeToParcel and the Parcel constructor must handle the
 * same fields in the same order. The UserManager is not parceled; each instance, including one
 * rebuilt from a Parcel, gets a new one from the field initializer.
 */
package com.torravel.foreign.user.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.torravel.foreign.base.util.DateUtils;
import com.torravel.foreign.base.util.sp.SpHelper;
import com.torravel.foreign.base.util.UnitConverter;

import com.torravel.foreign.base.config.FeatureConfig;
import com.torravel.foreign.other.image.ImageUtils;
import com.dravanex.welmenix.R;
import com.dravanex.scale.model.BleUser;

import java.util.Date;

public class UserModel implements Cloneable, Parcelable {
    public long serverId;
    public String email;
    public String accountName;
    /**
     * 1 counts as male and 0 as female in isMale, loadAvatar and getGenderText;
     * getDefaultGoalWeight uses the female formula only for 0.
     */
    public int gender = 1;
    /**
     * Held in centimetres: getHeightText prints it with "cm" or passes it to cmToFeetInches.
     */
    public int height;
    /**
     * Only getWaistHipText reads this: 0 shows centimetres and any other value shows inches.
     */
    public int heightUnit;
    /**
     * Stored in centimetres, as is hip; when both are 0, getWaistHipText shows "--/--".
     */
    public int waistline;
    public int hip;

    public int personType;
    public int categoryType = 0;  // 0 adult 1 child
    public int weightUnit = 2;  // 单位
    /**
     * Treated as kilograms by getWeightText, which converts from kg; a value of 0 or less gives
     * empty text.
     */
    public float weight;  // 体重
    public float curGoalWeight;  // 目标体重
    /**
     * Zero means no goal is set (see hasGoalWeight).
     */
    public float goalWeight;
    public int goalWeightUnit;  //目标体重的单位
    public String avatar;
    public String nickName;  // 用户昵称
    public int userType;  // 用户类型 0-本人

    public Date birthday;
    public Date measureTime;  // 测量时间
    public Date setGoalWeightDate;

    public String facebookAccount;
    public String twitterAccount;
    public String lineAccount;

    public int accountType;

    public String bodyfatGoal;

    public float initialWeight;
    public float initialBodyfat;

    /**
     * Both reach flags mean "reached" only at exactly 1.
     */
    public int reachGoalWeightFlag;
    public int reachGoalBodyfatFlag;
    public boolean selected;

    public String phoneNumber;
    public String regionCode;

    public int weighingMode;

    public int dumpFlag;

    public int allowNotificationFlag;

    public int passwordPresentFlag; // 1-有密码 0-空密码

    /**
     * Starts at -1 rather than 0, here and in the Parcel constructor.
     */
    public int indexExtension = -1;
    public int personBodyShape = 0;  // 用户体形 0-未选择
    public int personGoal = 0;  // 用户目标 0-未选择

    /**
     * Created with every instance; clone copies the reference, so a clone shares it with the
     * original.
     */
    private UserManager userRepository = new UserManager();

    public UserModel() {
    }

    public boolean isUserTypeTwo() {
        return userType == 2;
    }

    public boolean isGoalWeightReached() {
        return reachGoalWeightFlag == 1;
    }

    public void loadAvatar(ImageView imageView) {
        // Stays 0 for an adult whose gender is neither 1 nor 0.
        int defaultAvatar = 0;
        if (categoryType == 0) { // 成人
            if (gender == 1) {
                defaultAvatar = R.drawable.avatar_man;
            } else if (gender == 0) {
                defaultAvatar = R.drawable.avatar_woman;
            }
        } else { // 儿童
            defaultAvatar = R.drawable.baby_default_avatar;
        }

        // Only with local avatars enabled and no login is a non-empty avatar loaded as a local
        // image, and then without the default drawable; every other case goes through displayImage
        // with the default.
        if (FeatureConfig.isLocalAvatarEnabled()) {
            if (userRepository.isLoggedIn()) {
                ImageUtils.displayImage(avatar, imageView, defaultAvatar);
            } else {
                if (TextUtils.isEmpty(avatar)) {
                    ImageUtils.displayImage(avatar, imageView, defaultAvatar);
                } else {
                    // 加载本地的图片
                    ImageUtils.loadLocalImage(avatar, imageView);
                }
            }
        } else {
            ImageUtils.displayImage(avatar, imageView, defaultAvatar);
        }
    }

    public boolean isNotSynced() {
        // A zero serverId counts as not synced; toBleUser and getUserId pass that 0 on unchanged.
        return serverId == 0;
    }


    public int getAge() {
        return DateUtils.getAge(birthday);

    }

    public boolean hasGoalWeight() {
        // An exact float comparison: any non-zero goal, even a tiny one, counts as set.
        return goalWeight != 0;
    }

    /** The standard weight (kg) for the user's height and gender, offered as the goal while none is set. */
    public float getDefaultGoalWeight() {
        // For example, a woman of 160 cm gives (219.2 - 110) * 0.45 = 49.14, and a man of 175 cm
        // gives (175 - 80) * 0.7 = 66.5.
        float standard = gender == 0 ? (height * 1.37f - 110.0f) * 0.45f : (height - 80) * 0.7f;
        // Rounds to one decimal place: 49.14 * 10 = 491.4, which rounds to 491 and becomes 49.1.
        return Math.round(standard * 10) / 10f;
    }


    public boolean isPasswordPresent() {
        return passwordPresentFlag == 1;
    }

    public boolean isAllowNotification() {
        return allowNotificationFlag == 1;
    }


    public boolean isReachGoalBodyfat() {
        return reachGoalBodyfatFlag == 1;
    }

    public boolean isLocalUser() {
        return userType == 0;
    }

    public BleUser toBleUser() {
        BleUser bleUser = new BleUser();
        bleUser.setHeight(height);
        bleUser.setGender(gender);
        bleUser.setBirthday(birthday);
        // The id is sent as text, so an unsynced user becomes "0".
        bleUser.setUserId(serverId + "");
        // The local copy leaves the field unchanged; only the scale sees athlete type 0 for anyone
        // under 18.
        int personType = this.personType;
        if(getAge() < 18){
            personType = 0;
        }
        bleUser.setAthleteType(personType);
        return bleUser;
    }

    /**
     * 默认体重 60kg，按体重单位换算
     */
    public float getDefaultWeight() {
        // Any unit that is neither kg nor lb falls through to stone.
        if (UnitConverter.isKgUnit()) {
            return 60.0f;
        } else if (UnitConverter.isLbUnit()) {
            return UnitConverter.kgToLb(60.0f);
        } else {
            return UnitConverter.kgToSt(60.0f);
        }
    }


    public String formatBirthday(Context context) {
        // A null birthday gives an empty string without calling DateUtils.
        return birthday == null ? "" : DateUtils.formatDate(birthday, 1);
    }


    public String getGenderText(Context context) {
        switch (gender) {
            case 1:
                return context.getResources().getString(R.string.RegisterViewController_man);
            case 0:
                return context.getResources().getString(R.string.RegisterViewController_women);
            default:
                // Any gender other than 1 or 0 gives empty text.
                return "";
        }
    }

    /**
     * 返回身高文本，英尺英寸的格式 ：5'7"
     */
    public String getHeightText() {
        // The preference defaults to "inch", and only an exact "cm" gives centimetres; any other
        // value gives feet and inches.
        String lengthUnitStr = SpHelper.INSTANCE.getString("unit_height", "inch", 0L);
        // A height of 0 gives empty text in either unit.
        if (height == 0) {
            return "";
        }
        if (lengthUnitStr.equals("cm")) {
            return height + "cm";
        }
        int[] heightInt = UnitConverter.cmToFeetInches(height);
        // A result of {5, 7} prints as 5'7".
        return heightInt[0] + "'" + heightInt[1] + "\"";
    }

    public String formatMeasureTime(Context context) {
        return measureTime == null ? "" : DateUtils.formatDate(measureTime, 1);
    }

    public String getDisplayName() {
        // Type 0 always shows accountName, even when it is null; type 2 falls back to nickName
        // only when accountName is null; every other type shows nickName.
        switch (userType) {
            case 0:
                return accountName;
            case 2:
                return accountName == null ? nickName : accountName;
            default:
                return nickName;
        }
    }


    public String getWeightText(Context context) {
        // Uses the app-wide weight unit preference, not this model's weightUnit field.
        int weightUnitType = SpHelper.INSTANCE.getInt("unit_weight", UnitConverter.UNIT_KG, 0L);
        if (weight > 0) {
            if (weightUnitType == UnitConverter.UNIT_KG) {
                // Plain float concatenation, so 60 kg prints as "60.0".
                return weight + "";
            } else if (weightUnitType == UnitConverter.UNIT_LB) {
                return UnitConverter.kgToLb(weight) + "";
            } else {
                String sst = context.getResources().getString(R.string.system_weight_st);
                String lb = context.getResources().getString(R.string.system_weight_lb);
                // Stone output is built by formatStLb from the current display mode and the
                // localized st and lb labels.
                return UnitConverter.formatStLb(weight, UnitConverter.getStDisplayMode(), sst, lb);
            }
        }
        return "";
    }


    public String getWaistHipText() {
        // Both values print when either is non-zero, so waist 80 with hip 0 and heightUnit 0 gives
        // "80cm/0cm".
        if (waistline != 0 || hip != 0) {
            String unit;
            if (heightUnit == 0) {
                unit = "cm";
                return waistline + unit + "/" + hip + unit;
            } else {
                return UnitConverter.formatCmAsInch(waistline) + "/" + UnitConverter.formatCmAsInch(hip);
            }
        } else {
            return "--/--";
        }
    }

    public boolean hasPersonInfo() {
        // Both choices must be made, since 0 means not selected.
        return personBodyShape > 0 && personGoal > 0;
    }

    /** The user's id as the account screens ask for it. */
    public long getUserId() {
        return serverId;
    }

    public String getAccountName() {
        return getDisplayName();
    }

    public String getShowName() {
        return getDisplayName();
    }

    public String getHeightString() {
        return getHeightText();
    }

    public String getAgeString(Context context) {
        // Age text is empty without a birthday; otherwise it is whatever DateUtils.getAge returns.
        return birthday == null ? "" : String.valueOf(getAge());
    }

    public String getTimeText(Context context) {
        return formatMeasureTime(context);
    }

    /** Birthday and height given: the profile a scale needs. */
    public boolean isComplete() {
        return birthday != null && height > 0;
    }

    /** Only an account with a password (not one made through a third-party login) can change it. */
    public boolean canChangePassword() {
        return isPasswordPresent();
    }

    /** The account's own user must be an adult; members may be from 4 years. */
    public boolean needAdultCheck() {
        // The same test as isLocalUser: true only for userType 0.
        return userType == 0;
    }

    public boolean isLoggedIn() {
        return userRepository.isLoggedIn();
    }

    /** The settings screens act on the current user: this one. */
    public void prepareForSettings() {
        // Hands this instance itself to the UserManager.
        userRepository.setCurrentUser(this);
    }

    /**
     * Android rebuilds instances through the protected Parcel constructor; newArray only allocates
     * an empty array.
     */
    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    public boolean isMale() {
        return gender == 1;
    }

    @Override
    public Object clone() {
        // A shallow copy: Date fields and userRepository are shared with the original. Because the
        // class implements Cloneable, super.clone does not throw, so null is never returned here.
        Object model = null;
        try {
            model = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return model;
    }

    @Override
    public String toString() {
        // Covers every field and appends the UserManager's own toString; some labels use
        // snake_case rather than the field names.
        return "UserModel{" +
                "serverId=" + serverId +
                ", email='" + email + '\'' +
                ", accountName='" + accountName + '\'' +
                ", gender=" + gender +
                ", height=" + height +
                ", heightUnit=" + heightUnit +
                ", waistline=" + waistline +
                ", hip=" + hip +
                ", personType=" + personType +
                ", categoryType=" + categoryType +
                ", weightUnit=" + weightUnit +
                ", weight=" + weight +
                ", curGoalWeight=" + curGoalWeight +
                ", goalWeight=" + goalWeight +
                ", goalWeightUnit=" + goalWeightUnit +
                ", avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", userType=" + userType +
                ", birthday=" + birthday +
                ", measureTime=" + measureTime +
                ", setGoalWeightDate=" + setGoalWeightDate +
                ", facebookAccount='" + facebookAccount + '\'' +
                ", twitterAccount='" + twitterAccount + '\'' +
                ", lineAccount='" + lineAccount + '\'' +
                ", accountType=" + accountType +
                ", bodyfat_goal='" + bodyfatGoal + '\'' +
                ", initial_weight=" + initialWeight +
                ", initial_bodyfat=" + initialBodyfat +
                ", reach_goal_weight_flag=" + reachGoalWeightFlag +
                ", reach_goal_bodyfat_flag=" + reachGoalBodyfatFlag +
                ", isSelected=" + selected +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", regionCode='" + regionCode + '\'' +
                ", weighingMode=" + weighingMode +
                ", dumpFlag=" + dumpFlag +
                ", passwordPresentFlag=" + passwordPresentFlag +
                ", index_extension=" + indexExtension +
                ", person_body_shape=" + personBodyShape +
                ", person_goal=" + personGoal +
                ", allow_notification_flag=" + allowNotificationFlag +
                ", mUserRepository=" + userRepository +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format, so the constructor must read the same types in the
        // same order; adding a field needs the same position in both.
        dest.writeLong(this.serverId);
        dest.writeString(this.email);
        dest.writeString(this.accountName);
        dest.writeInt(this.gender);
        dest.writeInt(this.height);
        dest.writeInt(this.heightUnit);
        dest.writeInt(this.waistline);
        dest.writeInt(this.hip);
        dest.writeInt(this.personType);
        dest.writeInt(this.categoryType);
        dest.writeInt(this.weightUnit);
        dest.writeFloat(this.weight);
        dest.writeFloat(this.curGoalWeight);
        dest.writeFloat(this.goalWeight);
        dest.writeInt(this.goalWeightUnit);
        dest.writeString(this.avatar);
        dest.writeString(this.nickName);
        dest.writeInt(this.userType);
        // Each Date is written as epoch millis, with -1 standing for null; the constructor turns
        // -1 back into null.
        dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1);
        dest.writeLong(this.measureTime != null ? this.measureTime.getTime() : -1);
        dest.writeLong(this.setGoalWeightDate != null ? this.setGoalWeightDate.getTime() : -1);
        dest.writeString(this.facebookAccount);
        dest.writeString(this.twitterAccount);
        dest.writeString(this.lineAccount);
        dest.writeInt(this.accountType);
        dest.writeString(this.bodyfatGoal);
        dest.writeFloat(this.initialWeight);
        dest.writeFloat(this.initialBodyfat);
        dest.writeInt(this.reachGoalWeightFlag);
        dest.writeInt(this.reachGoalBodyfatFlag);
        // The boolean travels as a byte, 1 or 0.
        dest.writeByte((byte) (this.selected ? 1 : 0));
        dest.writeString(this.phoneNumber);
        dest.writeString(this.regionCode);
        dest.writeInt(this.weighingMode);
        dest.writeInt(this.dumpFlag);
        dest.writeInt(this.allowNotificationFlag);
        dest.writeInt(this.passwordPresentFlag);
        dest.writeInt(this.indexExtension);
        dest.writeInt(this.personBodyShape);
        dest.writeInt(this.personGoal);
    }

    protected UserModel(Parcel in) {
        this.gender = 1;
        this.categoryType = 0;
        this.weightUnit = 2;
        this.indexExtension = -1;
        this.personBodyShape = 0;
        this.personGoal = 0;
        // Reads mirror writeToParcel field by field; a type or order mismatch shifts every later
        // value.
        this.serverId = in.readLong();
        this.email = in.readString();
        this.accountName = in.readString();
        this.gender = in.readInt();
        this.height = in.readInt();
        this.heightUnit = in.readInt();
        this.waistline = in.readInt();
        this.hip = in.readInt();
        this.personType = in.readInt();
        this.categoryType = in.readInt();
        this.weightUnit = in.readInt();
        this.weight = in.readFloat();
        this.curGoalWeight = in.readFloat();
        this.goalWeight = in.readFloat();
        this.goalWeightUnit = in.readInt();
        this.avatar = in.readString();
        this.nickName = in.readString();
        this.userType = in.readInt();
        final long tmpBirthday = in.readLong();
        // -1 becomes null again, as it does for measureTime and setGoalWeightDate.
        this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
        final long tmpMeasureTime = in.readLong();
        this.measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        final long tmpSetGoalWeightDate = in.readLong();
        this.setGoalWeightDate = tmpSetGoalWeightDate == -1 ? null : new Date(tmpSetGoalWeightDate);
        this.facebookAccount = in.readString();
        this.twitterAccount = in.readString();
        this.lineAccount = in.readString();
        this.accountType = in.readInt();
        this.bodyfatGoal = in.readString();
        this.initialWeight = in.readFloat();
        this.initialBodyfat = in.readFloat();
        this.reachGoalWeightFlag = in.readInt();
        this.reachGoalBodyfatFlag = in.readInt();
        // Any non-zero byte reads back as true.
        this.selected = in.readByte() != 0;
        this.phoneNumber = in.readString();
        this.regionCode = in.readString();
        this.weighingMode = in.readInt();
        this.dumpFlag = in.readInt();
        this.allowNotificationFlag = in.readInt();
        this.passwordPresentFlag = in.readInt();
        this.indexExtension = in.readInt();
        this.personBodyShape = in.readInt();
        this.personGoal = in.readInt();
    }
}
