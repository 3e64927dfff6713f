/*
 * Marker annotation with no elements.
 */
package com.alritix.cdocprovider.annotation;

public @interface Factory {
}
