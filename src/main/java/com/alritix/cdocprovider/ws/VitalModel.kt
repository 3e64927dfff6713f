package com.alritix.cdocprovider.ws

import com.alritix.providerdatainterface.moudle.SoapObjectData

/**
 * Sealed, so a when over these objects needs no else branch.
 */
sealed class VitalModel(val wsInt: Int, val modelClass: Class<out SoapObjectData>) {
}
