// Stand-in server, not the real services: one local HTTP server (JDK com.sun.net.httpserver) that plays the insights API,
// the login registrar and the news feed the app calls, answering from the sample data in stubs/data.
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import java.io.File
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.Base64

class StandInServer(private val dataDir: File = File("stubs/data")) {
    private val json = Json { prettyPrint = false }
    private val server = HttpServer.create(InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0)
    private val random = SecureRandom()
    private val codes = mutableMapOf<String, String>()
    private val orgs: JsonObject = read("orgs.json")

    val baseUrl get() = "http://localhost:${server.address.port}"
    val loginBaseUrl get() = "$baseUrl/registrar/api/v1/mobileRegistrar"

    /** The last one-time code "sent" to this address (what the user reads in the mail). */
    fun codeFor(email: String): String? = codes[email.lowercase()]

    fun start(): StandInServer {
        server.createContext("/") { ex ->
            try { route(ex) } catch (e: Exception) { e.printStackTrace(); reply(ex, 500, "{}") }
        }
        server.start()
        System.setProperty("insights.baseUrl", baseUrl)
        System.setProperty("insights.newsBaseUrl", baseUrl)
        System.setProperty("insights.loginBaseUrl", loginBaseUrl)
        return this
    }

    fun stop() = server.stop(0)

    private fun read(name: String) = json.parseToJsonElement(File(dataDir, name).readText()).jsonObject

    private fun route(ex: HttpExchange) {
        val path = ex.requestURI.path.trimEnd('/')
        val body = ex.requestBody.readBytes().decodeToString()
        when {
            path.endsWith("/mobileRegistrar/register") -> register(ex, body)
            path.endsWith("/mobileRegistrar/authToken/generate") -> authenticate(ex, body)
            path == "/api-v2/cxo-mobile/news" -> news(ex)
            path == "/analytics/v1/org/detail" -> withOrg(ex) { org -> reply(ex, 200, org["details"].toString()) }
            path.startsWith("/analytics/v1/") -> withOrg(ex) { org -> page(ex, org, path.substringAfterLast('/'), body) }
            else -> reply(ex, 404, "{}")
        }
    }

    private fun companiesOf(email: String): List<JsonObject> {
        val domain = email.substringAfter('@').lowercase()
        return orgs["organisations"]!!.jsonArray.map { it.jsonObject }
            .filter { org -> org["domains"]!!.jsonArray.any { it.jsonPrimitive.content == domain } }
    }

    private fun company(org: JsonObject) = buildJsonObject {
        put("cloud", org["cloud"]!!); put("customerId", org["customerId"]!!); put("name", org["name"]!!); put("seats", org["seats"]!!)
    }

    private fun register(ex: HttpExchange, body: String) {
        val email = json.parseToJsonElement(body).jsonObject["emailAddress"]!!.jsonPrimitive.content.lowercase()
        val found = companiesOf(email)
        if (found.isEmpty()) return reply(ex, 404, "{}")
        val code = (100000 + random.nextInt(900000)).toString()
        codes[email] = code
        println("stand-in registrar: one-time code for $email is $code")
        val list = JsonArray(found.map { company(it) })
        reply(ex, 200, buildJsonObject {
            put("companies", buildJsonObject { put("ziaCompanies", list); put("zpaCompanies", JsonArray(emptyList())) })
            put("createTime", System.currentTimeMillis()); put("email", email); put("id", email.hashCode())
        }.toString())
    }

    private fun authenticate(ex: HttpExchange, body: String) {
        val req = json.parseToJsonElement(body).jsonObject
        val email = req["emailAddress"]!!.jsonPrimitive.content.lowercase()
        if (codes[email] == null || codes[email] != req["oneTimePasscode"]?.jsonPrimitive?.content) return reply(ex, 401, "{}")
        val exp = System.currentTimeMillis() / 1000 + 24 * 3600
        val companies = companiesOf(email).map { org ->
            buildJsonObject {
                put("cloud", org["cloud"]!!); put("customerId", org["customerId"]!!); put("name", org["name"]!!)
                put("deviceId", req["deviceId"]!!); put("deviceName", req["deviceName"]!!)
                put("token", token(email, org["customerId"]!!.jsonPrimitive.content, exp))
                put("tokenExpiry", exp * 1000); put("tokenId", "$email-${org["customerId"]!!.jsonPrimitive.content}")
            }
        }
        reply(ex, 200, buildJsonObject { put("ziaCompanies", JsonArray(companies)); put("zpaCompanies", JsonArray(emptyList())) }.toString())
    }

