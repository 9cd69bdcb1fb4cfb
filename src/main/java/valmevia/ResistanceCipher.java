/*
 * Optionally swaps two bit pairs of an int, bit 3 with bit 5 and bit 0 with bit 4; applying decode
 * twice restores the input.
 */
package valmevia;

/**
 * 在允许时交换数值中的 bit3/bit5 与 bit0/bit4
 */
public abstract class ResistanceCipher {

    public static int decode(int value, boolean canSwap) {
        if (!canSwap) {
            return value;
        }
        /*
         * 找到bit3和bit5，bit0和bit4，然后将其进行相反的调整
         */
        int bit3 = (value >> 3) & 1;
        int bit5 = (value >> 5) & 1;
        //交换3，5的比特
        if (bit3 != bit5) {
            // A swap changes the value only when the two bits differ. Example: 8 (only bit 3 set)
            // becomes 32, and bits 0 and 4 are both 0, so 32 is returned.
            if (bit3 == 1) {
                //bit5 = 1
                value = value | (1 << 5);
                value = value & ~(1 << 3);
            } else {
                value = value | (1 << 3);
                value = value & ~(1 << 5);
            }
        }


        int bit0 = value & 1;
        int bit4 = (value >> 4) & 1;
        //交换0，4的比特
        if (bit0 != bit4) {
            if (bit0 == 1) {
                value = value | (1 << 4);
                value = value & ~(1);
            } else {
                value = value | 1;
                value = value & ~(1 << 4);
            }
        }
        return value;
    }
}
