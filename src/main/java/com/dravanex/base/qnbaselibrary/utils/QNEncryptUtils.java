package com.dravanex.base.qnbaselibrary.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of UTF-8 text.
 */
public final class QNEncryptUtils {

    private QNEncryptUtils() {
    }

    public static String base64Encode(String s) {
        // NO_WRAP gives one line with no breaks; decode with DEFAULT still accepts wrapped input.
        return Base64.encodeToString(s.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64Decode(String s) {
        return new String(Base64.decode(s, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
