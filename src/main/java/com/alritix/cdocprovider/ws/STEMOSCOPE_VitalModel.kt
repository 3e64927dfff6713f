/*
 * Binds the STEMOSCOPE model to web-service code 8, parsed as StemoscopeRecord.
 */
package com.alritix.cdocprovider.ws

import com.alritix.cdocprovider.model.StemoscopeRecord

object STEMOSCOPE_VitalModel: VitalModel(8, StemoscopeRecord::class.java)
