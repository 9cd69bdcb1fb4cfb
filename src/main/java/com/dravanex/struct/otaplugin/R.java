package com.dravanex.struct.otaplugin;

public final class R {
    private R() {
    }
}
