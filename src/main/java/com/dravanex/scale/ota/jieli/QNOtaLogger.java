package com.dravanex.scale.ota.jieli;

import com.dravanex.qnble.utils.QNBleLogger;

/**
 * OTA log lines of the VA scale, tagged "OTA" and the id the manager was made with.
 */
public class QNOtaLogger {
    private final String logId;

    public QNOtaLogger(String logId) {
        // A null id gives just "OTA"; an id "A1" gives "OTA A1".
        this.logId = logId == null ? "OTA" : "OTA " + logId;
    }

    public void d(String... data) {
        QNBleLogger.d(withTag(data));
    }

    public void e(String... data) {
        QNBleLogger.e(withTag(data));
    }

    private String[] withTag(String... data) {
        // The tag goes first, then the message parts in their order.
        String[] dataArr = new String[data.length + 1];
        dataArr[0] = logId;
        System.arraycopy(data, 0, dataArr, 1, data.length);
        return dataArr;
    }
}
