/*
 * Binds the BPH model to web-service code 3, parsed as BPRecord.
 */
package com.alritix.cdocprovider.ws

import com.alritix.cdocprovider.model.BPRecord

object BPH_VitalModel :VitalModel(3, BPRecord::class.java) {

}
