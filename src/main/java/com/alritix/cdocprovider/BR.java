/*
 * Integer ids 0 to 2 for bindable property names, which DataBinderMapperImpl maps back to their
 * names as strings.
 */
package com.alritix.cdocprovider;

public class BR {
  public static final int _all = 0;

  public static final int PatientInfo = 1;

  public static final int data = 2;
}
