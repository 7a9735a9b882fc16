/*
 * Declares the JPush message permission name as a string constant.
 */
package com.rallavik.waimai;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.rallavik.waimai.permission.JPUSH_MESSAGE";
  }
  public Manifest() {}
}
