/*
 * Turns a fascia gun status event into the result bean sent to the H5 page; the string argument is
 * ignored. It finds the scan entry for the event's mac in ConnectCheckUtil.scanResultMap and
 * checks it into a fascial gun device. It then fetches device info by that device's bluetooth name
 * and internal model. Last, it translates the status fields into the numeric codes the H5 side
 * expects. Any failed lookup throws, so callers must be ready to catch.
 */
package com.dravanex.oversea.mvp.presenter

import com.dravanex.fascialgun.constant.tsz.LcdMode
import com.dravanex.fascialgun.constant.tsz.PowerLevel
import com.dravanex.fascialgun.constant.tsz.RotationState
import com.dravanex.fascialgun.model.tsz.FascialGunStatus
import com.dravanex.fascialgun.util.FascialGunCheckUtil
import com.dravanex.oversea.eventbus.model.BusFasciaGunStateBean
import com.dravanex.oversea.jsbridge.bean.H5ResultGunDataTypeBean
import com.dravanex.oversea.repository.DeviceInfoRepositoryImpl
import com.dravanex.oversea.util.ConnectCheckUtil

/**
 * 用来映射筋膜枪状态到h5测量结果bean对象
 */
internal class FasciaGunStatusMapper(private val busBean: BusFasciaGunStateBean) : (String) -> H5ResultGunDataTypeBean {
    override fun invoke(ignored: String): H5ResultGunDataTypeBean {
        val mac = busBean.mac
        // A mac missing from the scan map throws here, before any status field is read.
        val scanResultPair = ConnectCheckUtil.scanResultMap[mac]
            ?: throw Exception("onFasciaGunStatus -> scanResultMap里面没有对应mac的设备")

        val fascialGunDevice = FascialGunCheckUtil.checkFascialGun(scanResultPair.first)
            ?: throw Exception("onFasciaGunStatus -> fascialGunDevice为null")

        val status: FascialGunStatus = busBean.fascialGunStatus

        // The category read below uses !!, so a null from this lookup ends in a
        // NullPointerException.
        val deviceInfoBean = DeviceInfoRepositoryImpl.fetchDeviceInfoBean(fascialGunDevice.bluetoothName, fascialGunDevice.internalModel)

        val bluetoothName: String = fascialGunDevice.bluetoothName
        val internalModel: String = fascialGunDevice.internalModel
        val masterMacName: String = fascialGunDevice.mac
        val category: Int = deviceInfoBean!!.category

        // Both times stay in ten-millisecond units, passed on unchanged.
        val totalTime = status.totalTenMillisecond
        val remainTime = status.remainTenMillisecond
        val frequency = status.rmp
        // Any level besides these three gives 0, which the next step folds into 3, so an unknown
        // level is reported as the third gear.
        val powLevel = when (status.powerLevel) {
            PowerLevel.LEVEL0 -> 1
            PowerLevel.LEVEL1 -> 2
            PowerLevel.LEVEL2 -> 3
            else -> 0
        }

        // 一档、二档保持不变，其余都按三档处理
        val newPowLevel = when (powLevel) {
            1 -> 1
            2 -> 2
            else -> 3
        }
        val battery = status.batteryPercent
        val mode = status.baseMode
        // For base modes 1 and 2 the code is mode times 100 plus sub mode, e.g. mode 2 with sub
        // mode 3 gives 203. Base mode 0 passes sub modes 1 to 4 as they are. Anything out of these
        // ranges gives 0, e.g. mode 2 with sub mode 7.
        val subMode = when(mode) {
            1 -> when(status.subMode) {
                1 -> 101
                2 -> 102
                3 -> 103
                4 -> 104
                5 -> 105
                6 -> 106
                7 -> 107
                else -> 0
            }

            2 -> when(status.subMode) {
                1 -> 201
                2 -> 202
                3 -> 203
                4 -> 204
                5 -> 205
                6 -> 206
                else -> 0
            }

            0 -> when(status.subMode) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                else -> 0
            }

            else -> 0
        }

        val photo = status.photo
        // The mapping takes two steps: the enum becomes 1, 2 or 3, then the H5 code 0, 1 or 2. Any
        // unknown state ends as 0, the same as not rotating.
        val rotate = when(status.rotationState) {
            RotationState.NOT_ROTATE -> 1
            RotationState.ROTATING -> 2
            RotationState.PAUSE -> 3
            else -> 0
        }.let {
            // app定义的枚举和h5的不一样，映射一下
            when(it) {
                1 -> 0 // 不转
                2 -> 1 // 转
                3 -> 2 // 暂停
                else -> 0 // 不转
            }
        }
        val allNum = status.totalLed
        val nowNum = status.curLed

        // Any LCD mode other than breathe, including unknown ones, is sent as 1, the static code.
        val h5Grb = when(status.lcdMode) {
            LcdMode.STATIC -> 1
            LcdMode.BREATHE -> 2
            else -> 1
        }

        // The constructor arguments are positional, so their order must match the bean; "gun" is
        // the fixed type tag.
        return H5ResultGunDataTypeBean(
            "gun",
            bluetoothName,
            internalModel,
            masterMacName,
            category,
            totalTime,
            remainTime,
            frequency,
            newPowLevel,
            battery,
            subMode,
            photo,
            rotate,
            allNum,
            nowNum,
            h5Grb
        )
    }
}
