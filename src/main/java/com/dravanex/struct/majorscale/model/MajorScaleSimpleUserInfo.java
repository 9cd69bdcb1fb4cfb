/*
 * Carries one user's basic body profile (gender, age, height) and the algorithm chosen for them,
 * with setters that also accept values in the form the scale sends.
 */
package com.dravanex.struct.majorscale.model;

import com.dravanex.struct.blecenter.constant.Gender;
import com.dravanex.struct.majorscale.constant.MajorAlgorithm;

public class MajorScaleSimpleUserInfo {
    protected Gender gender;
    protected int age;
    protected double height;
    protected MajorAlgorithm algorithm;

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public void setGenderFromScaleData(int genderValue) {
        // Only 0 gives MALE. Any other code, including negative ones, maps to FEMALE.
        if (genderValue == 0) {
            this.gender = Gender.MALE;
        } else {
            this.gender = Gender.FEMALE;
        }
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public MajorAlgorithm getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(MajorAlgorithm algorithm) {
        this.algorithm = algorithm;
    }

    public void setAlgorithmScaleData(MajorAlgorithm algorithm) {
        // Stores the value exactly as setAlgorithm does; no conversion happens here.
        this.algorithm = algorithm;
    }

    @Override
    public String toString() {
        // Builds a JSON-shaped string. Gender and algorithm are wrapped in quotes, so a null one
        // prints as "null" inside quotes.
        return "{" +
                "\"MajorScaleSimpleUserInfo\": {" +
                "\"gender\": " + "\"" + gender + "\"" + ", \"age\":" + age + ", \"height\":" + height + ", \"algorithm\": " + "\"" + algorithm + "\"" +
                "}" +
                "}";
    }
}
