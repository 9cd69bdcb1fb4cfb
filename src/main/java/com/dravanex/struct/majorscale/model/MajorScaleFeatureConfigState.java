/*
 * Collects the per-setting outcome of a feature-config write: one boolean for each of six settings
 * plus a Switch for teenager mode. isAllSuccess ANDs only the six booleans, so the teenager result
 * never affects it. Booleans start false, so isAllSuccess stays false until every setter has been
 * called with true.
 */
package com.dravanex.struct.majorscale.model;

import com.dravanex.struct.majorscale.constant.Switch;

public class MajorScaleFeatureConfigState {

    public boolean passwordSwitchResult;
    public boolean passwordResult;
    public boolean languageResult;
    public boolean unitResult;
    public boolean volumeResult;
    public boolean lengthUnitResult;
    /**
     * Kept as a Switch rather than a boolean, defaults to NO_CHANGE, and is left out of both
     * isAllSuccess and toString.
     */
    public Switch teenagerModeSwitchResult = Switch.NO_CHANGE;

    /**
     * A single false result fails the whole check; for example, five true flags with
     * lengthUnitResult still false give false.
     */
    public boolean isAllSuccess() {
        return passwordSwitchResult &&
                passwordResult &&
                languageResult &&
                unitResult &&
                volumeResult &&
                lengthUnitResult;
    }

    public boolean isPasswordSwitchResult() {
        return passwordSwitchResult;
    }

    public void setPasswordSwitchResult(boolean passwordSwitchResult) {
        this.passwordSwitchResult = passwordSwitchResult;
    }

    public boolean isPasswordResult() {
        return passwordResult;
    }

    public void setPasswordResult(boolean passwordResult) {
        this.passwordResult = passwordResult;
    }

    public boolean isLanguageResult() {
        return languageResult;
    }

    public void setLanguageResult(boolean languageResult) {
        this.languageResult = languageResult;
    }

    public boolean isUnitResult() {
        return unitResult;
    }

    public void setUnitResult(boolean unitResult) {
        this.unitResult = unitResult;
    }

    public boolean isVolumeResult() {
        return volumeResult;
    }

    public void setVolumeResult(boolean volumeResult) {
        this.volumeResult = volumeResult;
    }

    public boolean isLengthUnitResult() {
        return lengthUnitResult;
    }

    public void setLengthUnitResult(boolean lengthUnitResult) {
        this.lengthUnitResult = lengthUnitResult;
    }

    @Override
    public String toString() {
        return "MajorScaleFeatureConfigState{" +
                "passwordSwitchResult=" + passwordSwitchResult +
                ", passwordResult=" + passwordResult +
                ", languageResult=" + languageResult +
                ", unitResult=" + unitResult +
                ", volumeResult=" + volumeResult +
                ", lengthUnitResult=" + lengthUnitResult +
                '}';
    }

    public Switch getTeenagerModeSwitchResult() {
        return teenagerModeSwitchResult;
    }

    public void setTeenagerModeSwitchResult(Switch teenagerModeSwitchResult) {
        this.teenagerModeSwitchResult = teenagerModeSwitchResult;
    }
}
