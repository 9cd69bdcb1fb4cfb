package com.dravanex.scale.decoder;

import android.content.Context;

import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * A scale service manager: connects to a scale for a user and stops.
 */
public interface ScaleServiceManagerCallBack {

    void startConnect(Context context, BleScale scale, BleUser user);

    /**
     * Takes no scale, as it ends whatever startConnect began.
     */
    void stopConnect();
}
