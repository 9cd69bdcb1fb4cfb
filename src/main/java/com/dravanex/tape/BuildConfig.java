package com.dravanex.tape;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dravanex.tape";
  public static final String BUILD_TYPE = "release";
  public static final boolean COMPANY_LOG_ENABLE = false;
}
