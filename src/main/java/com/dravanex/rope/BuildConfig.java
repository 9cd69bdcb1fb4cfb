package com.dravanex.rope;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dravanex.rope";
  public static final String BUILD_TYPE = "release";
  // 是否输出公司内部使用的log
  public static final boolean COMPANY_LOG_ENABLE = false;
}
