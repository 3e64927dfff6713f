/*
 * Binds the SCALE model to web-service code 2, parsed as ScaleRecord.
 */
package com.alritix.cdocprovider.ws

import com.alritix.cdocprovider.model.ScaleRecord

object SCALE_VitalModel : VitalModel(2, ScaleRecord::class.java)
