/*
 * Turns RefreshTokenData into a working WeomniService. An OkHttp interceptor puts a bearer
 * Authorization header built from the access token on every request, and Retrofit with Gson
 * implements the interface. The base URL comes from the weomni.baseUrl system property, falling
 * back to localhost on port 8080.
 */
package com.evterix.api

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

data class RefreshTokenData(
    val accessToken: String,
    val refreshToken: String,
    val projectId: String,
    val tokenCode: String
)

interface IServiceFactory {
    fun creator(refreshTokenData: RefreshTokenData): WeomniService
}

class WeomniServiceFactory : IServiceFactory {

    override fun creator(refreshTokenData: RefreshTokenData): WeomniService {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(
                    chain.request().newBuilder()
                        .header("Authorization", "Bearer ${refreshTokenData.accessToken}")
                        .build()
                )
            }
            .build()
        return Retrofit.Builder()
            .baseUrl(System.getProperty("weomni.baseUrl", "http://localhost:8080/"))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(WeomniService::class.java)
    }
}
