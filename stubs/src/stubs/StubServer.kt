// Stand-in for the app's backend REST server (see stubs/README.md): an HTTP server of the JDK on
// 127.0.0.1 that answers the app's Retrofit interfaces (app/api) under /v19/ from the data of
// StubStore, errors as the app's ApiError body. Tests start it in-process; main runs it alone.
package stubs

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

/** An error answered with the app's ApiError body (error, message, user_message, field_msg). */
class ApiFailure(val status: Int, val error: String, message: String, val field: String? = null) : RuntimeException(message)

/** Who may call a route: anyone (the token is not read), anyone whose token, if sent, is valid, a session before its second factor, a signed-in user. */
enum class Auth { OPEN, OPTIONAL, PENDING, USER }

class Call(
    val params: Map<String, String>, val query: Map<String, String>, val bytes: ByteArray, val viewer: String?, val token: String?,
    val baseUrl: String, val responseHeaders: MutableMap<String, String> = HashMap(),
) {
    val body: String get() = bytes.toString(Charsets.UTF_8)

    fun form(): Map<String, String> = parseForm(body)

    @Suppress("UNCHECKED_CAST")
    fun json(): Map<String, Any?> = runCatching { Json.read(body) }.getOrNull() as? Map<String, Any?>
        ?: throw ApiFailure(400, "bad_request", "a JSON object is expected")

    fun user(): String = viewer!!

    fun param(name: String): String = params.getValue(name)
}

/** One endpoint: method and path below /v19/, with {name} segments passed in [Call.params]. */
class Route(val method: String, pattern: String, val auth: Auth, val handle: (Call) -> Any?) {
    private val parts = pattern.trim('/').split('/')

    fun match(method: String, path: String): Map<String, String>? {
        val segments = path.trim('/').split('/')
        if (method != this.method || segments.size != parts.size) return null
        val params = HashMap<String, String>()
        for ((part, segment) in parts.zip(segments)) {
            if (part.startsWith("{")) params[part.trim('{', '}')] = segment
            else if (part != segment) return null
        }
        return params
    }
}

object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    /** Numbers without a fraction come back as Long, so they are written back as the app's Int and Long. */
    fun read(text: String): Any? = normalize(adapter.fromJson(text))

    fun write(value: Any?): String = adapter.toJson(value)

    private fun normalize(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { it.key as String to normalize(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { normalize(it) }
        is Double -> if (value % 1.0 == 0.0 && Math.abs(value) < 1e15) value.toLong() else value
        else -> value
    }
}

fun parseForm(text: String): Map<String, String> = text.split('&').filter { it.isNotEmpty() }.associate {
    val (name, value) = (it.split('=', limit = 2) + "")
    URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
}

class StubServer(val store: StubStore = StubStore.seeded(), port: Int = 0) {
    private val routes = accountRoutes(store) + contentRoutes(store) + socialRoutes(store) + postRoutes(store) +
        chatRoutes(store) + nftRoutes(store)
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

    /** The app's base URL setting points here. */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/v19/"

    fun start(): StubServer = apply {
        server.createContext("/v19/") { exchange -> exchange.use { respond(it) } }
        // a thread a call, so that a long poll (chat messages' wait) waits without holding up other calls
        server.executor = java.util.concurrent.Executors.newCachedThreadPool { Thread(it).apply { isDaemon = true } }
        server.start()
    }

    fun stop() = server.stop(0)

    private fun respond(exchange: HttpExchange) {
        val headers = HashMap<String, String>()
        val (status, body) = try {
            // one call at a time, as a test's own calls on the store (confirmPayment) take the same lock
            200 to Json.write(synchronized(store) { dispatch(exchange, headers) }.takeUnless { it == Unit } ?: emptyMap<String, Any>())
        } catch (failure: ApiFailure) {
            failure.status to Json.write(
                mapOf("error" to failure.error, "message" to failure.message, "user_message" to failure.message, "field_msg" to failure.field)
            )
        } catch (failure: RuntimeException) {
            500 to Json.write(mapOf("error" to "server_error", "message" to "the server failed", "dev_message" to failure.toString()))
        }
        val bytes = body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun dispatch(exchange: HttpExchange, headers: MutableMap<String, String>): Any? {
        val path = exchange.requestURI.rawPath.removePrefix("/v19/")
        val (route, params) = routes.firstNotNullOfOrNull { route -> route.match(exchange.requestMethod, path)?.let { route to it } }
            ?: throw ApiFailure(404, "not_found", "no such endpoint: ${exchange.requestMethod} /v19/$path")
        val header = exchange.requestHeaders.getFirst("Authorization")
        val token = header?.takeIf { route.auth != Auth.OPEN }?.removePrefix("Bearer ")
        val session = token?.let { store.sessions[it] }
        val signedIn = session?.verified == true
        val allowed = when (route.auth) {
            Auth.OPEN -> true
            Auth.OPTIONAL -> token == null || signedIn
            Auth.PENDING -> session != null
            Auth.USER -> signedIn
        }
        // a session still waiting for its second factor is known, but may not go further yet
        if (!allowed && session != null && !session.verified) throw ApiFailure(403, "2fa_required", "enter the code from your authenticator app")
        if (!allowed) throw ApiFailure(401, "unauthorized", "sign in to continue")
        val call = Call(
            params.mapValues { URLDecoder.decode(it.value, "UTF-8") },
            parseForm(exchange.requestURI.rawQuery ?: ""),
            exchange.requestBody.readBytes(),
            session?.profile?.takeIf { signedIn }, token, baseUrl, headers,
        )
        return route.handle(call)
    }
}

/** Runs the server alone: `main [port]` prints the base URL and serves until stopped. */
fun main(args: Array<String>) {
    val server = StubServer(port = args.firstOrNull()?.toInt() ?: 0).start()
    println("Stand-in backend serving at ${server.baseUrl}")
}
