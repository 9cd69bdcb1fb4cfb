package com.dravanex.scale.model;

/**
 * Functions a Wi-Fi scale (WSP) reports it supports, and the router modes it can be paired in.
 */
public class WspSupportFuction {

    /** Pair without a router mode byte. */
    public static final int ROUTER_MODE_DEFAULT = 0;
    /** Router mode byte 1. */
    public static final int ROUTER_MODE_CHINA = 1;
    /** Router mode byte 2. */
    public static final int ROUTER_MODE_JAPAN = 2;

    /**
     * All flags start false, so a function the scale has not reported counts as unsupported.
     * Setters store the value as given, and nothing here ties one flag to another or to the router
     * mode constants.
     */
    private boolean supportST;
    private boolean supportReset;
    private boolean supportDisSwitch;
    private boolean supportHideWeight;
    private boolean supportCloseHeartRate;
    private boolean supportJapanRouter;
    private boolean supportMeasureFatControl;
    private boolean supportBleTransfer;

    public boolean isSupportST() {
        return supportST;
    }

    public void setSupportST(boolean supportST) {
        this.supportST = supportST;
    }

    public boolean isSupportReset() {
        return supportReset;
    }

    public void setSupportReset(boolean supportReset) {
        this.supportReset = supportReset;
    }

    public boolean isSupportDisSwitch() {
        return supportDisSwitch;
    }

    public void setSupportDisSwitch(boolean supportDisSwitch) {
        this.supportDisSwitch = supportDisSwitch;
    }

    public boolean isSupportHideWeight() {
        return supportHideWeight;
    }

    public void setSupportHideWeight(boolean supportHideWeight) {
        this.supportHideWeight = supportHideWeight;
    }

    public boolean isSupportCloseHeartRate() {
        return supportCloseHeartRate;
    }

    public void setSupportCloseHeartRate(boolean supportCloseHeartRate) {
        this.supportCloseHeartRate = supportCloseHeartRate;
    }

    public boolean isSupportJapanRouter() {
        return supportJapanRouter;
    }

    public void setSupportJapanRouter(boolean supportJapanRouter) {
        this.supportJapanRouter = supportJapanRouter;
    }

    public boolean isSupportMeasureFatControl() {
        return supportMeasureFatControl;
    }

    public void setSupportMeasureFatControl(boolean supportMeasureFatControl) {
        this.supportMeasureFatControl = supportMeasureFatControl;
    }

    public boolean isSupportBleTransfer() {
        return supportBleTransfer;
    }

    public void setSupportBleTransfer(boolean supportBleTransfer) {
        this.supportBleTransfer = supportBleTransfer;
    }
}
