// A stand-in for the wallet server, in memory: it serves the paths of WeomniService on 127.0.0.1.
package stubs

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.UUID
import kotlin.random.Random

class WalletServer(port: Int) {

    class Wallet(val id: Long, @Transient val project: String, val name: String) {
        var phoneNumber: String? = null
        @Transient var balance = 0.0
        @Transient var otp: List<String>? = null
        @Transient val histories = mutableListOf<Map<String, Any>>()
    }

    class Failure(val code: Int, message: String) : Exception(message)

    val wallets = mutableMapOf<Long, Wallet>()
    private val gson = Gson()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
    val url get() = "http://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { ex ->
            val (code, answer) = try {
                answer(ex)
            } catch (e: Failure) {
                e.code to mapOf("message" to e.message)
            }
            val bytes = gson.toJson(answer).toByteArray()
            ex.sendResponseHeaders(code, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun answer(ex: HttpExchange): Pair<Int, Any> {
        val auth = ex.requestHeaders.getFirst("Authorization").orEmpty()
        if (!auth.startsWith("Bearer ") || auth.substring(7).isBlank()) throw Failure(401, "no bearer token")
        val parts = ex.requestURI.path.trim('/').split("/")
        if (parts.size < 3 || parts[0] != "projects" || parts[2] != "wallets") throw Failure(404, "no such path")
        val body = gson.fromJson(ex.requestBody.reader(), JsonObject::class.java) ?: JsonObject()
        if (parts.size == 3) when (ex.requestMethod) {
            "GET" -> return 200 to wallets.values.filter { it.project == parts[1] }
            "POST" -> return 201 to Wallet(wallets.size + 1L, parts[1], body["name"].asString).also { wallets[it.id] = it }
        }
        val w = wallets[parts[3].toLong()]?.takeIf { it.project == parts[1] } ?: throw Failure(404, "no such wallet")
        return when (ex.requestMethod + " " + parts.drop(4).joinToString("/")) {
            "GET tmn/balance" -> 200 to mapOf("walletId" to w.id, "balance" to w.balance)
            "POST tmn/connect" -> {
                val otp = listOf(body["phoneNumber"].asString, "%06d".format(Random.nextInt(1000000)),
                    UUID.randomUUID().toString().take(6), UUID.randomUUID().toString())
                w.otp = otp
                println("SMS to ${otp[0]}: OTP ${otp[1]}, ref ${otp[2]}")
                200 to mapOf("otpRef" to otp[2], "authCode" to otp[3])
            }
            "POST tmn/connect/confirm" -> {
                val sent = listOf("phoneNumber", "otpCode", "otpRef", "authCode").map { body[it]?.asString }
                if (sent != w.otp) throw Failure(400, "OTP does not match")
                w.phoneNumber = sent[0]
                w.otp = null
                200 to w
            }
            "POST tmn/top-up" -> move(w, "top-up", body["amount"].asDouble, 1)
            "POST tmn/cash-back" -> move(w, "cash-back", body["amount"].asDouble, -1)
            "GET histories" -> {
                val q = ex.requestURI.query.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
                val size = q.getValue("size").toInt()
                val sorted = if (q["sort"] == "desc") w.histories.reversed() else w.histories
                200 to sorted.drop(q.getValue("page").toInt() * size).take(size)
            }
            else -> throw Failure(404, "no such path")
        }
    }

    private fun move(w: Wallet, type: String, amount: Double, sign: Int): Pair<Int, Any> {
        if (w.phoneNumber == null) throw Failure(400, "no phone number linked")
        if (amount <= 0 || w.balance + sign * amount < 0) throw Failure(400, "bad amount")
        w.balance += sign * amount
        w.histories += mapOf("id" to w.histories.size + 1L, "type" to type, "amount" to amount, "balance" to w.balance)
        return 200 to mapOf("walletId" to w.id, "amount" to amount, "balance" to w.balance)
    }
}

fun main(args: Array<String>) {
    println("Wallet stand-in at " + WalletServer(args.firstOrNull()?.toInt() ?: 8080).url)
}
