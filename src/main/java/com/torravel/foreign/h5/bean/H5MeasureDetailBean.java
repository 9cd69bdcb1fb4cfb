/*
 * Carries one measurement record as a Gson-mapped object. Each field's @SerializedName fixes the
 * JSON key it is read from and written to, so Gson fills the fields directly and the getters and
 * setters only expose them afterwards. The record combines profile values (id, user_id, name,
 * avatar, birthday, height, gender) with whole-body results, a timestamp, and per-segment bodyfat,
 * sinew and two resistance groups for the arms, legs and trunk. Nothing is validated or derived
 * here. Each value is exactly what the JSON or a setter supplied, and toString dumps them all.
 */
package com.torravel.foreign.h5.bean;

import com.google.gson.annotations.SerializedName;

public class H5MeasureDetailBean {
    /**
     * String fields stay null when their key is absent from the JSON, because the implicit
     * no-argument constructor leaves them unset and Gson assigns only keys it finds. Keys in the
     * JSON that match no annotation are ignored.
     */
    @SerializedName(value = "id")
    private String id;

    @SerializedName(value = "user_id")
    private String user_id;

    @SerializedName(value = "name")
    private String name;

    @SerializedName(value = "avatar")
    private String avatar;

    /**
     * Held as a long, so the JSON value must be a whole number; no unit conversion is applied
     * here.
     */
    @SerializedName(value = "birthday")
    private long birthday;

    /**
     * height is a double, but waist and hip below are ints, so fractional waist or hip values
     * cannot be stored in this object.
     */
    @SerializedName(value = "height")
    private double height;

    /**
     * The int fields (gender, bodyShape, bodyAge, waist, hip, heart_rate) accept only whole
     * numbers from the JSON. Gson rejects a value such as 1.5 with a parse error instead of
     * truncating it, while the double fields accept both 70 and 70.5.
     */
    @SerializedName(value = "gender")
    private int gender;

    /**
     * score and the other numeric metrics default to 0 or 0.0 when their key is missing, so
     * callers cannot tell a real zero from an absent value.
     */
    @SerializedName(value = "score")
    private double score;

    @SerializedName(value = "weight")
    private double weight;

    @SerializedName(value = "bmi")
    private double bmi;

    @SerializedName(value = "bodyfat")
    private double bodyfat;

    @SerializedName(value = "water")
    private double water;

    @SerializedName(value = "subfat")
    private double subfat;

    @SerializedName(value = "visfat")
    private double visfat;

    /**
     * muscleMass and muscle come from two separate keys and are stored independently; neither is
     * computed from the other here.
     */
    @SerializedName(value = "muscleMass")
    private double muscleMass;

    @SerializedName(value = "muscle")
    private double muscle;

    @SerializedName(value = "bone")
    private double bone;

    @SerializedName(value = "protein")
    private double protein;

    @SerializedName(value = "bmr")
    private double bmr;

    /**
     * lbm is read from its own key, not derived from weight and bodyfat in this class.
     */
    @SerializedName(value = "lbm")
    private double lbm;

    @SerializedName(value = "bodyShape")
    private int bodyShape;

    @SerializedName(value = "bodyAge")
    private int bodyAge;

    @SerializedName(value = "waist")
    private int waist;

    @SerializedName(value = "hip")
    private int hip;

    /**
     * parameter is a long taken as-is from the JSON; this class gives it no meaning and does no
     * range check.
     */
    @SerializedName(value = "parameter")
    private long parameter;

    @SerializedName(value = "heart_rate")
    private int heart_rate;

    /**
     * cardiac_index is a double while heart_rate above is an int, so the two accept different JSON
     * number forms.
     */
    @SerializedName(value = "cardiac_index")
    private double cardiac_index;

    /**
     * timestamp is stored as a raw long with no unit conversion, so code that reads it must know
     * which unit the JSON uses.
     */
    @SerializedName(value = "timestamp")
    private long timestamp;

