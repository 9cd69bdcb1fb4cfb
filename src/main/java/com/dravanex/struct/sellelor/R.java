package com.dravanex.struct.sellelor;

public final class R {
    private R() {
    }
}
