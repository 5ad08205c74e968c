package com.evterix.api

import com.evterix.api.request.*
import com.evterix.api.response.*
import retrofit2.Response
import retrofit2.http.*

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

    @GET("projects/{projectId}/wallets/{walletId}/tmn/balance")
    suspend fun tmnBalance(
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long
    ): Response<TmnBalanceResponse>

    @POST("projects/{projectId}/wallets/{walletId}/tmn/connect")
    suspend fun tmnConnect(
        @Body request: TmnConnectRequest,
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long
    ): Response<TmnConnectResponse>

    @POST("projects/{projectId}/wallets/{walletId}/tmn/connect/confirm")
    suspend fun tmnConnectConfirm(
        @Body request: TmnConnectConfirmRequest,
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long
    ): Response<WalletsResponse>

    @POST("projects/{projectId}/wallets/{walletId}/tmn/top-up")
    suspend fun tmnTopUp(
        @Body request: TmnTopUpRequest,
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long
    ): Response<TmnTopUpResponse>

    @POST("projects/{projectId}/wallets/{walletId}/tmn/cash-back")
    suspend fun tmnCashBack(
        @Body request: TmnCashBackRequest,
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long
    ): Response<TmnCashBackResponse>

    @GET("projects/{projectId}/wallets/{walletId}/histories")
    suspend fun histories(
        @Path("projectId") projectId: String,
        @Path("walletId") walletId: Long,
        @Query("sort") sort: String,
        @Query("page") page: Int,
        @Query("size") size: Int
    ): Response<List<HistoryResponse>>
}
