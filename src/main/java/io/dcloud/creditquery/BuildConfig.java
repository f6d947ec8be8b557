package io.dcloud.creditquery;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "io.dcloud.creditquery";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qita";
  public static final int VERSION_CODE = 100;
  public static final String VERSION_NAME = "1.0.5";
}
