package com.dravanex.scale.ota;

/**
 * Cuts a firmware image into OTA packets: two bytes of packet index (low byte first), 16 bytes
 * of image (the last one padded with 0xFF) and a CRC-16 of those 18 bytes (low byte first).
 */
public class OTAPacketParser {

    private static final int DATA_SIZE = 16;

    private byte[] data;
    /**
     * -1 means no packet has been given yet. set puts it back to -1, so the next image starts
     * again at packet 0.
     */
    private int index = -1;
    private int total;

    public void set(byte[] data) {
        this.data = data;
        this.index = -1;
        // Ceiling division: 33 bytes give (33 + 15) / 16 = 3 packets. Null or empty data gives 0,
        // so hasNextPacket is false.
        this.total = data == null ? 0 : (data.length + DATA_SIZE - 1) / DATA_SIZE;
    }

    public void clear() {
        set(null);
    }

    public int getTotal() {
        return total;
    }

    /** Index of the packet getNextPacket gave last. */
    public int getIndex() {
        return index;
    }

    public boolean hasNextPacket() {
        return index + 1 < total;
    }

    public boolean isLast() {
        return total > 0 && index + 1 == total;
    }

    public byte[] getNextPacket() {
        // Call only after hasNextPacket returns true and with data set. The index moves first, so
        // getIndex names the packet returned here.
        index++;
        byte[] packet = new byte[DATA_SIZE + 4];
        packet[0] = (byte) (index & 0xFF);
        // Two bytes hold indices up to 65535, which covers images up to 65536 × 16 bytes.
        packet[1] = (byte) (index >> 8 & 0xFF);
        int from = index * DATA_SIZE;
        for (int i = 0; i < DATA_SIZE; i++) {
            packet[2 + i] = from + i < data.length ? data[from + i] : (byte) 0xFF;
        }
        // The CRC covers the index and the data, so it must come after both are written.
        fillCrc(packet, crc16(packet));
        return packet;
    }

    /** CRC-16 of a packet without its last two (CRC) bytes. */
    public int crc16(byte[] packet) {
        return crc(packet, 0, packet.length - 2);
    }

    /** Writes the CRC into the last two bytes, low byte first. */
    public void fillCrc(byte[] packet, int crc) {
        packet[packet.length - 2] = (byte) (crc & 0xFF);
        packet[packet.length - 1] = (byte) (crc >> 8 & 0xFF);
    }

    public static int crc(byte[] bytes) {
        return crc(bytes, 0, bytes.length);
    }

    /** CRC-16/MODBUS (reflected polynomial 0xA001, start 0xFFFF) of len bytes from offset. */
    public static int crc(byte[] bytes, int offset, int len) {
        int crc = 0xFFFF;
        for (int i = offset; i < offset + len; i++) {
            crc ^= bytes[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
            }
        }
        return crc;
    }
}
