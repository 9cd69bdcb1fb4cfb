/*
 * Holds one body-measurement record as a flat set of boxed fields, which Gson reads and writes
 * directly by field under the JSON keys in the annotations. Records are filled either by Gson, by
 * the no-argument constructor followed by setters, or by the all-argument constructor in one call.
 * Accessors only read and assign, with no derived values, unit conversion or checks, so every
 * field can be null and holds whatever the source supplied. Because Gson uses fields and not
 * accessors, changing an annotation or an unannotated field name changes the wire format, while
 * renaming a getter or setter does not.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

/**
 * 用户测量数据表
 */
public class OldMeasuredDataTable {
    /**
     * Local record key, kept apart from the server's identifier; the JSON key id is bound to
     * serverId on the next line, not to this field, so a payload's id never lands here.
     */
    @SerializedName("")private Long id;            // 表id

    /**
     * Filled from the JSON key id, so it carries the server's identifier while id above stays free
     * for the local key.
     */
    @SerializedName("id")private Long serverId;    // 服务器Id
    /**
     * Both scale identifiers are plain strings passed through unchanged; nothing in this class
     * parses or checks them.
     */
    @SerializedName("scale_name")private String scaleName;    // 秤类型(即SKU)
    @SerializedName("internal_model")private String internalModel;
    /**
     * The JSON key b_user_id differs from the field name, so renaming the field is harmless but
     * changing the annotation breaks existing payloads.
     */
    @SerializedName("b_user_id")private Long userId;    // 用户id
    /**
     * The whole-body values use Float while the per-segment values further down use Double, so
     * callers copying between them must convert types explicitly.
     */
    @SerializedName("weight")private Float weight;    // 体重,精确到0.1,单位为千克
    @SerializedName("bodyfat")private Float bodyfat;    // 体脂率,精确到0.1,如:23.4
    @SerializedName("subfat")private Float subfat;    // 皮下脂肪
    /**
     * visfat and bodyage are Integer, unlike the neighbouring Float metrics, so a fractional JSON
     * value for them will not fit these fields.
     */
    @SerializedName("visfat")private Integer visfat;    // 内脏脂肪
    @SerializedName("water")private Float water;    // 水分
    @SerializedName("bmr")private Float bmr;    // 基础代谢,单位千卡/天
    @SerializedName("bodyage")private Integer bodyage;    // 身体年龄
    @SerializedName("muscle")private Float muscle;    // 肌肉量,精确到0.1
    @SerializedName("bmi")private Float bmi;    // BMI
    @SerializedName("bone")private Float bone;    // 骨量
    @SerializedName("score")private Float score;    // 测量评分
    @SerializedName("gender")private Integer gender;    // 性别,0:男,1:女
    /**
     * Stored as the raw string; the date pattern in the comment is not enforced here, and any
     * parsing happens in the caller.
     */
    @SerializedName("birthday")private String birthday;    // Yyyy-MM-dd
    @SerializedName("height")private Integer height;    // 身高(单位厘米)
    /**
     * The field name userType reads the JSON key category_type; the 0/1 codes noted beside it are
     * not validated by this class.
     */
    @SerializedName("category_type")private Integer userType;    // 用户类型0:普通用户,1:孕妈矩阵
    @SerializedName("waistline")private Integer waistline;    // 腰围
    @SerializedName("hip")private Integer hip;    // 臀围
    @SerializedName("mac")private String mac;    // (手机mac)
    /**
     * Both resistance fields are Integer and are named by the JSON keys resistance and
     * sec_resistance, not by their field names.
     */
    @SerializedName("resistance")private Integer resistance;    // 电阻(200k,即离2M仅一位)
    @SerializedName("sec_resistance")private Integer resistance500;    // 电阻(500k,r1-r2)
    @SerializedName("protein")private Float protein;    // 蛋白质
    /**
     * fat_free_weight fills ffm, sinew fills skeletalMuscle and body_shape fills bodyShapeType, so
     * searching the JSON for the field names will not find these values.
     */
    @SerializedName("fat_free_weight")private Float ffm;    // 去脂体重
    @SerializedName("sinew")private Float skeletalMuscle;    // 肌肉率, 精确到0.1
    @SerializedName("body_shape")private Integer bodyShapeType;    // 体型
    /**
     * Held as a Long with no conversion; the time zone string on the next line is stored beside it
     * and is not applied to it anywhere in this class.
     */
    @SerializedName("time_stamp")private Long timeStamp;    // 创建日期
    @SerializedName("time_zone")private String timeZone;    // 时区(UTC000)
    /**
     * The actual_* values are stored separately from resistance and resistance500 above, so both
     * the reported and the true readings travel in the same record.
     */
    @SerializedName("actual_resistance")private Integer resistanceTrueValue;    // 电阻真实值(R2)
    @SerializedName("actual_sec_resistance")private Integer resistance500TrueValue;    // 电阻(500k,实际,即离2M仅一位)
    /**
     * JSON key cardiac_index fills heartIndex.
     */
    @SerializedName("cardiac_index")private Float heartIndex;    // 心脏指数
    @SerializedName("heart_rate")private Integer heartRate;    // 心率
    /**
     * scaleType, dataType, personType and method are integer codes; the meanings listed beside
     * them are the only record of them here, and out-of-range codes are stored as is.
     */
    @SerializedName("scale_type")private Integer scaleType;    // 类型  0标准算法  1.professional
    @SerializedName("data_type")private Integer dataType;    // 数据类型 0默认 1离线
    /**
     * The JSON key sport_flag fills personType, although the field describes the population group.
     */
    @SerializedName("sport_flag")private Integer personType;    // 人群 0成年人 1儿童
    @SerializedName("method")private Integer method;    // 量测部位 0 脚 1手
    /**
     * With no annotation, Gson uses the field name itself, online_type, as the JSON key, so
     * renaming this field changes the wire format, unlike the annotated fields.
     */
    private Integer online_type;  // 数据类型 是否为原始数据 1为原始数据,0表示非原始数据

