/*
 * Lists a frame's fields in order after the 0xa0 header, index second; int arrays are stored as
 * single elements and the checksum is passed in, not computed.
 */
package vaod;

import java.util.ArrayList;

/**
 * @Description: 以 0xa0 帧头开始的数据包
 */
public final class SelleLorUserPacket extends ArrayList<Object> {
    public SelleLorUserPacket(int index, int packetNum, int[] weight, int result, int flag, int[] scaleId, int engineering, int checkSum) {
        add(0xa0); // 帧头
        add(index);
        add(packetNum);
        add(weight);
        add(result);
        add(flag);
        add(scaleId);
        add(engineering);
        add(checkSum);
    }
}
