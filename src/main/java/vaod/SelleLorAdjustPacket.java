/*
 * Lists a frame's fields in order, starting with 0xa0 and 0x05; each int array stays a single
 * element and the checksum is taken as given, not computed.
 */
package vaod;

import java.util.ArrayList;

/**
 * @Description: 校正数据包
 */
public final class SelleLorAdjustPacket extends ArrayList<Object> {
    public SelleLorAdjustPacket(int packetNum, int[] weight, int result, int AHvalue, int[] scaleId, int engineering, int checkSum) {
        add(0xa0); // 帧头
        add(0x05); // 帧类型
        add(packetNum);
        add(weight);
        add(result);
        add(AHvalue);
        add(scaleId);
        add(engineering);
        add(checkSum);
    }
}
