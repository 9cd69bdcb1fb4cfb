/*
 * Collects the integer codes for a massage gun's run state, mode, power level, massage head, gear,
 * LCD display mode and button action. Most groups start numbering at 1, so one integer means
 * different things in different groups; a value is only meaningful alongside the field it came
 * from. A lazily built map separately turns display-content numbers into labels, and those numbers
 * follow their own scheme.
 */
package com.dravanex.oversea.jsbridge.consts

internal object FasciaGunConst {
    /**运行状态(FGRunState)*/
    const val FGRunState_not_run = 0     //未运行
    /**
     * Run states 0–2 are the only group starting at zero, and the display map reuses these three
     * constants as its keys 0, 1 and 2.
     */
    const val FGRunState_running = 1     //正在运行
    const val FGRunState_pause = 2       //暂停

    /**大模式(FGModeType)*/
    const val FGModeType_relax = 1     //放松模式
    const val FGModeType_recover = 2   //恢复模式
    const val FGModeType_renew = 3     //复苏模式
    const val FGModeType_foot_massage = 4     //足疗模式
    /**
     * Techniques occupy 101–107 and manual modes 201–206, so the hundreds digit separates the mode
     * families from the sessions modes 1–4.
     */
    const val FGModeType_pulse = 101    //按摩手法1
    const val FGModeType_wave = 102     //按摩手法2
    const val FGModeType_clover = 103    //按摩手法3
    const val FGModeType_increment = 104    //按摩手法4
    const val FGModeType_wobble = 105    //按摩手法5
    const val FGModeType_quick_pulse = 106    //按摩手法6
    const val FGModeType_gentle = 107    //按摩手法7
    const val FGModeType_manual1 = 201    //手动1
    const val FGModeType_manual2 = 202   //手动2
    const val FGModeType_manual3 = 203    //手动3
    const val FGModeType_manual4 = 204    //手动4
    const val FGModeType_manual5 = 205    //手动5
    const val FGModeType_dynamic = 206    //活动识别

    /**功率档位(ModePower)*/
    const val FGModePower_low = 1         //低档
    /**
     * Power levels 1–3 share values with the first mode types, head types and gears, so a bare 2
     * cannot be interpreted without knowing its field.
     */
    const val FGModePower_mid = 2         //中档
    const val FGModePower_high = 3        //高档

    /**按摩头*/
    const val FGMassageHead_ball = 1         //球型头
    /**
     * These head codes are not display numbers: the map labels the same heads under 32, 34, 36 and
     * 38.
     */
    const val FGMassageHead_flat = 2         //扁型头
    const val FGMassageHead_cone = 3         //锥型头
    const val FGMassageHead_fork = 4         //U形头（叉型头）

    /** 按摩挡位 */
    const val FGMassageGear_one = 1
    /**
     * Gears span 1–5, two more steps than the three power levels.
     */
    const val FGMassageGear_two = 2
    const val FGMassageGear_three = 3
    const val FGMassageGear_four = 4
    const val FGMassageGear_five = 5


    /** LCD显示模式（1静态图像，2动态呼吸）*/
    const val FGLCDMode_static_image = 1
    const val FGLCDMode_dynamic_breathing = 2

    /** 点击动作类型（1点击多功能键，2点击返回键，3点击继续键）*/
    const val FGActionType_click_power_btn = 1
    const val FGActionType_click_back_btn = 2
    const val FGActionType_click_continue_btn = 3


    /** 设备显示内容编号到描述的映射 */
    val map by lazy {
        // Keys have gaps (3, 17 and 33 are absent), so map[code] returns null for those codes, and
        // iteration follows this listing order rather than numeric order. Each technique appears
        // twice: 47–53 follow the technique order, while 40–46 do not (wave is 44, clover 41).
        // Pulse is therefore 40 or 47 here but 101 as FGModeType, and looking up FGModeType_relax
        // (1) returns "running".
        mapOf(
            FGRunState_not_run to "not_run",
            FGRunState_running to "running",
            FGRunState_pause to "pause",
            4 to "sessions(大模式sessions)",
            5 to "patterns(大模式patterns)",
            6 to "modes(大模式modes)",
            7 to "relax(大模式sessions下的小模式relax)",
            8 to "recover(大模式sessions下的小模式recover)",
            9 to "renew(大模式sessions下的小模式renew)",
            65 to "reflexology(大模式sessions下的小模式reflexology)",
            40 to "pulse(大模式patterns下的小模式pulse)",
            44 to "wave(大模式patterns下的小模式wave)",
            41 to "clover(大模式patterns下的小模式clover)",
            45 to "increment(大模式patterns下的小模式increment)",
            42 to "wobble(大模式patterns下的小模式wobble)",
            43 to "quick_pulse(大模式patterns下的小模式quick_pulse)",
            46 to "gentle(大模式patterns下的小模式gentle)",
            47 to "pulse(运行切图--大模式patterns下的小模式pulse)",
            48 to "wave(运行切图--大模式patterns下的小模式wave)",
            49 to "clover(运行切图--大模式patterns下的小模式clover)",
            50 to "increment(运行切图--大模式patterns下的小模式increment)",
            51 to "wobble(运行切图--大模式patterns下的小模式wobble)",
            52 to "quick_pulse(运行切图--大模式patterns下的小模式quick_pulse)",
            53 to "gentle(运行切图--大模式patterns下的小模式gentle)",
            10 to "return(滑动切换子模式，最后的RETURN切图)",
            64 to "return(设备暂停呈现的切图，上面有两个按钮：返回+继续)",
            32 to "ball_node(球型头)",
            34 to "flat_node(扁型头)",
            36 to "cone_node(锥型头)",
            38 to "fork_node(叉型头（U型头）)",
            11 to "latissimus_r(肩膀肌肉右后背)",
            12 to "latissimus_l(肩膀肌肉左后背)",
            13 to "outside_palm_l(左外拇指关节)",
            14 to "outside_palm_r(右外拇指关节)",
            15 to "wrist_l(左内腕，手腕下方 2 英寸)",
            16 to "wrist_r(右内腕，手腕下方 2 英寸)",
            18 to "inside_foot_l(左脚底)",
            19 to "inside_foot_r(右脚底)",
            20 to "inside_palm_l(左内拇指关节)",
            21 to "inside_palm_r(右内拇指关节)",
            22 to "pectoral_l(左胸外)",
            23 to "pectoral_r(右胸外)",
            24 to "quadricep_l(左股四头肌)",
            25 to "quadricep_r(右股四头肌)",
            26 to "glutes_l(左臀)",
            27 to "glutes_r(右臀)",
            28 to "outside_foot_l(左脚背)",
            29 to "outside_foot_r(右脚背)",
            30 to "outer_calf_l(左腿外侧，膝盖骨以下3英寸)",
            31 to "outer_calf_r(右腿外侧，膝盖骨以下3英寸)",
            66 to "左脚背",
            67 to "左脚跟",
            68 to "左脚踝",
            69 to "左脚第1个脚指头",
            70 to "左脚第2个脚指头",
            71 to "左脚第3个脚指头",
            72 to "左脚第4个脚指头",
            73 to "左脚第5个脚指头",
            74 to "右脚背",
            75 to "右脚跟",
            76 to "右脚踝",
            77 to "右脚第1个脚指头",
            78 to "右脚第2个脚指头",
            79 to "右脚第3个脚指头",
            80 to "右脚第4个脚指头",
            81 to "右脚第5个脚指头"
        )
    }
}
