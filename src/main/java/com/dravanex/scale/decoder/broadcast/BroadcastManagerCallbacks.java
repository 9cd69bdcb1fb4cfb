package com.dravanex.scale.decoder.broadcast;

/**
 * Told when a one-to-one broadcast scale accepts this phone or is taken by another one.
 */
public interface BroadcastManagerCallbacks {

    void onDeviceConnected();

    void onDeviceDisconnected();
}
