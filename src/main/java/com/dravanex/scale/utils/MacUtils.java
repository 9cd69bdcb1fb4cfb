/*
 * Derives a MAC-formatted string from the device's Android ID, falling back to 02:00:00:00:00:00
 * when the ID is missing, shorter than 12 characters, or reading it throws.
 */
package com.dravanex.scale.utils;

import android.content.Context;
import android.provider.Settings;

import com.dravanex.utils.QNBroadcastLogger;

import java.util.Locale;

/**
 * mac工具类
 *
 */
public class MacUtils {

    /**
     * 将android id的前12位转换为mac地址的格式，
     * 获取失败时返回02:00:00:00:00:00
     *
     * @param context 上下文
     * @return mac地址的格式
     */
    public static String getAndroidIdAsMac(Context context) {
        String id = "02:00:00:00:00:00";
        try {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (android_id != null && android_id.length() >= 12) {
                StringBuilder builder = new StringBuilder();
                // The first 12 characters form six uppercase pairs joined by colons, so
                // "a1b2c3d4e5f6..." gives "A1:B2:C3:D4:E5:F6".
                for (int i = 0; i < 12; i += 2) {
                    builder.append(android_id.substring(i, i + 2).toUpperCase(Locale.US));
                    if (i < 10) {
                        builder.append(":");
                    }
                }
                id = builder.toString();
            }
        } catch (Exception ignored) {
        }
        QNBroadcastLogger.d("获取到android id " + id);
        return id;
    }
}
