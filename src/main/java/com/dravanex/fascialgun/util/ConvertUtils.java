/*
 * Converts between raw bytes and the values the BLE protocol code exchanges: unsigned integers,
 * fixed-point doubles, hex and MAC strings, date fields and Unix seconds, plus command frames.
 * Command frames are built by passing mixed Byte, Integer, array and List arguments to
 * objectArrayConvertToByteArray, which flattens them through list2Bytes. cmdWithCheckSum and
 * cmdWithCntCheckSum then append a wrapping byte sum. Date bytes share one layout: year low byte
 * first, then month 1–12, day, hour, minute and second, so utcYMDHMS2Bytes and bytesYMDHMS2Utc
 * read each other's output. All methods are static and hold no state.
 */
package com.dravanex.fascialgun.util;

import android.util.Base64;
import android.util.Pair;

import com.dravanex.qnble.utils.QNLogUtils;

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
 * 数据转换工具类
 *
 */
public final class ConvertUtils {

    /**
     * 由当前年份 - 年龄，这一年的1月1日作为这个年龄的出生日期
     *
     * @param age 年龄
     * @return 计算出的出生日期
     */
    public static Calendar age2BirthDay(int age) {
        // Only the year, month and day are replaced, and month 0 is January. Hour, minute, second
        // and milliseconds stay those of the current moment, so age 30 gives January 1 of the year
        // thirty before the current one, at today's clock time.
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);
        int currentYear = calendar.get(Calendar.YEAR);
        int birthYear = currentYear - age;
        calendar.set(birthYear, 0, 1);
        return calendar;
    }

    /**
     * Each byte is cast straight to char, so bytes 0x00–0x7F map to ASCII while a byte such as
     * 0x80 sign-extends to U+FF80.
     */
    public static String ascii2Str(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            char s = (char) bytes[i];
            buffer.append(s);
        }
        return buffer.toString();
    }

    //将Base64编码的字节数组内容解码成字符串
    public static String base64Bytes2String(byte[] content) {
        // The decoded bytes are turned into text with the platform default charset.
        return new String(Base64.decode(content, Base64.NO_WRAP));
    }

    public static double byte2Double(byte b, double base) {
        // Masks the byte to 0–255 before scaling, so with base 0.1 a byte of 0xFF gives 25.5.
        int zoom = b & 0xFF;
        String fmt = "%.2f";
        if (Double.compare(base, 0.01d) == 0) {
            fmt = "%.2f";
        } else if (Double.compare(base, 0.1d) == 0) {
            fmt = "%.1f";
        }
        // Formatting rounds the product to one decimal for base 0.1 and to two otherwise.
        // Locale.US keeps '.' as the separator that parseDouble expects.
        return Double.parseDouble(String.format(Locale.US, fmt, zoom * base));
    }

    public static String byte2HexString(byte b) {
        // Formatter renders a negative Byte as its unsigned value, so 0xAB prints "AB".
        return String.format("%02X", b);
    }

    public static int byte2Int(byte content) {
        return (content & 0xFF);
    }

    /**
     * 每个字节之间加冒号
     */
    public static String byte2Mac(byte[] bytes) {
        // Only a 6-byte address is formatted, as "AA:BB:CC:DD:EE:FF"; null or any other length
        // yields an empty string.
        if (bytes != null && bytes.length == 6) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                builder.append(String.format("%02X", bytes[i]));
                if (i < bytes.length - 1) {
                    builder.append(":");
                }
            }
            return builder.toString();
        }
        return "";
    }

    public static int byteHighFourBit2Int(byte b) {
        // The mask drops the sign bits that the shift copies in, so 0xA5 gives 10 here and 5 from
        // byteLowFourBit2Int.
        return ((b >> 4) & 0x0f);
    }

    public static int byteLowFourBit2Int(byte b) {
        return (b & 0x0f);
    }

    /**
     * Null or empty input gives ""; otherwise bytes are space-separated, so {0x01, 0xAB} becomes
     * "01 AB".
     */
    public static String bytes2HexString(byte... bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            builder.append(String.format("%02X", bytes[i]));
            if (i < bytes.length - 1) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    public static int[] bytes2Ints(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Plain widening keeps the sign, so 0xFF becomes -1, unlike byte2Int, which yields
            // 255.
            ints[i] = bytes[i];
        }
        return ints;
    }

    /**
     * @param bytes 长度必须为7 ,y1,y2,m,d,h,m,s
     * @return 时间戳(s)
     */
    public static long bytesYMDHMS2Utc(byte... bytes) {
        Calendar calendar = Calendar.getInstance();
        // The year is stored low byte first, so twoByte2Int receives the high byte bytes[1] first:
        // 0x34, 0x12 gives 0x1234 = 4660.
        int year = twoByte2Int(bytes[1], bytes[0]);
        calendar.set(Calendar.YEAR, year);
        // Protocol months are 1–12, while Calendar months are 0-based.
        calendar.set(Calendar.MONTH, bytes[2] - 1);
        calendar.set(Calendar.DAY_OF_MONTH, bytes[3]);
        calendar.set(Calendar.HOUR_OF_DAY, bytes[4]);
        calendar.set(Calendar.MINUTE, bytes[5]);
        calendar.set(Calendar.SECOND, bytes[6]);
        // The fields were set in the local zone. Adding the zone and DST offsets back gives the
        // epoch second at which those fields hold in UTC, matching utcYMDHMS2Bytes.
        calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET));
        // The millisecond field still holds the current moment's value; dividing by 1000 discards
        // it.
        long timeInMillis = calendar.getTime().getTime();
        return timeInMillis / 1000;
    }

    /**
     * 生成带校验位的命令
     * 验证方法：校验位=累加和(从第一个字节加到倒数第二个字节)
     */
    public static byte[] cmdWithCheckSum(Object... objects) {
        // With no objects the helper returns null, so result.length throws; at least one byte must
        // be passed.
        byte[] result = objectArrayConvertToByteArray(objects);
        byte[] cmd = new byte[result.length + 1];
        System.arraycopy(result, 0, cmd, 0, result.length);
        // Byte addition wraps modulo 256, so 0xF0 and 0x20 give a checksum byte of 0x10.
        for (int i = 0; i < cmd.length - 1; i++) {
            cmd[cmd.length - 1] += cmd[i];
        }
        return cmd;
    }

    /**
     * 构建带命令长度和校验位的命令
     * cmd[0]为传入的第一个字节，cmd[1]为命令总长度，其后为其余数据
     * 校验位=累加和(从第一个字节加到倒数第二个字节)
     */
    public static byte[] cmdWithCntCheckSum(Object... objects) {
        byte[] result = objectArrayConvertToByteArray(objects);
        // Two extra slots hold the length byte at index 1 and the checksum at the end.
        byte[] cmd = new byte[result.length + 2];
        cmd[0] = result[0];
        // The length counts the whole frame, including itself and the checksum. Inputs 0xA0, 0x01,
        // 0x02 give A0 05 01 02 A8, where A8 = A0+05+01+02.
        cmd[1] = (byte) cmd.length;
        System.arraycopy(result, 1, cmd, 2, result.length - 1);
        for (int i = 0; i < cmd.length - 1; i++) {
            cmd[cmd.length - 1] += cmd[i];
        }
        return cmd;
    }

    @SafeVarargs
    public static ArrayList<Pair<Integer, Byte>> createMatchByteList(Pair<Integer, Byte>... pairs) {
        // Copies into a new ArrayList so the result can grow, unlike the fixed-size list from
        // Arrays.asList.
        return new ArrayList<>(Arrays.asList(pairs));
    }

    public static int fixResistance(int value) {
        // Values of 60000 and above are returned as 0; lower values pass through.
        if (value >= 60000) {
            return 0;
        }
        return value;
    }

    public static long getCurrentSeconds() {
        return (System.currentTimeMillis() / 1000);
    }

    public static byte[] int2Bytes(int src, int len, boolean islittle) {
        // Writes the lowest len bytes of src. Little-endian puts the least significant byte first,
        // so 0x1234 with len 2 gives {0x34, 0x12}, and big-endian gives {0x12, 0x34}.
        byte[] buf = new byte[len];
        if (islittle) {
            for (int i = 0; i < len; i++) {
                buf[i] = (byte) ((src >> 8 * i) & 0xFF);
            }
        } else {
            for (int i = 0; i < len; i++) {
                buf[len - i - 1] = (byte) ((src >> 8 * i) & 0xFF);
            }
        }

        return buf;
    }

    public static byte[] int2TwoByte(int src, boolean islittle) {
        byte[] dest = new byte[2];
        if (islittle) {
            dest[0] = (byte) (src & 0xFF);
            dest[1] = (byte) ((src >> 8) & 0xFF);
        } else {
            dest[0] = (byte) ((src >> 8) & 0xFF);
            dest[1] = (byte) (src & 0xFF);
        }

        return dest;
    }

    public static byte[] list2Bytes(List<Byte> list) {
        // Null or empty input returns null rather than an empty array.
        if (list == null || list.isEmpty()) {
            return null;
        }
        byte[] result = new byte[list.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = list.get(i);
        }
        return result;
    }

    /**
     * Flattens arguments in order. Integer values and int elements keep only their low 8 bits, so
     * 300 (0x12C) becomes 0x2C.
     */
    public static byte[] objectArrayConvertToByteArray(Object... objects) {
        List<Byte> result = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            Object obj = objects[i];
            boolean isSupport = false;
            if (obj instanceof Byte) {
                result.add((Byte) obj);
                isSupport = true;
            }

            if (obj instanceof Integer) {
                result.add((byte) ((Integer) obj).intValue());
                isSupport = true;
            }

            if (obj instanceof byte[]) {
                byte[] byteArr = (byte[]) obj;
                for (byte b : byteArr) {
                    result.add(b);
                }
                isSupport = true;
            }

            if (obj instanceof Byte[]) {
                Byte[] byteArr = (Byte[]) obj;
                result.addAll(Arrays.asList(byteArr));
                isSupport = true;
            }

            if (obj instanceof int[]) {
                int[] intArr = (int[]) obj;
                for (int val : intArr) {
                    result.add((byte) val);
                }
                isSupport = true;
            }

            if (obj instanceof Integer[]) {
                Integer[] intArr = (Integer[]) obj;
                for (int val : intArr) {
                    result.add((byte) val);
                }
                isSupport = true;
            }

            if (obj instanceof List) {
                for (int j = 0; j < ((List) obj).size(); j++) {
                    Object item = ((List) obj).get(j);
                    if (item instanceof Byte) {
                        result.add((Byte) item);
                    } else if (item instanceof Integer) {
                        result.add((byte) ((Integer) item).intValue());
                    } else {
                        // List elements must be Byte or Integer; anything else, including null,
                        // aborts the whole conversion.
                        throw new RuntimeException();
                    }
                }
                isSupport = true;
            }

            // Any other argument type throws, including a null argument, since instanceof is false
            // for null.
            if (!isSupport) {
                throw new RuntimeException();
            }
        }

        // An empty result comes back as null from list2Bytes.
        return list2Bytes(result);
    }

    public static long secondBytes2Utc(byte byte1, byte byte2, byte byte3, byte byte4) {
        // byte1 is least significant. The long masks keep a top byte of 0x80 or more positive, so
        // 00 00 00 80 gives 2147483648.
        return (byte1 & 0xFFL) + ((byte2 & 0xFFL) << 8) + ((byte3 & 0xFFL) << 16) + ((byte4 & 0xFFL) << 24);
    }

    /**
     * Only the low 32 bits of second are written. Little-endian puts the least significant byte
     * first, the inverse of secondBytes2Utc.
     */
    public static byte[] secondUtc2Bytes(long second, boolean isLittleEndian) {
        byte[] buf = new byte[4];
        if (isLittleEndian) {
            for (int i = 0; i < buf.length; i++) {
                long offset = i * 8;
                buf[i] = (byte) ((second >> offset) & 0xFF);
            }
        } else {
            for (int i = 0; i < buf.length; i++) {
                long offset = (buf.length - 1 - i) * 8;
                buf[i] = (byte) ((second >> offset) & 0xFF);
            }
        }

        return buf;
    }

    /**
     * Cuts data into a first chunk of firstLen bytes, then chunks of len bytes, with the remainder
     * last. len must be non-zero when data is longer than firstLen.
     */
    public static ArrayList<byte[]> splitArray(byte[] data, int firstLen, int len) {
        int count = 1;

        if (data.length > firstLen) {
            // The count is the first chunk plus the full len chunks, plus one for a partial tail.
            // For 11 bytes, firstLen 4 and len 3, 7/3+1 = 3, then 4 because 7%3 is 1.
            count = (data.length - firstLen) / len + 1;
            if ((data.length - firstLen) % len != 0) {
                count++;
            }
        }
        ArrayList<byte[]> result = new ArrayList<>(count);

        // When data fits in the first chunk, the same array is returned without copying.
        if (count == 1) {
            result.add(data);
            return result;
        }

        int offset = 0;
        for (int i = 0; i < count; i++) {
            int size = len;
            if (i == 0) {
                size = firstLen;
            } else if (i == count - 1) {
                // The last chunk takes what is left after the first chunk and i-1 full chunks: for
                // 11 bytes that is 11-4-2*3 = 1, giving sizes 4, 3, 3, 1. An exact fit of 10 bytes
                // gives 4, 3, 3.
                size = data.length - firstLen - Math.abs(i - 1) * len;
            }
            byte[] tmp = new byte[size];

            QNLogUtils.log("ConvertUtils", "splitArray--size:" + size);
            System.arraycopy(data, offset, tmp, 0, size);
            result.add(tmp);

            offset += size;
        }

        return result;
    }

    public static String splitDecimal(double doub, int num) {
        // Truncates toward zero rather than rounding: 3.789 with num 2 gives "3.78", and -3.789
        // gives "-3.78". Infinities return "0", while NaN makes BigDecimal.valueOf throw
        // NumberFormatException.
        if (doub == Double.NEGATIVE_INFINITY || doub == Double.POSITIVE_INFINITY)
            return "0";
        return BigDecimal.valueOf(doub).setScale(num, RoundingMode.DOWN).toString();
    }

    public static byte[] str2Ascii(String str) {
        char[] s = str.toCharArray();
        byte[] by = new byte[s.length];
        // Each char keeps only its low 8 bits, so non-ASCII characters do not round-trip.
        for (int i = 0; i < s.length; i++) {
            by[i] = (byte) s[i];
        }
        return by;
    }

    public static byte[] strToAscii(String str) {
        char[] s = str.toCharArray();
        byte[] by = new byte[s.length];
        // Produces the same bytes as str2Ascii, keeping the low 8 bits of each char.
        for (int i = 0; i < s.length; i++) {
            by[i] = (byte) s[i];
        }
        return by;
    }

    public static double twoByte2Double(byte b1, byte b2, double unit) {
        // b1 is the high byte, so 0x01, 0x2C with unit 0.1 gives 300 × 0.1, formatted to one
        // decimal as 30.0.
        int zoom = ((b1 & 0xFF) << 8) + (b2 & 0xFF);
        String fmt = "%.2f";
        if (Double.compare(unit, 0.01d) == 0) {
            fmt = "%.2f";
        } else if (Double.compare(unit, 0.1d) == 0) {
            fmt = "%.1f";
        }
        return Double.parseDouble(String.format(Locale.US, fmt, zoom * unit));
    }

    public static int twoByte2Int(byte b1, byte b2) {
        // Big-endian: b1 supplies bits 8–15, so 0x12, 0x34 gives 4660.
        return ((b1 & 0xFF) << 8) + (b2 & 0xFF);
    }

    /**
     * utc时间转换成年月日时分秒
     *
     * @param utc utc时间戳(s)，0为开始计算
     * @return byte[]{year(2 byte), month, day, hour, minute, second, week}
     * 周日用7表示，其余用1-6
     */
    public static byte[] utcYMDHMS2Bytes(long utc, boolean includeWeek) {
        String GMT = "UTC";
        Date date = new Date(utc * 1000);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The fields are read after the zone is switched to UTC, so the bytes describe UTC wall
        // time whatever the device zone.
        calendar.setTimeZone(new SimpleTimeZone(0, GMT));
        List<Byte> list = new ArrayList<>();
        int year = calendar.get(Calendar.YEAR);
        byte year1, year2;
        // The year goes out low byte first, the order bytesYMDHMS2Utc reads back.
        year1 = (byte) (year & 0xFF);
        year2 = (byte) ((year >> 8) & 0xFF);
        byte month = (byte) (calendar.get(Calendar.MONTH) + 1);
        byte day = (byte) calendar.get(Calendar.DAY_OF_MONTH);
        byte hour = (byte) calendar.get(Calendar.HOUR_OF_DAY);
        byte minute = (byte) calendar.get(Calendar.MINUTE);
        byte second = (byte) calendar.get(Calendar.SECOND);
        // Calendar numbers Sunday 1 through Saturday 7. Subtracting 1 makes Monday 1 through
        // Saturday 6, and Sunday's 0 is remapped to 7.
        byte week = (byte) (calendar.get(Calendar.DAY_OF_WEEK) - 1);
        if (week == 0) {
            week = 7;
        }
        list.add(year1);
        list.add(year2);
        list.add(month);
        list.add(day);
        list.add(hour);
        list.add(minute);
        list.add(second);
        // With includeWeek false the array has 7 bytes; otherwise it has 8.
        if (includeWeek) {
            list.add(week);
        }
        return list2Bytes(list);
    }

    public static String uuidClip(UUID uuid) {
        String result = uuid.toString();
        try {
            // In the standard 36-character form, characters 4 to 7 are the second group of four
            // hex digits, so "xxxxABCD-..." yields "ABCD".
            result = uuid.toString().substring(4, 8).toUpperCase(Locale.US);
        } catch (Exception e) {

        }
        return result;
    }
}
