package wristble.sdk.util.bytes;

/**
 * Integer to byte conversion for the wristband's user, goal and setting records.
 */
public class ByteConverter {

    /**
     * Returns the low {@code size} bytes of {@code value}, lowest byte first; 653 with size 2
     * gives {0x8D, 0x02}.
     */
    public static byte[] intToBytes(int value, int size) {
        // A size of 0 gives an empty array; a negative size throws NegativeArraySizeException.
        byte[] result = new byte[size];
        for (int i = 0; i < size; i++) {
            result[i] = (byte) ((value >> (8 * i)) & 0xFF);
        }
        return result;
    }
}
