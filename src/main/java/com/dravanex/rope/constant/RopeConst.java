package com.dravanex.rope.constant;

/**
 * 跳绳相关常量：RopeMeasurePresenter 发出的本地广播 action 与 extra。
 */
public class RopeConst {

    /**
     * Every broadcast also carries EXTRA_ROPE_DEVICE and the device address extra, and receivers
     * match on these exact strings.
     */
    public static final String ACTION_GET_ROPE_MEASURE_DATA = "com.dravanex.rope.ACTION_GET_ROPE_MEASURE_DATA";
    public static final String ACTION_GET_ROPE_STORAGE_DATA = "com.dravanex.rope.ACTION_GET_ROPE_STORAGE_DATA";
    public static final String ACTION_SET_ROPE_MODE_RESULT = "com.dravanex.rope.ACTION_SET_ROPE_MODE_RESULT";
    public static final String ACTION_FINISH_NOW_ROPE_MODE_RESULT = "com.dravanex.rope.ACTION_FINISH_NOW_ROPE_MODE_RESULT";

    /**
     * The RopeDevice parcel of the rope that produced the broadcast.
     */
    public static final String EXTRA_ROPE_DEVICE = "com.dravanex.rope.EXTRA_ROPE_DEVICE";
    public static final String EXTRA_ROPE_MEASURE_DATA = "com.dravanex.rope.EXTRA_ROPE_MEASURE_DATA";
    /**
     * An ArrayList of RopeMeasureData parcels.
     */
    public static final String EXTRA_ROPE_STORAGE_DATA = "com.dravanex.rope.EXTRA_ROPE_STORAGE_DATA";
    /**
     * A boolean, true only when the rope answered 0x01.
     */
    public static final String EXTRA_SET_ROPE_MODE_RESULT = "com.dravanex.rope.EXTRA_SET_ROPE_MODE_RESULT";
    public static final String EXTRA_FINISH_NOW_ROPE_MODE_RESULT = "com.dravanex.rope.EXTRA_FINISH_NOW_ROPE_MODE_RESULT";
}
