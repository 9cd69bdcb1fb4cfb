package com.dravanex.struct.blecenter.utils;

import android.util.Pair;
import android.util.SparseArray;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 蓝牙中心的数据转换工具: 指令与数据都以 int[] (每个元素一个无符号字节) 表示
 */
public final class ConvertUtils {

    /**
     * 2000-01-01 00:00:00 UTC 的秒数, 设备时间以此为起点
     */
    private static final long BASE_2000_SECONDS = 946684800L;

    private ConvertUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(SparseArray<?> array) {
        return array == null || array.size() == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    public static int getCurrentSeconds() {
        // Whole seconds, truncated. The int cast overflows once the count passes 2^31 - 1.
        return (int) (System.currentTimeMillis() / 1000L);
    }

    public static long getTimeZoneOffsetInSeconds(ModuleTag moduleTag, TimeZone zone) {
        TimeZone timeZone = zone == null ? TimeZone.getDefault() : zone;
        // The offset at this instant includes daylight saving: UTC+8 gives 28800.
        long offsetSeconds = timeZone.getOffset(System.currentTimeMillis()) / 1000L;
        BleCenterLogger.logI(moduleTag, "时区与UTC的秒数差值: " + offsetSeconds);
        return offsetSeconds;
    }

    /**
     * 测量时间晚于当前时间时, 以当前时间为准
     */
    public static int fixMeasureTime(long utc, ModuleTag moduleTag) {
        // Only future times are clamped; past times pass through unchanged.
        long now = getCurrentSeconds();
        if (utc > now) {
            BleCenterLogger.logE(moduleTag, "测量时间 " + utc + " 晚于当前时间, 修正为 " + now);
            return (int) now;
        }
        return (int) utc;
    }

    public static int byte2Int(byte b) {
        return b & 0xFF;
    }

    public static int twoByte2Int(int high, int low) {
        // Each byte is masked first, so a sign-extended -1 reads as 0xFF. (0x01, 0xF4) gives 500.
        return ((high & 0xFF) << 8) + (low & 0xFF);
    }

    /**
     * isLittleEndian 为 true 时 first 是低字节
     */
    public static int twoByte2Int(int first, int second, boolean isLittleEndian) {
        return isLittleEndian ? twoByte2Int(second, first) : twoByte2Int(first, second);
    }

    public static double twoByte2Double(int first, int second, double ratio, boolean isLittleEndian) {
        // The raw value times ratio, rounded to ratio's decimals: raw 1234 with 0.1 gives 123.4.
        return scale(twoByte2Int(first, second, isLittleEndian) * ratio, ratio);
    }

    public static double byte2Double(int value, double ratio) {
        return scale((value & 0xFF) * ratio, ratio);
    }

    public static double twoByte2Double(int high, int low, double ratio) {
        return scale(twoByte2Int(high, low) * ratio, ratio);
    }

    /**
     * 按精度保留小数位, 如 0.1 保留1位, 0.01 保留2位
     */
    private static double scale(double value, double ratio) {
        // Decimal places come from the ratio: 0.01 gives 2 and 0.005 gives 3. For 1 or 10 the
        // scale is 0 or negative, clamped to 0.
        int digits = Math.max(0, BigDecimal.valueOf(ratio).stripTrailingZeros().scale());
        // BigDecimal.valueOf works from the double's shortest text, so 2.675 at 2 places gives
        // 2.68, not 2.67.
        return BigDecimal.valueOf(value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static int byteHighFourBit2Int(int value) {
        // Only the low byte is used: 0xA5 gives 10.
        return (value & 0xF0) >> 4;
    }

    public static int byteLowFourBit2Int(int value) {
        return value & 0x0F;
    }

    public static int getBit(int value, int position) {
        return (value >> position) & 1;
    }

    public static Integer getBitOrNull(Integer value, int position) {
        return value == null ? null : getBit(value, position);
    }

    public static int setBit(int value, int position, int bit) {
        // Any bit value other than 1 clears the position, including 2 and -1.
        return bit == 1 ? value | (1 << position) : value & ~(1 << position);
    }

    public static boolean isIntIn1To8(int value) {
        return value >= 1 && value <= 8;
    }

    public static boolean isIntIn1To10(int value) {
        return value >= 1 && value <= 10;
    }

    public static int[] int2TwoByte(int value, boolean isLittleEndian) {
        return int2Bytes(value, 2, isLittleEndian);
    }

    /**
     * Keeps the low size bytes. For 500 in 2 bytes: F4 01 little-endian, 01 F4 big-endian.
     */
    public static int[] int2Bytes(int value, int size, boolean isLittleEndian) {
        int[] result = new int[size];
        for (int i = 0; i < size; i++) {
            int b = (value >> (8 * i)) & 0xFF;
            result[isLittleEndian ? i : size - 1 - i] = b;
        }
        return result;
    }

    public static int[] secondUtc2Bytes(long seconds, boolean isLittleEndian) {
        // Only the low 32 bits of seconds are kept.
        int[] result = new int[4];
        for (int i = 0; i < 4; i++) {
            int b = (int) ((seconds >> (8 * i)) & 0xFF);
            result[isLittleEndian ? i : 3 - i] = b;
        }
        return result;
    }

    /**
     * 小端4字节 -> 秒数
     */
    public static int secondBytes2Utc(int b0, int b1, int b2, int b3) {
        // The int cast makes values above 2^31 - 1 negative.
        return (int) ((b0 & 0xFFL) | (b1 & 0xFFL) << 8 | (b2 & 0xFFL) << 16 | (b3 & 0xFFL) << 24);
    }

    /**
     * 当前时间距2000年的秒数, 小端4字节
     */
    public static int[] diffSecondUtc2Bytes() {
        return diffSecondUtc2BytesWithTime(getCurrentSeconds());
    }

    public static int[] diffSecondUtc2BytesWithTime(long seconds) {
        // Counts seconds from 2000 UTC, not 1970; diffSecondBytes2Utc adds the base back.
        return secondUtc2Bytes(seconds - BASE_2000_SECONDS, true);
    }

    public static long diffSecondBytes2Utc(int b0, int b1, int b2, int b3) {
        return ((b0 & 0xFFL) | (b1 & 0xFFL) << 8 | (b2 & 0xFFL) << 16 | (b3 & 0xFFL) << 24) + BASE_2000_SECONDS;
    }

    public static int[] byteArrayToIntArray(byte[] bytes) {
        // null stays null; each byte becomes 0..255.
        if (bytes == null) return null;
        int[] result = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = bytes[i] & 0xFF;
        }
        return result;
    }

    public static byte[] intArrayToByteArray(int[] ints) {
        if (ints == null) return null;
        byte[] result = new byte[ints.length];
        for (int i = 0; i < ints.length; i++) {
            // Each int keeps only its low 8 bits, so 256 becomes 0.
            result[i] = (byte) ints[i];
        }
        return result;
    }

    /**
     * 指令: 命令字, 总长度(含校验), 内容, 校验和(前面各字节之和的低8位)
     */
    public static int[] cmdWithCntCheckSum(Object... contents) {
        List<Integer> list = new ArrayList<>();
        for (Object obj : contents) {
            // Byte and Integer become one masked byte each; Long, Short and other types throw
            // IllegalArgumentException.
            if (obj instanceof Integer || obj instanceof Byte) {
                list.add(((Number) obj).intValue() & 0xFF);
            } else if (obj instanceof int[]) {
                for (int v : (int[]) obj) list.add(v & 0xFF);
            } else if (obj instanceof byte[]) {
                for (byte v : (byte[]) obj) list.add(v & 0xFF);
            } else if (obj instanceof List) {
                // List items must be Numbers; other items throw ClassCastException and null throws
                // NullPointerException.
                for (Object v : (List<?>) obj) list.add(((Number) v).intValue() & 0xFF);
            } else {
                throw new IllegalArgumentException("不支持的指令内容: " + obj);
            }
        }
        int[] cmd = new int[list.size() + 2];
        // The first item is the command, then the length slot, payload and sum. (0x55, 1) gives 55
        // 04 01 5A. Empty contents throw IndexOutOfBoundsException.
        cmd[0] = list.get(0);
        cmd[1] = cmd.length;
        for (int i = 1; i < list.size(); i++) {
            cmd[i + 1] = list.get(i);
        }
        int sum = 0;
        for (int i = 0; i < cmd.length - 1; i++) {
            sum += cmd[i];
        }
        // The sum covers command, length and payload; only its low 8 bits are kept.
        cmd[cmd.length - 1] = sum & 0xFF;
        return cmd;
    }

    @SafeVarargs
    public static ArrayList<Pair<Integer, Integer>> createMatchByteList(Pair<Integer, Integer>... pairs) {
        // Copied into an ArrayList because Arrays.asList alone is fixed-size.
        return new ArrayList<>(Arrays.asList(pairs));
    }

    /**
     * 分包: 首包 firstSize 个, 之后每包 perSize 个
     */
    public static List<int[]> splitArray(ModuleTag moduleTag, int[] data, int firstSize, int perSize) {
        List<int[]> result = new ArrayList<>();
        if (data == null) return result;
        int start = 0;
        int size = firstSize;
        // do-while, so an empty array still yields one empty packet. Length 10 with first 4 and
        // per 3 gives 4, 3, 3. perSize must be positive when data is longer than firstSize, or the
        // loop never ends.
        do {
            int end = Math.min(data.length, start + size);
            result.add(Arrays.copyOfRange(data, start, end));
            start = end;
            size = perSize;
        } while (start < data.length);
        BleCenterLogger.logD(moduleTag, "分包: " + data.length + " -> " + result.size());
        return result;
    }

    public static byte[] str2AsciiOld(String str) {
        if (str == null) return new byte[0];
        byte[] result = new byte[str.length()];
        for (int i = 0; i < str.length(); i++) {
            // Each char keeps only its low 8 bits; non-ASCII characters are not replaced.
            result[i] = (byte) str.charAt(i);
        }
        return result;
    }

    public static String getPrecisionShow(double value, int precision) {
        // DOWN cuts toward zero: 65.19 at 1 place shows 65.1, and -1.25 shows -1.2.
        return BigDecimal.valueOf(value).setScale(precision, RoundingMode.DOWN).toPlainString();
    }

    public static String splitDecimalHalfUp(double value, int precision) {
        // HALF_UP: 65.15 at 1 place gives 65.2.
        return BigDecimal.valueOf(value).setScale(precision, RoundingMode.HALF_UP).toPlainString();
    }

    public static String byte2HexString(int value) {
        return String.format(Locale.US, "%02X", value & 0xFF);
    }

    public static String bytes2HexString(byte... bytes) {
        if (bytes == null) return "";
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(byte2HexString(b)).append(' ');
        }
        // trim drops the final separator space.
        return sb.toString().trim();
    }

    public static String int2HexString(int... ints) {
        return intArrayToHexStr(" ", ints);
    }

    public static String intArrayToHexStr(String separator, int... ints) {
        if (ints == null) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ints.length; i++) {
            if (i > 0) sb.append(separator);
            sb.append(byte2HexString(ints[i]));
        }
        return sb.toString();
    }

