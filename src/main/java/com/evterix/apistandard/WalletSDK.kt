/*
 * Builds a Service from the four credentials and exposes it only through the IService type.
 */
package com.evterix.apistandard

class WalletSDK(
    accessToken: String,
    refreshToken: String,
    projectId: String,
    tokenCode: String
) {
    val service: IService = Service(accessToken, refreshToken, projectId, tokenCode)
}
