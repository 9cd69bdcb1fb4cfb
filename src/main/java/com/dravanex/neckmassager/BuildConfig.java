package com.dravanex.neckmassager;

/**
 * 自动生成的一些常量
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.dravanex.neckmassager";
    public static final String BUILD_TYPE = "release";
    public static final boolean COMPANY_LOG_ENABLE = false;
}