    /**
     * The five bodyfat_* keys, like the sinew and resistance groups below, follow one pattern: a
     * snake_case JSON key naming the segment maps to a camelCase field. Renaming the Java field is
     * harmless, but changing the annotation string changes the key Gson reads and writes.
     */
    @SerializedName(value = "bodyfat_left_arm")
    private double bodyfatLeftArm;

    @SerializedName(value = "bodyfat_left_leg")
    private double bodyfatLeftLeg;

    @SerializedName(value = "bodyfat_right_arm")
    private double bodyfatRightArm;

    @SerializedName(value = "bodyfat_right_leg")
    private double bodyfatRightLeg;

    @SerializedName(value = "bodyfat_trunk")
    private double bodyfatTrunk;

    /**
     * The sinew values use the same five segments as bodyfat: left arm, left leg, right arm, right
     * leg and trunk. Each is a separate double, and no total is kept here.
     */
    @SerializedName(value = "sinew_left_arm")
    private double sinewLeftArm;

    @SerializedName(value = "sinew_left_leg")
    private double sinewLeftLeg;

    @SerializedName(value = "sinew_right_arm")
    private double sinewRightArm;

    @SerializedName(value = "sinew_right_leg")
    private double sinewRightLeg;

    @SerializedName(value = "sinew_trunk")
    private double sinewTrunk;

    /**
     * resistance20_* and resistance100_* are two parallel groups of five readings keyed by the
     * number in the name; this class does not relate one group to the other.
     */
    @SerializedName(value = "resistance20_left_arm")
    private double resistance20LeftArm;

    @SerializedName(value = "resistance20_left_leg")
    private double resistance20LeftLeg;

    @SerializedName(value = "resistance20_right_arm")
    private double resistance20RightArm;

    @SerializedName(value = "resistance20_right_leg")
    private double resistance20RightLeg;

    @SerializedName(value = "resistance20_trunk")
    private double resistance20Trunk;

    @SerializedName(value = "resistance100_left_arm")
    private double resistance100LeftArm;

    @SerializedName(value = "resistance100_left_leg")
    private double resistance100LeftLeg;

    @SerializedName(value = "resistance100_right_arm")
    private double resistance100RightArm;

    @SerializedName(value = "resistance100_right_leg")
    private double resistance100RightLeg;

    @SerializedName(value = "resistance100_trunk")
    private double resistance100Trunk;

    /**
     * stature has its own key apart from height, so the two may hold different values; this class
     * neither copies one into the other nor prefers one.
     */
    @SerializedName(value = "stature")
    private double stature;


    /**
     * Getters return the fields unchanged, so the defaults (null, 0, 0.0) show through wherever
     * Gson found no key.
     */
    public String getAvatar() {
        return avatar;
    }

