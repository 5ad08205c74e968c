/*
 * Gson request bodies for the wallet calls; each property name becomes the JSON field the server
 * reads.
 */
package com.evterix.api.request

data class CreateWalletRequest(val name: String)

data class TmnConnectRequest(val phoneNumber: String)

data class TmnConnectConfirmRequest(
    val phoneNumber: String,
    val otpCode: String,
    val otpRef: String,
    val authCode: String
)

data class TmnTopUpRequest(val amount: Double)

data class TmnCashBackRequest(val amount: Double)
