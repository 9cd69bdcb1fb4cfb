/*
 * Decides whether a BLE scan record belongs to a waist massager, and copies fields from a matching
 * record's manufacturer bytes into a WaistMassagerDevice. checkDeviceType requires the company ID
 * flag, the F400 service UUID, at least 14 manufacturer values and a type value of 1 or 2 at index
 * 8. decodeOtherInfo then reads fixed offsets 8 to 14 of the same first manufacturer value. Both
 * methods catch any exception and log it instead of throwing.
 */
package com.dravanex.struct.waistmassager.control;

import com.dravanex.struct.blecenter.base.LibraryDeviceType;
import com.dravanex.struct.blecenter.base.QNLogger;
import com.dravanex.struct.blecenter.model.ScanRecord;
import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.waistmassager.constant.WaistMassagerLogger;
import com.dravanex.struct.waistmassager.constant.WaistMassagerUUID;
import com.dravanex.struct.waistmassager.model.WaistMassagerDevice;

public final class WaistMassagerCheckUtil {

    //判断是否是该类型
    public static boolean isWaistMassagerType(LibraryDeviceType deviceType) {
        return deviceType == LibraryDeviceType.WAIST_MASSAGER;
    }


    /**
     * 通用逻辑
     */
    public static LibraryDeviceType checkDeviceType(ScanRecord scanRecord) {
        // Stays UNKNOWN unless every check below passes, and also when the scan record throws,
        // since the catch only logs.
        LibraryDeviceType result = LibraryDeviceType.UNKNOWN;
        try {
            //公司码
            boolean isCompanyId = scanRecord.isCompanyID();
            //包含服务UUID
            if (isCompanyId && scanRecord.includeUUID(WaistMassagerUUID.WAIST_MASSAGER_SERVICE_F400.getUUID())) {
                int[] manufacturerValue = scanRecord.getFirstManufacturerValue();
                //长度>=14位
                if (manufacturerValue.length >= 14) {
                    int type = manufacturerValue[8];
                    if (type == 1 || type == 2) {
                        result = LibraryDeviceType.WAIST_MASSAGER;
                    }
                }
            }
        } catch (Exception e) {
            QNLogger logger = WaistMassagerLogger.getInstance();
            logger.logE("checkDeviceType 出错 " + e);
        }
        return result;
    }

    /**
     * 装配其他信息
     */
    public static void decodeOtherInfo(ScanRecord scanRecord, WaistMassagerDevice target) {
        try {

            // There is no length check here, so a short array throws at its first out-of-range
            // read. The catch logs it, and any fields already set stay on the target.
            int[] manufacturerValue = scanRecord.getFirstManufacturerValue();
            //内置型号
            target.setInternalModel(scanRecord.commonDecodeInternalModel());
            //8位 设备类型
            target.setWaistMassagerType(manufacturerValue[8]);
            //9-10位 固件版本
            target.setFirmwareVer(ConvertUtils.twoByte2Int(manufacturerValue[9], manufacturerValue[10]));
            //11-12位 协议号
            target.setProtVer(ConvertUtils.twoByte2Int(manufacturerValue[11], manufacturerValue[12]));
            //13位 功能信息
            if (manufacturerValue.length > 13) {
                target.setInfo(manufacturerValue[13]);
            }
            //14位 其他信息
            if (manufacturerValue.length > 14) {
                target.setOtherInfo(manufacturerValue[14]);
            }

        } catch (Exception e) {
            QNLogger logger = WaistMassagerLogger.getInstance();
            logger.logE("decodeOtherInfo 出错 " + e);
        }
    }

}
