/*
 * String keys for the fascial gun broadcasts, plus GATT service and characteristic UUID strings.
 * The broadcast constants come in pairs: the ACTION value is the Intent action a receiver
 * registers for, and the EXTRA value with the same suffix is the key that holds that event's
 * payload. FascialMeasurePresenter sends every pair declared here. The pairs are grouped by gun
 * family (360, Ble Ai and hi link), in line with the GunType values.
 */
package com.dravanex.fascialgun.constant;

/**
 * 常量
 */
public class FascialGunConst {

    //360
    public static final String EXTRA_SET_GUN_MODE_RESULT = "com.dravanex.fascialgun.EXTRA_SET_GUN_MODE_RESULT";
    /**
     * The payload is a boolean success flag, and every pair whose name ends in _RESULT uses this
     * same boolean shape.
     */
    public static final String ACTION_SET_GUN_MODE_RESULT = "com.dravanex.fascialgun.ACTION_SET_GUN_MODE_RESULT";


    /**
     * The payload is a GunOperation enum constant, which travels as a Serializable extra.
     */
    public static final String EXTRA_GET_GUN_OPERATION = "com.dravanex.fascialgun.EXTRA_GET_GUN_OPERATION";
    public static final String ACTION_GET_GUN_OPERATION = "com.dravanex.fascialgun.ACTION_GET_GUN_OPERATION";


    /**
     * The payload is a FascialGunStatus object for the 360 family.
     */
    public static final String EXTRA_GET_FASCIAL_GUN_STATUS = "com.dravanex.fascialgun.EXTRA_GET_FASCIAL_GUN_STATUS";
    public static final String ACTION_GET_FASCIAL_GUN_STATUS = "com.dravanex.fascialgun.ACTION_GET_FASCIAL_GUN_STATUS";


    public static final String EXTRA_SET_DEFAULT_RMP_RESULT = "com.dravanex.fascialgun.EXTRA_SET_DEFAULT_RMP_RESULT";
    public static final String ACTION_SET_DEFAULT_RMP_RESULT = "com.dravanex.fascialgun.ACTION_SET_DEFAULT_RMP_RESULT";


    public static final String EXTRA_SET_CONFIG_RESULT = "com.dravanex.fascialgun.EXTRA_SET_CONFIG_RESULT";
    public static final String ACTION_SET_CONFIG_RESULT = "com.dravanex.fascialgun.ACTION_SET_CONFIG_RESULT";


    public static final String EXTRA_STOP_WORK_RESULT = "com.dravanex.fascialgun.EXTRA_STOP_WORK_RESULT";
    public static final String ACTION_STOP_WORK_RESULT = "com.dravanex.fascialgun.ACTION_STOP_WORK_RESULT";


    /**
     * One pair reports both pause and continue, so the extra says only whether the command
     * succeeded, not which of the two it was.
     */
    public static final String EXTRA_PAUSE_OR_CONTINUE_WORK_RESULT = "com.dravanex.fascialgun._PAUSE_OR_CONTINUE_WORK_RESULT";
    public static final String ACTION_PAUSE_OR_CONTINUE_WORK_RESULT = "com.dravanex.fascialgun.ACTION_PAUSE_OR_CONTINUE_WORK_RESULT";


    public static final String EXTRA_SET_WORK_STATE_RESULT = "com.dravanex.fascialgun.EXTRA_SET_WORK_STATE_RESULT";
    public static final String ACTION_SET_WORK_STATE_RESULT = "com.dravanex.fascialgun.ACTION_SET_WORK_STATE_RESULT";


    public static final String EXTRA_SET_WORKING_TIME_RESULT = "com.dravanex.fascialgun.EXTRA_SET_WORKING_TIME_RESULT";
    public static final String ACTION_SET_WORKING_TIME_RESULT = "com.dravanex.fascialgun.ACTION_SET_WORKING_TIME_RESULT";

    public static final String EXTRA_SET_LAVE_TIME_RESULT = "com.dravanex.fascialgun.EXTRA_SET_LAVE_TIME_RESULT";
    public static final String ACTION_SET_LAVE_TIME_RESULT = "com.dravanex.fascialgun.ACTION_SET_LAVE_TIME_RESULT";


    //Ble Ai
    public static final String EXTRA_SET_GEAR_RESULT = "com.dravanex.fascialgun.EXTRA_SET_GEAR_RESULT";
    public static final String ACTION_SET_GEAR_RESULT = "com.dravanex.fascialgun.ACTION_SET_GEAR_RESULT";


