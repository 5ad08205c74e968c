/*
 * Gson response bodies for the wallet calls, plus Error, which holds the HTTP status and the raw
 * error body; OkHttp lets a caller read that body only once.
 */
package com.evterix.api.response

import okhttp3.ResponseBody

data class Error(val code: Int, val errorBody: ResponseBody?)

data class WalletsResponse(val id: Long, val name: String, val phoneNumber: String?)

data class TmnBalanceResponse(val walletId: Long, val balance: Double)

data class TmnConnectResponse(val otpRef: String, val authCode: String)

data class TmnTopUpResponse(val walletId: Long, val amount: Double, val balance: Double)

data class TmnCashBackResponse(val walletId: Long, val amount: Double, val balance: Double)

data class HistoryResponse(val id: Long, val type: String, val amount: Double, val balance: Double)
