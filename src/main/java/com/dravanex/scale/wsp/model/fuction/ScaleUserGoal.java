package com.dravanex.scale.wsp.model.fuction;

/**
 * 用户在 WSP 秤上的减脂目标: 用户位置, 现在与目标体重(kg), 现在与目标体脂率(%), 以及体重、体脂各自是否计入
 */
public class ScaleUserGoal {
    /**
     * 0 (the default) means no user; isValid rejects it and any negative index.
     */
    private int index;
    private double weightNow;
    private double weightGoal;
    private double fatNow;
    private double fatGoal;
    /**
     * Whether the weight pair counts toward the goal; fatEffect does the same for the fat pair.
     */
    private boolean weightEffect;
    private boolean fatEffect;

    /**
     * 用户位置从 1 开始
     */
    public boolean isValid() {
        return index > 0;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public double getWeightNow() {
        return weightNow;
    }

    public void setWeightNow(double weightNow) {
        this.weightNow = weightNow;
    }

    public double getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(double weightGoal) {
        this.weightGoal = weightGoal;
    }

    public double getFatNow() {
        return fatNow;
    }

    public void setFatNow(double fatNow) {
        this.fatNow = fatNow;
    }

    public double getFatGoal() {
        return fatGoal;
    }

    public void setFatGoal(double fatGoal) {
        this.fatGoal = fatGoal;
    }

    public boolean isWeightEffect() {
        return weightEffect;
    }

    public void setWeightEffect(boolean weightEffect) {
        this.weightEffect = weightEffect;
    }

    public boolean isFatEffect() {
        return fatEffect;
    }

    public void setFatEffect(boolean fatEffect) {
        this.fatEffect = fatEffect;
    }
}
