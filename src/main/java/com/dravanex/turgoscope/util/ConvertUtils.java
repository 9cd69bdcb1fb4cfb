/*
 * Static helpers that convert values to and from byte layouts. They cover unsigned and fixed-point
 * reads of single and paired bytes, little- and big-endian integer packing, date-time fields to
 * and from second counts, ASCII and hex text, and splitting long payloads into chunks. The command
 * builders cmdWithCheckSum, cmdWithCntCheckSum and generateCmd each end with a one-byte additive
 * checksum. The two cmd... builders first flatten mixed arguments through
 * objectArrayConvertToByteArray, which in turn feeds list2Bytes. The class has no fields, so calls
 * never share state.
 */
package com.dravanex.turgoscope.util;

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

public final class ConvertUtils {

    /**
     * Returns January 1 of the current year minus age, keeping the current time of day; for
     * example, age 30 gives January 1 thirty years before this year, so the month and day of birth
     * are not kept.
     */
    public static Calendar age2BirthDay(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(calendar.get(Calendar.YEAR) - age, 0, 1);
        return calendar;
    }

    /*
     * ascii转字符串
     */
    public static String ascii2Str(byte[] data) {
        // Each byte is cast straight to char, which sign-extends: 0x41 becomes 'A', but 0xE9
        // becomes U+FFE9 rather than U+00E9.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            char aChar = (char) data[i];
            stringBuffer.append(aChar);
        }
        String string = stringBuffer.toString();
        return string;
    }

    public static String base64Bytes2String(byte[] bytes) {
        // Base64-decodes the input with NO_WRAP, then builds a String from the decoded bytes using
        // the platform default charset.
        String base64 = new String(Base64.decode(bytes, Base64.NO_WRAP));
        return base64;
    }

    /**
     * Reads b as unsigned, multiplies it by format, and rounds half-up to one decimal for 0.1 and
     * to two otherwise; for example, 0xFA (250) with 0.1 gives 25.0. Locale.US keeps the decimal
     * point a dot so that parseDouble accepts the text.
     */
    public static double byte2Double(byte b, double format) {
        int temp = byte2Int(b);
        String formatStr;
        if (Double.compare(format, 0.01) == 0) {
            formatStr = "%.2f";
        } else if (Double.compare(format, 0.1) == 0) {
            formatStr = "%.1f";
        } else {
            formatStr = "%.2f";
        }
        return Double.parseDouble(String.format(Locale.US, formatStr, temp * format));
    }

    public static String byte2HexString(byte b) {
        // Formatter adds 256 to a negative Byte, so -1 prints as FF.
        return String.format("%02X", b);
    }

    public static int byte2Int(byte b) {
        // Masking undoes sign extension, so 0x80 yields 128 instead of -128.
        return b & 0xff;
    }

    public static String byte2Mac(byte[] value) {
        // Anything other than exactly six bytes, null included, gives an empty string rather than
        // a partial address.
        if (value == null || value.length != 6) {
            return "";
        }

        StringBuilder mAddress = new StringBuilder();
        for (int i = 0; i < value.length; i++) {
            mAddress.append(String.format("%02X", value[i]));
            if (i < (value.length - 1)) {
                mAddress.append(":");
            }
        }
        return mAddress.toString();
    }

    public static int byteHighFourBit2Int(byte b) {
        // Gives the upper nibble as 0-15; for example, 0xA5 gives 10 here, and byteLowFourBit2Int
        // gives 5 for the same byte.
        return (byte2Int(b) & 0xf0) >> 4;
    }

    public static int byteLowFourBit2Int(byte b) {
        return byte2Int(b) & 0x0f;
    }

    /**
     * Reads six bytes: year offset from 2000, 1-based month, day, hour, minute and second. The
     * Calendar interprets them in the default zone, and adding ZONE_OFFSET plus DST_OFFSET shifts
     * the instant so the fields count as UTC wall-clock time. The leftover milliseconds are
     * dropped by the division.
     */
    public static long bytes2000YMDHMS2Utc(byte... data) {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, 2000 + data[0]);
        ca.set(Calendar.MONTH, data[1] - 1);
        ca.set(Calendar.DAY_OF_MONTH, data[2]);
        ca.set(Calendar.HOUR_OF_DAY, data[3]);
        ca.set(Calendar.MINUTE, data[4]);
        ca.set(Calendar.SECOND, data[5]);
        ca.add(Calendar.MILLISECOND, ca.get(Calendar.ZONE_OFFSET) + ca.get(Calendar.DST_OFFSET));
        return ca.getTime().getTime() / 1000;
    }

    public static String bytes2HexString(byte... b) {
        // Null or empty input gives an empty string; otherwise each byte becomes two uppercase hex
        // digits, separated by single spaces, so {0x0A, 0xFF} gives "0A FF".
        if (b == null || b.length == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            stringBuilder.append(String.format("%02X", b[i]));
            if (i < (b.length - 1)) {
                stringBuilder.append(" ");
            }
        }
        return stringBuilder.toString();
    }

    public static int[] bytes2Ints(byte[] bytes) {
        if (bytes == null) return null;
        int[] ints = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Keeps the sign, so byte 0xFF becomes -1 rather than 255.
            ints[i] = bytes[i];
        }
        return ints;
    }

    /**
     * Same layout as bytes2000YMDHMS2Utc, except the year takes two bytes with the low byte first
     * and everything after it shifts by one, so seven bytes are read. This byte order matches what
     * utcYMDHMS2Bytes writes.
     */
    public static long bytesYMDHMS2Utc(byte... data) {
        Calendar ca = Calendar.getInstance();
        ca.set(Calendar.YEAR, twoByte2Int(data[1], data[0]));
        ca.set(Calendar.MONTH, data[2] - 1);
        ca.set(Calendar.DAY_OF_MONTH, data[3]);
        ca.set(Calendar.HOUR_OF_DAY, data[4]);
        ca.set(Calendar.MINUTE, data[5]);
        ca.set(Calendar.SECOND, data[6]);
        ca.add(Calendar.MILLISECOND, ca.get(Calendar.ZONE_OFFSET) + ca.get(Calendar.DST_OFFSET));
        return ca.getTime().getTime() / 1000;
    }

    /**
     * Appends one byte holding the sum of all bytes modulo 256; for example, 01 02 03 becomes 01
     * 02 03 06. The input must yield at least one byte, since the flattener returns null for none.
     */
    public static byte[] cmdWithCheckSum(Object... data) {
        byte[] bytes = objectArrayConvertToByteArray(data);
        byte[] sendCommand = new byte[bytes.length + 1];

        System.arraycopy(bytes, 0, sendCommand, 0, bytes.length);
        int checkSum = sendCommand.length - 1;

        for (int i = 0; i < checkSum; i++) {
            // Compound += narrows back to byte on each step, which produces the wrap-around sum.
            sendCommand[checkSum] += sendCommand[i];
        }
        return sendCommand;
    }

    public static byte[] cmdWithCntCheckSum(Object... data) {
        byte[] bytes = objectArrayConvertToByteArray(data);

        // Frame is the first byte, a length byte, the remaining bytes and a checksum, hence two
        // extra slots; for example, A0 01 becomes A0 04 01 A5, where A5 = A0 + 04 + 01 mod 256.
        byte[] sendCommand = new byte[bytes.length + 2];
        sendCommand[0] = bytes[0];
        // Holds the total frame length, counting this byte and the checksum; a length above 255
        // keeps only its low byte.
        sendCommand[1] = (byte) sendCommand.length;
        System.arraycopy(bytes, 1, sendCommand, 2, bytes.length - 1);
        int checkSum = sendCommand.length - 1;
        for (int i = 0; i < checkSum; i++) {
            sendCommand[checkSum] = (byte) (sendCommand[checkSum] + sendCommand[i]);
        }
        return sendCommand;
    }

    @SafeVarargs
    public static ArrayList<Pair<Integer, Byte>> createMatchByteList(Pair<Integer, Byte>... bytes) {
        return new ArrayList<>(Arrays.asList(bytes));
    }

    /*
     * 阻值大于等于60000时视为无效，返回0
     */
    public static int fixResistance(int r) {
        return r >= 60000 ? 0 : r;
    }

    /**
     * Lays out id, total length, type, each content value cut to its low byte, then the additive
     * checksum; for example, content {0x05} builds a 5-byte frame with 05 in slot 1.
     */
    public static byte[] generateCmd(int cmdId, int cmdType, int... content) {
        byte[] cmd = new byte[content.length + 4];
        cmd[0] = (byte) cmdId;
        cmd[1] = (byte) cmd.length;
        cmd[2] = (byte) cmdType;

        for (int i = 0; i < content.length; i++) {
            cmd[i + 3] = (byte) content[i];
        }

        for (int i = 0; i < (cmd.length - 1); i++) {
            cmd[cmd.length - 1] += cmd[i];
        }
        return cmd;
    }

    public static long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Writes the lowest byteSize bytes of value, low byte first when isLittle; for example, 0x1234
     * with size 2 gives 34 12, or 12 34 otherwise. Java masks int shift distances to 0-31, so for
     * byteSize above 4 the pattern starts over from the low byte.
     */
    public static byte[] int2Bytes(int value, int byteSize, boolean isLittle) {
        byte[] array = new byte[byteSize];
        if (isLittle) {
            for (int i = 0; i < byteSize; i++) {
                array[i] = (byte) (value >> i * 8 & 0xff);
            }
        } else {
            for (int i = 0; i < byteSize; i++) {
                array[byteSize - i - 1] = (byte) (value >> i * 8 & 0xff);
            }
        }
        return array;
    }

    public static byte[] int2TwoByte(int data, boolean isLittle) {
        byte[] sendData = new byte[2];
        if (isLittle) {
            sendData[0] = (byte) (data & 0xff);
            sendData[1] = (byte) ((data >> 8) & 0xff);
        } else {
            sendData[0] = (byte) ((data >> 8) & 0xff);
            sendData[1] = (byte) (data & 0xff);
        }
        return sendData;
    }

    public static byte[] list2Bytes(List<Byte> data) {
        // Returns null rather than an empty array for null or empty input, and callers going
        // through objectArrayConvertToByteArray inherit that null.
        if (data == null || data.isEmpty()) {
            return null;
        }
        int size = data.size();
        byte[] bArray = new byte[size];
        for (int i = 0; i < size; i++) {
            bArray[i] = data.get(i);
        }
        return bArray;
    }

    /**
     * Flattens the arguments in order: Byte, Integer, byte[], Byte[], int[], Integer[], and Lists
     * of Byte or Integer. Ints keep only their low 8 bits, so 300 becomes 0x2C. Any other type,
     * null included, throws RuntimeException.
     */
    public static byte[] objectArrayConvertToByteArray(Object... data) {
        List<Byte> list = new ArrayList<>();
        for (Object obj : data) {
            if (obj instanceof Byte) {
                list.add((Byte) obj);
            } else if (obj instanceof Integer) {
                list.add((byte) ((int) ((Integer) obj)));
            } else if (obj instanceof byte[]) {
                for (byte b : (byte[]) obj) {
                    list.add(b);
                }
            } else if (obj instanceof Byte[]) {
                list.addAll(Arrays.asList((Byte[]) obj));
            } else if (obj instanceof int[]) {
                for (int i : (int[]) obj) {
                    list.add(((byte) i));
                }
            } else if (obj instanceof Integer[]) {
                for (Integer i : (Integer[]) obj) {
                    list.add(((byte) i.intValue()));
                }
            } else if (obj instanceof List) {
                for (int i = 0; i < ((List) obj).size(); i++) {
                    Object o = ((List) obj).get(i);
                    if (o instanceof Byte) {
                        list.add(((Byte) o));
                    } else if (o instanceof Integer) {
                        list.add((byte) ((int) ((Integer) o)));
                    } else {
                        throw new RuntimeException();
                    }
                }
            } else {
                throw new RuntimeException();
            }
        }
        return list2Bytes(list);
    }

    public static long secondBytes2Utc(byte b0, byte b1, byte b2, byte b3) {
        // Reads four bytes as an unsigned little-endian count; masking with 0xffL keeps each part
        // positive, so the result runs from 0 to 4294967295.
        return (b0 & 0xffL) + ((b1 & 0xffL) << 8) + ((b2 & 0xffL) << 16) + ((b3 & 0xffL) << 24);
    }

    /**
     * Writes the low 32 bits of utc, least significant byte first when isLittle and most
     * significant first otherwise; higher bits are discarded.
     */
    public static byte[] secondUtc2Bytes(long utc, boolean isLittle) {
        byte[] array = new byte[4];
        if (isLittle) {
            for (int i = 0; i < array.length; i++) {
                array[i] = (byte) (utc >> i * 8 & 0xff);
            }
        } else {
            for (int i = 0; i < array.length; i++) {
                array[i] = (byte) (utc >> (3 - i) * 8 & 0xff);
            }
        }
        return array;
    }

    /**
     * Splits into a first chunk of firstSize bytes, then chunks of byteSize, with a shorter last
     * chunk for any remainder. For example, 11 bytes with firstSize 4 and byteSize 3 leave a
     * remainder of 7, giving 7/3 + 1 = 3 chunks plus one for 7 % 3, so sizes 4, 3, 3, 1. When
     * bytes fits within firstSize, the list holds the input array itself.
     */
    public static ArrayList<byte[]> splitArray(byte[] bytes, int firstSize, int byteSize) {
        int lastCount;
        if (bytes.length > firstSize) {
            int remainder = bytes.length - firstSize;
            lastCount = remainder / byteSize + 1;

            boolean flag = remainder % byteSize != 0;
            if (flag) {
                lastCount = lastCount + 1;
            }
        } else {
            lastCount = 1;
        }

        ArrayList<byte[]> list = new ArrayList<>(lastCount);

        if (lastCount == 1) {
            list.add(bytes);
        } else {
            int index = 0;
            for (int i = 0; i < lastCount; i++) {
                int array_Size;
                if (i == 0) {
                    array_Size = firstSize;
                } else if (i == lastCount - 1) {
                    // The last chunk takes whatever is left after the first chunk and i-1 full
                    // chunks.
                    array_Size = bytes.length - firstSize - Math.abs(i - 1) * byteSize;
                } else {
                    array_Size = byteSize;
                }
                byte[] chunk = new byte[array_Size];
                QNLogUtils.log("ConvertUtils", "splitArray--size:" + array_Size);
                System.arraycopy(bytes, index, chunk, 0, array_Size);
                list.add(chunk);
                index = index + array_Size;
            }
        }

        return list;
    }

    public static String splitDecimal(double value, int scale) {
        // Infinities become "0", since BigDecimal cannot represent them.
        if (value == Double.NEGATIVE_INFINITY || value == Double.POSITIVE_INFINITY) {
            return "0";
        }
        // DOWN truncates toward zero: 1.239 at scale 2 gives "1.23" and -1.239 gives "-1.23";
        // valueOf uses the double's shortest decimal text, so 0.1 stays 0.1.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.DOWN).toString();
    }

    /**
     * Keeps only the low 8 bits of each UTF-16 char, so characters above U+00FF lose information;
     * strToAscii does the same.
     */
    public static byte[] str2Ascii(String str) {
        char[] charArray = str.toCharArray();
        byte[] bytes = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++) {
            int aChar = (int) charArray[i];
            bytes[i] = (byte) aChar;
        }
        return bytes;
    }

    public static byte[] strToAscii(String sourceSting) {
        char[] nameChars = sourceSting.toCharArray();
        byte[] nameBytes = new byte[nameChars.length];
        for (int i = 0; i < nameChars.length; i++) {
            int charInt = (int) nameChars[i];
            nameBytes[i] = (byte) charInt;
        }
        return nameBytes;

    }

    /**
     * Reads two bytes as unsigned big-endian with startByte high, then scales and rounds as
     * byte2Double does; for example, 0x04 0xD2 is 1234, and times 0.1 gives 123.4.
     */
    public static double twoByte2Double(byte startByte, byte endByte, double format) {
        int temp = byte2Int(startByte) << 8 | byte2Int(endByte);
        String formatStr;
        if (Double.compare(format, 0.01) == 0) {
            formatStr = "%.2f";
        } else if (Double.compare(format, 0.1) == 0) {
            formatStr = "%.1f";
        } else {
            formatStr = "%.2f";
        }
        return Double.parseDouble(String.format(Locale.US, formatStr, temp * format));
    }

    public static int twoByte2Int(byte startByte, byte endByte) {
        return (startByte & 0xFF) << 8 | (endByte & 0xFF);
    }

    /**
     * Setting the UTC zone after setTime recomputes the fields as UTC for the same instant; the
     * year is stored as an offset from 2000 cast to a byte.
     */
    public static byte[] utc2000YMDHMS2Bytes(long utc) {
        Date date = new Date(utc * 1000);
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.setTimeZone(new SimpleTimeZone(0, "UTC"));
        List<Byte> lists = new ArrayList<>();
        lists.add((byte) (ca.get(Calendar.YEAR) - 2000));
        lists.add((byte) (ca.get(Calendar.MONTH) + 1));
        lists.add((byte) ca.get(Calendar.DAY_OF_MONTH));
        lists.add((byte) ca.get(Calendar.HOUR_OF_DAY));
        lists.add((byte) ca.get(Calendar.MINUTE));
        lists.add((byte) ca.get(Calendar.SECOND));
        return list2Bytes(lists);
    }

    /**
     * Produces the seven-byte layout that bytesYMDHMS2Utc reads, with the year low byte first,
     * plus an optional eighth byte for the weekday.
     */
    public static byte[] utcYMDHMS2Bytes(long utc, boolean isContainWeek) {
        Date date = new Date(utc * 1000);
        Calendar ca = Calendar.getInstance();
        ca.setTime(date);
        ca.setTimeZone(new SimpleTimeZone(0, "UTC"));
        List<Byte> lists = new ArrayList<>();
        int year = ca.get(Calendar.YEAR);
        // DAY_OF_WEEK counts Sunday as 1, so subtracting 1 gives Monday 1 through Saturday 6 and
        // Sunday 0, which is remapped to 7.
        int weak = ca.get(Calendar.DAY_OF_WEEK) - 1;
        if (weak == 0) {
            weak = 7;
        }
        lists.add((byte) (year & 0xff));
        lists.add((byte) (year >> 8 & 0xff));
        lists.add((byte) (ca.get(Calendar.MONTH) + 1));
        lists.add((byte) ca.get(Calendar.DAY_OF_MONTH));
        lists.add((byte) ca.get(Calendar.HOUR_OF_DAY));
        lists.add((byte) ca.get(Calendar.MINUTE));
        lists.add((byte) ca.get(Calendar.SECOND));
        if (isContainWeek) {
            lists.add((byte) weak);
        }
        return list2Bytes(lists);
    }

    public static String uuidClip(UUID uuid) {
        try {
            // Takes characters 4 to 7 of the UUID text in upper case, so xxxxabcd-... gives ABCD;
            // the catch falls back to the full string.
            return uuid.toString().substring(4, 8).toUpperCase(Locale.US);
        } catch (Exception e) {
            return uuid.toString();
        }
    }
}
