/*
 * Callback-based contract for wallet operations: listing and creating wallets, reading a balance,
 * linking a phone number with an OTP, topping up, cashing back and paging through history. No
 * method returns a value; each takes an optional success callback for its typed response and an
 * optional error callback for an Error.
 */
package com.evterix.apistandard

import com.evterix.api.response.Error
import com.evterix.api.response.HistoryResponse
import com.evterix.api.response.TmnBalanceResponse
import com.evterix.api.response.TmnCashBackResponse
import com.evterix.api.response.TmnConnectResponse
import com.evterix.api.response.TmnTopUpResponse
import com.evterix.api.response.WalletsResponse

interface IService {

    fun getWallet(
        success: ((List<WalletsResponse>) -> Unit)?,
        error: ((Error) -> Unit)?
    )

    fun getBalance(
        walletId: Long,
        success: ((TmnBalanceResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    )

    fun connectPhoneNumber(
        walletId: Long,
        phoneNumber: String,
        success: ((TmnConnectResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    )

    /**
     * Linking with an OTP takes the phone number, the OTP code, its reference and an auth code,
     * and its success callback receives a WalletsResponse rather than a connect response.
     */
    fun connectPhoneNumberOtp(
        walletId: Long,
        phoneNumber: String,
        otpCode: String,
        otpRef: String,
        authCode: String,
        success: ((WalletsResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    )

    fun topUp(
        walletId: Long,
        amount: Double,
        success: ((TmnTopUpResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    )

    fun cashBack(
        walletId: Long,
        amount: Double,
        success: ((TmnCashBackResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    )

    /**
     * Paged history for one wallet: page and size pick the slice, sort is a plain string, and
     * success gets a list.
     */
    fun histories(
        walletId: Long,
        sort: String,
        page: Int,
        size: Int,
        success: ((List<HistoryResponse>) -> Unit)?,
        error: ((Error) -> Unit)?
    )

    fun createWallet(
        name: String,
        projectId: String,
        success: ((WalletsResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    )


}
