/*
 * Lists eleven device categories as lowercase string constants, covering several scales, a blood
 * pressure monitor, a tape measure, massage devices, a jump rope and a value for all devices.
 */
package com.dravanex.oversea.jsbridge.consts

/**
 * ALL and SCALE name groupings of data rather than one specific device.
 */
internal object DeviceTypeConst {
    /**体脂秤*/
    const val BODY_COMPOSITION_SCALE = "body_composition_scale"
    /**身高体重秤*/
    const val HEIGHT_WEIGHT_SCALE = "height_weight_scale"
    /**血压仪*/
    const val BLOOD = "blood"
    /** 卷尺*/
    const val RULER = "ruler"
    /** 所有设备数据*/
    const val ALL = "all"
    /** 其他秤类数据*/
    const val SCALE = "scale"
    /**颈椎仪*/
    const val NECK_MASSAGER  = "neck_massager"
    /**腰椎仪*/
    const val WAIST_MASSAGER = "waist_massager"
    /** 筋膜枪 */
    const val GUN = "gun"
    /** 跳绳 */
    const val JUMP_ROPE  = "jump_rope"
    /** 厨房秤 */
    const val KITCHEN = "kitchen"
}
