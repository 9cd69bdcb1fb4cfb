// Stand-in for the JieLi OTA SDK (jl_bt_ota), which no registry serves: only the members the app calls.
package com.jieli.jl_bt_ota.model;

/**
 * Upgrade options and the firmware to send.
 */
public class BluetoothOTAConfigure {
    /**
     * These four are stored but never read here; the library acts on them.
     */
    private int priority;
    private boolean useReconnect;
    private boolean useAuthDevice;
    private boolean useJLServer;
    private int timeoutMs = 10000;
    private byte[] firmwareFileData;

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setUseReconnect(boolean useReconnect) {
        this.useReconnect = useReconnect;
    }

    public void setUseAuthDevice(boolean useAuthDevice) {
        this.useAuthDevice = useAuthDevice;
    }

    public void setUseJLServer(boolean useJLServer) {
        this.useJLServer = useJLServer;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public void setFirmwareFileData(byte[] firmwareFileData) {
        this.firmwareFileData = firmwareFileData;
    }

    public byte[] getFirmwareFileData() {
        return firmwareFileData;
    }
}