    /**
     * The payload is an ArrayList of AiCurveSetting, so receivers read it with
     * getParcelableArrayListExtra rather than a single-object getter.
     */
    public static final String EXTRA_GET_AI_CURVE_SETTING = "com.dravanex.fascialgun.EXTRA_GET_AI_CURVE_SETTING";
    public static final String ACTION_GET_AI_CURVE_SETTING = "com.dravanex.fascialgun.ACTION_GET_AI_CURVE_SETTING";


    /**
     * The AI rmp section, the default rmp section and the default rmp setting each get their own
     * pair, so a receiver registers only for the data it needs.
     */
    public static final String EXTRA_GET_AI_RMP_SECTION = "com.dravanex.fascialgun.EXTRA_GET_AI_RMP_SECTION";
    public static final String ACTION_GET_AI_RMP_SECTION = "com.dravanex.fascialgun.ACTION_GET_AI_RMP_SECTION";


    public static final String EXTRA_GET_DEFAULT_RMP_SECTION = "com.dravanex.fascialgun.EXTRA_GET_DEFAULT_RMP_SECTION";
    public static final String ACTION_GET_DEFAULT_RMP_SECTION = "com.dravanex.fascialgun.ACTION_GET_DEFAULT_RMP_SECTION";


    public static final String EXTRA_GET_DEFAULT_RMP_SETTING = "com.dravanex.fascialgun.EXTRA_GET_DEFAULT_RMP_SETTING";
    public static final String ACTION_GET_DEFAULT_RMP_SETTING = "com.dravanex.fascialgun.ACTION_GET_DEFAULT_RMP_SETTING";


    public static final String EXTRA_GET_AI_GUN_STATUS = "com.dravanex.fascialgun.EXTRA_GET_AI_GUN_STATUS";
    public static final String ACTION_GET_AI_GUN_STATUS = "com.dravanex.fascialgun.ACTION_GET_AI_GUN_STATUS";


    /**
     * Switching gear and setting the work gear are separate events with separate actions, and a
     * receiver for one does not hear the other.
     */
    public static final String EXTRA_SWITCH_GEAR_RESULT = "com.dravanex.fascialgun.EXTRA_SWITCH_GEAR_RESULT";
    public static final String ACTION_SWITCH_GEAR_RESULT = "com.dravanex.fascialgun.ACTION_SWITCH_GEAR_RESULT";


    public static final String EXTRA_SET_AI_RMP_RESULT = "com.dravanex.fascialgun.EXTRA_SET_AI_RMP_RESULT";
    public static final String ACTION_SET_AI_RMP_RESULT = "com.dravanex.fascialgun.ACTION_SET_AI_RMP_RESULT";

    //hi link
    public static final String EXTRA_GET_HI_LINK_FASCIAL_GUN_STATUS = "com.dravanex.fascialgun.EXTRA_GET_HI_LINK_FASCIAL_GUN_STATUS";
    /**
     * This is kept apart from ACTION_GET_FASCIAL_GUN_STATUS because the hi link status is a
     * different class, HiLinkFascialGunStatus, sent by an overload of the same presenter method.
     */
    public static final String ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS = "com.dravanex.fascialgun.ACTION_GET_HI_LINK_FASCIAL_GUN_STATUS";


    /**
     * These UUIDs are written in full 128-bit form on the Bluetooth base UUID, so only the 16-bit
     * id in the first group differs between them, as with f901 here.
     */
    public static final String UUID_FASCIAL_GUN_CHARACTERISTIC_F901 = "0000f901-0000-1000-8000-00805f9b34fb";
    public static final String UUID_FASCIAL_GUN_CHARACTERISTIC_F902 = "0000f902-0000-1000-8000-00805f9b34fb";
    public static final String UUID_FASCIAL_GUN_SERVICE = "0000f900-0000-1000-8000-00805f9b34fb";

    //ble
    public static final String UUID_FASCIAL_GUN_CHARACTERISTIC_FFF1 = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String UUID_FASCIAL_GUN_CHARACTERISTIC_FFF2 = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String UUID_FASCIAL_GUN_SERVICE_FFE0 = "0000ffe0-0000-1000-8000-00805f9b34fb";
    public static final String UUID_FASCIAL_GUN_SERVICE_FFF0 = "0000fff0-0000-1000-8000-00805f9b34fb";

}
