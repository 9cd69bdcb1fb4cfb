package com.dravanex.neckmassager.constant;

/**
 * 工作状态
 */
public enum WorkState {
    /**
     * 关机
     */
    POWER_OFF(0),
    /**
     * 暂停
     */
    PAUSE(1),
    /**
     * 工作
     */
    WORKING(2),
    /**
     * 充电
     */
    CHARGE(3);

    private final int code;

    WorkState(int code) {
        this.code = code;
    }

    /**
     * create WorkState according to code
     *
     * @return WorkState
     */
    public static WorkState createWorkState(byte code) {
        // Unknown codes fall back to POWER_OFF. The decoder drops status frames in that state, so
        // an unrecognised state byte suppresses the status callback.
        switch (code) {
            case 0x01:
                return PAUSE;
            case 0x02:
                return WORKING;
            case 0x03:
                return CHARGE;
            default:
                return POWER_OFF;
        }
    }

    /**
     * get code(protocol value)
     *
     * @return code
     */
    public int getCode() {
        return code;
    }

}
