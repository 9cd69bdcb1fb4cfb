/*
 * Converts between device byte layouts and Java values. It splits and joins bytes into unsigned
 * integers in either byte order, and encodes UTC seconds either as four raw bytes or as year,
 * month, day, hour, minute and second fields. It also flattens mixed Byte and Integer arguments
 * into a command with a trailing additive checksum, scales raw counts by a resolution into rounded
 * doubles, and formats bytes as hex, MAC or ASCII text. Every method is static and no state is
 * shared, so calls need no order; utcYMDHMS2Bytes writes the field layout that bytesYMDHMS2Utc
 * reads back.
 */
package com.dravanex.rope.util;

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

public final class ConvertUtils {

    /**
     * 字节高四位转int
     */
    public static int byteHighFourBit2Int(byte b) {
        // The byte is sign-extended before the shift, so the mask keeps only the four former high
        // bits: 0xA5 gives 0xA, that is 10, not a negative value.
        return (b >> 4) & 0xf;
    }

    /**
     * 字节低四位转int
     */
    public static int byteLowFourBit2Int(byte b) {
        return b & 0xf;
    }

    /**
     * byte转int
     *
     * @param b byte
     * @return int value
     */
    public static int byte2Int(byte b) {
        // Masking removes sign extension, giving the unsigned range 0 to 255, e.g. (byte) 0xC8
        // becomes 200.
        return b & 0xFF;
    }

    /**
     * 两个字节转Int（高字节在前，低字节在后）
     *
     * @param midByte  高位字节
     * @param lowByte 低位字节
     * @return
     */
    public static int twoByte2Int(byte midByte, byte lowByte) {
        // Both bytes are masked to unsigned before combining, so the result is 0 to 65535; 0x01
        // and 0x2C give 256 + 44 = 300.
        return (((midByte & 0xFF) << 8) + (lowByte & 0xFF));
    }

    /**
     * 从秒级utc时间转换为4个字节
     *
     * @param utc
     * @return byte
     */
    public static byte[] secondUtc2Bytes(long utc, boolean isLittleEndian) {
        byte[] result = new byte[4];
        // Only the low 32 bits of utc are written. Little-endian puts the least significant byte
        // first, so 0x12345678 gives 78 56 34 12, while the big-endian branch gives 12 34 56 78.
        if (isLittleEndian) {
            for (int i = 0; i < 4; i++) {
                result[i] = (byte) ((utc >> i * 8) & 0xFF);
            }
        } else {
            for (int i = 0; i < 4; i++) {
                result[i] = (byte) ((utc >> (3 - i) * 8) & 0xFF);
            }
        }
        return result;
    }

    /**
     * 从4个字节转换为秒级utc时间（Little-Endian）
     *
     * @param byte1
     * @param byte2
     * @param byte3
     * @param byte4
     * @return long
     */
    public static long secondBytes2Utc(byte byte1, byte byte2, byte byte3, byte byte4) {
        long le1 = byte1;
        long le2 = byte2;
        long le3 = byte3;
        long le4 = byte4;
        // Each byte is masked before shifting so sign extension of a negative byte cannot spill
        // into higher bits; the result is an unsigned 32-bit value, read in the little-endian
        // order secondUtc2Bytes writes when isLittleEndian is true.
        return (le1 & 0xFF) + ((le2 & 0xFF) << 8) + ((le3 & 0xFF) << 16) + ((le4 & 0xFF) << 24);
    }

