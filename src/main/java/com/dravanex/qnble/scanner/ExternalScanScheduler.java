/*
 * Takes over id-keyed scan start and stop requests from BleScanService once installed.
 */
package com.dravanex.qnble.scanner;

public interface ExternalScanScheduler {
    //外部扫描调度
    void startScan(String uuid, boolean notCheckGpsPermission);

    void stopScan(String uuid);

    //实际开始扫描
    void onRealStartScan();
}
