/*
 * Holds the string keys the neck massager code shares: UUID strings for one service and two
 * characteristics, and pairs of Intent action and extra names. Each ACTION_/EXTRA_ pair is used
 * together by the presenter, which sends a local broadcast with the action and puts the payload
 * under the matching extra. A receiver must register for the action and read the same extra key.
 */
package com.dravanex.neckmassager.constant;

/**
 * 颈部按摩仪const
 */
public class NeckMassagerConst {

    /**
     * Kept in string form, so code that needs a java.util.UUID must parse it, for example with
     * UUID.fromString.
     */
    public static final String UUID_NECK_MASSAGER_SERVICE = "0000f700-0000-1000-8000-00805f9b34fb";

    public static final String UUID_NECK_MASSAGER_CHARACTERISTIC_F701 = "0000f701-0000-1000-8000-00805f9b34fb";

    public static final String UUID_NECK_MASSAGER_CHARACTERISTIC_F702 = "0000f702-0000-1000-8000-00805f9b34fb";

    /**
     * Its extra holds a NeckMassagerStatus object, unlike the boolean extras of the result actions
     * below.
     */
    public static final String ACTION_GET_NECK_MASSAGER_STATUS = "com.dravanex.neckmassager.ACTION_GET_NECK_MASSAGER_STATUS";

    public static final String EXTRA_GET_NECK_MASSAGER_STATUS = "com.dravanex.neckmassager.EXTRA_GET_NECK_MASSAGER_STATUS";

    public static final String ACTION_SET_WORK_MODE_RESULT = "com.dravanex.neckmassager.ACTION_SET_WORK_MODE_RESULT";

    public static final String EXTRA_SET_WORK_MODE_RESULT = "com.dravanex.neckmassager.EXTRA_SET_WORK_MODE_RESULT";

    public static final String ACTION_SET_WORK_STATE_RESULT = "com.dravanex.neckmassager.ACTION_SET_WORK_STATE_RESULT";

    public static final String EXTRA_SET_WORK_STATE_RESULT = "com.dravanex.neckmassager.EXTRA_SET_WORK_STATE_RESULT";

    public static final String ACTION_SET_HEAT_MODE_RESULT = "com.dravanex.neckmassager.ACTION_SET_HEAT_MODE_RESULT";

    public static final String EXTRA_SET_HEAT_MODE_RESULT = "com.dravanex.neckmassager.EXTRA_SET_HEAT_MODE_RESULT";

    public static final String ACTION_SET_GEAR_MODE_RESULT = "com.dravanex.neckmassager.ACTION_SET_GEAR_MODE_RESULT";

    public static final String EXTRA_SET_GEAR_MODE_RESULT = "com.dravanex.neckmassager.EXTRA_SET_GEAR_MODE_RESULT";

    public static final String ACTION_SET_WORKING_TIME_RESULT = "com.dravanex.neckmassager.ACTION_SET_WORKING_TIME_RESULT";

    public static final String EXTRA_SET_WORKING_TIME_RESULT = "com.dravanex.neckmassager.EXTRA_SET_WORKING_TIME_RESULT";

    public static final String ACTION_APPLY_RESET_RESULT = "com.dravanex.neckmassager.ACTION_APPLY_RESET_RESULT";

    public static final String EXTRA_APPLY_RESET_RESULT = "com.dravanex.neckmassager.EXTRA_APPLY_RESET_RESULT";

}
