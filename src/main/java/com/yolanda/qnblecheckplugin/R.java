package com.yolanda.qnblecheckplugin;

public final class R {
    private R() {
    }
}
