package com.dravanex.qnble.constant;

/**
 * 用户性别(传统秤), 以序号存储
 */
public enum Gender {
    /**
     * Stored by ordinal, so reordering these constants changes saved values.
     */
    MALE,
    FEMALE
}
