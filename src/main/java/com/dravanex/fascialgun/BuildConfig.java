package com.dravanex.fascialgun;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dravanex.fascialgun";
  public static final String BUILD_TYPE = "release";
  // Fields from build type: release
  public static final boolean COMPANY_LOG_ENABLE = false;
}
