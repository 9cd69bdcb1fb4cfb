/*
 * Holds a weight, ten double readings and a comma-separated string of numbers, and packs the
 * readings and numbers into a 68-byte frame that starts with 0xB7. The constructor sets all state,
 * and generateB7CMD only reads it, so the frame can be rebuilt with other unit or divisor
 * arguments. isValid reports whether the string is non-empty, which is the only case in which
 * generateB7CMD parses it; otherwise its 21 slots encode as zeros.
 */
package com.dravanex.scale.kalman;

import android.text.TextUtils;

public class KalmanHistory {
    private double weight;
    /**
     * These ten values reach the frame in a different order from their declaration: Lf, Rf, Lh,
     * Rh, then T, each as the 20K value followed by the 100K value.
     */
    private double lastLh20K, lastLh100K, lastRh20K, lastRh100K, lastLf20K, lastLf100K, lastRf20K, lastRf100K, lastT20K, lastT100K;
    /**
     * When non-empty, this must hold at least 21 comma-separated decimals: fewer throws
     * ArrayIndexOutOfBoundsException and non-numeric text throws NumberFormatException inside
     * generateB7CMD. Entries past the 21st are ignored.
     */
    private String kalmanStr;

    public KalmanHistory(double weight, double lastLh20K, double lastLh100K, double lastRh20K, double lastRh100K, double lastLf20K, double lastLf100K, double lastRf20K, double lastRf100K, double lastT20K, double lastT100K,
                         String kalmanStr) {
        this.weight = weight;
        this.lastLh20K = lastLh20K;
        this.lastLh100K = lastLh100K;
        this.lastRh20K = lastRh20K;
        this.lastRh100K = lastRh100K;
        this.lastLf20K = lastLf20K;
        this.lastLf100K = lastLf100K;
        this.lastRf20K = lastRf20K;
        this.lastRf100K = lastRf100K;
        this.lastT20K = lastT20K;
        this.lastT100K = lastT100K;
        this.kalmanStr = kalmanStr;
    }