    public static String byteArrayToHexStr(String separator, byte... bytes) {
        return intArrayToHexStr(separator, byteArrayToIntArray(bytes));
    }

    public static String uuidClip(UUID uuid) {
        if (uuid == null) return "null";
        // Characters 4 to 7 are the 16-bit short form, so "00002a9d-..." gives "2A9D".
        return uuid.toString().substring(4, 8).toUpperCase(Locale.US);
    }

    /**
     * uuid: "fefe" + 倒序mac + infoStr + 状态(2位16进制), 不足32位补0
     */
    public static UUID buildUuid(String mac, String infoStr, int status) {
        // Needs exactly six colon-separated parts, or null is returned; what the parts contain is
        // not checked.
        if (isEmpty(mac) || mac.split(":").length != 6) {
            return null;
        }
        String[] macSplit = mac.split(":");
        StringBuilder sb = new StringBuilder("fefe");
        // The parts are written in reverse order, last part first.
        for (int i = macSplit.length - 1; i >= 0; i--) {
            sb.append(macSplit[i]);
        }
        // status is masked to one byte and written as two lowercase hex digits.
        sb.append(infoStr).append(String.format(Locale.US, "%02x", status & 0xFF));
        // Shorter text is padded with '0' to 32 characters; longer text is cut to 32 below.
        while (sb.length() < 32) {
            sb.append('0');
        }
        String hex = sb.substring(0, 32);
        // Grouped 8-4-4-4-12. A non-hex character in mac or infoStr makes UUID.fromString throw
        // IllegalArgumentException.
        return UUID.fromString(hex.substring(0, 8) + "-" + hex.substring(8, 12) + "-" + hex.substring(12, 16)
                + "-" + hex.substring(16, 20) + "-" + hex.substring(20));
    }
}
