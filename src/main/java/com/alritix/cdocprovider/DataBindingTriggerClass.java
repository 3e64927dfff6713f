/*
 * Declares an empty public class with no fields or methods.
 */
package com.alritix.cdocprovider;

public class DataBindingTriggerClass {
}
