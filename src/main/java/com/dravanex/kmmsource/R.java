package com.dravanex.kmmsource;

public final class R {
    private R() {
    }
}
