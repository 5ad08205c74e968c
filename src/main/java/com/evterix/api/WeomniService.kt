/*
 * Declares the Retrofit HTTP API for a project's wallets. It lists and creates wallets under a
 * project. For each wallet it reads the balance, links a phone number in two steps, tops up,
 * cashes back and pages through history. Every method suspends and returns the raw Retrofit
 * Response, so the caller checks the status and error body. The otpRef and authCode returned by
 * the connect call must be sent back with the OTP in the confirm request.
 */
package com.evterix.api

import com.evterix.api.request.*
import com.evterix.api.response.*
import retrofit2.Response
import retrofit2.http.*

private const val WALLET_PATH = "projects/{projectId}/wallets/{walletId}"

interface WeomniService {

    @GET("projects/{projectId}/wallets")
    suspend fun getListWallet(
        @Path("projectId") projectId: String
    ): Response<List<WalletsResponse>>

    @POST("projects/{projectId}/wallets")
    suspend fun createNewWallet(
        @Body request: CreateWalletRequest,
        @Path("projectId") projectId: String
    ): Response<WalletsResponse>

    @GET("$WALLET_PATH/tmn/balance")
    suspend fun tmnBalance(
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long
    ): Response<TmnBalanceResponse>

    @POST("$WALLET_PATH/tmn/connect")
    suspend fun tmnConnect(
        @Body request: TmnConnectRequest,
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long
    ): Response<TmnConnectResponse>

    /**
     * Answers with the wallet itself, which then carries the linked phone number.
     */
    @POST("$WALLET_PATH/tmn/connect/confirm")
    suspend fun tmnConnectConfirm(
        @Body request: TmnConnectConfirmRequest,
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long
    ): Response<WalletsResponse>

    @POST("$WALLET_PATH/tmn/top-up")
    suspend fun tmnTopUp(
        @Body request: TmnTopUpRequest,
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long
    ): Response<TmnTopUpResponse>

    @POST("$WALLET_PATH/tmn/cash-back")
    suspend fun tmnCashBack(
        @Body request: TmnCashBackRequest,
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long
    ): Response<TmnCashBackResponse>

    @GET("$WALLET_PATH/histories")
    suspend fun histories(
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long,
        @Query("sort") sort: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Response<List<HistoryResponse>>
}