    /** An unsigned JWT naming the user and the organisation, with an expiry: the one token format of the stand-ins. */
    fun token(email: String, customerId: String, exp: Long): String {
        val enc = Base64.getUrlEncoder().withoutPadding()
        val head = enc.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        val claims = buildJsonObject { put("sub", email); put("org", customerId); put("exp", exp) }.toString()
        return "$head.${enc.encodeToString(claims.toByteArray())}."
    }

    private fun withOrg(ex: HttpExchange, serve: (JsonObject) -> Unit) {
        val bearer = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim().orEmpty()
        val claims = runCatching {
            json.parseToJsonElement(String(Base64.getUrlDecoder().decode(bearer.split('.')[1]))).jsonObject
        }.getOrNull() ?: return reply(ex, 401, "{}")
        val expired = (claims["exp"]?.jsonPrimitive?.contentOrNull?.toLongOrNull() ?: 0) < System.currentTimeMillis() / 1000
        // The registrar's tokens name the organisation; the OneID stand-in's name only the user, whose domain tells it.
        val org = claims["org"]?.jsonPrimitive?.content?.let { id ->
            orgs["organisations"]!!.jsonArray.map { it.jsonObject }.firstOrNull { it["customerId"]!!.jsonPrimitive.content == id }
        } ?: claims["sub"]?.jsonPrimitive?.content?.let { companiesOf(it).firstOrNull() }
        if (expired || org == null) return reply(ex, 401, "{}")
        serve(org)
    }

    private fun page(ex: HttpExchange, org: JsonObject, pageName: String, body: String) {
        val file = File(dataDir, "$pageName.json")
        val data = if (file.exists()) read(file.name) else JsonObject(emptyMap())
        val answers = json.parseToJsonElement(body).jsonArray.map { it.jsonObject }.map { req ->
            val pageId = req["pageId"]!!.jsonPrimitive.content
            val widgetId = req["widgetId"]!!.jsonPrimitive.content
            val key = "$widgetId/${req["viewId"]!!.jsonPrimitive.content}"
            val rows = (data[key] ?: data[widgetId])?.jsonArray
            buildJsonObject {
                put("pageId", pageId); put("widgetId", widgetId); put("createTime", System.currentTimeMillis()); put("apiResponseTime", 0)
                if (rows == null) {
                    put("entries", JsonArray(emptyList())); put("status", "FAILURE")
                } else {
                    put("entries", JsonArray(select(rows.map { it.jsonObject }, req, org))); put("status", "SUCCESS")
                }
            }
        }
        reply(ex, 200, JsonArray(answers).toString())
    }

    /**
     * Keeps the rows of the request's organisation ("org", none = every one) that match its filters where the row names
     * them under "match" (e.g. {"duration": "..."}), sorted as its orderBy asks; "org" and "match" are not sent.
     */
    private fun select(rows: List<JsonObject>, req: JsonObject, org: JsonObject): List<JsonObject> {
        val orgId = org["customerId"]!!.jsonPrimitive.content
        val filters = (req["filters"] as? JsonObject).orEmpty().filterValues { it !is JsonNull && it is JsonPrimitive }
        var out = rows.filter { row -> row["org"]?.jsonPrimitive?.content.let { it == null || it == orgId } }
            .filter { row ->
                val match = (row["match"] as? JsonObject).orEmpty()
                filters.all { (k, v) -> match[k]?.let { it.jsonPrimitive.content == v.jsonPrimitive.content } ?: true }
            }
        (req["orderBy"] as? JsonObject)?.entries?.firstOrNull()?.let { (field, dir) ->
            val sorted = out.sortedWith { a, b -> compareKeys(a[field], b[field]) }
            out = if (dir.jsonPrimitive.content.equals("desc", true)) sorted.reversed() else sorted
        }
        return out.map { row -> JsonObject(row - "org" - "match") }
    }

    private fun compareKeys(a: JsonElement?, b: JsonElement?): Int {
        val x = (a as? JsonPrimitive); val y = (b as? JsonPrimitive)
        val dx = x?.doubleOrNull; val dy = y?.doubleOrNull
        return if (dx != null && dy != null) dx.compareTo(dy) else compareValues(x?.contentOrNull, y?.contentOrNull)
    }

    private fun news(ex: HttpExchange) {
        val limit = ex.requestURI.query?.split('&')?.firstOrNull { it.startsWith("limit=") }?.substringAfter('=')?.toIntOrNull() ?: 20
        // A limit of 0 asks for every item.
        val items = File(dataDir, "news.json").readText().let { json.parseToJsonElement(it).jsonArray }
            .let { if (limit == 0) it else it.take(limit) }
        reply(ex, 200, JsonArray(items).toString())
    }

    private fun reply(ex: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
