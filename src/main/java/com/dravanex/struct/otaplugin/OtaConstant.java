/*
 * Holds two string constants naming a write type and a notification type.
 */
package com.dravanex.struct.otaplugin;

public final class OtaConstant {

    public static final String TYPE_JIELI_WRITE = "type_jieli_write";
    public static final String TYPE_JIELI_NOTIFICATION = "type_jieli_notification";
}
