/*
 * Joins queued packets into one payload and builds a KalmanBean from it, with the measure builder
 * for B1 and the storage builder for B4. Each decoder drains the queue it is given, and it returns
 * null when joining fails.
 */
package com.dravanex.scale.kalman;

import com.dravanex.utils.QNVaLogger;

import java.util.concurrent.ConcurrentLinkedQueue;

public class KalmanUtils {
    /**
     * Each packet adds its bytes from index 4 up to its last byte, excluded, in queue order; two
     * 20-byte packets give 30 bytes. A packet queued after sizing still gets polled, so its copy
     * is skipped, the offset overshoots and the method returns null.
     */
    private static byte[] checkAndInitData(ConcurrentLinkedQueue<byte[]> queue) {
        int currentOffset = 0;
        int totalLength = queue.size();
        int dataLength = 0;
        for (byte[] bytes : queue) {
            dataLength += bytes.length - 5;
        }

        byte[] data = new byte[dataLength];
        byte[] poll = null;
        while ((poll = queue.poll()) != null) {
            int length = poll.length - 5;
            if (currentOffset + length <= dataLength) {
                System.arraycopy(poll, 4, data, currentOffset, length);
            }
            currentOffset += length;
        }

        QNVaLogger.innerD("dataLength: " + dataLength);
        QNVaLogger.innerD("currentOffset: " + currentOffset);

        if (dataLength != currentOffset) {
            QNVaLogger.innerE("dataLength != currentOffset");
            return null;
        }
        return data;
    }

    public static KalmanBean decode0xB1(ConcurrentLinkedQueue<byte[]> b1Queue) {
        byte[] re = checkAndInitData(b1Queue);
        if (re == null) {
            QNVaLogger.innerE("b1 data error");
            return null;
        }
        KalmanBean b1Data = KalmanBean.buildMeasureData(re);
        return b1Data;
    }

    public static KalmanBean decode0xB4(ConcurrentLinkedQueue<byte[]> b4Queue) {
        byte[] re = checkAndInitData(b4Queue);
        if (re == null) {
            QNVaLogger.innerE("b4 data error");
            return null;
        }
        KalmanBean b4Data = KalmanBean.buildStorageData(re);
        return b4Data;
    }
}
