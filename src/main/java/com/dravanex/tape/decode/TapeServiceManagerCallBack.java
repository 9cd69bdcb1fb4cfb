package com.dravanex.tape.decode;

import android.content.Context;

import com.dravanex.tape.model.TapeUser;

/**
 * What callers ask of the tape's connection manager: connect for a user, stop, and the state.
 */
public interface TapeServiceManagerCallBack {

    /**
     * Connects on behalf of userInfo; stopConnect ends what this started.
     */
    void startConnect(Context context, TapeUser userInfo);

    void stopConnect();

    boolean isConnected();
}
