/*
 * Mutable holder for the scan and connect timeouts; its fluent setters replace non-positive values
 * with the defaults and log both the requested and the applied value.
 */
package com.dravanex.struct.blecenter.opera;

import com.dravanex.struct.blecenter.base.BleCenterLogger;
import com.dravanex.struct.blecenter.constant.ModuleTag;

public class BleParamsConfig {

    /**
     * Read by the scan executor as the delay in milliseconds before its timeout task runs.
     */
    public long scanTimeout = 6000;  //扫描超时时间
    public long connectTimeout = 15000; //连接建立时间断开超时时间

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public long getScanTimeout() {
        return scanTimeout;
    }

    /**
     * 连接超时时间设置
     */
    public BleParamsConfig setConnectTimeout(long connectTimeout) {
        // Zero or negative restores the default, for example setConnectTimeout(-5) stores 15000
        // and setConnectTimeout(20000) stores 20000.
        if (connectTimeout <= 0) {
            this.connectTimeout = 15000;
        } else {
            this.connectTimeout = connectTimeout;
        }
        BleCenterLogger.logI(ModuleTag.CENTER, "Set connect timeout ===> in " + connectTimeout + " set to " + this.connectTimeout);
        return this;
    }


    /**
     * 扫描超时时间设置
     */
    public BleParamsConfig setScanTimeout(long scanTimeout) {
        if (scanTimeout <= 0) {
            this.scanTimeout = 6000;
        } else {
            this.scanTimeout = scanTimeout;
        }
        BleCenterLogger.logI(ModuleTag.CENTER, "Set scan timeout ===> in " + scanTimeout + " set to " + this.scanTimeout);
        return this;
    }
}
