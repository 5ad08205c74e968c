/*
 * Walks through the wallet SDK: it builds a service from fixed credentials, creates a wallet,
 * links a phone with an OTP typed on the console, moves money, and reads the balance and history.
 * Each call gets a success callback and a shared error callback that prints the status code and
 * body.
 */
package example

import com.evterix.api.response.Error
import com.evterix.apistandard.WalletSDK

/**
 * One generic helper gives every call a printer for its own result type.
 */
fun <T> show(call: String): (T) -> Unit = { println("$call: $it") }

fun main() {
    val service = WalletSDK("access-token", "refresh-token", "demo", "token-code").service
    val error: (Error) -> Unit = { println("error ${it.code}: ${it.errorBody?.string()}") }
    val phone = "0812345678"
    var walletId = 0L
    service.createWallet("Savings", "demo", { println("createWallet: $it"); walletId = it.id }, error)
    service.connectPhoneNumber(walletId, phone, { sent ->
        println("connectPhoneNumber: $sent")
        print("OTP code: ")
        service.connectPhoneNumberOtp(walletId, phone, readln(), sent.otpRef, sent.authCode,
            show("connectPhoneNumberOtp"), error)
    }, error)
    service.getWallet(show("getWallet"), error)
    service.topUp(walletId, 100.0, show("topUp"), error)
    service.cashBack(walletId, 30.0, show("cashBack"), error)
    service.getBalance(walletId, show("getBalance"), error)
    service.histories(walletId, "desc", 0, 10, show("histories"), error)
}