    /**
     * Weights for each side are kept as Float like weight, and nothing here checks that they add
     * up to it.
     */
    @SerializedName("left_weight")private Float leftWeight;          // 左腿重量（右腿阻抗）
    @SerializedName("right_weight")private Float rightWeight;        // 右腿重量（左腿阻抗）
    /**
     * An integer code kept as received; weight is not converted by it anywhere in this class.
     */
    @SerializedName("weight_unit")private Integer weight_unit;
    /**
     * Body-fat and muscle values per segment for the two arms, the two legs and the trunk share
     * one naming scheme, so each segment has one field per metric.
     */
    @SerializedName("bodyfat_left_arm")private Double bodyfat_left_arm;
    @SerializedName("bodyfat_left_leg")private Double bodyfat_left_leg;
    @SerializedName("bodyfat_right_arm")private Double bodyfat_right_arm;
    @SerializedName("bodyfat_right_leg")private Double bodyfat_right_leg;
    @SerializedName("bodyfat_trunk")private Double bodyfat_trunk;
    @SerializedName("sinew_trunk")private Double sinew_trunk;
    @SerializedName("sinew_left_arm")private Double sinew_left_arm;
    @SerializedName("sinew_left_leg")private Double sinew_left_leg;
    @SerializedName("sinew_right_arm")private Double sinew_right_arm;
    @SerializedName("sinew_right_leg")private Double sinew_right_leg;

    /**
     * Per-segment resistances at two frequency groups, marked 20 and 100 in the keys, follow the
     * same arm, leg and trunk layout as the segment metrics above.
     */
    @SerializedName("resistance20_left_arm")private Double resistance20_left_arm;
    @SerializedName("resistance20_left_leg")private Double resistance20_left_leg;
    @SerializedName("resistance20_right_arm")private Double resistance20_right_arm;
    @SerializedName("resistance20_right_leg")private Double resistance20_right_leg;
    @SerializedName("resistance20_trunk")private Double resistance20_trunk;
    @SerializedName("resistance100_left_arm")private Double resistance100_left_arm;
    @SerializedName("resistance100_left_leg")private Double resistance100_left_leg;
    @SerializedName("resistance100_right_arm")private Double resistance100_right_arm;
    @SerializedName("resistance100_right_leg")private Double resistance100_right_leg;
    @SerializedName("resistance100_trunk")private Double resistance100_trunk;

