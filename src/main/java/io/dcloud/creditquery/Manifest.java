/*
 * Declares the JPush message permission name as a string constant.
 */
package io.dcloud.creditquery;

public final class Manifest {

  public static final class permission {

    public static final String JPUSH_MESSAGE = "io.dcloud.creditquery.permission.JPUSH_MESSAGE";
  }
}
