// Stand-in for the app's API server, which cannot be had here: a small working replacement that
// keeps its data in memory, seeded from seed.json beside this file. Reads return what is stored;
// the sign-in stand-in gives each network's one signed-in user a session token.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID

class ApiServer(private val seed: File = File(System.getProperty("server.seed") ?: "../stubs/server/seed.json")) {

    /** All stored data; tests may change it as another client of the server would. */
    val data: JsonObject = JsonParser.parseString(seed.readText()).asJsonObject

    private val sessions = HashMap<String, Pair<Long, Long>>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    private class HttpError(val status: Int, message: String) : Exception(message)

    private class Call(val method: String, val path: List<String>, val query: Map<String, String>, val networkId: Long?, val userId: Long?)

    init {
        server.createContext("/") { exchange -> handle(exchange) }
    }

    fun start(): ApiServer = apply { server.start() }

    fun stop() = server.stop(0)

    /** Puts the seeded data back; sessions stay. */
    @Synchronized
    fun reset() {
        data.keySet().toList().forEach(data::remove)
        JsonParser.parseString(seed.readText()).asJsonObject.entrySet().forEach { (key, value) -> data.add(key, value) }
    }

    fun network(id: Long): JsonObject =
        data.getAsJsonArray("networks").map { it.asJsonObject }.firstOrNull { it["id"].asLong == id }
            ?: throw HttpError(404, "No network $id")