    /**
     * Integer flag stored as received, separate from userType even though both describe the user's
     * group.
     */
    @SerializedName("pregnant_flag")private Integer   pregnant_flag;
    /**
     * A Double, distinct from the Integer height, so both can be present with different precision
     * in one record.
     */
    @SerializedName("stature")private Double  stature; //计算用额外身高，四肢身高计算

    /**
     * Lets Gson create an instance through this constructor before it fills fields, and lets
     * callers build a record step by step with setters; every field starts as null.
     */
    public OldMeasuredDataTable(){}

    /**
     * Takes every field in declaration order, apart from the rename of some JSON keys, and assigns
     * each without checks; passing null for any argument simply leaves that field null.
     */
    public OldMeasuredDataTable(Long id, Long serverId, String scaleName, String internalModel, Long userId, Float weight, Float bodyfat, Float subfat, Integer visfat, Float water, Float bmr, Integer bodyage, Float muscle, Float bmi, Float bone, Float score, Integer gender, String birthday, Integer height, Integer userType, Integer waistline, Integer hip, String mac, Integer resistance, Integer resistance500, Float protein, Float ffm, Float skeletalMuscle, Integer bodyShapeType, Long timeStamp, String timeZone, Integer resistanceTrueValue, Integer resistance500TrueValue, Float heartIndex, Integer heartRate, Integer scaleType, Integer dataType, Integer personType, Integer method, Integer online_type, Float leftWeight, Float rightWeight, Integer weight_unit, Double bodyfat_left_arm, Double bodyfat_left_leg, Double bodyfat_right_arm, Double bodyfat_right_leg, Double bodyfat_trunk, Double sinew_trunk, Double sinew_left_arm, Double sinew_left_leg, Double sinew_right_arm, Double sinew_right_leg, Double resistance20_left_arm, Double resistance20_left_leg, Double resistance20_right_arm, Double resistance20_right_leg, Double resistance20_trunk, Double resistance100_left_arm, Double resistance100_left_leg, Double resistance100_right_arm, Double resistance100_right_leg, Double resistance100_trunk, Integer   pregnant_flag ,Double stature) {
        // Each argument is an immutable boxed number or a String, so assigning the reference is
        // enough and later changes by the caller cannot alter this record.
        this.id = id;
        this.serverId = serverId;
        this.scaleName = scaleName;
        this.internalModel = internalModel;
        this.userId = userId;
        this.weight = weight;
        this.bodyfat = bodyfat;
        this.subfat = subfat;
        this.visfat = visfat;
        this.water = water;
        this.bmr = bmr;
        this.bodyage = bodyage;
        this.muscle = muscle;
        this.bmi = bmi;
        this.bone = bone;
        this.score = score;
        this.gender = gender;
        this.birthday = birthday;
        this.height = height;
        this.userType = userType;
        this.waistline = waistline;
        this.hip = hip;
        this.mac = mac;
        this.resistance = resistance;
        this.resistance500 = resistance500;
        this.protein = protein;
        this.ffm = ffm;
        this.skeletalMuscle = skeletalMuscle;
        this.bodyShapeType = bodyShapeType;
        this.timeStamp = timeStamp;
        this.timeZone = timeZone;
        this.resistanceTrueValue = resistanceTrueValue;
        this.resistance500TrueValue = resistance500TrueValue;
        this.heartIndex = heartIndex;
        this.heartRate = heartRate;
        this.scaleType = scaleType;
        this.dataType = dataType;
        this.personType = personType;
        this.method = method;
        this.online_type = online_type;
        this.leftWeight = leftWeight;
        this.rightWeight = rightWeight;
        this.weight_unit = weight_unit;
        this.bodyfat_left_arm = bodyfat_left_arm;
        this.bodyfat_left_leg = bodyfat_left_leg;
        this.bodyfat_right_arm = bodyfat_right_arm;
        this.bodyfat_right_leg = bodyfat_right_leg;
        this.bodyfat_trunk = bodyfat_trunk;
        this.sinew_trunk = sinew_trunk;
        this.sinew_left_arm = sinew_left_arm;
        this.sinew_left_leg = sinew_left_leg;
        this.sinew_right_arm = sinew_right_arm;
        this.sinew_right_leg = sinew_right_leg;
        this.resistance20_left_arm = resistance20_left_arm;
        this.resistance20_left_leg = resistance20_left_leg;
        this.resistance20_right_arm = resistance20_right_arm;
        this.resistance20_right_leg = resistance20_right_leg;
        this.resistance20_trunk = resistance20_trunk;
        this.resistance100_left_arm = resistance100_left_arm;
        this.resistance100_left_leg = resistance100_left_leg;
        this.resistance100_right_arm = resistance100_right_arm;
        this.resistance100_right_leg = resistance100_right_leg;
        this.resistance100_trunk = resistance100_trunk;
        this.pregnant_flag = pregnant_flag;
        // stature is the last argument, so a caller that adds a field must extend both the
        // argument list and this block to keep them aligned.
        this.stature = stature ;

    }

