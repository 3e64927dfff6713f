/*
 * Binds the BPL model to web-service code 4, parsed as BPRecord.
 */
package com.alritix.cdocprovider.ws

import com.alritix.cdocprovider.model.BPRecord

object BPL_VitalModel: VitalModel(4, BPRecord::class.java) {
}
