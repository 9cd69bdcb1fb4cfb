/*
 * Builds outgoing scale command frames as byte arrays laid out as [command, total length, optional
 * user byte, payload, checksum], where the checksum is the byte-wrapped sum of every earlier byte.
 * build omits the user byte, while buildCmd and buildCmdOther include it, and several other
 * methods delegate to buildCmd. Time fields come from builderTimeData, which counts seconds from
 * DecoderConst.getBaseTime2000YearSeconds. buildScaleData and buildModelData mix those time bytes
 * with the MAC values into a single leading check byte.
 */
package com.dravanex.scale.decoder;

import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.utils.ConvertUtils;

public class CmdBuilder {

    /**
     * Frame length is payload size plus 3, and each int is truncated to its low byte. Example:
     * build(0x10, 1, 2) gives [0x10, 5, 1, 2, 0x18], since 0x10+5+1+2 = 0x18.
     */
    public static byte[] build(int cmd, int... data) {
        int end = data.length + 3;
        byte[] cmds = new byte[end];
        cmds[0] = (byte) cmd;
        cmds[1] = (byte) end;
        for (int i = 0; i < data.length; i++) {
            cmds[i + 2] = (byte) data[i];
        }

        // 最后一位为前面所有字节之和
        for (int i = 0; i < cmds.length - 1; i++) {
            // The last slot starts at 0, and += on a byte narrows implicitly, so the sum wraps
            // modulo 256 instead of overflowing.
            cmds[cmds.length - 1] += cmds[i];
        }

        return cmds;
    }


    /**
     * Produces a 4-byte frame [0x32, 4, userId, checksum] with no payload.
     */
    public static byte[] buildTestData(int userId) {
        return CmdBuilder.buildCmd(0x32, userId);
    }

    /**
     * 获取秤的数据
     */
    public static byte[] buildScaleData(boolean isNeedCheckProtocolUnit, int userId, String mac,
                                 boolean isNeedUnitData, long currentTimeMillis,
                                 String weight, String unit, String precent, String peripheral, int unitName1, int unitName2) {
        // Each of the four time bytes is raised by 1 before mixing; buildModelData uses them
        // unraised.
        int[] time = builderTimeData(currentTimeMillis);
        int[] code = ConvertUtils.convertMacToInts(mac);
        int t1 = time[0] + 1;
        int t2 = time[1] + 1;
        int t3 = time[2] + 1;
        int t4 = time[3] + 1;

        int check = t1 ^ t2 ^ t3;
        // code must hold at least six MAC values; indexes 5 to 3 are shifted right by 1 and
        // indexes 2 to 0 by 2.
        int macCheck = (code[5] >> 1) + (code[4] >> 1) + (code[3] >> 1) + (code[2] >> 2) + (code[1] >> 2) + (code[0] >> 2);
        int check3 = t4 ^ check;
        // finalCheck becomes the frame's first byte, so only its low 8 bits survive the cast in
        // buildCmd.
        int finalCheck = check3 + macCheck;

        // weight, precent, unit and peripheral are hex strings, and a non-hex value makes
        // Integer.parseInt throw NumberFormatException. The company field always encodes 0.
        byte[] weightData = ConvertUtils.int2Bytes(Integer.parseInt(weight, 16), 2);
        byte[] peripheralOrCompany = ConvertUtils.int2Bytes(Integer.parseInt("0000", 16), 2);
        byte[] batteryPercent = ConvertUtils.int2Bytes(Integer.parseInt(precent, 16), 2);
        byte[] unitName = ConvertUtils.int2Bytes(Integer.parseInt(unit, 16), 2);
        byte[] peripheraBytes = ConvertUtils.int2Bytes(Integer.parseInt(peripheral, 16), 2);
        int type;
        if (unitName2 == 1) {
            type = 1;
        } else {
            type = 2;
        }

        // With unit data, the tail is unitFinal (unitName1 3 maps to 1, 2 to 2, anything else to
        // 0) and then type, except that type 1 without the protocol check drops the type byte.
        // Without unit data, only type follows. Example: unit data on, check off and unitName2 1
        // give a 15-byte frame ending in unitFinal.
        if (isNeedUnitData) {
            int unitFinal = 0;
            switch (unitName1) {
                case 3:
                    unitFinal = 1;
                    break;
                case 2:
                    unitFinal = 2;
                    break;
                default:
                    unitFinal = 0;
                    break;
            }
            if (isNeedCheckProtocolUnit) {
                return CmdBuilder.buildCmd(finalCheck, userId,
                        weightData[0], weightData[1],
                        peripheralOrCompany[0], peripheralOrCompany[1],
                        batteryPercent[0], batteryPercent[1],
                        unitName[0], unitName[1],
                        peripheraBytes[0], peripheraBytes[1],
                        unitFinal, type
                );

            } else {
                if (type == 1) {
                    return CmdBuilder.buildCmd(finalCheck, userId,
                            weightData[0], weightData[1],
                            peripheralOrCompany[0], peripheralOrCompany[1],
                            batteryPercent[0], batteryPercent[1],
                            unitName[0], unitName[1],
                            peripheraBytes[0], peripheraBytes[1],
                            unitFinal
                    );
                } else {
                    return CmdBuilder.buildCmd(finalCheck, userId,
                            weightData[0], weightData[1],
                            peripheralOrCompany[0], peripheralOrCompany[1],
                            batteryPercent[0], batteryPercent[1],
                            unitName[0], unitName[1],
                            peripheraBytes[0], peripheraBytes[1],
                            unitFinal, type
                    );
                }
            }
        } else {
            return CmdBuilder.buildCmd(finalCheck, userId,
                    weightData[0], weightData[1],
                    peripheralOrCompany[0], peripheralOrCompany[1],
                    batteryPercent[0], batteryPercent[1],
                    unitName[0], unitName[1],
                    peripheraBytes[0], peripheraBytes[1],
                    type
            );
        }
    }

