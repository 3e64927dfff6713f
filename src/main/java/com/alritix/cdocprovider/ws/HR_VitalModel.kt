/*
 * Binds the HR model to web-service code 1, parsed as PulseOxiRecord.
 */
package com.alritix.cdocprovider.ws

import com.alritix.cdocprovider.model.PulseOxiRecord

object HR_VitalModel: VitalModel(1, PulseOxiRecord::class.java)