    public long getBirthday() {
        return birthday;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBmr() {
        return bmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public double getBodyfatLeftArm() {
        return bodyfatLeftArm;
    }

    public double getBodyfatLeftLeg() {
        return bodyfatLeftLeg;
    }

    public double getBodyfatRightArm() {
        return bodyfatRightArm;
    }

    public double getBodyfatRightLeg() {
        return bodyfatRightLeg;
    }

    public double getBodyfatTrunk() {
        return bodyfatTrunk;
    }

    public double getBone() {
        return bone;
    }

    public double getCardiac_index() {
        return cardiac_index;
    }

    public int getGender() {
        return gender;
    }

    public int getHeart_rate() {
        return heart_rate;
    }

    public double getHeight() {
        return height;
    }

    public int getHip() {
        return hip;
    }

    public String getId() {
        return id;
    }

    public double getLbm() {
        return lbm;
    }

    public double getMuscle() {
        return muscle;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public String getName() {
        return name;
    }

    public long getParameter() {
        return parameter;
    }

    public double getProtein() {
        return protein;
    }

    public double getResistance100LeftArm() {
        return resistance100LeftArm;
    }

    public double getResistance100LeftLeg() {
        return resistance100LeftLeg;
    }

    public double getResistance100RightArm() {
        return resistance100RightArm;
    }

    public double getResistance100RightLeg() {
        return resistance100RightLeg;
    }

    public double getResistance100Trunk() {
        return resistance100Trunk;
    }

    public double getResistance20LeftArm() {
        return resistance20LeftArm;
    }

    public double getResistance20LeftLeg() {
        return resistance20LeftLeg;
    }

    public double getResistance20RightArm() {
        return resistance20RightArm;
    }

    public double getResistance20RightLeg() {
        return resistance20RightLeg;
    }

    public double getResistance20Trunk() {
        return resistance20Trunk;
    }

    public double getScore() {
        return score;
    }

    public double getSinewLeftArm() {
        return sinewLeftArm;
    }

    public double getSinewLeftLeg() {
        return sinewLeftLeg;
    }

    public double getSinewRightArm() {
        return sinewRightArm;
    }

    public double getSinewRightLeg() {
        return sinewRightLeg;
    }

    public double getSinewTrunk() {
        return sinewTrunk;
    }

    public double getStature() {
        return stature;
    }

    public double getSubfat() {
        return subfat;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUser_id() {
        return user_id;
    }

    public double getVisfat() {
        return visfat;
    }

    public int getWaist() {
        return waist;
    }

    public double getWater() {
        return water;
    }

    public double getWeight() {
        return weight;
    }

    /**
     * Setters overwrite without checks, so negative or out-of-range values are accepted and would
     * be written back out if the object is serialized with Gson.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public void setBmi(double bmi) {
        this.bmi = bmi;
    }

    public void setBmr(double bmr) {
        this.bmr = bmr;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyShape(int bodyShape) {
        this.bodyShape = bodyShape;
    }

    public void setBodyfat(double bodyfat) {
        this.bodyfat = bodyfat;
    }

    public void setBodyfatLeftArm(double bodyfatLeftArm) {
        this.bodyfatLeftArm = bodyfatLeftArm;
    }

    public void setBodyfatLeftLeg(double bodyfatLeftLeg) {
        this.bodyfatLeftLeg = bodyfatLeftLeg;
    }

    public void setBodyfatRightArm(double bodyfatRightArm) {
        this.bodyfatRightArm = bodyfatRightArm;
    }

    public void setBodyfatRightLeg(double bodyfatRightLeg) {
        this.bodyfatRightLeg = bodyfatRightLeg;
    }

    public void setBodyfatTrunk(double bodyfatTrunk) {
        this.bodyfatTrunk = bodyfatTrunk;
    }

    public void setBone(double bone) {
        this.bone = bone;
    }

    public void setCardiac_index(double cardiac_index) {
        this.cardiac_index = cardiac_index;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setHeart_rate(int heart_rate) {
        this.heart_rate = heart_rate;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setHip(int hip) {
        this.hip = hip;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLbm(double lbm) {
        this.lbm = lbm;
    }

    public void setMuscle(double muscle) {
        this.muscle = muscle;
    }

    public void setMuscleMass(double muscleMass) {
        this.muscleMass = muscleMass;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParameter(long parameter) {
        this.parameter = parameter;
    }

    public void setProtein(double protein) {
        this.protein = protein;
    }

    public void setResistance100LeftArm(double resistance100LeftArm) {
        this.resistance100LeftArm = resistance100LeftArm;
    }

    public void setResistance100LeftLeg(double resistance100LeftLeg) {
        this.resistance100LeftLeg = resistance100LeftLeg;
    }

    public void setResistance100RightArm(double resistance100RightArm) {
        this.resistance100RightArm = resistance100RightArm;
    }

    public void setResistance100RightLeg(double resistance100RightLeg) {
        this.resistance100RightLeg = resistance100RightLeg;
    }

    public void setResistance100Trunk(double resistance100Trunk) {
        this.resistance100Trunk = resistance100Trunk;
    }

    public void setResistance20LeftArm(double resistance20LeftArm) {
        this.resistance20LeftArm = resistance20LeftArm;
    }

    public void setResistance20LeftLeg(double resistance20LeftLeg) {
        this.resistance20LeftLeg = resistance20LeftLeg;
    }

    public void setResistance20RightArm(double resistance20RightArm) {
        this.resistance20RightArm = resistance20RightArm;
    }

    public void setResistance20RightLeg(double resistance20RightLeg) {
        this.resistance20RightLeg = resistance20RightLeg;
    }

    public void setResistance20Trunk(double resistance20Trunk) {
        this.resistance20Trunk = resistance20Trunk;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setSinewLeftArm(double sinewLeftArm) {
        this.sinewLeftArm = sinewLeftArm;
    }

    public void setSinewLeftLeg(double sinewLeftLeg) {
        this.sinewLeftLeg = sinewLeftLeg;
    }

    public void setSinewRightArm(double sinewRightArm) {
        this.sinewRightArm = sinewRightArm;
    }

    public void setSinewRightLeg(double sinewRightLeg) {
        this.sinewRightLeg = sinewRightLeg;
    }

    public void setSinewTrunk(double sinewTrunk) {
        this.sinewTrunk = sinewTrunk;
    }

    public void setStature(double stature) {
        this.stature = stature;
    }

    public void setSubfat(double subfat) {
        this.subfat = subfat;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setVisfat(double visfat) {
        this.visfat = visfat;
    }

    public void setWaist(int waist) {
        this.waist = waist;
    }

    public void setWater(double water) {
        this.water = water;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    /**
     * Builds one line listing every field in declaration order. String fields are wrapped in
     * single quotes, so a null id appears as id='null'. Doubles use Java's default text, so a
     * weight of 70 prints as weight=70.0.
     */
    @Override
    public String toString() {
        return "H5MeasureDetailBean{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", name='" + name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", birthday=" + birthday +
                ", height=" + height +
                ", gender=" + gender +
                ", score=" + score +
                ", weight=" + weight +
                ", bmi=" + bmi +
                ", bodyfat=" + bodyfat +
                ", water=" + water +
                ", subfat=" + subfat +
                ", visfat=" + visfat +
                ", muscleMass=" + muscleMass +
                ", muscle=" + muscle +
                ", bone=" + bone +
                ", protein=" + protein +
                ", bmr=" + bmr +
                ", lbm=" + lbm +
                ", bodyShape=" + bodyShape +
                ", bodyAge=" + bodyAge +
                ", waist=" + waist +
                ", hip=" + hip +
                ", parameter=" + parameter +
                ", heart_rate=" + heart_rate +
                ", cardiac_index=" + cardiac_index +
                ", timestamp=" + timestamp +
                ", bodyfatLeftArm=" + bodyfatLeftArm +
                ", bodyfatLeftLeg=" + bodyfatLeftLeg +
                ", bodyfatRightArm=" + bodyfatRightArm +
                ", bodyfatRightLeg=" + bodyfatRightLeg +
                ", bodyfatTrunk=" + bodyfatTrunk +
                ", sinewLeftArm=" + sinewLeftArm +
                ", sinewLeftLeg=" + sinewLeftLeg +
                ", sinewRightArm=" + sinewRightArm +
                ", sinewRightLeg=" + sinewRightLeg +
                ", sinewTrunk=" + sinewTrunk +
                ", resistance20LeftArm=" + resistance20LeftArm +
                ", resistance20LeftLeg=" + resistance20LeftLeg +
                ", resistance20RightArm=" + resistance20RightArm +
                ", resistance20RightLeg=" + resistance20RightLeg +
                ", resistance20Trunk=" + resistance20Trunk +
                ", resistance100LeftArm=" + resistance100LeftArm +
                ", resistance100LeftLeg=" + resistance100LeftLeg +
                ", resistance100RightArm=" + resistance100RightArm +
                ", resistance100RightLeg=" + resistance100RightLeg +
                ", resistance100Trunk=" + resistance100Trunk +
                ", stature=" + stature +
                '}';
    }
}