    /**
     * Layout is [type, length, userId, data, checksum] with length = data.length + 4. Example:
     * buildCmd(0x1f, 2, 1) gives [0x1f, 5, 2, 1, 0x27].
     */
    public static byte[] buildCmd(int type, int userId, int... data) {
        int end = data.length + 4;
        int len = data.length + 4;
        byte[] cmds = new byte[len];
        cmds[0] = (byte) type;
        cmds[1] = (byte) end;
        cmds[2] = (byte) userId;
        for (int i = 0; i < data.length; i++) {
            cmds[i + 3] = (byte) data[i];
        }
        for (int i = 0; i < cmds.length - 1; i++) {
            cmds[cmds.length - 1] += cmds[i];
        }
        return cmds;
    }

    /**
     * Produces byte for byte the same frame as buildCmd for the same arguments.
     */
    public static byte[] buildCmdOther(int type, int userId, int... data) {
        int end = data.length + 4;
        int len = data.length + 4;
        byte[] cmds = new byte[len];
        cmds[0] = (byte) type;
        cmds[1] = (byte) end;
        cmds[2] = (byte) userId;
        for (int i = 0; i < data.length; i++) {
            cmds[i + 3] = (byte) data[i];
        }
        for (int i = 0; i < cmds.length - 1; i++) {
            cmds[cmds.length - 1] += cmds[i];
        }
        return cmds;
    }

    /**
     * Encodes tenths of a kilogram as two bytes, high byte first, and the cast truncates. Example:
     * 72.5 kg gives 725, so the result is [2, 213], since 2*256+213 = 725. Weights are taken as
     * non-negative, because % keeps the sign.
     */
    public static int[] codeWeight(float weightKg) {
        int[] weight = new int[2];
        int w = (int) (weightKg * 10);
        weight[0] = w >> 8;
        weight[1] = w % 256;
        return weight;
    }

    /**
     * 获取设置用户信息的数据
     */
    public static byte[] buildUserInfoCmd(int fatFunction, int unitName1, BleUser user) {
        int height = user.getHeight();
        int brithday = user.calcAge();
        int sex = user.getGender();


        // Height is clamped to 60..220 and age to 6..80, so an age of 3 is sent as 6. unitName1
        // fills the user byte of the frame, and the last payload byte is always 1.
        if (height < 60) {
            height = 60;
        } else if (height > 220) {
            height = 220;
        }
        if (brithday < 6) {
            brithday = 6;
        } else if (brithday > 80) {
            brithday = 80;
        }

        return buildCmd(fatFunction, unitName1, height, brithday, sex, 1);
    }

    public static byte[] buildModelData(int type, String mac, long currentTimeMillis) {
        int[] data = new int[1];
        int[] time = builderTimeData(currentTimeMillis);
        int[] code = ConvertUtils.convertMacToInts(mac);
        int timeCheck = time[0] ^ time[1] ^ time[2];
        // Unlike buildScaleData, the MAC values are shifted left here and the time bytes are not
        // incremented.
        int macCheck = (code[5] << 1) + (code[4] << 1) + (code[3] << 1) + (code[2] << 2)
                + (code[1] << 2) + (code[0] << 2);
        // The sum can exceed 255; buildCmd keeps only its low byte.
        data[0] = (time[3] ^ timeCheck) + macCheck;
        return buildCmd(0x40, type, data);
    }

    public static byte[] buildOverCmd(int type, int unitName1) {
        return CmdBuilder.buildCmd(0x1f, type, unitName1);
    }


    public static byte[] builderTimeCmd(int type, long currentTimeMillis) {
        int[] time = builderTimeData(currentTimeMillis);
        // Result is 8 bytes: 0x20, 8, type, the four time bytes lowest first, and the checksum.
        return buildCmd(0x20, type, time);

    }

    public static int[] builderTimeData(long currentTimeMillis) {
        // Counts whole seconds since the base; only the low 32 bits reach the result.
        long time = currentTimeMillis / 1000 - DecoderConst.getBaseTime2000YearSeconds();
        int[] result = new int[4];
        for (int i = 0; i < result.length; i++) {
            // Bytes are little-endian, with result[0] the lowest. Example: 0x01020304 seconds
            // gives [4, 3, 2, 1].
            result[i] = (int) (time >> (i * 8)) & 0xff;
        }
        return result;
    }

    public static byte[] buildEndAutomationCmd() {
        // Fixed frame [0xfd, 5, 0x71, 1, 0x74]; 0xfd+5+0x71+1 = 372, which wraps to 0x74.
        byte[] cmds = new byte[5];
        cmds[0] = (byte) 0xfd;
        cmds[1] = (byte) 5;
        cmds[2] = (byte) 0x71;
        cmds[3] = 1;

        for (int i = 0; i < cmds.length - 1; i++) {
            cmds[cmds.length - 1] += cmds[i];
        }
        return cmds;
    }
}