    private fun user(id: Long): JsonObject =
        data.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it["id"].asLong == id }
            ?: throw HttpError(404, "No user $id")

    @Synchronized
    private fun handle(exchange: HttpExchange) {
        val (status, body) = try {
            val session = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(sessions::get)
            val path = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
            val query = exchange.requestURI.query.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to it.substringAfter('=') }
            200 to route(Call(exchange.requestMethod, path, query, session?.first, session?.second))
        } catch (e: HttpError) {
            e.status to JsonObject().apply { addProperty("message", e.message) }
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(call: Call): JsonElement {
        val path = call.path
        return when {
            call.method == "GET" && path == listOf("networks") -> JsonArray().apply {
                data.getAsJsonArray("networks").forEach { stored ->
                    add(JsonObject().apply {
                        add("id", stored.asJsonObject["id"])
                        add("name", stored.asJsonObject["name"])
                    })
                }
            }
            call.method == "POST" && path.size == 3 && path[0] == "networks" && path[2] == "sessions" -> {
                val networkId = path[1].toLong()
                val userId = network(networkId)["signed_in_user_id"].asLong
                val token = UUID.randomUUID().toString()
                sessions[token] = networkId to userId
                JsonObject().apply {
                    addProperty("token", token)
                    addProperty("user_id", userId)
                }
            }
            path.size >= 2 && path[0] == "networks" -> {
                val networkId = path[1].toLong()
                if (call.networkId != networkId || call.userId == null) throw HttpError(401, "Not signed in to network $networkId")
                networkRoute(call, network(networkId), user(call.userId), path.drop(2))
            }
            else -> throw HttpError(404, "No route ${call.method} /${path.joinToString("/")}")
        }
    }

    /** The user's notifications, newest first a page at a time, each with its read state for the user. */
    private fun notificationsRoute(call: Call, notifications: JsonArray, userId: JsonElement, rest: List<String>): JsonElement {
        val stored = notifications.map { it.asJsonObject }
        return when {
            call.method == "GET" && rest.isEmpty() -> {
                pageOf(call, stored.sortedByDescending { it["last_activity_at"].asLong }) { notification ->
                    notification.deepCopy().apply {
                        remove("read_by")
                        addProperty("is_read", userId in notification.getAsJsonArray("read_by"))
                    }
                }
            }
            call.method == "POST" && rest == listOf("read") -> {
                stored.forEach { markRead(it, userId) }
                JsonObject()
            }
            call.method == "POST" && rest.size == 2 && rest[1] == "read" -> {
                markRead(stored.firstOrNull { it["id"].asString == rest[0] } ?: throw HttpError(404, "No notification ${rest[0]}"), userId)
                JsonObject()
            }
            else -> throw HttpError(404, "No route ${call.method} notifications/${rest.joinToString("/")}")
        }
    }

    /** The user's purchases: bundles bought each way, and subscriptions with their status. */
    private fun paymentsRoute(call: Call, network: JsonObject, userId: Long, rest: List<String>): JsonElement {
        val bundles = network.getAsJsonArray("bundles").associateBy { it.asJsonObject["id"].asLong }
        val purchases = network.getAsJsonArray("purchases").map { it.asJsonObject }.filter { it["user_id"].asLong == userId }
        fun bundleOf(purchase: JsonObject) = bundles.getValue(purchase["bundle_id"].asLong).asJsonObject.deepCopy().apply {
            remove("space_ids")
            add("external", purchase["external"])
            add("is_past_due", purchase["is_past_due"])
        }
        fun subscription(purchase: JsonObject) = JsonObject().apply {
            add("id", purchase["id"])
            add("bundle", bundleOf(purchase))
            add("price", purchase["price"])
            add("next_charge_on", purchase["next_charge_on"])
        }
        fun list(items: List<JsonElement>) = listData(items, 0)
        val subscriptions = purchases.filter { it["type"].asString == "subscription" }
        return when (rest) {
            listOf("summary") -> JsonObject().apply {
                add("purchased_bundles", JsonArray().apply { purchases.filter { it["type"].asString != "pending" }.forEach { add(bundleOf(it)) } })
            }
            listOf("purchases") -> when (val type = call.query["type"]) {
                "upcoming" -> list(subscriptions.filter { it["status"].asString == "active" }.map(::bundleOf))
                else -> list(purchases.filter { it["type"].asString == type }.map(::bundleOf))
            }
            listOf("subscriptions") -> list(subscriptions.filter { it["status"].asString == call.query["status"] }.map(::subscription))
            else -> throw HttpError(404, "No route ${call.method} payments/${rest.joinToString("/")}")
        }
    }

    /** The spaces that a bundle gives access to, a page at a time. */
    private fun bundleProducts(call: Call, network: JsonObject, bundleId: Long, memberOf: Set<Long>): JsonElement {
        val bundle = network.getAsJsonArray("bundles").map { it.asJsonObject }.firstOrNull { it["id"].asLong == bundleId }
            ?: throw HttpError(404, "No bundle $bundleId")
        val spaceIds = bundle.getAsJsonArray("space_ids").map { it.asLong }
        val spaces = network.getAsJsonArray("collections").flatMap { collection ->
            collection.asJsonObject.getAsJsonArray("spaces").map { space ->
                space.asJsonObject.deepCopy().apply {
                    add("collection_id", collection.asJsonObject["id"])
                    addProperty("is_member", this["id"].asLong in memberOf)
                }
            }
        }.filter { it["id"].asLong in spaceIds }
        return pageOf(call, spaces) { space -> JsonObject().apply { addProperty("type", "space"); add("space", space) } }
    }

    /** The page of the items that the call's page and per_page ask for (20 a page by default). */
    private fun <T> pageOf(call: Call, all: List<T>, toJson: (T) -> JsonElement): JsonObject {
        val page = call.query["page"]?.toInt() ?: 1
        val perPage = call.query["per_page"]?.toInt() ?: 20
        return listData(all.drop((page - 1) * perPage).take(perPage).map(toJson), maxOf(0, all.size - page * perPage))
    }

    /** A list as the app reads it: its items, and how many come after them. */
    private fun listData(items: List<JsonElement>, countAfter: Int) = JsonObject().apply {
        add("items", JsonArray().apply { items.forEach(::add) })
        addProperty("has_more_items", countAfter > 0)
        addProperty("total_count_after", countAfter)
    }

    private fun markRead(notification: JsonObject, userId: JsonElement) {
        val readBy = notification.getAsJsonArray("read_by")
        if (userId !in readBy) readBy.add(userId)
    }

    private fun networkRoute(call: Call, network: JsonObject, user: JsonObject, rest: List<String>): JsonElement {
        val memberOf = user.getAsJsonArray("space_ids").map { it.asLong }.toSet()
        val isHost = network.getAsJsonArray("host_ids").any { it.asLong == user["id"].asLong }
        return when {
            call.method == "GET" && rest.isEmpty() -> network.deepCopy().apply {
                addProperty("is_host", isHost)
                getAsJsonArray("collections").forEach { collection ->
                    collection.asJsonObject.getAsJsonArray("spaces").forEach { space ->
                        space.asJsonObject.addProperty("is_member", space.asJsonObject["id"].asLong in memberOf)
                        space.asJsonObject.add("collection_id", collection.asJsonObject["id"])
                    }
                }
            }
            call.method == "GET" && rest == listOf("users", "me") -> user.deepCopy().apply { addProperty("is_host", isHost) }
            call.method == "GET" && rest.size == 2 && rest[0] == "users" -> user(rest[1].toLong())
            call.method == "GET" && rest == listOf("indicators") -> network.getAsJsonArray("indicators")
            rest.firstOrNull() == "payments" && call.method == "GET" -> paymentsRoute(call, network, user["id"].asLong, rest.drop(1))
            call.method == "GET" && rest.size == 3 && rest[0] == "bundles" && rest[2] == "products" -> bundleProducts(call, network, rest[1].toLong(), memberOf)
            rest.firstOrNull() == "notifications" -> notificationsRoute(call, network.getAsJsonArray("notifications"), user["id"], rest.drop(1))
            else -> throw HttpError(404, "No route ${call.method} ${rest.joinToString("/")}")
        }
    }
}
