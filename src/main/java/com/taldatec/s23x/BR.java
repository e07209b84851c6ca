/*
 * Integer ids that the binding mapper turns back into property names.
 */
package com.taldatec.s23x;

public class BR {
  public static final int _all = 0;

  public static final int isConnect = 1;

  public static final int isHiddenShow = 2;
}
