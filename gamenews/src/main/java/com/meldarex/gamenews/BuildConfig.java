package com.meldarex.gamenews;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.meldarex.wanba";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "wandoujia";
    public static final int VERSION_CODE = 20200;
    public static final String VERSION_NAME = "2.2.0";
    public static final String Env = "com";
    public static final String SandBox = "false";
    public static final Boolean TalkingData = true;
}
