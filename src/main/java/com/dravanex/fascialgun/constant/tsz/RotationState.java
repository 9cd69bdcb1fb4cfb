/*
 * This is the motor run state: not running (0), running forward (1) or paused (2); unlike the
 * other enums, it stores no code of its own.
 */
package com.dravanex.fascialgun.constant.tsz;

public enum RotationState {

    //    0表示未运转，1表示正向运转，2表示暂停状态
    NOT_ROTATE,
    ROTATING,
    PAUSE;

    /**
     * Unknown bytes read as NOT_ROTATE.
     */
    public static RotationState createRotationState(byte code) {
        switch (code) {
            case 0:
                return NOT_ROTATE;
            case 1:
                return ROTATING;
            case 2:
                return PAUSE;
            default:
                return NOT_ROTATE;
        }
    }
}
