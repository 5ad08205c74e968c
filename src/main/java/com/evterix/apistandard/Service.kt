/*
 * Exposes IService's wallet operations as callback-style methods backed by a WeomniService client,
 * which the constructor builds once from the tokens and project id. Each public method passes its
 * client request to call, which runs it inside runBlocking so the calling thread waits for the
 * response. The resulting retrofit Response then goes to result, which sends it to the success or
 * error callback. Both callbacks are nullable, so passing null silently drops that outcome. Only
 * IOException is caught; any other exception from the client reaches the caller.
 */
package com.evterix.apistandard

import com.evterix.api.IServiceFactory
import com.evterix.api.RefreshTokenData
import com.evterix.api.WeomniService
import com.evterix.api.WeomniServiceFactory
import com.evterix.api.request.CreateWalletRequest
import com.evterix.api.request.TmnCashBackRequest
import com.evterix.api.request.TmnConnectConfirmRequest
import com.evterix.api.request.TmnConnectRequest
import com.evterix.api.request.TmnTopUpRequest
import com.evterix.api.response.Error
import com.evterix.api.response.HistoryResponse
import com.evterix.api.response.TmnBalanceResponse
import com.evterix.api.response.TmnCashBackResponse
import com.evterix.api.response.TmnConnectResponse
import com.evterix.api.response.TmnTopUpResponse
import com.evterix.api.response.WalletsResponse

import java.io.IOException

import kotlinx.coroutines.runBlocking

import retrofit2.Response

class Service(accessToken: String, refreshToken: String, projectId: String, tokenCode: String) : IService {

    private val projectId: String
    /**
     * Although declared lateinit, it is assigned in init, so it is set before any public method
     * can run.
     */
    private lateinit var weomniService: WeomniService

    init {
        this.projectId = projectId
        val weomniServiceFactory: IServiceFactory = WeomniServiceFactory()
        val refreshTokenData =
            RefreshTokenData(accessToken, refreshToken, this.projectId, tokenCode)
        // The factory receives both tokens together with the project id and token code, and this
        // client is reused by every method.
        weomniService = weomniServiceFactory.creator(refreshTokenData)
    }

    /**
     * Lists wallets for the project id given at construction; every method except createWallet
     * uses that stored id.
     */
    override fun getWallet(
        success: ((List<WalletsResponse>) -> Unit)?,
        error: ((Error) -> Unit)?
    ) {
        call(error) {
            result(weomniService.getListWallet(projectId), success, error)
        }
    }

    override fun getBalance(
        walletId: Long,
        success: ((TmnBalanceResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    ) {
        call(error) {
            result(
                weomniService.tmnBalance(projectId, walletId),
                success,
                error
            )
        }
    }

    override fun connectPhoneNumber(
        walletId: Long,
        phoneNumber: String,
        success: ((TmnConnectResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    ) {
        call(error) {
            result(
                weomniService.tmnConnect(
                    TmnConnectRequest(phoneNumber),
                    projectId,
                    walletId
                ), success, error
            )
        }
    }

    override fun connectPhoneNumberOtp(
        walletId: Long,
        phoneNumber: String,
        otpCode: String,
        otpRef: String,
        authCode: String,
        success: ((WalletsResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    ) {
        call(error) {
            result(
                weomniService.tmnConnectConfirm(
                    TmnConnectConfirmRequest(
                        phoneNumber,
                        otpCode,
                        otpRef,
                        authCode
                    ), projectId, walletId
                ), success, error
            )
        }
    }

    override fun topUp(
        walletId: Long,
        amount: Double,
        success: ((TmnTopUpResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    ) {
        call(error) {
            result(
                weomniService.tmnTopUp(
                    TmnTopUpRequest(amount),
                    projectId,
                    walletId
                ), success, error
            )
        }
    }

    override fun cashBack(
        walletId: Long,
        amount: Double,
        success: ((TmnCashBackResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    ) {
        call(error) {
            result(
                weomniService.tmnCashBack(
                    TmnCashBackRequest(amount),
                    projectId,
                    walletId
                ), success, error
            )
        }
    }

    /**
     * The sort, page and size values go to the client unchanged, with no validation or defaults
     * here.
     */
    override fun histories(
        walletId: Long,
        sort: String,
        page: Int,
        size: Int,
        success: ((List<HistoryResponse>) -> Unit)?,
        error: ((Error) -> Unit)?
    ) {
        call(error) {
            result(
                weomniService.histories(
                    projectId,
                    walletId,
                    sort,
                    page,
                    size
                ), success, error
            )
        }
    }

    /**
     * This projectId parameter shadows the field, so the wallet is created under the caller's
     * project id rather than the one given at construction.
     */
    override fun createWallet(
        name: String,
        projectId: String,
        success: ((WalletsResponse) -> Unit)?,
        error: ((Error) -> Unit)?
    ) {
        call(error) {
            result(
                weomniService.createNewWallet(
                    CreateWalletRequest(name),
                    projectId
                ), success, error
            )
        }
    }

    /**
     * Converts an IOException into Error(0, null): code 0 marks a failure with no HTTP status, and
     * null means there is no error body. The call stays synchronous despite the suspend block.
     */
    private fun call(error: ((Error) -> Unit)?, block: suspend () -> Unit) {
        try {
            runBlocking { block() }
        } catch (e: IOException) {
            error?.invoke(Error(0, null))
        }
    }

    /**
     * The cast is unchecked because body() returns a nullable T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> result(
        data: Response<T>,
        success: ((T) -> Unit)?,
        error: ((Error) -> Unit)?
    ) {
        // Only 200 and 201 count as success. For example, a 204 or 404 response goes to the error
        // callback carrying that status code.
        if (data.code() == 200 || data.code() == 201) {
            success?.invoke(data.body() as T)
        } else {
            // For a successful status outside 200 and 201, retrofit's errorBody is null, so the
            // Error carries only the code.
            error?.invoke(Error(data.code(), data.errorBody()))
        }
    }

}
