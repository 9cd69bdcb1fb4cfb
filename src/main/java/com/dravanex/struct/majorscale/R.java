package com.dravanex.struct.majorscale;

public final class R {

    private R() {
    }


}
