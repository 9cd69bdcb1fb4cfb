package com.dravanex.scale.decoder.broadcast;

/**
 * Told when a one-to-one broadcast scale accepts this phone or is taken by another one, and
 * of scan errors.
 */
public interface BroadcastManagerCallbacks {

    void onDeviceConnected();

    void onDeviceDisconnected();

    /**
     * Scan errors come here with a message and a code, apart from the connect events.
     */
    void onError(String message, int code);
}
