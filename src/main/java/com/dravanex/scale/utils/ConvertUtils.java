/*
 * Static helpers that turn raw bytes from a scale's Bluetooth data into numbers, hex strings and
 * bit fields, and build outgoing byte commands and broadcast UUIDs. Values travel big-endian
 * unless a method states otherwise; the second-count helpers and the Unix-time tail of
 * buildUuidQS1 are little-endian. Command building runs mixed arguments through
 * objectArrayConvertToByteArray and listToBytes before a checksum byte is appended. The three UUID
 * builders assemble a hex string from a reversed MAC and status fields, insert dashes with
 * strToUuid, then parse it with UUID.fromString. The class keeps no state.
 */
package com.dravanex.scale.utils;

import android.text.TextUtils;

import com.dravanex.qnble.utils.QNBleLogger;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.utils.QNBroadcastLogger;
import com.dravanex.utils.QNKitchenLogger;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class ConvertUtils {

    /**
     * The private constructor stops instances from being made, so every member is reached
     * statically.
     */
    private ConvertUtils() {
    }

    public static long getCurrentSeconds() {
        // Integer division drops the milliseconds, so 1999 ms gives 1 second.
        return System.currentTimeMillis() / 1000L;
    }

    /**
     * 计算时区与UTC时区的秒数差值
     *
     * @param zone 时区，为空时使用默认时区
     * @return 秒数差值
     */
    public static long getTimeZoneOffsetInSeconds(TimeZone zone) {
        TimeZone timeZone = zone == null ? TimeZone.getDefault() : zone;
        // getOffset includes daylight saving at the current instant, so a zone at UTC+8 gives
        // 28800 and a zone west of UTC gives a negative value.
        long offsetSeconds = timeZone.getOffset(System.currentTimeMillis()) / 1000L;
        QNBleLogger.i("计算时区与UTC时区的秒数差值: " + offsetSeconds);
        return offsetSeconds;
    }

    public static int byte2Int(byte b) {
        // Masking removes sign extension, so byte 0xFF gives 255 rather than -1.
        return b & 0xff;
    }

    public static int twoByte2Int(byte b1, byte b2) {
        // Big-endian: the first byte is the high byte, so (0x01, 0x02) gives 258; the result is
        // always between 0 and 65535.
        return (b1 & 0xFF) * 256 + (b2 & 0xFF);
    }

    public static int bytes2Int(byte b1, byte b2) {
        return (b1 & 0xFF) * 256 + (b2 & 0xFF);
    }

    public static int bytes2Int(byte b1, byte b2, byte b3) {
        // Big-endian over three bytes, so (0x01, 0x00, 0x02) gives 65538.
        return (b1 & 0xFF) * 256 * 256 + (b2 & 0xFF) * 256 + (b3 & 0xFF);
    }

    public static int[] bytes2Ints(byte[] data) {
        if (data == null) {
            return null;
        }
        int[] ints = new int[data.length];
        for (int i = 0; i < data.length; ++i) {
            // Bytes are copied without masking and keep their sign, so 0xFF becomes -1 here,
            // unlike byte2Int.
            ints[i] = data[i];
        }
        return ints;
    }

    public static long bytes2Long(byte b1, byte b2, byte b3, byte b4) {
        // The arithmetic is done in long, so a first byte of 0x80 or more still yields the
        // unsigned value.
        return (b1 & 0xFFL) * 256 * 256 * 256 + (b2 & 0xFF) * 256 * 256 + (b3 & 0xFF) * 256 + (b4 & 0xFF);
    }

    /**
     * Writes the lowest total bytes of the value big-endian; for example (0x1234, 3) gives {0x00,
     * 0x12, 0x34}, and higher bytes are dropped when total is too small.
     */
    public static byte[] long2Bytes(long intBytes, int total) {
        byte[] bytes = new byte[total];
        for (int i = 0; i < total; i++) {
            int offset = (total - 1 - i) * 8;
            bytes[i] = (byte) ((intBytes >> offset) & 0xFF);
        }
        return bytes;
    }

    /**
     * Same layout as long2Bytes for an int; with total above 4 the shift distance wraps modulo 32,
     * so the leading bytes repeat lower bytes instead of being zero.
     */
    public static byte[] int2Bytes(int intBytes, int total) {
        byte[] bytes = new byte[total];
        for (int i = 0; i < total; i++) {
            int offset = (total - 1 - i) * 8;
            bytes[i] = (byte) ((intBytes >> offset) & 0xFF);
        }
        return bytes;
    }

    /**
     * int转两个字节
     *
     * @param value          数据
     * @param isLittleEndian true时低字节在前
     * @return byte[]
     */
    public static byte[] int2TwoByte(int value, boolean isLittleEndian) {
        byte[] bytes = new byte[2];
        // For 0x1234 the little-endian branch gives {0x34, 0x12} and the big-endian branch gives
        // {0x12, 0x34}; bits above 16 are dropped.
        if (isLittleEndian) {
            bytes[0] = (byte) (value & 0xFF);
            bytes[1] = (byte) ((value >> 8) & 0xFF);
        } else {
            bytes[0] = (byte) ((value >> 8) & 0xFF);
            bytes[1] = (byte) (value & 0xFF);
        }
        return bytes;
    }

    /**
     * 字节数组转十六进制字符串(每个字节之间用空格分隔)
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String bytes2HexString(byte... bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // A Byte formatted with %02X is printed as unsigned, so -1 appears as "FF".
            builder.append(String.format("%02X", bytes[i]));
            if (i < bytes.length - 1) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    /**
     * 字节数组转十六进制字符串(每个字节后跟一个空格)
     *
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String bytesToHexStr(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Each byte is followed by a space, so the result keeps a trailing space, unlike
            // bytes2HexString.
            builder.append(String.format("%02X ", b));
        }
        return builder.toString();
    }

    /**
     * int数组转十六进制字符串(每个数之间用空格分隔)
     *
     * @param ints int数组
     * @return 十六进制字符串
     */
    public static String intsToHexString(int... ints) {
        if (ints == null || ints.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < ints.length; i++) {
            // Ints are not masked, so a value above 0xFF prints more than two digits and -1 prints
            // as "FFFFFFFF".
            builder.append(String.format("%02X", ints[i]));
            if (i < ints.length - 1) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }


    /**
     * mac地址->int[]
     *
     * @param mac mac地址(XX:XX:XX:XX:XX:XX)
     * @return int[]
     */
    public static int[] convertMacToInts(String mac) {
        // The mac must be non-null and every colon-separated part must be hex, otherwise parseInt
        // throws; "AA:0B" gives {170, 11}.
        String[] macArray = mac.split(":");
        int[] ints = new int[macArray.length];
        for (int i = 0; i < macArray.length; i++) {
            ints[i] = Integer.parseInt(macArray[i], 16);
        }
        return ints;
    }

    /**
     * Little-endian: s1 is the lowest byte, so the inverse is secondUtc2Bytes.
     */
    public static long secondBytes2Utc(byte s1, byte s2, byte s3, byte s4) {
        int self = 0;
        self += (s1 & 0xFF);
        self += (s2 & 0xFF) << 8;
        self += (s3 & 0xFF) << 16;
        self += (s4 & 0xFF) << 24;
        // When s4 is 0x80 or more the int sum goes negative; masking with 0xFFFFFFFFL restores the
        // unsigned 32-bit value.
        return self & 0xFFFFFFFFL;
    }

    public static byte[] secondUtc2Bytes(long unsignedSecond) {
        byte[] bytes = new byte[4];
        // Lowest byte first, so 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        for (int i = 0; i < 4; i++) {
            int offset = i * 8;
            bytes[i] = (byte) (unsignedSecond >> offset & 0xFF);
        }
        return bytes;
    }

    public static byte[] diffSecondUtc2Bytes(boolean isHour24) {
        // Seconds elapsed since the base from DecoderConst.getBaseTime2000YearSeconds for the
        // given isHour24 flag, written in the same little-endian order as secondUtc2Bytes.
        long diffSeconds = getCurrentSeconds() - DecoderConst.getBaseTime2000YearSeconds(isHour24);
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            int offset = i * 8;
            bytes[i] = (byte) (diffSeconds >> offset & 0xFF);
        }
        return bytes;
    }

    /**
     * 末位追加校验和
     *
     * @param contents content
     * @return byte[]
     */
    public static byte[] cmdWithCheckSum(Object... contents) {
        // At least one byte of content is needed, because objectArrayConvertToByteArray returns
        // null when nothing is collected.
        byte[] cmdWithoutCheckSum = objectArrayConvertToByteArray(contents);
        byte[] cmd = new byte[cmdWithoutCheckSum.length + 1];
        System.arraycopy(cmdWithoutCheckSum, 0, cmd, 0, cmdWithoutCheckSum.length);
        for (int i = 0; i < cmd.length - 1; i++) {
            // The last slot starts at zero and the byte additions wrap modulo 256, so {0x01, 0x02,
            // 0xFF} gets checksum 0x02.
            cmd[cmd.length - 1] += cmd[i];
        }
        return cmd;
    }

    /**
     * 末位追加校验和，且第二位带个数
     *
     * @param contents content
     * @return byte[]
     */
    public static byte[] cmdWithCntCheckSum(Object... contents) {
        byte[] cmdNoCheckSum = objectArrayConvertToByteArray(contents);

        // The output is two bytes longer than the content: one for the count inserted after the
        // first byte, one for the checksum.
        byte[] cmd = new byte[cmdNoCheckSum.length + 2];
        cmd[0] = cmdNoCheckSum[0];
        // The count is the total command length including itself and the checksum; content {0xA1,
        // 0x05} gives {0xA1, 0x04, 0x05, 0xAA}.
        cmd[1] = (byte) (cmd.length & 0xFF);
        System.arraycopy(cmdNoCheckSum, 1, cmd, 2, cmdNoCheckSum.length - 1);

        // The checksum covers the first byte, the count and the content, wrapping modulo 256.
        for (int i = 0; i < cmd.length - 1; i++) {
            cmd[cmd.length - 1] += cmd[i];
        }
        return cmd;
    }

    /**
     * byte转换成小数，按position保留小数位
     *
     * @param bt       8位
     * @param position 精度，0.1时保留1位小数，否则保留2位
     * @return 转换后数据
     */
    public static double byte2Double(byte bt, double position) {
        // The byte is read unsigned, so 0xC8 is 200, and 200 with position 0.1 gives 20.0.
        int num = bt & 0xFF;
        String format;
        if (Double.compare(position, 0.01d) == 0) {
            format = "%.2f";
        } else if (Double.compare(position, 0.1d) == 0) {
            format = "%.1f";
        } else {
            format = "%.2f";
        }
        // Locale.US keeps a dot as the decimal separator so parseDouble can read the formatted
        // text; rounding happens in String.format.
        return Double.parseDouble(String.format(Locale.US, format, num * position));
    }

    /**
     * 两位byte转换成小数，按position保留小数位
     *
     * @param highBit  高8位
     * @param lowBit   低8位
     * @param position 精度，0.1时保留1位小数，否则保留2位
     * @return 转换后数据
     */
    public static double twoByte2Double(byte highBit, byte lowBit, double position) {
        // Big-endian as in twoByte2Int; (0x01, 0x2C) is 300, which with position 0.1 gives 30.0.
        int num = (highBit & 0xFF) * 256 + (lowBit & 0xFF);
        String format;
        if (position == 0.01d) {
            format = "%.2f";
        } else if (position == 0.1d) {
            format = "%.1f";
        } else {
            format = "%.2f";
        }
        return Double.parseDouble(String.format(Locale.US, format, num * position));
    }

    public static String splitDecimal(double num, int position) {
        // Only infinities are mapped to "0"; any other value goes through BigDecimal.
        if (num == Double.NEGATIVE_INFINITY || num == Double.POSITIVE_INFINITY) {
            return "0";
        } else {
            // BigDecimal.valueOf uses the shortest decimal text of the double, so 1.29 stays 1.29
            // instead of its binary expansion.
            BigDecimal bigDecimal = BigDecimal.valueOf(num);
            // RoundingMode.DOWN truncates toward zero, so (1.29, 1) gives "1.2" and (-1.29, 1)
            // gives "-1.2".
            return bigDecimal.setScale(position, RoundingMode.DOWN).toString();
        }
    }

    public static String splitDecimalDown(double num, int position) {
        if (num == Double.NEGATIVE_INFINITY || num == Double.POSITIVE_INFINITY) {
            return "0";
        } else {
            BigDecimal bigDecimal = BigDecimal.valueOf(num);
            // Same truncation as splitDecimal, with identical results for every input.
            return bigDecimal.setScale(position, RoundingMode.DOWN).toString();
        }
    }

    public static int byteHighFourBit2Int(int bt) {
        // 0xAB gives 10; masking after the shift also drops sign bits of a negative int.
        return bt >> 4 & 0xF;
    }

    public static int byteLowFourBit2Int(int bt) {
        // 0xAB gives 11.
        return bt & 0xF;
    }

    public static byte[] strToAscii(String str) {
        char[] chars = str.toCharArray();
        byte[] asciiBytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            // Only the low 8 bits of each char are kept, so chars above 0xFF lose their high byte.
            asciiBytes[i] = (byte) chars[i];
        }
        return asciiBytes;
    }

    public static String asciiToStr(byte[] ascii) {
        StringBuffer str = new StringBuffer();
        for (int i = 0; i < ascii.length; i++) {
            // The byte is sign-extended before the char cast, so bytes of 0x80 or more become
            // chars from U+FF80 upward rather than U+0080 to U+00FF.
            str.append((char) ascii[i]);
        }
        return str.toString();
    }

    public static String strToUuid(String str) {
        // The last dash goes at index 23, which exists only after three earlier inserts if the
        // input has at least 20 characters.
        if (TextUtils.isEmpty(str) || str.length() < 20) {
            QNBroadcastLogger.innerE("strToUuid时数据异常:" + str);
            return "";
        }
        StringBuilder builder = new StringBuilder(str);
        // Each insert shifts later text by one, so indexes 8, 13, 18 and 23 give groups of 8, 4, 4
        // and 4 characters followed by the rest.
        builder.insert(8, "-");
        builder.insert(13, "-");
        builder.insert(18, "-");
        builder.insert(23, "-");
        return builder.toString();
    }

    public static int getBit(byte b, int position) {
        // getBit(0x05, 2) gives 1 and getBit(0x05, 1) gives 0.
        return (b & (1 << position)) == 0 ? 0 : 1;
    }

    public static int setBit(int b, int position, int val) {
        int binary = 1 << position;
        if (val == 0) {
            // Any nonzero val sets the bit; setBit(0b1010, 0, 1) gives 0b1011 and setBit(0b1010,
            // 1, 0) gives 0b1000.
            b &= ~binary;
        } else {
            b |= binary;
        }
        return b;
    }

    /**
     * 计算对比的将int值的最低位str1Index位和str2Index位互换
     *
     * @param str1Index 互换位1
     * @param str2Index 互换位2
     * @param str       数据
     * @return 返回新的int值
     */
    public static int swapBit(int str1Index, int str2Index, int str) {
        int value1 = (str >> str1Index) & 1;
        int value2 = (str >> str2Index) & 1;
        // Equal bits make the swap a no-op, so the input is returned unchanged.
        if (value1 == value2) {
            return str;
        }
        int value;
        if (value1 == 1) {
            // The set bit moves: for swapBit(0, 3, 0b0001) bit 3 is set and bit 0 cleared, giving
            // 0b1000.
            value = ((1 << str2Index) | str) & ~(1 << str1Index);
        } else {
            value = ((1 << str1Index) | str) & ~(1 << str2Index);
        }
        return value;
    }

    public static ArrayList<byte[]> splitArray(byte[] input, int maxLen1, int perLen) {
        byte[] splitData;
        int partCount = 1;
        // The first part may hold maxLen1 bytes and each later part perLen bytes; a partial last
        // part adds one to the count.
        if (input.length > maxLen1) {
            partCount = (input.length - maxLen1) / perLen + 1;
            if ((input.length - maxLen1) % perLen != 0) {
                partCount++;
            }
        }
        ArrayList<byte[]> array = new ArrayList<>(partCount);
        if (partCount == 1) {
            // A single part is the input array itself, not a copy.
            array.add(input);
            return array;
        }

        int single;
        int startPos = 0;
        for (int i = 0; i < partCount; ++i) {
            if (i == 0) {
                single = maxLen1;
            } else if (i == partCount - 1) {
                // The last part takes whatever remains; for 50 bytes with maxLen1 20 and perLen 16
                // the parts are 20, 16 and 50 - 20 - 16 = 14.
                single = input.length - maxLen1 - Math.abs(i - 1) * perLen;
            } else {
                single = perLen;
            }
            splitData = new byte[single];
            System.arraycopy(input, startPos, splitData, 0, splitData.length);
            startPos += splitData.length;
            array.add(splitData);
        }
        return array;
    }

    /**
     * object数组转byte数组
     *
     * @param values 数据
     * @return 转换后数据
     */
    public static byte[] objectArrayConvertToByteArray(Object... values) {
        List<Byte> byteList = new ArrayList<>();
        for (Object value : values) {
            if (value instanceof Byte) {
                byteList.add((Byte) value);
            } else if (value instanceof Integer) {
                // An Integer keeps only its low 8 bits, so 0x1FF becomes 0xFF; int[] and Integer[]
                // elements are cut the same way.
                byte b = ((Integer) value).byteValue();
                byteList.add(b);
            } else if (value instanceof byte[]) {
                for (byte b : (byte[]) value) {
                    byteList.add(b);
                }
            } else if (value instanceof Byte[]) {
                byteList.addAll(Arrays.asList((Byte[]) value));
            } else if (value instanceof int[]) {
                for (int b : (int[]) value) {
                    byteList.add((byte) b);
                }
            } else if (value instanceof Integer[]) {
                for (int b : (Integer[]) value) {
                    byteList.add((byte) b);
                }
            } else if (value instanceof List) {
                // A List may hold only Byte or Integer elements; anything else, null included,
                // throws.
                for (int i = 0; i < ((List) value).size(); i++) {
                    Object o = ((List) value).get(i);
                    if (o instanceof Byte) {
                        byteList.add((Byte) o);
                    } else if (o instanceof Integer) {
                        byte b = ((Integer) o).byteValue();
                        byteList.add(b);
                    } else {
                        throw new RuntimeException();
                    }
                }
            } else {
                // Any other argument type, or a null argument, fails instanceof on every branch
                // and throws a RuntimeException.
                throw new RuntimeException();
            }
        }
        return ConvertUtils.listToBytes(byteList);
    }

    /**
     * bytes数据转list
     *
     * @param value data
     * @return list
     */
    public static ArrayList<Byte> bytesToList(byte[] value) {
        // An empty or null array gives null, not an empty list.
        if (value == null || value.length <= 0) {
            return null;
        } else {
            int len = value.length;
            ArrayList<Byte> list = new ArrayList<>(len);
            for (byte b : value) {
                list.add(b);
            }
            return list;
        }
    }

    /**
     * list转bytes数据
     *
     * @param value data
     * @return byte[]
     */
    public static byte[] listToBytes(List<Byte> value) {
        byte[] result;
        // An empty or null list gives null, so callers such as cmdWithCheckSum need at least one
        // byte.
        if (value == null || value.isEmpty()) {
            result = null;
        } else {
            int len = value.size();
            result = new byte[len];
            for (int i = 0; i < len; i++) {
                // Unboxing throws if the list holds a null element.
                result[i] = value.get(i);
            }
        }
        return result;
    }

    /**
     * 生成fefe前缀uuid
     *
     * @param macStr   mac
     * @param infoStr1 00005000中其7至12位
     * @param statusInt 00005000中最后8位
     * @return uuid
     */
    public static UUID buildUuid(String macStr, String infoStr1, int statusInt) {
        if (TextUtils.isEmpty(macStr)) {
            QNBroadcastLogger.e("buildUuid时mac为空");
            return null;
        }
        String[] macSplit = macStr.split(":");
        // The MAC must have exactly six colon-separated parts.
        if (macSplit == null || macSplit.length != 6) {
            QNBroadcastLogger.e("buildUuid时mac数据异常:" + macStr);
            return null;
        }

        String uuidData = "";
        int macIndex = macSplit.length - 1;
        uuidData = "fefe" + uuidData;
        // The MAC octets are appended last to first, so "AA:BB:CC:DD:EE:FF" contributes
        // "FFEEDDCCBBAA" after the "fefe" prefix.
        while (macIndex >= 0) {
            uuidData = uuidData + macSplit[macIndex];
            macIndex --;
        }
        uuidData = uuidData + infoStr1;
        // toHexString gives lowercase digits without padding, so 5 becomes "05" below and values
        // above 0xFF add more than two characters.
        String status = Integer.toHexString(statusInt);
        if (status.length() == 1) {
            status = "0" + status;
        }
        uuidData = uuidData + status + "0000000000";

        String uuidStr = ConvertUtils.strToUuid(uuidData);
        if (TextUtils.isEmpty(uuidStr)) {
            return null;
        }
        QNBroadcastLogger.innerD("buildUuid时数据为:" + uuidStr);

        UUID uuid = null;
        // A malformed dashed string makes UUID.fromString throw; the exception is caught and null
        // is returned.
        try {
            uuid = UUID.fromString(uuidStr);
        } catch (Exception e) {
            e.printStackTrace();
            QNBroadcastLogger.e("buildUuid时总数据异常:" + uuidData);
        }
        return uuid;
    }

    /**
     * 生成以倒序秤mac开头的uuid
     *
     * @param scaleMac       体脂秤mac
     * @param uuidMiddleHaed uuid中部内容头
     * @param scaleState     体脂秤状态（例如锁定2）
     * @return uuid
     */
    public static UUID buildUuidFoodiet(String scaleMac, String appMac, String uuidMiddleHaed, int scaleState) {
        if (TextUtils.isEmpty(scaleMac)) {
            QNKitchenLogger.e("buildUuidFoodiet时mac为空");
            return null;
        }
        String[] macSplit = scaleMac.split(":");
        if (macSplit == null || macSplit.length != 6) {
            QNKitchenLogger.e("buildUuidFoodiet时mac数据异常:" + scaleMac);
            return null;
        }

        // appMac must be non-null and have six parts; only its last three octets are used.
        String[] appMacSplit = appMac.split(":");
        if (appMacSplit == null || appMacSplit.length != 6) {
            QNKitchenLogger.e("buildUuidFoodiet时APPmca数据异常:" + scaleMac);
            return null;
        }
        // The last three app MAC octets are taken in reverse order, so "..:11:22:33" gives
        // "332211".
        String aTime = appMacSplit[5] + appMacSplit[4] + appMacSplit[3];

        String uuidData = "";
        int macIndex = macSplit.length - 1;
        while (macIndex >= 0) {
            uuidData = uuidData + macSplit[macIndex];
            macIndex --;
        }
        // The layout is the reversed scale MAC, "02", uuidMiddleHaed, two uppercase hex digits of
        // scaleState, the reversed app MAC tail, then "000000".
        uuidData = uuidData + "02";
        uuidData = uuidData + uuidMiddleHaed;


        // %02X pads to two digits but does not cut values above 0xFF.
        String stateHex = String.format("%02X", scaleState);
        uuidData = uuidData + stateHex + aTime;
        uuidData = uuidData + "000000";

        String uuidStr = ConvertUtils.strToUuid(uuidData);
        if (TextUtils.isEmpty(uuidStr)) {
            return null;
        }
        QNKitchenLogger.d("buildUuidFoodiet时数据为:" + uuidStr);

        UUID uuid = null;
        try {
            uuid = UUID.fromString(uuidStr);
        } catch (Exception e) {
            e.printStackTrace();
            QNKitchenLogger.e("buildUuidFoodiet时总数据异常:" + uuidData);
        }
        return uuid;
    }

    /**
     * 生成以倒序秤mac开头、以当前时间戳结尾的uuid
     *
     * @param scaleMac       体脂秤mac
     * @param uuidMiddleHaed uuid中部内容头
     * @param scaleState     体脂秤状态（例如锁定2）
     * @param isExitLegVision 体脂qs最后部分数据是否分离瘦肉量和去骨瘦肉量
     * @param baseMobileData 体脂qs最后部分数据
     * @return uuid
     */
    public static UUID buildUuidQS1(String scaleMac, String appMac, String uuidMiddleHaed, int scaleState, boolean isExitVisceralFat, boolean isExitLegVision, int baseMobileData) {
        if (TextUtils.isEmpty(scaleMac)) {
            QNBroadcastLogger.e("buildUuidQS1时mac为空");
            return null;
        }
        String[] macSplit = scaleMac.split(":");
        if (macSplit == null || macSplit.length != 6) {
            QNBroadcastLogger.e("buildUuidQS1时mac数据异常:" + scaleMac);
            return null;
        }

        String[] appMacSplit = appMac.split(":");
        if (appMacSplit == null || appMacSplit.length != 6) {
            QNBroadcastLogger.e("buildUuidQS1时APPmca数据异常:" + scaleMac);
            return null;
        }
        String aTime = "";
        aTime = appMacSplit[5] + appMacSplit[4] + appMacSplit[3];

        String uuidData = "";
        int macIndex = macSplit.length - 1;
        while (macIndex >= 0) {
            uuidData = uuidData + macSplit[macIndex];
            macIndex --;
        }
        uuidData = uuidData + uuidMiddleHaed;

        String stateHex = "";
        // With isExitLegVision the low nibble of baseMobileData fills the high nibble and the low
        // two bits of scaleState fill the bottom, so baseMobileData 3 and scaleState 2 give "32".
        if (isExitLegVision) {
            stateHex = Integer.toHexString(((baseMobileData << 4) & 0xFF) | (scaleState & 0x3));
        } else if (!isExitVisceralFat) {
            stateHex = Integer.toHexString(scaleState);
        } else {
            stateHex = Integer.toHexString(0xF0 | (scaleState & 0x3));
        }
        QNBroadcastLogger.innerD("unitStr:" + stateHex);
        if (stateHex.length() == 1) {
            stateHex = "0" + stateHex;
        }
        uuidData = uuidData + stateHex + aTime;

        // The current Unix time in seconds is appended as four bytes, lowest byte first, giving
        // eight uppercase hex characters.
        long unix_time = Calendar.getInstance().getTimeInMillis()/1000;
        uuidData = uuidData + String.format("%02X", (int)(unix_time & 0xFF));
        uuidData = uuidData + String.format("%02X", (int)((unix_time >> 8) & 0xFF));
        uuidData = uuidData + String.format("%02X", (int)((unix_time >> 16) & 0xFF));
        uuidData = uuidData + String.format("%02X", (int)((unix_time >> 24) & 0xFF));

        String uuidStr = ConvertUtils.strToUuid(uuidData);
        if (TextUtils.isEmpty(uuidStr)) {
            return null;
        }
        QNBroadcastLogger.d("buildUuidQS1时数据为:" + uuidStr);

        UUID uuid = null;
        try {
            uuid = UUID.fromString(uuidStr);
        } catch (Exception e) {
            e.printStackTrace();
            QNBroadcastLogger.e("buildUuidQS1时总数据异常:" + uuidData);
        }
        return uuid;
    }

    public static String uuidClip(UUID uuid) {
        String shortUuid = "";
        try {
            // Characters 4 to 8 of the canonical text are the second group of four hex digits; for
            // buildUuid these are the first two reversed MAC octets after "fefe".
            shortUuid = uuid.toString().substring(4, 8).toUpperCase(Locale.US);
        } catch (Exception e) {
            // If the text is too short for substring, the full string is returned instead.
            shortUuid = uuid.toString();
        }
        return shortUuid;
    }
}
