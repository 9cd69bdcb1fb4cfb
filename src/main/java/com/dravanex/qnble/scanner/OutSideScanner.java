/*
 * Id-less scan hook that BleScanService's routed start and stop calls try first.
 */
package com.dravanex.qnble.scanner;

public interface OutSideScanner {
    void startScan();

    void stopScan();
}
