/*
 * Marker annotation for fields, kept at run time so that reflection can find which fields carry
 * it.
 */
package com.alritix.providerdatainterface.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataField {}