    /**
     * Getters return the stored reference unchanged; any of them may return null, and assigning
     * the result to a primitive auto-unboxes and throws NullPointerException when the field is
     * null.
     */
    public String getBirthday() {
        return birthday;
    }

    public Float getBmi() {
        return bmi;
    }

    public Float getBmr() {
        return bmr;
    }

    public Integer getBodyShapeType() {
        return bodyShapeType;
    }

    public Integer getBodyage() {
        return bodyage;
    }

    public Float getBodyfat() {
        return bodyfat;
    }

    public Double getBodyfat_left_arm() {
        return bodyfat_left_arm;
    }

    public Double getBodyfat_left_leg() {
        return bodyfat_left_leg;
    }

    public Double getBodyfat_right_arm() {
        return bodyfat_right_arm;
    }

    public Double getBodyfat_right_leg() {
        return bodyfat_right_leg;
    }

    public Double getBodyfat_trunk() {
        return bodyfat_trunk;
    }

    public Float getBone() {
        return bone;
    }

    public Integer getDataType() {
        return dataType;
    }

    public Float getFfm() {
        return ffm;
    }

    public Integer getGender() {
        return gender;
    }

    public Float getHeartIndex() {
        return heartIndex;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getHip() {
        return hip;
    }

    /**
     * Returns the local key, which is independent of getServerId; a record built by Gson from
     * server JSON leaves it null until setId or the constructor supplies it.
     */
    public Long getId() {
        return id;
    }

    public String getInternalModel() {
        return internalModel;
    }

    public Float getLeftWeight() {
        return leftWeight;
    }

    public String getMac() {
        return mac;
    }

    public Integer getMethod() {
        return method;
    }

    public Float getMuscle() {
        return muscle;
    }

    /**
     * Keeps the snake_case name of its unannotated field, so the accessor name matches the JSON
     * key here.
     */
    public Integer getOnline_type() {
        return online_type;
    }

    public Integer getPersonType() {
        return personType;
    }

    public Integer getPregnant_flag() {
        return pregnant_flag;
    }

    public Float getProtein() {
        return protein;
    }

    public Integer getResistance() {
        return resistance;
    }

    public Double getResistance100_left_arm() {
        return resistance100_left_arm;
    }

    public Double getResistance100_left_leg() {
        return resistance100_left_leg;
    }

    public Double getResistance100_right_arm() {
        return resistance100_right_arm;
    }

    public Double getResistance100_right_leg() {
        return resistance100_right_leg;
    }

    public Double getResistance100_trunk() {
        return resistance100_trunk;
    }

    public Double getResistance20_left_arm() {
        return resistance20_left_arm;
    }

    public Double getResistance20_left_leg() {
        return resistance20_left_leg;
    }

    public Double getResistance20_right_arm() {
        return resistance20_right_arm;
    }

    public Double getResistance20_right_leg() {
        return resistance20_right_leg;
    }

    public Double getResistance20_trunk() {
        return resistance20_trunk;
    }

    public Integer getResistance500() {
        return resistance500;
    }

    public Integer getResistance500TrueValue() {
        return resistance500TrueValue;
    }

    public Integer getResistanceTrueValue() {
        return resistanceTrueValue;
    }

    public Float getRightWeight() {
        return rightWeight;
    }

    public String getScaleName() {
        return scaleName;
    }

    public Integer getScaleType() {
        return scaleType;
    }

    public Float getScore() {
        return score;
    }

    /**
     * Returns the value Gson read from the JSON key id.
     */
    public Long getServerId() {
        return serverId;
    }

    public Double getSinew_left_arm() {
        return sinew_left_arm;
    }

    public Double getSinew_left_leg() {
        return sinew_left_leg;
    }

    public Double getSinew_right_arm() {
        return sinew_right_arm;
    }

    public Double getSinew_right_leg() {
        return sinew_right_leg;
    }

    public Double getSinew_trunk() {
        return sinew_trunk;
    }

    public Float getSkeletalMuscle() {
        return skeletalMuscle;
    }

    /**
     * Returns the Double stature, not the Integer height; callers needing the height in
     * centimetres must pick the right one.
     */
    public Double getStature() {
        return stature;
    }

    public Float getSubfat() {
        return subfat;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public Long getUserId() {
        return userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public Integer getVisfat() {
        return visfat;
    }

    public Integer getWaistline() {
        return waistline;
    }

    public Float getWater() {
        return water;
    }

    /**
     * Returns the stored Float as received, with no rounding and no use of weight_unit.
     */
    public Float getWeight() {
        return weight;
    }

    public Integer getWeight_unit() {
        return weight_unit;
    }

    /**
     * Setters assign without validation, range checks or rounding, and Gson bypasses them when
     * filling a record, so no logic added to a setter runs on parsed data.
     */
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBmi(Float bmi) {
        this.bmi = bmi;
    }

    public void setBmr(Float bmr) {
        this.bmr = bmr;
    }

    public void setBodyShapeType(Integer bodyShapeType) {
        this.bodyShapeType = bodyShapeType;
    }

    public void setBodyage(Integer bodyage) {
        this.bodyage = bodyage;
    }

    public void setBodyfat(Float bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBodyfat_left_arm(Double bodyfat_left_arm) {
        this.bodyfat_left_arm = bodyfat_left_arm;
    }

    public void setBodyfat_left_leg(Double bodyfat_left_leg) {
        this.bodyfat_left_leg = bodyfat_left_leg;
    }

    public void setBodyfat_right_arm(Double bodyfat_right_arm) {
        this.bodyfat_right_arm = bodyfat_right_arm;
    }

    public void setBodyfat_right_leg(Double bodyfat_right_leg) {
        this.bodyfat_right_leg = bodyfat_right_leg;
    }

    public void setBodyfat_trunk(Double bodyfat_trunk) {
        this.bodyfat_trunk = bodyfat_trunk;
    }

    public void setBone(Float bone) {
        this.bone = bone;
    }

    public void setDataType(Integer dataType) {
        this.dataType = dataType;
    }

    public void setFfm(Float ffm) {
        this.ffm = ffm;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public void setHeartIndex(Float heartIndex) {
        this.heartIndex = heartIndex;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setHip(Integer hip) {
        this.hip = hip;
    }

    /**
     * Sets only the local key; the server identifier must be set separately through setServerId.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setInternalModel(String internalModel) {
        this.internalModel = internalModel;
    }

    public void setLeftWeight(Float leftWeight) {
        this.leftWeight = leftWeight;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setMethod(Integer method) {
        this.method = method;
    }

    public void setMuscle(Float muscle) {
        this.muscle = muscle;
    }

    /**
     * Changes the field that is written under the JSON key online_type.
     */
    public void setOnline_type(Integer online_type) {
        this.online_type = online_type;
    }

    public void setPersonType(Integer personType) {
        this.personType = personType;
    }

    public void setPregnant_flag(Integer pregnant_flag) {
        this.pregnant_flag = pregnant_flag;
    }

    public void setProtein(Float protein) {
        this.protein = protein;
    }

    public void setResistance(Integer resistance) {
        this.resistance = resistance;
    }

    public void setResistance100_left_arm(Double resistance100_left_arm) {
        this.resistance100_left_arm = resistance100_left_arm;
    }

    public void setResistance100_left_leg(Double resistance100_left_leg) {
        this.resistance100_left_leg = resistance100_left_leg;
    }

    public void setResistance100_right_arm(Double resistance100_right_arm) {
        this.resistance100_right_arm = resistance100_right_arm;
    }

    public void setResistance100_right_leg(Double resistance100_right_leg) {
        this.resistance100_right_leg = resistance100_right_leg;
    }

    public void setResistance100_trunk(Double resistance100_trunk) {
        this.resistance100_trunk = resistance100_trunk;
    }

    public void setResistance20_left_arm(Double resistance20_left_arm) {
        this.resistance20_left_arm = resistance20_left_arm;
    }

    public void setResistance20_left_leg(Double resistance20_left_leg) {
        this.resistance20_left_leg = resistance20_left_leg;
    }

    public void setResistance20_right_arm(Double resistance20_right_arm) {
        this.resistance20_right_arm = resistance20_right_arm;
    }

    public void setResistance20_right_leg(Double resistance20_right_leg) {
        this.resistance20_right_leg = resistance20_right_leg;
    }

    public void setResistance20_trunk(Double resistance20_trunk) {
        this.resistance20_trunk = resistance20_trunk;
    }

    public void setResistance500(Integer resistance500) {
        this.resistance500 = resistance500;
    }

    public void setResistance500TrueValue(Integer resistance500TrueValue) {
        this.resistance500TrueValue = resistance500TrueValue;
    }

    public void setResistanceTrueValue(Integer resistanceTrueValue) {
        this.resistanceTrueValue = resistanceTrueValue;
    }

    public void setRightWeight(Float rightWeight) {
        this.rightWeight = rightWeight;
    }

    public void setScaleName(String scaleName) {
        this.scaleName = scaleName;
    }

    public void setScaleType(Integer scaleType) {
        this.scaleType = scaleType;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    /**
     * Sets the value written under the JSON key id when the record is serialized.
     */
    public void setServerId(Long serverId) {
        this.serverId = serverId;
    }

    public void setSinew_left_arm(Double sinew_left_arm) {
        this.sinew_left_arm = sinew_left_arm;
    }

    public void setSinew_left_leg(Double sinew_left_leg) {
        this.sinew_left_leg = sinew_left_leg;
    }

    public void setSinew_right_arm(Double sinew_right_arm) {
        this.sinew_right_arm = sinew_right_arm;
    }

    public void setSinew_right_leg(Double sinew_right_leg) {
        this.sinew_right_leg = sinew_right_leg;
    }

    public void setSinew_trunk(Double sinew_trunk) {
        this.sinew_trunk = sinew_trunk;
    }

    public void setSkeletalMuscle(Float skeletalMuscle) {
        this.skeletalMuscle = skeletalMuscle;
    }

    /**
     * Sets the Double stature independently of setHeight; neither setter updates the other.
     */
    public void setStature(Double stature) {
        this.stature = stature;
    }

    public void setSubfat(Float subfat) {
        this.subfat = subfat;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setUserType(Integer userType) {
        this.userType = userType;
    }

    public void setVisfat(Integer visfat) {
        this.visfat = visfat;
    }

    public void setWaistline(Integer waistline) {
        this.waistline = waistline;
    }

    public void setWater(Float water) {
        this.water = water;
    }

    /**
     * Replaces the whole-body weight only; leftWeight and rightWeight are left as they were.
     */
    public void setWeight(Float weight) {
        this.weight = weight;
    }

    /**
     * Stores the unit code alone; the stored weight is not rescaled when the code changes.
     */
    public void setWeight_unit(Integer weight_unit) {
        this.weight_unit = weight_unit;
    }
}