    /**
     * 将utc秒时间转换为 byte[]数组
     *
     * @param utc
     * @return byte[]
     */
    public static byte[] utcYMDHMS2Bytes(long utc, boolean isNeedWeek) {
        // utc is in seconds, so it is multiplied by 1000 for Date's milliseconds.
        Date date = new Date(utc * 1000);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Setting the UTC zone after setTime keeps the instant and makes every field read below
        // give UTC wall-clock time instead of the default zone's.
        c.setTimeZone(new SimpleTimeZone(0, "UTC"));
        List<Byte> contents = new ArrayList<>();
        int year = c.get(Calendar.YEAR);
        // Calendar numbers Sunday 1 through Saturday 7; subtracting one and mapping Sunday's 0 to
        // 7 yields Monday 1 through Sunday 7.
        int week = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (week == 0) {
            week = 7;
        }
        // The year is stored little-endian in two bytes: 2024 is 0x07E8, written as E8 then 07.
        byte yearLowByte = (byte) (year & 0xFF);
        byte yearHighByte = (byte) ((year >> 8) & 0xFF);
        contents.add(yearLowByte);
        contents.add(yearHighByte);
        contents.add((byte) (c.get(Calendar.MONTH) + 1)); //月份从0开始
        contents.add((byte) c.get(Calendar.DAY_OF_MONTH));
        contents.add((byte) c.get(Calendar.HOUR_OF_DAY));
        contents.add((byte) c.get(Calendar.MINUTE));
        contents.add((byte) c.get(Calendar.SECOND));
        if (isNeedWeek) {
            contents.add((byte) week);
        }
        // The result has 7 bytes, or 8 with the weekday appended last.
        return list2Bytes(contents);
    }

