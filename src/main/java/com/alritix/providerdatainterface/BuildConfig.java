package com.alritix.providerdatainterface;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.alritix.providerdatainterface";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "cDoc";
  public static final String WEBSERVICE_URL_LOCAL = "http://localhost:52836/WS/WebService_CDOC.asmx";
  public static final String WEBSERVICE_URL_QA = "https://qa.provider.example/ws/webservice_cdoc.asmx";
  public static final String WEBSERVICE_SECURITY = "https://";
  public static final String NAMESPACE = "http://service.example/";
  public static final String URL_END = "/ws/webservice_cdoc.asmx";
  public static final String WEBSERVICE_URL = "https://login.provider.example/ws/webservice_cdoc.asmx";
}
