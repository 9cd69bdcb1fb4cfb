/*
 * Model for a custom massage mode that validates itself and packs itself into byte values for a
 * write command. A valid result holds the heat gear, a save byte, a mode byte, two identifier
 * bytes and exactly 12 step bytes, 17 entries in all. Two device capability flags decide how the
 * save byte and the mode byte are packed. Invalid settings produce an empty list rather than an
 * exception.
 */
package com.dravanex.struct.waistmassager.model;

import com.dravanex.struct.blecenter.utils.ConvertUtils;
import com.dravanex.struct.waistmassager.constant.HotGear;
import com.dravanex.struct.waistmassager.constant.ModeType;
import com.dravanex.struct.waistmassager.constant.WaistMassagerLogger;

import java.util.ArrayList;

/**
 * 写入自定义模式属性值的模型
 */
public class CustomMode {
    /**
     * 热敷档位
     */
    private HotGear hotGear;
    /*
     *是否保存：保存模式=1;不保存模式=0;
     */
    private boolean isSave;
    /*
     * 是否开启设置模式名字 默认为关闭
     */
    private boolean isSwitch;
    /*
    标识符 0-65535
     */
    private int identifier;
    /*
     单步定义 最多12个
    */
    ArrayList<CustomStep> steps;
    /*
     * 设置模式总时长 0-30min
     */
    private int totalMinutes;
    /*
    模式类型
     */
    private ModeType modeType;

    /**
     * 判断单步列表是否非空
     */
    private boolean areAllUnitSecondsEqual(ArrayList<CustomStep> target) {
        // Only checks that the list is non-null and non-empty; no step fields are compared.
        if (target == null || target.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Requires 1 to 12 steps that each pass isValid, an identifier of 0 to 65535, 0 to 30 total
     * minutes and a non-null heat gear. It does not check modeType.
     */
    private boolean checkValid() {
        //单步列表不能为空
        if (!areAllUnitSecondsEqual(steps)) {
            return false;
        }
        //单步最多12个
        if (steps.size() > 12) {
            return false;
        }
        // The identifier range is what fits in the two identifier bytes written later.
        if (identifier < 0 || identifier > 65535) {
            return false;
        }
        if (totalMinutes < 0 || totalMinutes > 30) {
            return false;
        }
        for (CustomStep customStep : steps) {
            if (!customStep.isValid()) {
                return false;
            }
        }
        if (hotGear == null) {
            return false;
        }

        return true;
    }

    public ArrayList<Integer> generateCmdByteList(WaistMassagerDevice device) {
        // checkValid runs first, so steps and hotGear are non-null below. A null modeType is only
        // rejected when the device supports a total time.
        if (!checkValid() || (modeType == null && device.isSupportSetCustomModeTotalTime())) {
            WaistMassagerLogger.getInstance().logD("CustomMode generateCmdByteList 非法参数");
            return new ArrayList<>();
        }
        ArrayList<Integer> cmdBytes = new ArrayList<>();
        //1 加热档位
        cmdBytes.add(hotGear.getCode());
        //2 是否保存(最低位) 和 单步时间(高位)
        if (device.isSupportSetUnitSecondsTime()) {
            // Only the first step's unitSeconds is sent. For example, unitSeconds 30 with isSave
            // true gives (30 << 1) + 1 = 61.
            int temp = 0;
            CustomStep currentStep = steps.get(0);
            //认为所有step单步都一致 就不单独设置
            temp = currentStep.getUnitSeconds() << 1;
            temp += isSave ? 1 : 0;
            cmdBytes.add(temp);
        } else {
            // Without unit-seconds support the byte is just the save flag in bit 0, and each
            // step's unitSeconds is ignored.
            cmdBytes.add(isSave ? 1 : 0);
        }
        //3 设置模式名字 和 总时长
        int temp3 = 0;
        // Bit 0 is the name switch, bits 1 to 5 hold the minutes (30 fits in five bits), and the
        // mode type starts at bit 6. For example, 20 minutes, switch on and mode code 1 give 40 +
        // 1 + 64 = 105.
        if (device.isSupportSetCustomModeTotalTime()) {
            //二进制是 模式类型(第6位起) 00000(总时长 单位：min) 0 (不开启设置模式名字时=0;开启设置模式名字时=1)
            temp3 += totalMinutes << 1;
            temp3 += (isSwitch ? 1 : 0);
            // modeType is not checked in checkValid; a null value on devices that support the
            // total time is rejected at the start of this method.
            temp3 += modeType.getCode() << 6;
        } else {
            //不支持设置整体模式时长
            temp3 += isSwitch ? 1 : 0;
        }
        cmdBytes.add(temp3);
        //4-5 标识符
        int[] identifierBytes = ConvertUtils.int2TwoByte(identifier, false);
        // Both identifier halves are appended in the order int2TwoByte returns them, with its
        // second argument false.
        cmdBytes.add(identifierBytes[0]);
        cmdBytes.add(identifierBytes[1]);
        //最后十二位为 单步定义
        int stepsNum = steps.size();
        // checkValid has capped the list at 12, so this adds at most 12 step bytes.
        for (int index = 0; index < stepsNum; index++) {
            cmdBytes.add(steps.get(index).toCmdByte());
        }
        //如果不是12个单步 默认补0
        while (stepsNum < 12) {
            cmdBytes.add(0);
            stepsNum++;
        }
        return cmdBytes;

    }


    public HotGear getHotGear() {
        return hotGear;
    }

    public int getIdentifier() {
        return identifier;
    }

    public ModeType getModeType() {
        return modeType;
    }

    public ArrayList<CustomStep> getSteps() {
        return steps;
    }

    public int getTotalMinutes() {
        return totalMinutes;
    }

    public boolean isSave() {
        return isSave;
    }

    public boolean isSwitch() {
        return isSwitch;
    }

    public void setHotGear(HotGear hotGear) {
        this.hotGear = hotGear;
    }

    public void setIdentifier(int identifier) {
        this.identifier = identifier;
    }

    public void setModeType(ModeType modeType) {
        this.modeType = modeType;
    }

    public void setSave(boolean save) {
        isSave = save;
    }

    public void setSteps(ArrayList<CustomStep> steps) {
        this.steps = steps;
    }

    public void setSwitch(boolean aSwitch) {
        isSwitch = aSwitch;
    }

    public void setTotalMinutes(int totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    @Override
    public String toString() {
        return "{" +
                "\"CustomMode\": " +
                "{" +
                "\"hotGear\": \"" + hotGear + "\"" +
                ", \"isSave\":" + isSave +
                ", \"isSwitch\":" + isSwitch +
                ", \"identifier\":" + identifier +
                ", \"steps\":" + steps +
                ", \"totalMinutes\":" + totalMinutes +
                ", \"modeType\":" + modeType +
                "}" +
                '}';
    }
}
