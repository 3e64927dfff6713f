/*
 * Holds the platform name string "Android" as a constant.
 */
package com.alritix.cdocprovider.Constant;

public class Platform {

    public static final String ANDROID = "Android";

}
