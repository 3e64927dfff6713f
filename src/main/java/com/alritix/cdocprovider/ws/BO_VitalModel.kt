/*
 * Binds the BO model to web-service code 5, parsed as PulseOxiRecord.
 */
package com.alritix.cdocprovider.ws

import com.alritix.cdocprovider.model.PulseOxiRecord

object BO_VitalModel: VitalModel(5, PulseOxiRecord::class.java)
