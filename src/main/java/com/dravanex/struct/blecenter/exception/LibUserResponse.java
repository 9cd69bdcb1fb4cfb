/*
 * Defines the user-management failures reported by the device: registering, visiting, deleting and
 * updating users, weight identification, resistance overwrite, visitor data, pregnancy details and
 * user goals. Codes run from 6001 to 6013 without gaps.
 */
package com.dravanex.struct.blecenter.exception;

public enum LibUserResponse implements LibResponse {
    REGISTER_USER_FAIL(6001, "Register user fail"),
    VISIT_USER_FAIL(6002, "Visit user fail"),
    /**
     * Reported when the device holds no room for another user.
     */
    EXCEED_THE_MAX_NUM_OF_USERS(6003, "Exceed the max num of users"),

    /**
     * The index and secret-key results tell a bad slot apart from a bad credential for the same
     * user.
     */
    INCORRECT_USER_INDEX(6004, "Incorrect user index"),
    INCORRECT_USER_SECRET_KEY(6005, "Incorrect user secret key"),
    UPDATE_USERINFO_FAIL(6006, "Update userinfo fail"),

    //删除用户异常
    DELETE_USER_FAIL(6007, "Delete user fail"),
    //识别用户体重异常
    IDENTIFY_USER_WEIGHT_FAIL(6008, "Identify user weight fail"),
    //覆写阻抗异常
    OVERWRITE_RESISTANCE_FAIL(6009, "Overwrite resistance fail"),
    //游客数据交互异常
    ADJUST_VISITOR_DATA_FAIL(6010, "Adjust visitor data fail"),
    //同步孕妇信息异常
    SET_PREGNANT_USER_DETAIL_INFO_FAIL(6011, "Set pregnant user detail info fail"),
    //设置用户信息异常
    SET_USER_FAIL(6012, "Set user fail"),
    //设置用户目标异常
    SET_USER_GOAL_FAIL(6013, "Set user goal fail");

    /**
     * Shared with match, so this number must not repeat a code from the other response enums.
     */
    public final int code;
    public final String description;

    LibUserResponse(int code, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // Produces a JSON-style string with the code and description under the key
        // "LibUserResponse".
        return "{" +
                "\"LibUserResponse\": {" +
                "\"code\":" + code +
                ", \"description\": " + "\"" + description + '\"' +
                "}" +
                "}";
    }
}