    /**
     * 将 byte[] 数组转换为 utc秒时间
     */
    public static long bytesYMDHMS2Utc(byte... content) {
        // Fields are set on a calendar in the default zone; content needs at least 7 bytes and any
        // weekday byte after them is ignored.
        Calendar c = Calendar.getInstance();
        // Arguments are swapped because the year was stored low byte first.
        int year = ConvertUtils.twoByte2Int(content[1], content[0]);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.MONTH, content[2] - 1);
        c.set(Calendar.DAY_OF_MONTH, content[3]);
        c.set(Calendar.HOUR_OF_DAY, content[4]);
        c.set(Calendar.MINUTE, content[5]);
        c.set(Calendar.SECOND, content[6]);
        // The fields were read as local time, so the instant is off by the zone offset; adding
        // zone and daylight offsets treats them as UTC, matching utcYMDHMS2Bytes. In a UTC+8 zone,
        // 12:00 read locally is 04:00 UTC, and adding 28800000 ms restores 12:00 UTC.
        c.add(Calendar.MILLISECOND, c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET));
        // Milliseconds left over from Calendar.getInstance are never cleared, but the integer
        // division drops them.
        return c.getTime().getTime() / 1000;
    }

    /**
     * 任何数据类型转换为byte[]
     * <p>
     * Byte
     * byte[]
     * Byte[]
     * Integer
     * int[]
     * Integer[]
     *
     * @param content
     * @return
     */
    public static byte[] objectArrayConvertToByteArray(Object... content) {
        List<Byte> bytes = new ArrayList<>();
        for (Object object : content) {
            if (object instanceof Byte) {
                bytes.add((Byte) object);
            } else if (object instanceof Integer) {
                // Only the low 8 bits are kept, so 256 becomes 0 and 0x1FF becomes 0xFF; the same
                // applies to int and Integer arrays and list elements.
                bytes.add((byte) ((int) object));
            } else if (object instanceof byte[]) {
                for (byte b : (byte[]) object) {
                    bytes.add(b);
                }
            } else if (object instanceof Byte[]) {
                bytes.addAll(Arrays.asList((Byte[]) object));
            } else if (object instanceof int[]) {
                for (int i : (int[]) object) {
                    bytes.add((byte) i);
                }
            } else if (object instanceof Integer[]) {
                for (Integer integer : (Integer[]) object) {
                    bytes.add((byte) (int) integer);
                }
            } else if (object instanceof List) {
                // The cast does not check element types; each element is tested below and anything
                // but Byte or Integer throws.
                List<Object> objects = (List<Object>) object;
                for (int i = 0; i < objects.size(); i++) {
                    Object o = objects.get(i);
                    if (o instanceof Byte) {
                        bytes.add((Byte) o);
                    } else if (o instanceof Integer) {
                        bytes.add((byte) (int) o);
                    } else {
                        throw new RuntimeException();
                    }
                }
            } else {
                // Any argument type not handled above, including null, fails the whole conversion
                // with RuntimeException.
                throw new RuntimeException();
            }
        }
        // With no arguments, or only empty arrays and lists, list2Bytes returns null rather than
        // an empty array.
        return list2Bytes(bytes);
    }

    /**
     * int转为字节数
     *
     * @param i
     * @param size
     * @param isLittleEndian
     * @return
     */
    public static byte[] int2Bytes(int i, int size, boolean isLittleEndian) {
        // size is the number of low-order bytes of i to write; the big-endian branch fills the
        // same bytes from the end, so i = 0x1234 with size 2 gives 12 34, little-endian 34 12.
        byte[] result = new byte[size];
        if (isLittleEndian) {
            for (int j = 0; j < size; j++) {
                result[j] = (byte) ((i >> j * 8) & 0xFF);
            }
        } else {
            for (int j = 0; j < size; j++) {
                result[size - j - 1] = (byte) ((i >> j * 8) & 0xFF);
            }
        }
        return result;
    }

    /**
     * 将数据转化为byte数组并补充尾部校验位
     *
     * @param content
     * @return
     */
    public static byte[] cmdWithCheckSum(Object... content) {
        // The checksum is the byte-wise sum of every command byte, wrapping modulo 256 through
        // byte overflow: 0x01, 0x02 and 0xFF sum to 0x102, so 0x02 is appended.
        byte[] cmd = objectArrayConvertToByteArray(content);
        byte[] result = new byte[cmd.length + 1];
        System.arraycopy(cmd, 0, result, 0, cmd.length);
        // The last slot starts at 0 from array creation, so it accumulates only the copied bytes.
        for (int i = 0; i < result.length - 1; i++) {
            result[result.length - 1] += result[i];
        }
        return result;
    }

    /**
     * 数组转byte数组
     *
     * @param list
     * @return
     */
    public static byte[] list2Bytes(List<Byte> list) {
        // A null or empty list gives null, not a zero-length array, so callers must check for
        // null.
        byte[] bytes = null;
        if (list != null && !list.isEmpty()) {
            int size = list.size();
            bytes = new byte[size];
            for (int i = 0; i < size; i++) {
                byte b = list.get(i);
                bytes[i] = b;
            }
        }
        return bytes;
    }

    @SafeVarargs
    public static ArrayList<Pair<Integer, Byte>> createMatchByteList(Pair<Integer, Byte>... match) {
        // The pairs are copied into a new modifiable ArrayList, unlike the fixed-size list
        // Arrays.asList returns.
        return new ArrayList<>(Arrays.asList(match));
    }

    /**
     * 阻抗值大于等于60000时视为无效，返回0
     */
    public static int fixResistance(int resistance) {
        return resistance >= 60000 ? 0 : resistance;
    }

    /**
     * byte转double，分辨率0.01
     *
     * @param b
     * @return
     */
    public static double byte2Double(byte b, double resistance) {
        String resultString;
        // The resolution picks the decimals: 0.1 rounds to one place, 0.01 and any other value to
        // two.
        if (Double.compare(resistance, 0.01) == 0) {
            resultString = "%.2f";
        } else if (Double.compare(resistance, 0.1) == 0) {
            resultString = "%.1f";
        } else {
            resultString = "%.2f";
        }
        // The product is rounded by formatting and parsed back; Locale.US keeps a dot separator
        // that parseDouble accepts. Byte 200 at resolution 0.1 gives 20.0, and 0x37 at 0.01 gives
        // 0.55.
        return Double.parseDouble(String.format(Locale.US, resultString, ((b & 0xFF) * resistance)));
    }

    /**
     * 两个字节转double（midByte在前，lowByte在后）
     *
     * @param midByte  高位字节
     * @param lowByte 低位字节
     * @return
     */
    public static double twoByte2Double(byte midByte, byte lowByte, double resistance) {
        String resultString;
        if (Double.compare(resistance, 0.01) == 0) {
            resultString = "%.2f";
        } else if (Double.compare(resistance, 0.1) == 0) {
            resultString = "%.1f";
        } else {
            resultString = "%.2f";
        }
        // The two bytes form an unsigned big-endian count as in twoByte2Int before scaling: 0x01,
        // 0x2C at 0.01 is 300 times 0.01, formatted as 3.00 and returned as 3.0.
        return Double.parseDouble(String.format(Locale.US, resultString, ((((midByte & 0xFF) << 8) + (lowByte & 0xFF)) * resistance)));
    }

    /**
     * 从年龄计算出出生年
     *
     * @param age
     * @return
     */
    public static Calendar age2BirthDay(int age) {
        Calendar calendar = Calendar.getInstance(); //当前时间
        calendar.setTime(new Date());
        int nowYear = calendar.get(Calendar.YEAR);
        // Only year, month and day change, so the current time of day stays; age 30 gives 1
        // January of the year thirty before the current one.
        calendar.set(nowYear - age, Calendar.JANUARY, 1); //1月1日
        return calendar;
    }

    /**
     * 获取当前秒级utc时间戳
     *
     * @return
     */
    public static long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    public static String base64Bytes2String(byte[] base64) {
        // The decoded bytes become text in the platform default charset.
        String result = new String(Base64.decode(base64, Base64.NO_WRAP));
        return result;
    }

    public static byte[] int2TwoByte(int length, boolean isLittleEndian) {
        byte[] result = new byte[2];
        if (isLittleEndian) {
            result[0] = (byte) (length & 0xFF);
            result[1] = (byte) ((length >> 8) & 0xFF);
        } else {
            result[0] = (byte) ((length >> 8) & 0xFF);
            result[1] = (byte) (length & 0xFF);
        }
        return result;
    }

    public static String ascii2Str(byte[] content) {
        StringBuffer sbu = new StringBuffer();
        for (int i = 0; i < content.length; i++) {
            // Each signed byte is widened straight to a char, so only values 0 to 127 map to ASCII
            // characters.
            sbu.append((char) content[i]);
        }
        return sbu.toString();
    }

    public static byte[] str2Ascii(String content) {
        char[] chars = content.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // Only the low 8 bits of each char are kept.
            bytes[i] = (byte) chars[i];
        }
        return bytes;
    }

    public static String bytes2HexString(byte... data) {
        if (null == data || data.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            // Each byte prints as two uppercase hex digits separated by single spaces: 0x0A and
            // 0xFF give "0A FF"; null or empty input gives "".
            stringBuilder.append(String.format("%02X", data[i]));
            if (i < data.length - 1) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    public static String uuidClip(UUID uuid) {
        String uuiString = uuid.toString();
        String result = null;
        try {
            // Characters 4 to 7 of the canonical lowercase form are taken, so
            // 0000fe00-0000-1000-8000-00805f9b34fb yields "FE00"; if substring throws, the whole
            // string is returned instead.
            result = uuiString.substring(4, 8).toUpperCase(Locale.US);
        } catch (Exception e) {
            result = uuiString;
        }
        return result;
    }

    public static String byte2HexString(byte b) {
        return String.format("%02X", b);
    }

    public static String byte2Mac(byte[] data) {
        // Anything but exactly six bytes yields ""; otherwise six uppercase pairs are joined by
        // colons, as AA:BB:CC:DD:EE:FF.
        if (null == data || data.length != 6) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            stringBuilder.append(String.format("%02X", data[i]));
            if (i < data.length - 1) {
                stringBuilder.append(":");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 保留几位小数（直接截断）
     *
     * @param value
     * @param num
     * @return
     */
    public static String splitDecimal(double value, int num) {
        // Infinities return "0"; NaN is not caught here, and BigDecimal.valueOf rejects it with
        // NumberFormatException.
        if (value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY) {
            return "0";
        }
        BigDecimal b = BigDecimal.valueOf(value);
        // BigDecimal.valueOf goes through the double's shortest decimal string, so 0.29 stays 0.29
        // and is not truncated to 0.28; RoundingMode.DOWN cuts toward zero, so 3.789 with num 2
        // gives "3.78" and -3.789 gives "-3.78".
        BigDecimal truncated = b.setScale(num, RoundingMode.DOWN);
        return truncated.toString();
    }
}
