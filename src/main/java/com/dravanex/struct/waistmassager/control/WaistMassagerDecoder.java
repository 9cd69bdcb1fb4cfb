/*
 * Turns a status notification, given as an int array of byte values, into a WaistMassagerStatus by
 * reading fixed offsets starting at index 2. Most fields go through constant factories such as
 * WorkMode.createByByte. The heat byte also needs the caller's WaistType, because HotGearMode
 * decodes it differently for double-side heating.
 */
package com.dravanex.struct.waistmassager.control;

import com.dravanex.struct.blecenter.abstraction.Decoder;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.waistmassager.constant.Battery;
import com.dravanex.struct.waistmassager.constant.MotoDir;
import com.dravanex.struct.waistmassager.constant.MotoGear;
import com.dravanex.struct.waistmassager.constant.WaistType;
import com.dravanex.struct.waistmassager.constant.WorkMode;
import com.dravanex.struct.waistmassager.model.HotGearMode;
import com.dravanex.struct.waistmassager.model.WaistMassagerStatus;

public class WaistMassagerDecoder implements Decoder {

    protected WaistMassagerDecoder() {
    }

    /**
     * Indexes 2 to 12 are read unconditionally, so bytes needs at least 13 entries. A shorter
     * array throws out of this method, since nothing here catches it.
     */
    WaistMassagerStatus parseStatus(int[] bytes, WaistType waistType) {
        WaistMassagerStatus waistMassagerStatus = new WaistMassagerStatus();
        //2 工作模式
        waistMassagerStatus.setWorkMode(WorkMode.createByByte(bytes[2]));
        //3 电机档位
        waistMassagerStatus.setMotoGear(MotoGear.createByByte(bytes[3]));
        //4 加热档位模式
        waistMassagerStatus.setHotGearMode(HotGearMode.createByByte(bytes[4],waistType));
        //5 电机方向
        waistMassagerStatus.setMotoDir(MotoDir.createByByte(bytes[5]));
        //6 总的30s时长
        waistMassagerStatus.setTotalThirtySecondsTime(bytes[6]);
        //7-8 工作时长
        waistMassagerStatus.setMassageTime(ConvertUtils.twoByte2Int(bytes[7], bytes[8]));
        //9 电池电量
        waistMassagerStatus.setBattery(Battery.createByByte(bytes[9]));
        //10 默认启动模式
        waistMassagerStatus.setDefaultBootMode(WorkMode.createByByte(bytes[10]));
        //11-12 标识符
        waistMassagerStatus.setIdentifier(ConvertUtils.twoByte2Int(bytes[11], bytes[12]));
        // Version needs 15 or more entries, so a 14-entry array leaves it unset even though index
        // 13 exists. With 16 entries version is set, but device and audio info are not.
        if (bytes.length >= 15) {
            //13 版本
            waistMassagerStatus.setVersion(bytes[13]);
        }
        if (bytes.length >= 17) {
            //14 设备信息
            waistMassagerStatus.setDeviceInfo(bytes[14]);
            //15 语音信息
            waistMassagerStatus.setAudioInfo(bytes[15]);
        }
        return waistMassagerStatus;
    }

}
