/*
 * Converts waist massager settings between raw integer codes and typed values. Int extensions wrap
 * a code into the matching command object. Each command's toBleObject then looks its stored code
 * up in a private code-to-constant map. A code with no map entry falls back to a fixed default
 * instead of failing, so unknown codes are mapped without any error.
 */
package com.dravanex.oversea.jsbridge.extension

import com.dravanex.oversea.jsbridge.bean.WaistMassagerCmd
import com.dravanex.struct.waistmassager.constant.HotGear
import com.dravanex.struct.waistmassager.constant.MotoDir
import com.dravanex.struct.waistmassager.constant.MotoGear
import com.dravanex.struct.waistmassager.constant.WorkMode

/**
 * 腰带扩展函数
 */

private val hotGearMap =
    mapOf<Int, HotGear>(
        Pair(HotGear.NOT_HEAT.code, HotGear.NOT_HEAT),
        Pair(HotGear.LEVEL_ONE.code, HotGear.LEVEL_ONE),
        Pair(HotGear.LEVEL_TWO.code, HotGear.LEVEL_TWO),
        Pair(HotGear.LEVEL_THREE.code, HotGear.LEVEL_THREE)
    )

private val motoDirMap =
    mapOf<Int, MotoDir>(
            Pair(MotoDir.FORWARD.code, MotoDir.FORWARD),
            Pair(MotoDir.REVERSE.code, MotoDir.REVERSE)
        )

private val workModeMap =
    mapOf<Int, WorkMode>(
            Pair(WorkMode.COMFORT.code, WorkMode.COMFORT),
            Pair(WorkMode.REST.code, WorkMode.REST),
            Pair(WorkMode.ROUSE.code, WorkMode.ROUSE),
            Pair(WorkMode.CUSTOM.code, WorkMode.CUSTOM),
            Pair(WorkMode.TEMP_CUSTOM.code, WorkMode.TEMP_CUSTOM)
        )

private val motoGearMap =
    mapOf<Int, MotoGear>(
            Pair(MotoGear.LOW.code, MotoGear.LOW),
            Pair(MotoGear.MIDDLE.code, MotoGear.MIDDLE),
            Pair(MotoGear.HIGH.code, MotoGear.HIGH)
        )

/**
 * Returns the map entry for code, or defaultValue when the map has none. For example, a hot gear
 * code that no HotGear constant uses yields NOT_HEAT.
 */
fun <T> fromCode(code: Int, map: Map<Int, T>, defaultValue: T): T {
    return map[code] ?: defaultValue
}

/**
 * 【SDK】发送默认启动方式
 */
fun Int.toDefaultBootModeDeploy(): WaistMassagerCmd.DefaultBootModeDeploy {
    return WaistMassagerCmd.DefaultBootModeDeploy(this)
}

/**
 * 【SDK】发送加热档位
 */
fun Int.toHotGearDeploy(isSetBack: Boolean): WaistMassagerCmd.HotGearDeploy {
    // The flag becomes the second command field, 1 for true and 0 for false.
    return WaistMassagerCmd.HotGearDeploy(this, if (isSetBack) 1 else 0)
}

/**
 * 【SDK】发送正反向
 */
fun Int.toMotoDirDeploy(): WaistMassagerCmd.MotoDirDeploy {
    return WaistMassagerCmd.MotoDirDeploy(this)
}

/**
 * 【SDK】发送马达档位
 */
fun Int.toMotoGearDeploy(): WaistMassagerCmd.MoteGearDeploy {
    return WaistMassagerCmd.MoteGearDeploy(this)
}

/**
 * 【SDK】发送工作模式
 */
fun Int.toWorkModeDeploy(): WaistMassagerCmd.WorkModeDeploy {
    return WaistMassagerCmd.WorkModeDeploy(this)
}

/**
 * 【SDK】发送时长
 */
fun Int.toWorkTimeDeploy(): WaistMassagerCmd.WorkTimeDeploy {
    return WaistMassagerCmd.WorkTimeDeploy(this)
}


/**
 * 【H5】加热档位转ble对象（返回值里的数据）
 */
fun WaistMassagerCmd.HotGearDeploy.toBleObject(): HotGear {
    return fromCode(hotGear, hotGearMap, HotGear.NOT_HEAT)
}

/**
 * 【H5】正反转档位转ble对象（返回值里的数据）
 */
fun WaistMassagerCmd.MotoDirDeploy.toBleObject(): MotoDir {
    // Any code other than FORWARD's or REVERSE's comes back as FORWARD.
    return fromCode(motoDir, motoDirMap, MotoDir.FORWARD)
}

/**
 * 【H5】默认启动方式转ble对象（返回值里的数据）
 */
fun WaistMassagerCmd.DefaultBootModeDeploy.toBleObject(): WorkMode {
    // Shares workModeMap with the work mode conversion, so a boot mode decodes to the same
    // WorkMode set, with COMFORT as the fallback.
    return fromCode(defaultBootMode, workModeMap, WorkMode.COMFORT)
}

/**
 * 【H5】运动档位转ble对象（返回值里的数据）
 */
fun WaistMassagerCmd.MoteGearDeploy.toBleObject(): MotoGear {
    // An unmapped gear code yields LOW.
    return fromCode(motoGear, motoGearMap, MotoGear.LOW)
}

/**
 * 【H5】工作模式转ble对象（返回值里的数据）
 */
fun WaistMassagerCmd.WorkModeDeploy.toBleObject(): WorkMode {
    return fromCode(workMode, workModeMap, WorkMode.COMFORT)
}