    /**
     * Each reading is divided by v, rounded and stored little-endian in two bytes (5 to 24). For
     * example, lastLf20K 523.4 with v 0.1 gives 5234 = 0x1472, so b7[5] is 0x72 and b7[6] is 0x14.
     * Results above 16 bits lose their high bits, and negatives become two's complement.
     */
    public byte[] generateB7CMD(int weightUnit, double v) {
        byte[] b7 = new byte[68];
        b7[0] = (byte) 0xB7;
        b7[1] = (byte) 0x44;
        b7[2] = 1;
        b7[3] = 1;
        // Only the low 8 bits of weightUnit survive the cast.
        b7[4] = (byte) weightUnit;
        int temp = (int) Math.round(lastLf20K / v);
        b7[5] = (byte) (temp & 0xFF);
        b7[6] = (byte) ((temp >> 8) & 0xFF);
        temp = (int) Math.round(lastLf100K / v);
        b7[7] = (byte) (temp & 0xFF);
        b7[8] = (byte) ((temp >> 8) & 0xFF);
        temp = (int) Math.round(lastRf20K / v);
        b7[9] = (byte) (temp & 0xFF);
        b7[10] = (byte) ((temp >> 8) & 0xFF);
        temp = (int) Math.round(lastRf100K / v);
        b7[11] = (byte) (temp & 0xFF);
        b7[12] = (byte) ((temp >> 8) & 0xFF);
        temp = (int) Math.round(lastLh20K / v);
        b7[13] = (byte) (temp & 0xFF);
        b7[14] = (byte) ((temp >> 8) & 0xFF);
        temp = (int) Math.round(lastLh100K / v);
        b7[15] = (byte) (temp & 0xFF);
        b7[16] = (byte) ((temp >> 8) & 0xFF);
        temp = (int) Math.round(lastRh20K / v);
        b7[17] = (byte) (temp & 0xFF);
        b7[18] = (byte) ((temp >> 8) & 0xFF);
        temp = (int) Math.round(lastRh100K / v);
        b7[19] = (byte) (temp & 0xFF);
        b7[20] = (byte) ((temp >> 8) & 0xFF);
        temp = (int) Math.round(lastT20K / v);
        b7[21] = (byte) (temp & 0xFF);
        b7[22] = (byte) ((temp >> 8) & 0xFF);
        temp = (int) Math.round(lastT100K / v);
        b7[23] = (byte) (temp & 0xFF);
        b7[24] = (byte) ((temp >> 8) & 0xFF);

        double f0 = 0.0, f1 = 0.0, f2 = 0.0, f3 = 0.0, f4 = 0.0, f5 = 0.0, f6 = 0.0, f7 = 0.0, f8 = 0.0, f9 = 0.0, f10 = 0.0;
        double f11 = 0.0, f12 = 0.0, f13 = 0.0, f14 = 0.0, f15 = 0.0, f16 = 0.0, f17 = 0.0, f18 = 0.0, f19 = 0.0, f20 = 0.0;
        // TextUtils.isEmpty is true for null as well as for "", so both leave all 21 values at
        // zero.
        if (!TextUtils.isEmpty(kalmanStr)) {
            String[] ss = kalmanStr.split(",");
            f0 = Double.parseDouble(ss[0]);
            f1 = Double.parseDouble(ss[1]);
            f2 = Double.parseDouble(ss[2]);
            f3 = Double.parseDouble(ss[3]);
            f4 = Double.parseDouble(ss[4]);
            f5 = Double.parseDouble(ss[5]);
            f6 = Double.parseDouble(ss[6]);
            f7 = Double.parseDouble(ss[7]);
            f8 = Double.parseDouble(ss[8]);
            f9 = Double.parseDouble(ss[9]);
            f10 = Double.parseDouble(ss[10]);
            f11 = Double.parseDouble(ss[11]);
            f12 = Double.parseDouble(ss[12]);
            f13 = Double.parseDouble(ss[13]);
            f14 = Double.parseDouble(ss[14]);
            f15 = Double.parseDouble(ss[15]);
            f16 = Double.parseDouble(ss[16]);
            f17 = Double.parseDouble(ss[17]);
            f18 = Double.parseDouble(ss[18]);
            f19 = Double.parseDouble(ss[19]);
            f20 = Double.parseDouble(ss[20]);

        }

        // The numbers are packed in pairs into bytes 25 to 64. The even-indexed one is scaled by
        // 100 and the odd-indexed one by 10000, each stored little-endian. For example, f0 = 12.34
        // gives 1234 (0xD2, 0x04) and f1 = 0.5678 gives 5678 (0x2E, 0x16).
        temp = (int) Math.round(f0 * 100);
        int tempFloat = (int) Math.round(f1 * 10000);
        b7[25] = (byte) (temp & 0xFF);
        b7[26] = (byte) ((temp >> 8) & 0xFF);
        b7[27] = (byte) (tempFloat & 0xFF);
        b7[28] = (byte) ((tempFloat >> 8) & 0xFF);
        temp = (int) Math.round(f2 * 100);
        tempFloat = (int) Math.round(f3 * 10000);
        b7[29] = (byte) (temp & 0xFF);
        b7[30] = (byte) ((temp >> 8) & 0xFF);
        b7[31] = (byte) (tempFloat & 0xFF);
        b7[32] = (byte) ((tempFloat >> 8) & 0xFF);
        temp = (int) Math.round(f4 * 100);
        tempFloat = (int) Math.round(f5 * 10000);
        b7[33] = (byte) (temp & 0xFF);
        b7[34] = (byte) ((temp >> 8) & 0xFF);
        b7[35] = (byte) (tempFloat & 0xFF);
        b7[36] = (byte) ((tempFloat >> 8) & 0xFF);
        temp = (int) Math.round(f6 * 100);
        tempFloat = (int) Math.round(f7 * 10000);
        b7[37] = (byte) (temp & 0xFF);
        b7[38] = (byte) ((temp >> 8) & 0xFF);
        b7[39] = (byte) (tempFloat & 0xFF);
        b7[40] = (byte) ((tempFloat >> 8) & 0xFF);
        temp = (int) Math.round(f8 * 100);
        tempFloat = (int) Math.round(f9 * 10000);
        b7[41] = (byte) (temp & 0xFF);
        b7[42] = (byte) ((temp >> 8) & 0xFF);
        b7[43] = (byte) (tempFloat & 0xFF);
        b7[44] = (byte) ((tempFloat >> 8) & 0xFF);
        temp = (int) Math.round(f10 * 100);
        tempFloat = (int) Math.round(f11 * 10000);
        b7[45] = (byte) (temp & 0xFF);
        b7[46] = (byte) ((temp >> 8) & 0xFF);
        b7[47] = (byte) (tempFloat & 0xFF);
        b7[48] = (byte) ((tempFloat >> 8) & 0xFF);
        temp = (int) Math.round(f12 * 100);
        tempFloat = (int) Math.round(f13 * 10000);
        b7[49] = (byte) (temp & 0xFF);
        b7[50] = (byte) ((temp >> 8) & 0xFF);
        b7[51] = (byte) (tempFloat & 0xFF);
        b7[52] = (byte) ((tempFloat >> 8) & 0xFF);
        temp = (int) Math.round(f14 * 100);
        tempFloat = (int) Math.round(f15 * 10000);
        b7[53] = (byte) (temp & 0xFF);
        b7[54] = (byte) ((temp >> 8) & 0xFF);
        b7[55] = (byte) (tempFloat & 0xFF);
        b7[56] = (byte) ((tempFloat >> 8) & 0xFF);
        temp = (int) Math.round(f16 * 100);
        tempFloat = (int) Math.round(f17 * 10000);
        b7[57] = (byte) (temp & 0xFF);
        b7[58] = (byte) ((temp >> 8) & 0xFF);
        b7[59] = (byte) (tempFloat & 0xFF);
        b7[60] = (byte) ((tempFloat >> 8) & 0xFF);
        temp = (int) Math.round(f18 * 100);
        tempFloat = (int) Math.round(f19 * 10000);
        b7[61] = (byte) (temp & 0xFF);
        b7[62] = (byte) ((temp >> 8) & 0xFF);
        b7[63] = (byte) (tempFloat & 0xFF);
        b7[64] = (byte) ((tempFloat >> 8) & 0xFF);
        // f20 has no partner, so it alone fills bytes 65 and 66 with the ×100 scale.
        temp = (int) Math.round(f20 * 100);
        b7[65] = (byte) (temp & 0xFF);
        b7[66] = (byte) ((temp >> 8) & 0xFF);
        // The final byte is a checksum: the sum of bytes 0 to 66, wrapped to 8 bits. It starts at
        // zero from allocation, so the loop accumulates into it directly. Any write to an earlier
        // byte must come before this loop or the checksum will not match.
        for (int i = 0; i < 67; i++) {
            b7[67] = (byte) (b7[67] + b7[i]);
        }
        return b7;
    }

    /**
     * The weight is not written into the frame; it is exposed only here and in toString.
     */
    public double getWeight() {
        return weight;
    }

    /**
     * This checks only for a non-null, non-empty string, not for 21 parseable numbers, so
     * generateB7CMD can still throw when this returns true.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(kalmanStr);
    }

    @Override
    public String toString() {
        return "KalmanHistory" + '{' +
                ", weight=" + weight +
                ", lastLh20K=" + lastLh20K +
                ", lastLh100K=" + lastLh100K +
                ", lastRh20K=" + lastRh20K +
                ", lastRh100K=" + lastRh100K +
                ", lastLf20K=" + lastLf20K +
                ", lastLf100K=" + lastLf100K +
                ", lastRf20K=" + lastRf20K +
                ", lastRf100K=" + lastRf100K +
                ", lastT20K=" + lastT20K +
                ", lastT100K=" + lastT100K +
                ", kalmanStr=" + kalmanStr +
                '}';
    }

}
