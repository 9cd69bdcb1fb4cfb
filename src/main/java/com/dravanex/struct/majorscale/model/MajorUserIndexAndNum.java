/*
 * Plain holder that pairs a user index with a user count, plus an order value. All three can be
 * set one by one or together through the three-argument constructor.
 */
package com.dravanex.struct.majorscale.model;

public class MajorUserIndexAndNum {
    public int order;
    public int userIndex;  //第几个用户编号
    public int userNum;    //用户的人数

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    @Override
    public String toString() {
        return "MajorUserIndexAndNum{" +
                "order=" + order +
                ", userIndex=" + userIndex +
                ", userNum=" + userNum +
                '}';
    }

    public MajorUserIndexAndNum() {
    }

    /**
     * Arguments follow field order: order, userIndex, userNum. All three are ints, so swapping two
     * of them still compiles.
     */
    public MajorUserIndexAndNum(int order, int userIndex, int userNum) {
        this.order = order;
        this.userIndex = userIndex;
        this.userNum = userNum;
    }
}
