package com.alritix.cdocprovider;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.alritix.cdocprovider";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cDoc";
  public static final int VERSION_CODE = 56;
  public static final String VERSION_NAME = "1.2.3.0";
}
