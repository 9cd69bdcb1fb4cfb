package com.dravanex.oversea.constant

/**
 * 设备类别常量
 */
object DeviceConst {
    // 大聚焦
    const val CATEGORY_ITO_SCALE = 0
    // 基础蓝牙秤
    const val CATEGORY_BLE_SCALE = 7

    // 双并排秤
    const val CATEGORY_DOUBLE_SCALE = 8

    // 四电极
    const val CATEGORY_BODY_COMPOSITION_SCALE = 10

    // WSP秤（门店秤）
    const val CATEGORY_WSP_SCALE = 11

    // 八电极秤
    const val CATEGORY_WSP_EIGHT_SCALE = 12

    // 皮尺
    const val CATEGORY_RULER = 14

    // 身高仪
    const val CATEGORY_HEIGHT_SCALE = 15

    // 八电极秤
    const val CATEGORY_BLE_EIGHT_SCALE_NORMAL = 16

    // VA4电极
    const val CATEGORY_VA = 17

    // 婴儿身高秤
    const val CATEGORY_BLE_HEIGHT_SCALE = 18

    // VA端侧计算
    const val CATEGORY_VA_TN = 19

    // bathroom_psp
    const val CATEGORY_WSP_BATH_ROOM_SCALE = 20

    // VA6电极
    const val CATEGORY_VA_EIGHT_SCALE = 21

    // 分段联网6电极
    const val CATEGORY_ABNORMAL_TN = 24

    // 点温枪——标准版
    const val CATEGORY_GUN_20C = 27

    // 点温枪——鱼缸版
    const val CATEGORY_GUN_40A = 28

    // 点温枪——精英版
    const val CATEGORY_GUN_J2 = 26

    // 血压计
    const val CATEGORY_BLOOD_PRESSURE = 25

    // 点温枪——360度版
    const val CATEGORY_GUN_360 = 29

    // 厨房秤
    const val CATEGORY_KITCHEN_SCALE = 30

    // key scale
    const val CATEGORY_KEY_SCALE = 23

    // 按键通用秤
    const val CATEGORY_BUTTON_SCALE = 33

    // jump rope
    const val CATEGORY_JUMP_ROPE = 22
// 腰部按摩
    const val CATEGORY_WAIST_MASSAGER = 34
    //颈部按摩
    const val CATEGORY_NECK_MASSAGER = 32

    //怀婴秤
    const val CATEGORY_HOLD_BABY_SCALE = 36

    /**
     * 判断是否是8电极秤（12，16，21，10）
     * @param category 设备分类
     * @return true or false
     */
    fun isEightScale(category: Int): Boolean {
        return when (category) {
            // Four categories count as eight-electrode: 12, 16, 21 and 10; the trailing comma
            // before the arrow is allowed in Kotlin.
            CATEGORY_WSP_EIGHT_SCALE,
            CATEGORY_BLE_EIGHT_SCALE_NORMAL,
            CATEGORY_VA_EIGHT_SCALE,
            CATEGORY_BODY_COMPOSITION_SCALE, -> true
            else -> false
        }
    }

    /**
     * 判断是否是4电极秤
     * @param category 设备分类
     * @return true or false
     */
    fun isFourScale(category: Int): Boolean {
        // Any category not listed above counts as four-electrode, including guns, rulers and
        // massagers.
        return !isEightScale(category)
    }

    /**
     * 判断是否是枪
     * @return true or false
     */
    fun isGun(category: Int): Boolean {
        // The range is half-open over 26 to 29: J2 (26), 20C (27), 40A (28) and 360 (29); kitchen
        // scale (30) is excluded. Adding a gun code outside 26..29 needs this range changed.
        return category in CATEGORY_GUN_J2 until CATEGORY_KITCHEN_SCALE
    }

    /**
     * 判断是否是身高尺
     * @return true or false
     */
    fun isHeightScale(category: Int): Boolean {
        // Both the standalone height scale (15) and the baby height scale (18) count.
        return category == CATEGORY_HEIGHT_SCALE || category == CATEGORY_BLE_HEIGHT_SCALE
    }

    /**
     * 判断只能区分用户的秤
     * @param category
     * @return true or false
     */
    fun isUserScaleWithServer(category: Int): Boolean {
        // The WSP, VA and body composition categories are the ones that return true here.
        return when (category) {
            CATEGORY_WSP_SCALE,
            CATEGORY_WSP_EIGHT_SCALE,
            CATEGORY_WSP_BATH_ROOM_SCALE,
            CATEGORY_VA,
            CATEGORY_VA_TN,
            CATEGORY_VA_EIGHT_SCALE,
            CATEGORY_BODY_COMPOSITION_SCALE, -> true
            else -> false
        }
    }

}
