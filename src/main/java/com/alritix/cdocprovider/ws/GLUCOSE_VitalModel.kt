/*
 * Binds the GLUCOSE model to web-service code 6, parsed as GlucoseRecord.
 */
package com.alritix.cdocprovider.ws

import com.alritix.cdocprovider.model.GlucoseRecord

object GLUCOSE_VitalModel: VitalModel(6, GlucoseRecord::class.java)
