/*
 * Pairs a web-service type code with the Record subclass its reply is parsed into.
 */
package com.alritix.cdocprovider.ws

import com.alritix.cdocprovider.model.Record

sealed class VitalModel(val wsInt: Int, val modelClass: Class<out Record>) {
}
