/*
 * Sort-order codes read by WS, plus an extension property that returns its receiver unchanged.
 */
package com.alritix.cdocprovider.ws

val ascending = 1
val descending = 2

val <T> T.exhaustive: T
    get() = this
