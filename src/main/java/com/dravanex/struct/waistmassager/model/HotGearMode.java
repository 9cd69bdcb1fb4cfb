/*
 * Decodes the status heat byte into front and back heat gears. Bits 0 and 1 always give the front
 * gear. The back gear from bits 2 and 3, and isNowBack from getBit(v, 4), are only set for
 * DOUBLE_SIDE_HEAT. For any other type backHotGear stays null and isNowBack stays false.
 */
package com.dravanex.struct.waistmassager.model;

import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.waistmassager.constant.HotGear;
import com.dravanex.struct.waistmassager.constant.WaistType;

public class HotGearMode{
    /*
     * 前档位
     */
    private HotGear frontHotGear;
    /*
     * 后档位
     */
    private HotGear backHotGear;
    /*
     * 是否调节后档
     */
    private boolean isNowBack;
    public static HotGearMode createByByte(int v, WaistType waistType) {
        HotGearMode h = new HotGearMode();

        // For example, v = 22 gives front 22 & 3 = 2 and back (22 >> 2) & 3 = 1.
        int backValue = (v>>2) & 3;
        h.frontHotGear =  HotGear.createByByte(v& 3);

        if (waistType == WaistType.DOUBLE_SIDE_HEAT) {
            h.backHotGear = HotGear.createByByte(backValue);
            h.isNowBack = ConvertUtils.getBit(v, 4) == 1;
        }
        return h;
    }

    public HotGear getBackHotGear() {
        return backHotGear;
    }

    public HotGear getFrontHotGear() {
        return frontHotGear;
    }

    public boolean isNowBack() {
        return isNowBack;
    }

    @Override
    public String toString() {
        return "{" +
                "\"HotGearMode\": " +
                "{" +
                "\"frontHotGear\": \"" + frontHotGear + "\"" +
                ", \"backHotGear\": \"" + backHotGear + "\"" +
                ", \"isNowBack\":" + isNowBack +
                "}" +
                '}';
    }
}
