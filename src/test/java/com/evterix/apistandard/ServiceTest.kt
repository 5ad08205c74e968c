/*
 * Tests WalletSDK's callback API against the in-memory WalletServer. Each test gets a fresh server
 * on a free port, and its URL goes into weomni.baseUrl before the SDK is built. The ok helper
 * turns a success/error callback pair into a return value and fails on the error path. It needs
 * the callback to have run before the call returns, or result!! throws. Helpers create wallets,
 * link a phone by reading the OTP from the server's state, and move money.
 */
package com.evterix.apistandard

import com.evterix.api.response.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import stubs.WalletServer

class ServiceTest {

    /**
     * Field initialisers run in order, so the property is set before the service on the next line
     * is built.
     */
    private val server = WalletServer(0).also { System.setProperty("weomni.baseUrl", it.url) }
    private val service = WalletSDK("access", "refresh", "p1", "code").service
    private val phone = "0812345678"

    @After
    fun stop() = server.stop()

    private fun <T> ok(call: ((T) -> Unit, (Error) -> Unit) -> Unit): T {
        var result: T? = null
        call({ result = it }, { throw AssertionError(it) })
        return result!!
    }

    private fun create(name: String, projectId: String = "p1") =
        ok { s, e -> service.createWallet(name, projectId, s, e) }.id

    private fun link(id: Long) = ok { s, e -> service.connectPhoneNumber(id, phone, s, e) }.let { sent ->
        val code = server.wallets.getValue(id).otp!![1]
        ok { s, e -> service.connectPhoneNumberOtp(id, phone, code, sent.otpRef, sent.authCode, s, e) }
    }

    private fun linked() = create("A").also { link(it) }

    private fun move(id: Long, topUp: Double, cashBack: Double = 0.0) {
        ok { s, e -> service.topUp(id, topUp, s, e) }
        if (cashBack > 0) ok { s, e -> service.cashBack(id, cashBack, s, e) }
    }

    @Test
    fun createWallet() {
        assertEquals(WalletsResponse(1, "Savings", null), ok { s, e -> service.createWallet("Savings", "p1", s, e) })
    }

    @Test
    fun getWalletListsOnlyTheProjectsWallets() {
        create("A")
        create("B", "p2")
        assertEquals(listOf(WalletsResponse(1, "A", null)), ok { s, e -> service.getWallet(s, e) })
    }

    @Test
    fun connectPhoneNumber() {
        val id = create("A")
        val sent = ok { s, e -> service.connectPhoneNumber(id, phone, s, e) }
        assertEquals(listOf(sent.otpRef, sent.authCode), server.wallets.getValue(id).otp!!.drop(2))
    }

    @Test
    fun connectPhoneNumberOtp() {
        assertEquals(WalletsResponse(1, "A", phone), link(create("A")))
    }

    @Test
    fun topUp() {
        val id = linked()
        assertEquals(TmnTopUpResponse(id, 100.0, 100.0), ok { s, e -> service.topUp(id, 100.0, s, e) })
    }

    @Test
    fun cashBack() {
        val id = linked()
        move(id, 100.0)
        assertEquals(TmnCashBackResponse(id, 30.0, 70.0), ok { s, e -> service.cashBack(id, 30.0, s, e) })
    }

    @Test
    fun getBalance() {
        val id = linked()
        move(id, 100.0, 30.0)
        assertEquals(TmnBalanceResponse(id, 70.0), ok { s, e -> service.getBalance(id, s, e) })
    }

    @Test
    fun historiesSortAndPage() {
        val id = linked()
        move(id, 10.0)
        move(id, 20.0, 5.0)
        // Top-ups of 10 and 20 and a cash-back of 5 give entries 1 (balance 10), 2 (30) and 3
        // (25). Ascending page 1 of size 2 holds only entry 3, and descending page 0 holds 3 then
        // 2.
        val second = HistoryResponse(2, "top-up", 20.0, 30.0)
        val third = HistoryResponse(3, "cash-back", 5.0, 25.0)
        fun page(sort: String, page: Int) = ok { s, e -> service.histories(id, sort, page, 2, s, e) }
        assertEquals(listOf(third), page("asc", 1))
        assertEquals(listOf(third, second), page("desc", 0))
    }

    @Test
    fun cashBackFailuresReachTheErrorCallback() {
        val id = linked()
        move(id, 10.0)
        var error: Error? = null
        // A cash-back of 10.5 exceeds the balance of 10, so the server answers 400 with "bad
        // amount".
        service.cashBack(id, 10.5, { throw AssertionError("success $it") }, { error = it })
        assertEquals(400, error!!.code)
        assertEquals("{\"message\":\"bad amount\"}", error!!.errorBody!!.string())
        // With the server stopped the request cannot connect, and the test expects Error(0, null).
        server.stop()
        service.cashBack(id, 1.0, {}, { error = it })
        assertEquals(Error(0, null), error)
    }
}
