package com.dravanex.struct.slimscale;

public final class R {

    private R() {
        //no instance
    }
}
