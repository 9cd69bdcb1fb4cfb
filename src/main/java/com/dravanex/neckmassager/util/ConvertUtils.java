/*
 * Stateless static helpers that turn protocol bytes into numbers, strings and times, and back
 * again. Decoders read bytes as unsigned, by masking with 0xFF, unless noted otherwise, and
 * encoders keep only the low bits that fit. The command builders flatten mixed Byte, Integer,
 * array and List arguments through objectArrayConvertToByteArray and then append a one-byte sum
 * checksum. The time helpers come in pairs: utcYMDHMS2Bytes writes UTC calendar fields in the
 * layout that bytesYMDHMS2Utc reads, and secondUtc2Bytes and secondBytes2Utc handle raw 32-bit
 * second counts.
 */
package com.dravanex.neckmassager.util;

import android.util.Base64;
import android.util.Pair;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.UUID;

/**
 * Byte, int原始类型转换工具类
 */

public final class ConvertUtils {

    /**
     * Moves back age years and sets the date to January 1, keeping the current time of day. For
     * example, age 30 in year N gives January 1 of year N-30.
     */
    public static Calendar age2BirthDay(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // 设置年份为1月1日
        calendar.set(calendar.get(Calendar.YEAR) - age, 0, 1);
        return calendar;
    }

    public static String ascii2Str(byte[] bytes) {
        StringBuffer Buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // The byte is sign-extended before the cast, so values 0x80 to 0xFF become chars
            // U+FF80 to U+FFFF.
            Buffer.append((char) bytes[i]);
        }
        return Buffer.toString();
    }

    public static String base64Bytes2String(byte[] bytes) {
        // The decoded bytes are turned into text with the platform default charset.
        return new String(Base64.decode(bytes, Base64.NO_WRAP));
    }

    /**
     * byte转换double
     * 目前这里的精度, 默认只支持到小数点后两位, 为了防止累计误差, 按照int计算再转double
     *
     * @param input byte数据
     * @param scale 精度
     * @return 结果
     */
    public static double byte2Double(byte input, double scale) {
        // The value is scaled as unsigned and then rounded with HALF_UP by String.format. The
        // default is two decimals; only a scale exactly equal to 0.1 switches to one decimal. For
        // example, 0xFF with scale 0.1 gives 25.5. Locale.US keeps the decimal point that
        // parseDouble expects.
        int tmp = input & 0xFF;

        String format = "%.2f";
        int compare = Double.compare(scale, 0.01);
        if (compare != 0) {
            int compare2 = Double.compare(scale, 0.1);
            if (compare2 == 0) {
                format = "%.1f";
            }
        }
        //数字转换成字符串，保留精度位数
        String str = String.format(Locale.US, format, (tmp * scale));

        return Double.parseDouble(str);
    }

    public static String byte2HexString(byte b) {
        // For a Byte argument, Formatter adds 256 to negative values, so -1 prints as "FF".
        return String.format("%02X", b);
    }

    /**
     * byte转换无符整形， 最大值为255
     *
     * @param input byte数据
     * @return 结果
     */
    public static int byte2Int(byte input) {
        // For example, (byte) 0xC8 is -56 as a signed byte, and masking gives 200.
        return input & 0xFF;
    }

    public static String byte2Mac(byte[] data) {
        //验证mac地址长度
        if (data == null || data.length != 6) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            //数字转换成字符串, 其中%02X表示以16进制展示, 2表示位数
            stringBuilder.append(String.format("%02X", data[i]));
            if (i < data.length - 1) {
                stringBuilder.append(":");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 获取byte高4位表示的int
     *
     * @param b byte
     * @return int
     */
    public static int byteHighFourBit2Int(byte b) {
        // The shift sign-extends, and the mask keeps the result in the range 0 to 15. For example,
        // 0xA5 gives 10.
        return b >> 4 & 0xF;
    }

    /**
     * 获取byte低4位表示的int
     *
     * @param b byte
     * @return int
     */
    public static int byteLowFourBit2Int(byte b) {
        // For example, 0xA5 gives 5.
        return b & 0xF;
    }


    /**
     * byte数组转带分隔格式的十六进制字符串, 解析log使用
     *
     * @param bytes byte变长数组
     * @return 结果
     */
    public static String bytes2HexString(byte... bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            //数字转换成字符串, 其中%02X表示以16进制展示, 2表示位数
            stringBuilder.append(String.format("%02X", bytes[i]));
            if (i < bytes.length - 1) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    public static int[] bytes2Ints(byte[] data) {
        if (data == null) {
            return null;
        }
        int[] dataInt = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            // Unlike byte2Int, this keeps signs: 0xFF becomes -1. A null input returns null.
            dataInt[i] = data[i];
        }
        return dataInt;
    }

    public static long bytesYMDHMS2Utc(byte... bytes) {
        Calendar calendar = Calendar.getInstance();
        // Needs at least seven bytes: the year as two bytes with the low byte first, then month (1
        // to 12), day, hour, minute and second. The fields are interpreted in the local zone.
        calendar.set(Calendar.YEAR, twoByte2Int(bytes[1], bytes[0]));
        calendar.set(Calendar.MONTH, bytes[2] - 1);
        calendar.set(Calendar.DAY_OF_MONTH, bytes[3]);
        calendar.set(Calendar.HOUR_OF_DAY, bytes[4]);
        calendar.set(Calendar.MINUTE, bytes[5]);
        calendar.set(Calendar.SECOND, bytes[6]);
        //加上时区和夏令时偏移
        calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
        return calendar.getTime().getTime() / 1000;
    }

    public static byte[] cmdWithCheckSum(Object... objs) {
        // Needs at least one byte, because an empty argument list makes the converter return null.
        byte[] fixedCmd = objectArrayConvertToByteArray(objs);

        //对指令加入校验和, 并生成新的指令
        byte[] newCmd = new byte[fixedCmd.length + 1];
        System.arraycopy(fixedCmd, 0, newCmd, 0, fixedCmd.length);

        //生成校验和
        for (int i = 0; i < newCmd.length - 1; i++) {
            // 前面各字节相加结果赋值到最后的校验和位, 溢出情况下舍去高位, 只保留低8位
            newCmd[newCmd.length - 1] += newCmd[i];
        }

        return newCmd;
    }

    public static byte[] cmdWithCntCheckSum(Object... objs) {
        // Needs at least one byte. For example, input A0 01 02 becomes A0 05 01 02 A8: the length
        // byte counts itself and the checksum, and A8 is the low byte of A0+05+01+02.
        byte[] fixedCmd = objectArrayConvertToByteArray(objs);

        //对指令加入校验和, 并生成新的指令
        byte[] newCmd = new byte[fixedCmd.length + 2];
        //头动作指令
        newCmd[0] = fixedCmd[0];
        //字节数
        newCmd[1] = (byte) newCmd.length;
        //插入数据内容
        System.arraycopy(fixedCmd, 1, newCmd, 2, fixedCmd.length - 1);

        //生成校验和
        for (int i = 0; i < newCmd.length - 1; i++) {
            // 前面各字节相加结果赋值到最后的校验和位, 溢出情况下舍去高位, 只保留低8位
            newCmd[newCmd.length - 1] += newCmd[i];
        }

        return newCmd;
    }

    @SafeVarargs
    public static ArrayList<Pair<Integer, Byte>> createMatchByteList(Pair<Integer, Byte>... data) {
        // Returns a new ArrayList, so callers can add to it without touching the varargs array.
        return new ArrayList<>(Arrays.asList(data));
    }

    /**
     * 阻值修复
     *
     * @param resistance 修复前阻值
     * @return 修复后阻值
     */
    public static int fixResistance(int resistance) {
        // Negative values pass through unchanged.
        if (resistance >= 60000) {
            //阻值不小于60000时视为无效, 置0
            resistance = 0;
        }
        return resistance;
    }

    public static long getCurrentSeconds() {
        // Integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Bits above byteSize*8 are dropped. For example, 0x12345678 with byteSize 2 gives 78 56 in
     * little-endian and 56 78 in big-endian.
     */
    public static byte[] int2Bytes(int num, int byteSize, boolean isLe) {
        byte[] bytes = new byte[byteSize];
        if (isLe) {
            //小端格式: 低字节在前 0x12345678 -> 78 56 34 12
            for (int i = 0; i < byteSize; i++) {
                bytes[i] = (byte) ((num >> 8 * i) & 0xFF);
            }
        } else {
            //大端格式: 高字节在前 0x12345678 -> 12 34 56 78
            for (int i = 0; i < byteSize; i++) {
                bytes[byteSize - i - 1] = (byte) ((num >> 8 * i) & 0xFF);
            }
        }
        return bytes;
    }

    //目前仅支持双字节
    public static byte[] int2TwoByte(int num, boolean isLe) {
        byte[] bytes = new byte[2];
        if (isLe) {
            //小端格式: 低字节在前 0x1234 -> 34 12
            bytes[0] = (byte) (num & 0xFF);
            bytes[1] = (byte) ((num >> 8) & 0xFF);
        } else {
            //大端格式: 高字节在前 0x1234 -> 12 34
            bytes[0] = (byte) ((num >> 8) & 0xFF);
            bytes[1] = (byte) (num & 0xFF);
        }

        return bytes;
    }

    public static byte[] list2Bytes(List<Byte> list) {
        // Null or empty input yields null rather than an empty array, and callers that take
        // .length rely on non-empty input.
        if (list == null || list.isEmpty()) {
            return null;
        }

        byte[] bytes = new byte[list.size()];
        for (int i = 0; i < list.size(); i++) {
            bytes[i] = list.get(i);
        }

        return bytes;
    }

    /**
     * Flattens the arguments in order. Each Integer or int keeps only its low 8 bits, so 0x1FF
     * becomes 0xFF. A null argument, any other type, or a List element that is neither Byte nor
     * Integer throws RuntimeException. If nothing is collected, the result is null.
     */
    public static byte[] objectArrayConvertToByteArray(Object... objs) {
        List<Byte> byteList = new ArrayList<>();
        for (Object obj : objs) {
            if (obj instanceof Byte) {
                byteList.add((byte) obj);
            } else if (obj instanceof Integer) {
                byteList.add((byte) (int) obj);
            } else if (obj instanceof byte[]) {
                for (byte itemData : (byte[]) obj) {
                    byteList.add(itemData);
                }
            } else if (obj instanceof Byte[]) {
                byteList.addAll(Arrays.asList((Byte[]) obj));
            } else if (obj instanceof int[]) {
                //int会超过byte扩展范围, 有一定风险, 需要注意
                for (int itemData : (int[]) obj) {
                    byteList.add((byte) itemData);
                }
            } else if (obj instanceof Integer[]) {
                //int会超过byte扩展范围, 有一定风险, 需要注意
                for (Integer itemData : (Integer[]) obj) {
                    byteList.add((byte) (int) itemData);
                }
            } else if (obj instanceof List) {
                for (int i = 0; i < ((List<?>) obj).size(); i++) {
                    Object element = ((List<?>) obj).get(i);
                    if (element instanceof Byte) {
                        byteList.add((byte) element);
                    } else if (element instanceof Integer) {
                        byteList.add((byte) (int) element);
                    } else {
                        //类型冲突
                        throw new RuntimeException();
                    }
                }
            } else {
                //类型冲突
                throw new RuntimeException();
            }
        }

        return list2Bytes(byteList);
    }

    /**
     * Reads the bytes little-endian into an unsigned 32-bit value, so the result is never
     * negative. For example, 3C 00 02 00 gives 0x0002003C, which is 131132.
     */
    public static long secondBytes2Utc(byte b0, byte b1, byte b2, byte b3) {
        // 0x 00 02 00 3C -> utc
        long low8 = b0 & 0xFFL;

        long high8 = (b1 & 0xFFL) << 8;
        long higher8 = (b2 & 0xFFL) << 16;
        long highest8 = (b3 & 0xFFL) << 24;

        return low8 + high8 + higher8 + highest8;
    }

    /**
     * Only the low 32 bits of utc are kept.
     */
    public static byte[] secondUtc2Bytes(long utc, boolean isLe) {
        //按照byte进行转换, 存入byte[4]数组, 规定传输顺序(大端小端切换)
        byte[] bytes = new byte[4];
        if (isLe) {
            //小端格式: 低字节在前 0x12345678 -> 78 56 34 12
            for (int i = 0; i < 4; i++) {
                bytes[i] = (byte) (((utc >> 8 * i) & 0xFF));
            }
        } else {
            //大端格式: 高字节在前 0x12345678 -> 12 34 56 78
            for (int i = 0; i < 4; i++) {
                bytes[i] = (byte) (((utc >> (3 - i) * 8) & 0xFF));
            }
        }
        return bytes;
    }

    /**
     * 分包方法
     *
     * @param data             需要分发送的数据
     * @param firstContextSize 首包数据大小
     * @param contextSize      后续包数据大小
     * @return 分包内容
     */
    public static ArrayList<byte[]> splitArray(byte[] data, int firstContextSize, int contextSize) {
        // Counts the first packet plus enough further packets to hold the rest, and needs
        // contextSize > 0 once data exceeds the first size. For example, with 50 bytes, a first
        // size of 20 and a later size of 16, the bytes split into 3 packets of 20, 16 and 14.
        int arrCount = 1;
        if (data.length > firstContextSize) {
            arrCount = (data.length - firstContextSize) / contextSize + 1;
            if ((data.length - firstContextSize) % contextSize != 0) {
                arrCount++;
            }
        }
        ArrayList<byte[]> result = new ArrayList<>(arrCount);

        //只有一包时直接返回原数据
        if (arrCount == 1) {
            // The original array itself is returned, not a copy.
            result.add(data);
            return result;
        }

        int start = 0;
        int end;
        for (int i = 0; i < arrCount; i++) {
            if (i == 0) {
                end = start + firstContextSize;
            } else if (i == arrCount - 1) {
                // start already equals firstContextSize + (i-1)*contextSize here, so end lands on
                // data.length. In the 50/20/16 example this is 36 + 50 - 20 - 16 = 50.
                end = start + data.length - firstContextSize - Math.abs(i - 1) * contextSize;
            } else {
                end = start + contextSize;
            }
            byte[] subData = new byte[end - start];
            System.arraycopy(data, start, subData, 0, end - start);
            start = end;
            result.add(subData);
        }
        return result;
    }

    /**
     * double精度转换 小数点后保留指定的几位
     *
     * @param inputDouble 浮点类型
     * @param bit         小数点后保留的位数
     * @return 精度转换后的字符串
     */
    public static String splitDecimal(double inputDouble, int bit) {
        //正无穷, 负无穷处理
        if (inputDouble == Double.NEGATIVE_INFINITY || inputDouble == Double.POSITIVE_INFINITY) {
            // NaN is not caught here, and BigDecimal.valueOf throws NumberFormatException for it.
            return "0";
        }

        //double转换String数据时会符号化位数过多类型, BigDecimal防止出现符号化
        BigDecimal bd = BigDecimal.valueOf(inputDouble);
        // 保留指定位数，采用向下取整
        bd = bd.setScale(bit, RoundingMode.DOWN);
        // DOWN truncates toward zero. For example, 3.14159 with bit 2 gives "3.14", and -1.239
        // gives "-1.23".
        return bd.toString();
    }

    public static byte[] str2Ascii(String str) {
        char[] t = str.toCharArray();
        byte[] b = new byte[t.length];
        for (int i = 0; i < t.length; i++) {
            // Keeps only the low 8 bits of each char. strToAscii below does the same.
            b[i] = (byte) t[i];
        }
        return b;
    }

    public static byte[] strToAscii(String strAscii) {
        char[] chars = strAscii.toCharArray();
        byte[] result = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            result[i] = (byte) chars[i];
        }
        return result;
    }

    /**
     * byte高在前，低在后
     *
     * @param highByte byte
     * @param lowByte  byte
     * @param scale    精度
     * @return double 无符号
     */
    public static double twoByte2Double(byte highByte, byte lowByte, double scale) {
        // Combines the two bytes as an unsigned big-endian value and then rounds exactly as
        // byte2Double does. For example, 0x01 and 0x2C with scale 0.1 give 300 × 0.1, which is
        // 30.0.
        int tmp = ((highByte & 0xFF) << 8) + (lowByte & 0xFF);

        String format = "%.2f";
        int compare = Double.compare(scale, 0.01);
        if (compare != 0) {
            int compare2 = Double.compare(scale, 0.1);
            if (compare2 == 0) {
                format = "%.1f";
            }
        }
        //数字转换成字符串，保留精度位数
        String str = String.format(Locale.US, format, (tmp * scale));

        return Double.parseDouble(str);
    }

    /**
     * byte高在前，低在后
     *
     * @param highByte byte
     * @param lowByte  byte
     * @return int 无符号
     */
    public static int twoByte2Int(byte highByte, byte lowByte) {
        // The result ranges from 0 to 65535. For example, 0x12 and 0x34 give 4660.
        return ((highByte & 0xFF) << 8) + (lowByte & 0xFF);
    }

    public static byte[] utcYMDHMS2Bytes(long utc, boolean isExistWeek) {
        //时间转年月日时分秒星期
        Date date = new Date(utc * 1000);
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        // Switching the zone after setTime makes every field read below report UTC rather than
        // local time.
        instance.setTimeZone(new SimpleTimeZone(0, "UTC"));
        List<Byte> byteList = new ArrayList<>();
        int year = instance.get(Calendar.YEAR);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. After subtracting 1, Sunday becomes 0
        // and is remapped to 7, so Monday is 1 and Sunday is 7.
        int week = instance.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        //年
        byteList.add((byte) (year & 0xFF));
        byteList.add((byte) ((year >> 8) & 0xFF));
        //月
        byteList.add((byte) (instance.get(Calendar.MONTH) + 1));
        //日
        byteList.add((byte) instance.get(Calendar.DAY_OF_MONTH));
        //时
        byteList.add((byte) instance.get(Calendar.HOUR_OF_DAY));
        //分
        byteList.add((byte) instance.get(Calendar.MINUTE));
        //秒
        byteList.add((byte) instance.get(Calendar.SECOND));
        //星期
        if (isExistWeek) {
            byteList.add((byte) week);
        }

        return list2Bytes(byteList);
    }

    public static String uuidClip(UUID uuid) {
        try {
            // Characters 4 to 8 of the canonical form give the 16-bit short UUID. For example,
            // "0000f700-…" yields "F700".
            return uuid.toString().substring(4, 8).toUpperCase(Locale.US);
        } catch (Exception e) {
            return uuid.toString();
        }
    }
}
