/*
 * Decodes a user-access reply byte into a status with a Chinese label. Success is checked first,
 * then the first failure flag found.
 */
package com.dravanex.struct.majorscale.constant;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

public enum MajorUserAccessStatus {
    UNKNOWN("未知状态"),
    SUCCESS("访问成功"),
    FAIL_SELECT_USER("操作失败用户处于选择用户"),
    FAIL_UPLOADING_HISTORY("正在上传历史数据不许访问"),
    FAIL_INPUT_USER_INFO("操作失败用户处于输入用户信息"),
    FAIL_RESULT_SHOW("操作失败用户处于结果显示");

    public final String description;

    private MajorUserAccessStatus(String description) {
        this.description = description;
    }

    /**
     * If bit 0 is 1, the result is SUCCESS whatever the other bits hold. Otherwise bits 2, 3, 4
     * and 5 are checked in that order, and the first one that reads 0 picks the failure. For
     * example, with bit 0 clear, bits 2 and 3 set and bit 4 clear, the result is
     * FAIL_INPUT_USER_INFO. If bit 0 is clear and bits 2 to 5 are all 1, the result stays UNKNOWN.
     * Bit 1 is never read.
     */
    public static MajorUserAccessStatus createByByte(int data) {
        MajorUserAccessStatus accessStatus = UNKNOWN;
        if (ConvertUtils.getBit(data, 0) == 1) {
            accessStatus = SUCCESS;
        } else if (ConvertUtils.getBit(data, 2) == 0) {
            accessStatus = FAIL_SELECT_USER;
        } else if (ConvertUtils.getBit(data, 3) == 0) {
            accessStatus = FAIL_UPLOADING_HISTORY;
        } else if (ConvertUtils.getBit(data, 4) == 0) {
            accessStatus = FAIL_INPUT_USER_INFO;
        } else if (ConvertUtils.getBit(data, 5) == 0) {
            accessStatus = FAIL_RESULT_SHOW;
        }

        return accessStatus;
    }

    public String getDesc() {
        return this.description;
    }
}
