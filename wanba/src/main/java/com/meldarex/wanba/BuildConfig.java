package com.meldarex.wanba;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.meldarex.wanba";
  public static final String BUILD_TYPE = "release";
  public static final boolean DEBUG = false;
  public static final String Env = "com";
  public static final String FLAVOR = "lorbenix";
  public static final String SandBox = "false";
  public static final int VERSION_CODE = 30006;
  public static final String VERSION_NAME = "3.0.6";
  public static final Boolean TalkingData = false;
}
