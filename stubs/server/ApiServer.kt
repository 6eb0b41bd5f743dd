// Stand-in for the app's API server, which cannot be had here: a small working replacement that
// keeps its data in memory, seeded from seed.json beside this file. Reads return what is stored;
// the sign-in stand-in gives each network's one signed-in user a session token.
package stubs.server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID

/**
 * An in-memory JSON web server on a loopback port. It is seeded from a JSON file, and its routes
 * read and change that JSON in place. handle turns each exchange into a Call, and route dispatches
 * it on method and path segments. Routes under networks/{id} go to networkRoute and its helpers
 * (feed, posts, events, comments, conversations, spaces, payments, notifications, search), which
 * mostly answer with deep copies carrying fields worked out for the signed-in user. Sessions map
 * random tokens to a network and user pair. Any route can throw HttpError, which handle turns into
 * that status with a message body; handle and reset hold the same lock, so they never run at once.
 */
class ApiServer(private val seed: File = File(System.getProperty("server.seed") ?: "../stubs/server/seed.json")) {

    /** All stored data; tests may change it as another client of the server would. */
    val data: JsonObject = JsonParser.parseString(seed.readText()).asJsonObject

    /**
     * Bearer token to (networkId, userId). reset leaves it alone; entries go only through DELETE
     * networks/{id}/session.
     */
    private val sessions = HashMap<String, Pair<Long, Long>>()
    /**
     * Port 0 lets the system pick a free port, and creating the server binds it at once, so
     * baseUrl is usable before start. A backlog of 0 asks for the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /**
     * The trailing slash lets callers append relative paths, as the asset URLs built below do.
     */
    val baseUrl: String get() = "http://127.0.0.1:${server.address.port}/"

    /**
     * handle catches only this type and turns it into a reply. Any other exception, such as a
     * NumberFormatException from a path segment that is not a number, is not caught there.
     */
    private class HttpError(val status: Int, message: String) : Exception(message)

    /**
     * path holds the non-empty segments of the URI. networkId and userId are null when the request
     * has no known token. body is an empty object when the request sent none.
     */
    private class Call(
        val method: String, val path: List<String>, val query: Map<String, String>, val networkId: Long?, val userId: Long?, val body: JsonObject,
    )

    /**
     * The root context matches every path, so every request reaches handle and all routing is done
     * by route.
     */
    init {
        server.createContext("/") { exchange -> handle(exchange) }
    }

    /**
     * Returns the server itself for chaining, as in ApiServer().start().baseUrl.
     */
    fun start(): ApiServer = apply { server.start() }

    /**
     * A delay of 0 stops at once, without waiting for exchanges still running.
     */
    fun stop() = server.stop(0)

    /** Puts the seeded data back; sessions stay. */
    @Synchronized
    fun reset() {
        // Keys are removed in place rather than replacing the object, so anything holding `data`
        // sees the reseeded content. The key set is copied with toList first because removing
        // entries while iterating the live set would fail.
        data.keySet().toList().forEach(data::remove)
        // The file is parsed again, so none of the objects changed since then is reused.
        JsonParser.parseString(seed.readText()).asJsonObject.entrySet().forEach { (key, value) -> data.add(key, value) }
    }

    /**
     * A linear search by numeric id. The 404 HttpError reaches a client only when this runs inside
     * a request; a test calling it directly gets the exception.
     */
    fun network(id: Long): JsonObject =
        data.getAsJsonArray("networks").map { it.asJsonObject }.firstOrNull { it["id"].asLong == id }
            ?: throw HttpError(404, "No network $id")

    fun user(id: Long): JsonObject =
        data.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it["id"].asLong == id }
            ?: throw HttpError(404, "No user $id")

    /**
     * Synchronized on the same monitor as reset, so two requests never change the shared JSON at
     * once and a reset never lands in the middle of a request.
     */
    @Synchronized
    private fun handle(exchange: HttpExchange) {
        // The try yields a status and body pair, either 200 with the route's result or the
        // HttpError's status with its message.
        val (status, body) = try {
            // "Bearer abc" is looked up as "abc"; a header without the prefix is looked up
            // unchanged. A missing or unknown token gives a null session rather than an error, and
            // routes that need one reject the call later.
            val session = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.let(sessions::get)
            // "/networks/5/feed/" becomes [networks, 5, feed]; doubled and trailing slashes add no
            // empty segments.
            val path = exchange.requestURI.path.split('/').filter { it.isNotEmpty() }
            // Pairs without '=' are dropped, values are not URL-decoded, and the last of duplicate
            // keys wins. "a=1&b&a=2=3" gives {a=2=3}, because only the first '=' splits.
            val query = exchange.requestURI.query.orEmpty().split('&').filter { '=' in it }
                .associate { it.substringBefore('=') to it.substringAfter('=') }
            // A blank body counts as no body; anything else must parse as a JSON object.
            val body = exchange.requestBody.readBytes().decodeToString().takeIf { it.isNotBlank() }?.let { JsonParser.parseString(it).asJsonObject }
            // Every route that returns normally answers 200, whatever it did.
            200 to route(Call(exchange.requestMethod, path, query, session?.first, session?.second, body ?: JsonObject()))
        } catch (e: HttpError) {
            // Failures answer with {"message": ...} and the thrown status.
            e.status to JsonObject().apply { addProperty("message", e.message) }
        }
        // The length is taken from the encoded bytes (UTF-8, Kotlin's default), not from the
        // string's length, because Content-Length must count bytes.
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        // Closing the body stream through use completes the exchange.
        exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * The branches are tried in order. Sign-in and sign-up are matched before the general
     * networks/{id} branch, so they need no token; every other networks/{id}/... path must pass
     * the session check at 268.
     */
    private fun route(call: Call): JsonElement {
        val path = call.path
        return when {
            // Network search needs no session. The name match is case-insensitive, and a missing
            // query matches every network, since every string contains "". Only id and name are
            // returned.
            call.method == "GET" && path == listOf("networks") -> JsonArray().apply {
                data.getAsJsonArray("networks").filter { it.asJsonObject["name"].asString.contains(call.query["query"].orEmpty(), true) }.forEach { stored ->
                    add(JsonObject().apply {
                        add("id", stored.asJsonObject["id"])
                        add("name", stored.asJsonObject["name"])
                    })
                }
            }
            // Sign-in under networks/{id}/sessions.
            call.method == "POST" && path.size == 3 && path[0] == "networks" && path[2] == "sessions" -> {
                // A segment that is not a number throws NumberFormatException here.
                val networkId = path[1].toLong()
                // Signing in with an email takes its user's password; without one, the network's signed-in user.
                val userId = call.body["email"]?.let { email ->
                    data.getAsJsonArray("users").map { it.asJsonObject }.firstOrNull { it["email"] == email && it["password"] == call.body["password"] }
                        ?.get("id")?.asLong ?: throw HttpError(401, "Wrong email or password")
                } ?: network(networkId)["signed_in_user_id"].asLong
                // Each sign-in mints a new token; earlier tokens for the same pair stay valid.
                session(networkId, userId)
            }
            // Sign-up: stores the body as a new user and signs them in.
            call.method == "POST" && path.size == 3 && path[0] == "networks" && path[2] == "users" -> {
                val users = data.getAsJsonArray("users")
                // JsonElement equality compares values, so the stored email string and the body's
                // email are compared as JSON strings.
                if (users.any { it.asJsonObject["email"] == call.body["email"] }) throw HttpError(422, "That email has an account")
                // The copy keeps every field of the body, the password included, which is what
                // sign-in compares against.
                val user = call.body.deepCopy().apply {
                    // The next id is the largest stored id plus one: stored ids 1, 2 and 7 give 8.
                    addProperty("id", users.maxOf { it.asJsonObject["id"].asLong } + 1)
                    // A new user starts in no spaces.
                    add("space_ids", JsonArray())
                }
                users.add(user)
                // Signs the new user in to the network named in the path; that network's existence
                // is not looked up here.
                session(path[1].toLong(), user["id"].asLong)
            }
            // Creates a network with the same largest-id-plus-one rule and returns it, needing no
            // session.
            call.method == "POST" && path == listOf("networks") -> call.body.deepCopy().apply {
                addProperty("id", data.getAsJsonArray("networks").maxOf { it.asJsonObject["id"].asLong } + 1)
                data.getAsJsonArray("networks").add(this)
            }
            // ids creates the top-level list on first use, so the first request adds it to data.
            call.method == "POST" && path == listOf("network_list_requests") -> JsonObject().also { data.ids("network_list_requests").add(call.body["email"]) }
            // Bundles are searched across every network. The id is compared as a string, so the
            // path segment "12" matches a stored number 12.
            call.method == "GET" && path.size == 2 && path[0] == "bundles" -> data.getAsJsonArray("networks").flatMap { it.asJsonObject.ids("bundles") }
                .firstOrNull { it.asJsonObject["id"].asString == path[1] } ?: throw HttpError(404, "No bundle ${path[1]}")
            // Everything else under networks/{id} needs a session for that same network.
            path.size >= 2 && path[0] == "networks" -> {
                val networkId = path[1].toLong()
                // A token minted for network 1 gets 401 on /networks/2/...; so does a request with
                // no known token, whose ids are null.
                if (call.networkId != networkId || call.userId == null) throw HttpError(401, "Not signed in to network $networkId")
                // The path is passed on without its first two segments, so networks/5/feed reaches
                // networkRoute as [feed].
                networkRoute(call, network(networkId), user(call.userId), path.drop(2))
            }
            else -> throw HttpError(404, "No route ${call.method} /${path.joinToString("/")}")
        }
    }

    /**
     * Creates and records a session for the pair and returns its token and user id.
     */
    private fun session(networkId: Long, userId: Long): JsonObject {
        // A random UUID, so tokens do not repeat across sign-ins.
        val token = UUID.randomUUID().toString()
        sessions[token] = networkId to userId
        return JsonObject().apply {
            addProperty("token", token)
            addProperty("user_id", userId)
        }
    }

    /** The user's notifications, newest first a page at a time, each with its read state for the user. */
    private fun notificationsRoute(call: Call, notifications: JsonArray, userId: JsonElement, rest: List<String>): JsonElement {
        // A snapshot of the stored objects; changes made through its elements still reach the
        // stored network.
        val stored = notifications.map { it.asJsonObject }
        return when {
            call.method == "GET" && rest.isEmpty() -> {
                // Newest first by last_activity_at. Each page item drops read_by and gets is_read,
                // true when this user's id is in that list.
                pageOf(call, stored.sortedByDescending { it["last_activity_at"].asLong }) { notification ->
                    notification.deepCopy().apply {
                        remove("read_by")
                        addProperty("is_read", userId in notification.getAsJsonArray("read_by"))
                    }
                }
            }
            // Marks every stored notification read for the user, not just one page.
            call.method == "POST" && rest == listOf("read") -> {
                stored.forEach { markRead(it, userId) }
                JsonObject()
            }
            // The members of one notification, each with the role "member", unpaged.
            call.method == "GET" && rest.size == 2 && rest[1] == "members" ->
                listData((stored.firstOrNull { it["id"].asString == rest[0] } ?: throw HttpError(404, "No notification ${rest[0]}"))
                    .ids("member_ids").map { person(it).apply { addProperty("role", "member") } }, 0)
            // Marks one notification read, found by its id as a string.
            call.method == "POST" && rest.size == 2 && rest[1] == "read" -> {
                markRead(stored.firstOrNull { it["id"].asString == rest[0] } ?: throw HttpError(404, "No notification ${rest[0]}"), userId)
                JsonObject()
            }
            else -> throw HttpError(404, "No route ${call.method} notifications/${rest.joinToString("/")}")
        }
    }

    /** The user's purchases: bundles bought each way, and subscriptions with their status. */
    private fun paymentsRoute(call: Call, network: JsonObject, userId: Long, rest: List<String>): JsonElement {
        // Bundles keyed by numeric id. bundleOf fails with NoSuchElementException if a purchase
        // names a bundle that is not stored.
        val bundles = network.getAsJsonArray("bundles").associateBy { it.asJsonObject["id"].asLong }
        // Only the signed-in user's purchases count anywhere below.
        val purchases = network.getAsJsonArray("purchases").map { it.asJsonObject }.filter { it["user_id"].asLong == userId }
        // A copy of the bundle without its space_ids, carrying the purchase's external and
        // is_past_due flags.
        fun bundleOf(purchase: JsonObject) = bundles.getValue(purchase["bundle_id"].asLong).asJsonObject.deepCopy().apply {
            remove("space_ids")
            add("external", purchase["external"])
            add("is_past_due", purchase["is_past_due"])
        }
        // A subscription with its bundle, price and next charge date.
        fun subscription(purchase: JsonObject) = JsonObject().apply {
            add("id", purchase["id"])
            add("bundle", bundleOf(purchase))
            add("price", purchase["price"])
            add("next_charge_on", purchase["next_charge_on"])
        }
        fun list(items: List<JsonElement>) = listData(items, 0)
        // Subscriptions are further split by status into active and past below.
        val subscriptions = purchases.filter { it["type"].asString == "subscription" }
        return when (rest) {
            listOf("summary") -> JsonObject().apply {
                // Every purchase except pending ones counts as bought.
                add("purchased_bundles", JsonArray().apply { purchases.filter { it["type"].asString != "pending" }.forEach { add(bundleOf(it)) } })
                // The summary shows each kind's first item and counts the rest.
                fun preview(items: List<JsonElement>) = listData(items.take(1), (items.size - 1).coerceAtLeast(0))
                // upcoming_charges and subscriptions come from the same active subscriptions,
                // shaped as subscriptions and as bundles respectively.
                add("upcoming_charges", preview(subscriptions.filter { it["status"].asString == "active" }.map(::subscription)))
                add("subscriptions", preview(subscriptions.filter { it["status"].asString == "active" }.map(::bundleOf)))
                add("past_subscriptions", preview(subscriptions.filter { it["status"].asString == "past" }.map(::bundleOf)))
                // Maps each purchase type to its key in the summary. One-time purchases appear
                // under "purchases".
                listOf("one_time" to "purchases", "free" to "free", "other" to "other", "token_gated" to "token_gated", "pending" to "pending").forEach { (type, key) ->
                    add(key, preview(purchases.filter { it["type"].asString == type }.map(::bundleOf)))
                }
            }
            // type=upcoming lists active subscriptions' bundles. Any other value lists purchases
            // of that type, and a missing type matches none.
            listOf("purchases") -> when (val type = call.query["type"]) {
                "upcoming" -> list(subscriptions.filter { it["status"].asString == "active" }.map(::bundleOf))
                else -> list(purchases.filter { it["type"].asString == type }.map(::bundleOf))
            }
            // A missing status matches no subscription, which gives an empty list.
            listOf("subscriptions") -> list(subscriptions.filter { it["status"].asString == call.query["status"] }.map(::subscription))
            else -> throw HttpError(404, "No route ${call.method} payments/${rest.joinToString("/")}")
        }
    }

    /** The spaces that a bundle gives access to, a page at a time. */
    private fun bundleProducts(call: Call, network: JsonObject, bundleId: Long, memberOf: Set<Long>): JsonElement {
        // A bundle id not stored in this network gives 404.
        val bundle = network.getAsJsonArray("bundles").map { it.asJsonObject }.firstOrNull { it["id"].asLong == bundleId }
            ?: throw HttpError(404, "No bundle $bundleId")
        // The bundle's space ids as numbers; each space's id is compared against them as a number.
        val spaceIds = bundle.getAsJsonArray("space_ids").map { it.asLong }
        // The spaces come out as search results, each marked with the user's membership, then
        // paged.
        return pageOf(call, spaceResults(network, memberOf) { it["id"].asLong in spaceIds }) { it }
    }

    /**
     * What matches the query in the network, each with its type: spaces and members by name, articles, events and the
     * comments of posts by their text, and the network's links by name.
     */
    private fun search(call: Call, network: JsonObject, userId: JsonElement, memberOf: Set<Long>): JsonElement {
        // A missing query is "", which matches every text that is present.
        val query = call.query["query"].orEmpty()
        // An absent field or a JSON null never matches; any other text matches by a
        // case-insensitive substring test.
        fun matches(text: JsonElement?) = text?.takeUnless { it.isJsonNull }?.asString?.contains(query, true) == true
        // ids adds an empty posts list to the network if it has none.
        val posts = network.ids("posts").map { it.asJsonObject }
        // Members are matched on "first last" across every stored user, not only those of this
        // network.
        val found = spaceResults(network, memberOf) { matches(it["name"]) } +
            data.getAsJsonArray("users").map { it.asJsonObject }.filter { matches(JsonPrimitive("${it["first_name"].asString} ${it["last_name"].asString}")) }
                .map { searchResult("member", "member", person(it["id"])) } +
            posts.filter { it["type"].asString in setOf("article", "poll", "quick_post") && (matches(it["title"]) || matches(it["text"])) }
                .map { searchResult(mapOf("quick_post" to "post")[it["type"].asString] ?: it["type"].asString, "post", renderPost(it, userId)) } +
            posts.filter { it.has("event") && matches(it["title"]) }.map { post ->
                searchResult("event", "event", JsonObject().apply {
                    // The event result takes the post's id, title and space id.
                    listOf("id", "title", "space_id").forEach { add(it, post[it]) }
                    addProperty("instance_index", 0)
                    add("starts_at", post["event"].asJsonObject["instances"].asJsonArray[0].asJsonObject["starts_at"])
                    addProperty("is_live", false)
                })
            } +
            posts.flatMap { post -> post.ids("comments").map { it.asJsonObject }.filter { matches(it["text"]) }.map { post to it } }.map { (post, comment) ->
                val writer = user(comment["creator_id"].asLong)
                searchResult("comment", "comment", JsonObject().apply {
                    add("id", comment["id"])
                    add("post_id", post["id"])
                    add("text", comment["text"])
                    addProperty("image_url", "")
                    add("embedded_link", JsonObject())
                    add("user", JsonObject().apply { add("id", writer["id"]); addProperty("full_name", "${writer["first_name"].asString} ${writer["last_name"].asString}") })
                })
            } +
            network.ids("links").filter { matches(it.asJsonObject["name"]) }.map { searchResult("app_link", "link", it) }
        // Results run spaces, members, posts, events, comments, links, in that order, and are
        // paged together.
        return pageOf(call, found) { it }
    }

    /** An item found, of the type given, under the key that names it. */
    private fun searchResult(type: String, key: String, item: JsonElement) = JsonObject().apply { addProperty("type", type); add(key, item) }

    /** The network's spaces that pass the filter, as search results. */
    private fun spaceResults(network: JsonObject, memberOf: Set<Long>, filter: (JsonObject) -> Boolean): List<JsonElement> {
        // Every space of every collection, copied with its collection's id and is_member for this
        // user, before the filter runs.
        val spaces = network.getAsJsonArray("collections").flatMap { collection ->
            collection.asJsonObject.getAsJsonArray("spaces").map { space ->
                space.asJsonObject.deepCopy().apply {
                    add("collection_id", collection.asJsonObject["id"])
                    addProperty("is_member", this["id"].asLong in memberOf)
                }
            }
        }.filter(filter)
        // Each space is wrapped as a result of type "space".
        return spaces.map { searchResult("space", "space", it) }
    }

    /** The page of the items that the call's page and per_page ask for (20 a page; by default the page that holds the item at aroundIndex). */
    private fun <T> pageOf(call: Call, all: List<T>, aroundIndex: Int = 0, toJson: (T) -> JsonElement): JsonObject {
        // With per_page 20, aroundIndex 45 and no page asked, page = 1 + 45 / 20 = 3, which serves
        // items 40 to 59. With 50 items that is items 40 to 49, and the count after is max(0, 50 -
        // 60) = 0.
        val perPage = call.query["per_page"]?.toInt() ?: 20
        val page = call.query["page"]?.toInt() ?: (1 + aroundIndex / perPage)
        // Items are converted only for the page served; the count after is clamped so a page past
        // the end reports 0.
        return listData(all.drop((page - 1) * perPage).take(perPage).map(toJson), maxOf(0, all.size - page * perPage))
    }

    /** A list as the app reads it: its items, and how many come after them. */
    private fun listData(items: List<JsonElement>, countAfter: Int) = JsonObject().apply {
        // has_more_items and total_count_after are both derived from countAfter, so they always
        // agree.
        add("items", JsonArray().apply { items.forEach(::add) })
        addProperty("has_more_items", countAfter > 0)
        addProperty("total_count_after", countAfter)
    }

    /**
     * Adds the user to read_by once; a second call finds them there and adds nothing.
     */
    private fun markRead(notification: JsonObject, userId: JsonElement) {
        val readBy = notification.getAsJsonArray("read_by")
        if (userId !in readBy) readBy.add(userId)
    }

    private fun networkRoute(call: Call, network: JsonObject, user: JsonObject, rest: List<String>): JsonElement {
        // Space ids the user belongs to, as numbers, used for the is_member fields.
        val memberOf = user.getAsJsonArray("space_ids").map { it.asLong }.toSet()
        // Host status comes from the network's host_ids, compared as numbers.
        val isHost = network.getAsJsonArray("host_ids").any { it.asLong == user["id"].asLong }
        /** The signed-in user as the app reads them. */
        fun me() = user.deepCopy().apply { addProperty("is_host", isHost) }
        return when {
            // The whole network as a copy, so the fields added to its spaces never reach the
            // stored data.
            call.method == "GET" && rest.isEmpty() -> network.deepCopy().apply {
                addProperty("is_host", isHost)
                getAsJsonArray("collections").forEach { collection ->
                    collection.asJsonObject.getAsJsonArray("spaces").forEach { space ->
                        space.asJsonObject.addProperty("is_member", space.asJsonObject["id"].asLong in memberOf)
                        space.asJsonObject.add("collection_id", collection.asJsonObject["id"])
                    }
                }
            }
            // The stored user as is, with is_host added.
            call.method == "GET" && rest == listOf("users", "me") -> me()
            // Records the bundle id as a number in the user's cancelled_bundle_ids, created on
            // first use.
            call.method == "DELETE" && rest.size == 3 && rest[0] == "bundles" && rest[2] == "progress" ->
                JsonObject().also { user.ids("cancelled_bundle_ids").add(rest[1].toLong()) }
            // Signs out every token of this network and user pair, not only the token used for
            // this call.
            call.method == "DELETE" && rest == listOf("session") -> JsonObject().also { sessions.values.removeAll { it == call.networkId to call.userId } }
            // Another member's profile; an unknown id gives 404.
            call.method == "GET" && rest.size == 2 && rest[0] == "users" -> profile(network, user(rest[1].toLong()))
            call.method == "GET" && rest.size == 3 && rest[0] == "members" && rest[2] == "similarities" -> {
                // Space ids held by both users, compared as JSON values.
                val shared = user.ids("space_ids").intersect(user(rest[1].toLong()).ids("space_ids").toSet())
                val names = spaces(network).filter { it["id"] in shared }.map { it["name"].asString }
                // Shared spaces "A" and "B" give "You are both in A, B."
                JsonObject().apply { addProperty("text", if (names.isEmpty()) "You share no spaces yet." else "You are both in ${names.joinToString()}.") }
            }
            call.method == "PUT" && rest == listOf("users", "me") -> {
                // Every other body key is written straight onto the stored user, replacing the
                // value already there.
                call.body.entrySet().filter { it.key != "segment_id" && it.key != "segment_title" }.forEach { (key, value) -> user.add(key, value) }
                // segment_id and segment_title are stored together as one segment object, and only
                // when a title is sent.
                call.body["segment_title"]?.let { title -> user.add("segment", JsonObject().apply { add("id", call.body["segment_id"]); add("title", title) }) }
                me()
            }
            // Places whose name contains the query, case-insensitively; a missing query keeps all
            // of them.
            call.method == "GET" && rest == listOf("places") -> network.ids("places").filter { it.asJsonObject["name"].asString.contains(call.query["query"].orEmpty(), true) }
                .fold(JsonArray()) { places, place -> places.apply { add(place) } }
            call.method == "GET" && rest.size == 2 && rest[0] == "places" -> network.ids("places").firstOrNull { it.asJsonObject["id"].asString == rest[1] }
                ?: throw HttpError(404, "No place ${rest[1]}")
            call.method == "GET" && rest == listOf("about_me", "questions") -> network.ids("about_me_questions")
            // Segments are matched on title, then paged.
            call.method == "GET" && rest == listOf("segments") -> pageOf(call, network.ids("segments").filter { it.asJsonObject["title"].asString.contains(call.query["query"].orEmpty(), true) }) { it }
            call.method == "GET" && rest == listOf("indicators") -> network.getAsJsonArray("indicators")
            // Only GET reaches payments; other methods fall through to the branches below and end
            // at 404.
            rest.firstOrNull() == "payments" && call.method == "GET" -> paymentsRoute(call, network, user["id"].asLong, rest.drop(1))
            call.method == "GET" && rest.size == 2 && rest[0] == "bundles" -> network.ids("bundles").firstOrNull { it.asJsonObject["id"].asString == rest[1] }
                ?: throw HttpError(404, "No bundle ${rest[1]}")
            call.method == "GET" && rest == listOf("search") -> search(call, network, user["id"], memberOf)
            call.method == "GET" && rest.size == 2 && rest[0] == "announcements" -> network.ids("announcements").firstOrNull { it.asJsonObject["id"].asString == rest[1] }
                ?: throw HttpError(404, "No announcement ${rest[1]}")
            // Threads are left out. A conversation is shown if it belongs to a space the user is
            // in or lists the user as a member, and not if the user archived it.
            call.method == "GET" && rest == listOf("conversations") -> listData(network.ids("conversations").map { it.asJsonObject }.filter { !it.has("thread") }
                .filter { conversation -> conversation["space_id"].asLong in memberOf || user["id"] in conversation.ids("member_ids") }
                .filter { user["id"] !in it.ids("archived_by") }.map { conversation(it, user["id"]) }, 0)
            // Reuses the conversation whose member set equals the requested one, in any order;
            // otherwise stores a new one.
            call.method == "POST" && rest == listOf("conversations") -> network.ids("conversations").let { conversations ->
                val ids = call.body["member_ids"].asJsonArray.map { it.asLong }.toSet()
                conversation(conversations.map { it.asJsonObject }.firstOrNull { it.ids("member_ids").map { id -> id.asLong }.toSet() == ids }
                    ?: JsonObject().apply {
                        // New ids count up from the stored conversations: with 2 stored, the new
                        // one is 603.
                        addProperty("id", 601 + conversations.size())
                        addProperty("space_id", 0)
                        // The title joins the first names of the members other than the caller.
                        addProperty("title", ids.filter { it != user["id"].asLong }.joinToString { user(it)["first_name"].asString })
                        add("member_ids", JsonArray().apply { ids.forEach(::add) })
                        conversations.add(this)
                    }, user["id"])
            }
            // Every stored user except the caller, as person entries, paged.
            call.method == "GET" && rest == listOf("members", "suggested") -> pageOf(call, data.getAsJsonArray("users").filter { it.asJsonObject["id"] != user["id"] }) { person(it.asJsonObject["id"]) }
            // Users whose referred_by, read as a string, equals the path's member id.
            call.method == "GET" && rest.size == 3 && rest[0] == "members" && rest[2] == "referred" -> pageOf(call, data.getAsJsonArray("users")
                .filter { it.asJsonObject["referred_by"]?.asString == rest[1] }) { person(it.asJsonObject["id"]).apply { addProperty("role", "member") } }
            // The spaces a bundle gives, paged.
            call.method == "GET" && rest.size == 3 && rest[0] == "bundles" && rest[2] == "products" -> bundleProducts(call, network, rest[1].toLong(), memberOf)
            // The billing stand-in: a purchase with a wallet is never paid.
            call.method == "POST" && rest.size == 3 && rest[0] == "bundles" && rest[2] == "purchases" -> throw HttpError(402, "The payment was not made")
            // The user's wallets, created empty on first read.
            call.method == "GET" && rest == listOf("wallets") -> user.ids("wallets")
            call.method == "GET" && rest.size == 3 && rest[0] == "bundles" && rest[2] == "members" -> {
                // A bundle id that is not stored throws NoSuchElementException, not 404, because
                // first is used here.
                val spaceIds = network.ids("bundles").map { it.asJsonObject }.first { it["id"].asString == rest[1] }.ids("space_ids").map { it.asString }
                // Collects the role entries of each of the bundle's spaces, then keeps hosts and
                // moderators. distinctBy keeps each user's first role found in space order.
                val hosts = spaceIds.flatMap { network.obj("space_roles").getAsJsonObject(it)?.entrySet().orEmpty() }
                    .filter { it.value.asString in setOf("host", "moderator") }.distinctBy { it.key }
                // Role keys are user ids as strings, turned back into numbers to look up the
                // person.
                pageOf(call, hosts) { (id, role) -> person(JsonPrimitive(id.toLong())).apply { add("role", role) } }
            }
            // Stores the value under the space id and returns the user's whole map of space
            // settings.
            call.method == "PUT" && rest.size == 3 && rest[0] == "spaces" && rest[2] == "notification_setting" ->
                user.obj("space_notifications").apply { add(rest[1], call.body["value"]) }
            // Stores the chosen plan id under the bundle id and returns the whole map.
            call.method == "PUT" && rest.size == 3 && rest[0] == "bundles" && rest[2] == "plan" -> user.obj("bundle_plans").apply { add(rest[1], call.body["plan_id"]) }
            call.method == "GET" && rest == listOf("notification_settings") -> listData(network.ids("notification_settings").toList(), 0)
            // Sets one stored setting's value and returns that setting.
            call.method == "PUT" && rest.size == 2 && rest[0] == "notification_settings" ->
                (network.ids("notification_settings").map { it.asJsonObject }.firstOrNull { it["id"].asString == rest[1] }
                    ?: throw HttpError(404, "No notification setting ${rest[1]}")).apply { add("value", call.body["value"]) }
            // Every method under notifications goes to notificationsRoute, which decides by method
            // and path.
            rest.firstOrNull() == "notifications" -> notificationsRoute(call, network.getAsJsonArray("notifications"), user["id"], rest.drop(1))
            // Network-wide feed, saved posts and events, or a space's feed, events and lessons.
            call.method == "GET" && (rest.size == 1 && rest[0] in setOf("feed", "saved", "events") ||
                rest.size == 3 && rest[0] == "spaces" && rest[2] in setOf("feed", "events", "lessons")) -> feedRoute(call, network, user, rest)
            // Starts a broadcast in a space and returns meeting and attendee ids built from the
            // broadcast and user ids.
            call.method == "POST" && rest.size == 3 && rest[0] == "spaces" && rest[2] == "live" -> {
                val broadcasts = network.ids("live_spaces")
                val broadcast = JsonObject().apply {
                    // Broadcast ids count up from the stored ones: with none stored, the first is
                    // 9001.
                    addProperty("id", 9001 + broadcasts.size())
                    add("title", call.body["title"])
                    add("host_id", user["id"])
                    addProperty("parent_space_id", rest[1].toLong())
                    addProperty("status", "live")
                    add("record", call.body["record"])
                    add("notify_members", call.body["notify_members"])
                }
                broadcasts.add(broadcast)
                JsonObject().apply {
                    addProperty("meeting_id", "meeting-${broadcast["id"]}")
                    addProperty("attendee_id", "attendee-${user["id"]}")
                    add("live_space", broadcast)
                }
            }
            // Marks the broadcast ended, found by its id as a string, and returns it.
            call.method == "POST" && rest.size == 3 && rest[0] == "live" && rest[2] == "finish" ->
                (network.ids("live_spaces").map { it.asJsonObject }.firstOrNull { it["id"].asString == rest[1] } ?: throw HttpError(404, "No broadcast ${rest[1]}"))
                    .apply { addProperty("status", "ended") }
            // The usage object, created empty on first read.
            call.method == "GET" && rest == listOf("live", "usage") -> network.obj("live_usage")
            call.method == "GET" && rest.size == 2 && rest[0] == "live" ->
                network.ids("live_spaces").firstOrNull { it.asJsonObject["id"].asString == rest[1] } ?: throw HttpError(404, "No broadcast ${rest[1]}")
            // Any method reaches the checklist. POST .../{id}/progress first updates completion,
            // and then every call returns the list page.
            rest.firstOrNull() == "welcome_checklist" -> {
                val items = network.ids("welcome_checklist").map { it.asJsonObject }
                if (call.method == "POST" && rest.size == 4 && rest[3] == "progress") {
                    val item = items.firstOrNull { it["id"].asString == rest[2] } ?: throw HttpError(404, "No checklist item ${rest[2]}")
                    // Adds the user to completed_by when completed is true and removes them
                    // otherwise.
                    item.mark("completed_by", user["id"], call.body["completed"].asBoolean)
                }
                // Completion is per user, read from the stored item's completed_by.
                fun done(item: JsonObject) = user["id"] in item.ids("completed_by")
                // A post item carries the post as the feed shows it.
                fun post(ref: JsonElement) = renderPost(network.ids("posts").map { it.asJsonObject }.first { it["id"] == ref.asJsonObject["id"] }, user["id"])
                // Each page item loses completed_by and gets a completed flag; a post reference is
                // replaced by the rendered post.
                pageOf(call, items) { item -> item.deepCopy().apply { remove("completed_by"); addProperty("completed", done(item)); remove("post")?.let { add("post", post(it)) } } }.apply {
                    // The totals count every item, not only the page served.
                    addProperty("total_count", items.size)
                    addProperty("total_completed_count", items.count(::done))
                }
            }
            // Any spaces/... path, and the exact path members, go to spaceRoute. Deeper
            // members/{id}/... paths are matched further down.
            rest.firstOrNull() == "spaces" || rest == listOf("members") -> spaceRoute(call, network, user, rest)
            // conversations/{id} and conversations/{id}/{action}; the messages path is handled
            // next.
            rest.size in 2..3 && rest[0] == "conversations" && rest.getOrNull(2) != "messages" -> conversationRoute(call, network, user, rest)
            rest.size == 3 && rest[0] == "conversations" && rest[2] == "messages" -> {
                val conversation = network.ids("conversations").map { it.asJsonObject }.firstOrNull { it["id"].asString == rest[1] }
                    ?: throw HttpError(404, "No conversation ${rest[1]}")
                // Creates the conversation's message list on first use.
                val messages = conversation.ids("messages")
                // The creator id becomes a user object whose first and last names are folded into
                // full_name. The inner remove calls act on that user object, not on the message.
                fun render(message: JsonElement) = message.asJsonObject.deepCopy().apply {
                    add("user", person(remove("creator_id")).apply { addProperty("full_name", "${remove("first_name").asString} ${remove("last_name").asString}") })
                    // Participant ids, when stored, are expanded to person entries.
                    remove("participant_ids")?.let { ids -> add("participants", JsonArray().apply { ids.asJsonArray.forEach { add(person(it)) } }) }
                }
                // A sent message goes at the end, written by the signed-in user now.
                if (call.method == "POST") render(JsonObject().apply {
                    // The next id is the largest id plus one, or 1 for an empty conversation.
                    addProperty("id", (messages.maxOfOrNull { it.asJsonObject["id"].asLong } ?: 0) + 1)
                    add("html_text", call.body["html_text"])
                    add("creator_id", user["id"])
                    // An ISO-8601 instant string, whereas comment times below are epoch seconds.
                    addProperty("created_at", java.time.Instant.now().toString())
                    messages.add(this)
                })
                else pageOf(call, messages.toList(), toJson = ::render)
            }
            // The post id is resolved by post() first, so an unknown id gives 404 before any
            // action.
            rest.size >= 2 && rest[0] == "posts" -> postRoute(call, network, user, isHost, post(network, rest[1]), rest.drop(2))
            rest.size >= 2 && rest[0] == "events" -> eventRoute(call, post(network, rest[1]), user["id"], rest.drop(2))
            rest.size == 2 && rest[0] == "comments" -> commentRoute(call, network, user["id"], isHost, rest[1])
            // A member's events, matched by creator id as a string and sorted by the start of
            // their first date.
            call.method == "GET" && rest.size == 3 && rest[0] == "members" && rest[2] == "events" -> pageOf(call, network.ids("posts").map { it.asJsonObject }
                .filter { it.has("event") && it["creator_id"].asString == rest[1] }
                .filter { call.query["upcoming"] != "true" || it["event"].asJsonObject["instances"].asJsonArray.any { time -> time.asJsonObject["starts_at"].asLong * 1000 >= System.currentTimeMillis() } }
                .sortedBy { it["event"].asJsonObject["instances"].asJsonArray[0].asJsonObject["starts_at"].asLong }) { renderEvent(it, user["id"], 0) }
            rest.size == 3 && rest[0] == "members" && rest[2] in setOf("blacklist", "follow") -> {
                // Called only for its 404 when the member does not exist.
                user(rest[1].toLong())
                // POST adds the member to the list and any other method removes them; "follow"
                // uses following_ids and "blacklist" uses blocked_ids.
                user.mark(if (rest[2] == "follow") "following_ids" else "blocked_ids", JsonPrimitive(rest[1].toLong()), call.method == "POST")
                me()
            }
            // Stores the report body with the reporter's id added.
            call.method == "POST" && rest == listOf("reports") -> JsonObject().also {
                network.ids("reports").add(call.body.deepCopy().apply { add("user_id", user["id"]) })
            }
            // Stores the rating with the interaction id from the path and the user's id.
            call.method == "POST" && rest.size == 3 && rest[0] == "ai_interactions" && rest[2] == "ratings" -> JsonObject().also {
                network.ids("ai_ratings").add(call.body.deepCopy().apply { addProperty("interaction_id", rest[1].toLong()); add("user_id", user["id"]) })
            }
            // Returns the first stored conversation that lists both users, whatever other members
            // it has, or stores a new two-member one titled with the member's full name.
            call.method == "GET" && rest.size == 3 && rest[0] == "members" && rest[2] == "conversation" -> {
                val member = user(rest[1].toLong())
                val conversations = network.ids("conversations")
                (conversations.map { it.asJsonObject }.firstOrNull { listOf(user["id"], member["id"]).all(it.ids("member_ids")::contains) }
                    ?: JsonObject().apply {
                        // The new id counts up the same way as at 478: with 4 stored, it is 605.
                        addProperty("id", 601 + conversations.size())
                        addProperty("space_id", 0)
                        addProperty("title", "${member["first_name"].asString} ${member["last_name"].asString}")
                        add("member_ids", JsonArray().apply { add(user["id"]); add(member["id"]) })
                        conversations.add(this)
                    }).deepCopy().apply { remove("messages") }
            }
            // Stores the asset's metadata only: its id, a URL under baseUrl, its content type and
            // its decoded size.
            call.method == "POST" && rest == listOf("assets") -> {
                val assets = network.ids("assets")
                JsonObject().apply {
                    addProperty("id", 7001 + assets.size())
                    addProperty("url", "${baseUrl}assets/${7001 + assets.size()}")
                    add("content_type", call.body["content_type"])
                    // The size is the length of the base64-decoded data, so four characters ending
                    // in one '=' give 2 bytes. Invalid base64 throws IllegalArgumentException.
                    addProperty("size", java.util.Base64.getDecoder().decode(call.body["data"].asString).size)
                    assets.add(this)
                }
            }
            else -> throw HttpError(404, "No route ${call.method} ${rest.joinToString("/")}")
        }
    }

    /**
     * Get-or-create: reading a missing list adds an empty one to the stored object, so even a GET
     * can add keys to the data.
     */
    private fun JsonObject.ids(key: String): JsonArray = getAsJsonArray(key) ?: JsonArray().also { add(key, it) }

    /**
     * Get-or-create for objects, with the same effect on stored data.
     */
    private fun JsonObject.obj(key: String): JsonObject = getAsJsonObject(key) ?: JsonObject().also { add(key, it) }

    /**
     * A missing key or a JSON null reads as false.
     */
    private fun JsonObject.flag(key: String) = get(key)?.takeUnless { it.isJsonNull }?.asBoolean ?: false

    /** Puts the user in the list kept under the key, or takes them out of it. */
    private fun JsonObject.mark(key: String, userId: JsonElement, on: Boolean) = ids(key).apply {
        // Removing before adding keeps at most one copy, and puts a re-marked user at the end of
        // the list.
        remove(userId)
        if (on) add(userId)
    }

    /**
     * A member's profile: what is stored, with who follows them and whom they follow, who invited them
     * and whom they invited, and the members who share a space with them.
     */
    private fun profile(network: JsonObject, stored: JsonObject) = stored.deepCopy().apply {
        // The copy is the reply; the lists below are read from the stored data.
        val id = stored["id"]
        val users = data.getAsJsonArray("users").map { it.asJsonObject }
        // Builds a JsonArray of person entries, one per user given.
        fun people(of: List<JsonObject>) = of.fold(JsonArray()) { people, it -> people.apply { add(person(it["id"])) } }
        // The reply never carries the stored password.
        remove("password")
        // Followers are users whose following_ids contain this member's id.
        add("followers", people(users.filter { id in it.ids("following_ids") }))
        add("following", people(users.filter { it["id"] in stored.ids("following_ids") }))
        // Added only when the member has referred_by stored.
        stored["referred_by"]?.let { add("referred_by_user", person(it)) }
        // onEach gives each referred member the role "member" inside the array added.
        add("referred_members", people(users.filter { it["referred_by"] == id }).onEach { it.asJsonObject.addProperty("role", "member") })
        // Members sharing at least one space with this one, excluding the member.
        add("similar_members", people(users.filter { it["id"] != id && it.ids("space_ids").any { space -> space in stored.ids("space_ids") } }))
    }

    /**
     * Every space of every collection, as stored objects.
     */
    private fun spaces(network: JsonObject) = network.getAsJsonArray("collections").flatMap { it.asJsonObject.ids("spaces") }.map { it.asJsonObject }

    /** A conversation as the user sees it: its members, their count, and whether the user muted or archived it. */
    private fun conversation(stored: JsonObject, userId: JsonElement) = stored.deepCopy().apply {
        // The copy drops messages and the per-user lists; the stored conversation keeps them.
        listOf("messages", "read_by").forEach(::remove)
        // ids may first create the key on the copy, which is then removed again, so neither the
        // reply nor the stored data keeps it.
        addProperty("muted", userId in ids("muted_by").also { remove("muted_by") })
        addProperty("archived", userId in ids("archived_by").also { remove("archived_by") })
        // When member ids are stored, they become users with full_name, plus member_count.
        remove("member_ids")?.asJsonArray?.let { ids ->
            addProperty("member_count", ids.size())
            add("users", JsonArray().apply { ids.forEach { add(person(it).apply { addProperty("full_name", "${get("first_name").asString} ${get("last_name").asString}") }) } })
        }
    }

    /**
     * Only id and names go out; an unknown user id gives 404.
     */
    private fun person(id: JsonElement) = user(id.asLong).let { stored ->
        JsonObject().apply { listOf("id", "first_name", "last_name").forEach { add(it, stored[it]) } }
    }

    /**
     * Looks the post up by its id as a string; 404 when absent.
     */
    private fun post(network: JsonObject, id: String): JsonObject =
        network.ids("posts").map { it.asJsonObject }.firstOrNull { it["id"].asString == id } ?: throw HttpError(404, "No post $id")

    /** The post as the user sees it: their cheer, save, mute and completion, and an event at the date with the index given. */
    private fun renderPost(post: JsonObject, userId: JsonElement, instanceIndex: Int = 0): JsonObject = JsonObject().apply {
        // A field the post lacks goes out as JSON null, because Gson stores a null value as
        // JsonNull.
        listOf("id", "type", "title", "text", "space_id", "created_at", "edited_at", "location", "link_url", "image_url", "video_url", "completion_criteria", "prompt_type")
            .forEach { add(it, post[it]) }
        // Each choice drops its answerer ids for a count and a has_answered flag for this user.
        post.getAsJsonArray("poll_choices")?.let { choices ->
            add("poll_choices", JsonArray().apply {
                choices.forEach { choice ->
                    add(choice.asJsonObject.deepCopy().apply {
                        val answerers = remove("answerer_ids").asJsonArray
                        addProperty("answers_count", answerers.size())
                        addProperty("has_answered", userId in answerers)
                    })
                }
            })
        }
        // Missing or null flags read as false.
        addProperty("location_enabled", post.flag("location_enabled"))
        addProperty("approval_required", post.flag("approval_required"))
        add("creator", person(post["creator_id"]))
        // The share URL is built from the post's id.
        addProperty("share_url", "https://syrino.app/posts/${post["id"]}")
        // cheered_by, saved_by, muted_by and the comments list are created on the stored post if
        // missing.
        addProperty("cheers_count", post.ids("cheered_by").size())
        addProperty("has_cheered", userId in post.ids("cheered_by"))
        addProperty("is_bookmarked", userId in post.ids("saved_by"))
        addProperty("is_muted", userId in post.ids("muted_by"))
        addProperty("was_muted", userId in post.ids("was_muted_by"))
        addProperty("comments_count", post.ids("comments").size())
        // The user's stored completion state, keyed by their id as a string; null when there is
        // none.
        add("completion_status", post.obj("completions")[userId.asString])
        // Posts with an event carry it rendered at the date given, the first by default.
        post.getAsJsonObject("event")?.let { add("event", renderEvent(post, userId, instanceIndex)) }
    }

    /** An event at one of its dates, with the user's answer and how many go to that date. */
    private fun renderEvent(post: JsonObject, userId: JsonElement, index: Int): JsonObject {
        // An index outside the event's dates throws IndexOutOfBoundsException.
        val event = post.getAsJsonObject("event")
        val instances = event.getAsJsonArray("instances")
        val instance = instances[index].asJsonObject
        // Answers are stored per date id, then per user id as a string; both levels are created on
        // first read.
        val answers = event.obj("rsvps").obj(instance["id"].asString)
        return JsonObject().apply {
            add("id", post["id"])
            add("location", event["location"])
            listOf("is_zoom", "creator_only_rsvp", "rsvps_closed").forEach { addProperty(it, event.flag(it)) }
            addProperty("instances_count", instances.size())
            add("current_instance", instance.deepCopy().apply { addProperty("index", index) })
            // A user who has not answered shows "none".
            addProperty("rsvp", answers[userId.asString]?.asString ?: "none")
            add("space_id", post["space_id"])
            add("creator", person(post["creator_id"]))
            // Counts "yes" answers for this date only.
            addProperty("going_count", answers.entrySet().count { it.value.asString == "yes" })
        }
    }

    /**
     * The network's feed (its profile prompts, then its posts newest first), the user's saved posts,
     * or its events soonest first; posts that the user hid or whose creator they blocked are left out.
     */
    /** The posts with the types of the feed filters that the call names, oldest first when its sort says so. */
    private fun sortAndFilter(call: Call, network: JsonObject, posts: List<JsonObject>): List<JsonObject> {
        // A network without feed_feature keeps the posts as given.
        val feature = network["feed_feature"]?.asJsonObject ?: return posts
        // filters is a comma list of filter ids; each known id maps to a post type, unknown ids
        // are ignored, and no types means no filtering.
        val filterIds = call.query["filters"].orEmpty().split(',').filter { it.isNotEmpty() }
        val types = feature.ids("feed_filters").map { it.asJsonObject }.filter { it["id"].asString in filterIds }.map { it["post_type"].asString }
        // The sort whose id equals the sort query; an unknown or missing sort keeps the order.
        val sort = feature.ids("feed_sorts").map { it.asJsonObject }.firstOrNull { it["id"].asString == call.query["sort"] }
        val filtered = if (types.isEmpty()) posts else posts.filter { it["type"].asString in types }
        // The posts arrive newest first, so reversing gives oldest first.
        return if (sort?.get("oldest_first")?.asBoolean == true) filtered.reversed() else filtered
    }

    /**
     * Builds the page for the feed, saved, events and lessons paths.
     */
    private fun feedRoute(call: Call, network: JsonObject, user: JsonObject, path: List<String>): JsonElement {
        val userId = user["id"]
        // Posts whose creator_id equals one of these ids are left out.
        val blocked = user.ids("blocked_ids")
        // The space id, for spaces/{id}/... paths only.
        val space = path.takeIf { it.size == 3 }?.get(1)
        // Hidden posts, posts by blocked users and page posts never appear; space, pinned and
        // creator filters apply only when asked.
        val posts = network.ids("posts").map { it.asJsonObject }
            .filter { userId !in it.ids("hidden_by") && it["creator_id"] !in blocked && it["type"].asString != "page" }
            .filter { space == null || it["space_id"]?.asString == space }
            .filter { post -> call.query["pinned"]?.let { post["pinned"]?.asString == it } ?: true }
            .filter { post -> call.query["creator_id"]?.let { post["creator_id"].asString == it } ?: true }
            .sortedByDescending { it["created_at"].asLong }
            .let { sortAndFilter(call, network, it) }
        fun instances(post: JsonObject) = post["event"].asJsonObject["instances"].asJsonArray.map { it.asJsonObject }
        // Epoch seconds, the unit that event start and end times use.
        val now = System.currentTimeMillis() / 1000
        // Chooses the list by the last path segment.
        val items = when (path.last()) {
            "saved" -> posts.filter { userId in it.ids("saved_by") }
            "events" -> posts.filter { it.has("event") }
                .filter { post -> call.query["type"]?.let { (it == "past") == (instances(post).last()["ends_at"].asLong < now) } ?: true }
                .sortedBy { instances(it)[0]["starts_at"].asLong }
            "lessons" -> posts.filter { it["type"].asString == "course_item" }.reversed()
            else -> network.ids("feed_prompts").filter { space == null && "pinned" !in call.query && "creator_id" !in call.query }
                .map { prompt -> prompt.asJsonObject.deepCopy().apply { addProperty("type", "profile_prompt") } } + posts
        }
        // Items carrying a prompt key pass through as stored; posts are wrapped as {id:
        // "post_<id>", type: "post", post}.
        return pageOf(call, items) { item ->
            if (item.asJsonObject.has("prompt")) item else JsonObject().apply {
                addProperty("id", "post_${item.asJsonObject["id"]}")
                addProperty("type", "post")
                add("post", renderPost(item.asJsonObject, userId))
            }
        }
    }

    /** A post: read, cheered, saved, muted or hidden, completed, deleted (by its creator or a host), and its comments. */
    private fun postRoute(call: Call, network: JsonObject, user: JsonObject, isHost: Boolean, post: JsonObject, rest: List<String>): JsonElement {
        // Handles post actions chosen by the path segment after the post id.
        val userId = user["id"]
        // POST adds the user to cheered_by or saved_by and any other method removes them;
        // "poll_votes" and "blacklist" do not use this.
        val on = call.method == "POST"
        return when (rest.firstOrNull()) {
            "poll_choices" -> post.ids("poll_choices").map { it.asJsonObject }.firstOrNull { it["id"].asString == rest[1] }
                ?.let { choice -> pageOf(call, choice.ids("answerer_ids").toList()) { id -> person(id).apply { addProperty("full_name", "${get("first_name").asString} ${get("last_name").asString}") } } }
                ?: throw HttpError(404, "No choice ${rest[1]}")
            // The user's answer to a poll, in place of any earlier one.
            "poll_votes" -> renderPost(post.apply { ids("poll_choices").forEach { it.asJsonObject.mark("answerer_ids", userId, it.asJsonObject["id"] == call.body["choice_id"]) } }, userId)
            // A post moved to another space.
            "move" -> post.apply { add("space_id", call.body["space_id"]) }.let { renderPost(it, userId) }
            // The post itself: read it, or delete it.
            null -> when (call.method) {
                "GET" -> renderPost(post, userId)
                "DELETE" -> {
                    // Deleting needs the creator or a host; anyone else gets 403.
                    if (post["creator_id"] != userId && !isHost) throw HttpError(403, "Only its creator or a host deletes a post")
                    // Without instance_id the whole post goes and the reply is empty; with it only
                    // that date is removed and the post is returned.
                    val instanceId = call.query["instance_id"] ?: return JsonObject().also { network.ids("posts").remove(post) }
                    post["event"].asJsonObject["instances"].asJsonArray.removeAll { it.asJsonObject["id"].asString == instanceId }
                    renderPost(post, userId)
                }
                else -> throw HttpError(405, "No ${call.method} on a post")
            }
            "cheers" -> renderPost(post.apply { mark("cheered_by", userId, on) }, userId)
            "quiz_attempts" -> JsonObject().also { post.ids("quiz_attempts").add(userId) }
            "saves" -> renderPost(post.apply { mark("saved_by", userId, on) }, userId)
            "blacklist" -> {
                // type "mute" mutes the post for the user; any other type hides it and files a
                // report naming that type as the reason.
                val type = call.body["type"].asString
                val enabled = call.body["enabled"].asBoolean
                if (type == "mute") {
                    post.mark("muted_by", userId, enabled)
                    // was_muted_by is only ever added to here, so it keeps recording that the user
                    // muted the post once.
                    if (enabled) post.mark("was_muted_by", userId, true)
                } else {
                    post.mark("hidden_by", userId, enabled)
                    network.ids("reports").add(JsonObject().apply {
                        add("user_id", userId)
                        addProperty("object_type", "Post")
                        add("object_id", post["id"])
                        addProperty("reason", type)
                    })
                }
                renderPost(post, userId)
            }
            "completion" -> {
                // Posts that need approval become "pending" for the user, others "completed".
                post.obj("completions").addProperty(userId.asString, if (call.body["approval_required"].asBoolean) "pending" else "completed")
                renderPost(post, userId)
            }
            "comments" -> if (call.method == "GET") call.query["reply_to_id"]?.let { parent ->
                val thread = post.ids("comments").map { it.asJsonObject }.filter { it["reply_to_id"]?.asString == parent }
                // The page defaults to the one holding around_id; an unknown or missing id gives
                // -1, clamped to 0, so the first page.
                val around = maxOf(0, thread.indexOfFirst { it["id"].asString == call.query["around_id"] })
                pageOf(call, thread, around) { renderComment(network, it) }
            } ?: listData(post.ids("comments").map { renderComment(network, it.asJsonObject) }, 0) else {
                // The largest comment id across all the network's posts plus one, so comment ids
                // stay unique within the network, not just the post.
                val id = 1 + (network.ids("posts").flatMap { it.asJsonObject.ids("comments") }.maxOfOrNull { it.asJsonObject["id"].asLong } ?: 0)
                val comment = JsonObject().apply {
                    addProperty("id", id)
                    add("creator_id", userId)
                    // Epoch seconds, unlike the ISO string that messages use.
                    addProperty("created_at", System.currentTimeMillis() / 1000)
                    // A reply stores its parent id as a number.
                    call.query["reply_to_id"]?.let { addProperty("reply_to_id", it.toLong()) }
                }
                post.ids("comments").add(writeComment(comment, call.body))
                renderComment(network, comment)
            }
            else -> throw HttpError(404, "No route ${call.method} posts/${post["id"]}/${rest.joinToString("/")}")
        }
    }

    /**
     * Copies only the keys the body has, so an edit that omits text keeps the stored text.
     */
    private fun writeComment(comment: JsonObject, body: JsonObject) = comment.apply {
        listOf("text", "image_id", "asset_ids").forEach { key -> body[key]?.let { add(key, it) } }
    }

    private fun renderComment(network: JsonObject, comment: JsonObject): JsonObject {
        // Assets by numeric id; an id that is not stored resolves to null and is dropped.
        val assets = network.ids("assets").map { it.asJsonObject }.associateBy { it["id"].asLong }
        fun asset(id: JsonElement?) = id?.takeUnless { it.isJsonNull }?.let { assets[it.asLong] }?.let { stored ->
            JsonObject().apply { listOf("id", "url", "content_type").forEach { add(it, stored[it]) } }
        }
        val attached = comment.getAsJsonArray("asset_ids")?.mapNotNull { asset(it) }.orEmpty()
        return JsonObject().apply {
            // The same four fields always go out, as JSON null where missing.
            listOf("id", "text", "created_at", "reply_to_id").forEach { add(it, comment[it]) }
            add("creator", person(comment["creator_id"]))
            add("image", asset(comment["image_id"]))
            // The first video attachment becomes video; all others become files.
            add("video", attached.firstOrNull { it["content_type"].asString.startsWith("video/") })
            add("files", JsonArray().apply { attached.filterNot { it["content_type"].asString.startsWith("video/") }.forEach(::add) })
        }
    }

    /** A comment edited by its creator, or deleted by its creator or a host. */
    private fun commentRoute(call: Call, network: JsonObject, userId: JsonElement, isHost: Boolean, id: String): JsonElement {
        // The post holding the comment, comparing comment ids as strings.
        val post = network.ids("posts").map { it.asJsonObject }.firstOrNull { post -> post.ids("comments").any { it.asJsonObject["id"].asString == id } }
            ?: throw HttpError(404, "No comment $id")
        val comment = post.ids("comments").map { it.asJsonObject }.first { it["id"].asString == id }
        // Compares creator and user ids as JSON values.
        val mine = comment["creator_id"] == userId
        return when {
            // Editing is for the creator only, deleting for the creator or a host; every other
            // case, including other methods, gives 403.
            call.method == "PUT" && mine -> renderComment(network, writeComment(comment, call.body))
            call.method == "DELETE" && (mine || isHost) -> JsonObject().also { post.ids("comments").remove(comment) }
            else -> throw HttpError(403, "Not allowed: ${call.method} comment $id")
        }
    }

    /** An event's dates, the user's answers to them, and what a calendar needs to add one. */
    private fun eventRoute(call: Call, post: JsonObject, userId: JsonElement, rest: List<String>): JsonElement {
        // A post without an event gives 404 here.
        val event = post.getAsJsonObject("event") ?: throw HttpError(404, "No event ${post["id"]}")
        val instances = event.getAsJsonArray("instances").map { it.asJsonObject }
        return when {
            call.method == "GET" && rest.size == 2 && rest[0] == "instances" -> {
                // Dates are counted from 0; an index outside them gives 404.
                val index = rest[1].toInt().takeIf { it in instances.indices } ?: throw HttpError(404, "No date ${rest[1]}")
                instances[index].deepCopy().apply {
                    addProperty("index", index)
                    add("event", renderEvent(post, userId, index))
                }
            }
            call.method == "POST" && rest == listOf("rsvp") -> {
                // Once closed, only "no" is accepted.
                if (event.flag("rsvps_closed") && call.body["response"].asString != "no") throw HttpError(422, "RSVPs are closed")
                val index = instances.indexOfFirst { it["id"] == call.body["instance_id"] }
                // Stores the answer under the date id and then the user id, replacing any earlier
                // answer for that date.
                event.obj("rsvps").obj(call.body["instance_id"].asString).add(userId.asString, call.body["response"])
                renderEvent(post, userId, index)
            }
            // The users who gave that response to the date. A missing instance_id reads the ""
            // key, which is created empty and matches nobody.
            call.method == "GET" && rest == listOf("rsvps") -> listData(event.obj("rsvps").obj(call.query["instance_id"].orEmpty()).entrySet()
                .filter { it.value.asString == call.query["response"] }.map { person(JsonPrimitive(it.key.toLong())) }, 0)
            call.method == "GET" && rest == listOf("pass") -> JsonObject().apply { add("external_event_link", post["link_url"]) }
            call.method == "GET" && rest == listOf("export") -> JsonObject().apply {
                // Title and location come from the post when present, else from the event.
                listOf("title", "location").forEach { add(it, post[it] ?: event[it]) }
                add("description", post["text"])
                // The export always uses the first date.
                listOf("starts_at", "ends_at").forEach { add(it, instances[0][it]) }
            }
            else -> throw HttpError(404, "No route ${call.method} events/${post["id"]}/${rest.joinToString("/")}")
        }
    }

    /** A conversation as the user sees it, after the user reads, archives, mutes (again: unmutes) or unmutes it when asked. */
    private fun conversationRoute(call: Call, network: JsonObject, user: JsonObject, rest: List<String>): JsonElement {
        // The conversation is found by its id as a string, with 404 otherwise.
        val conversation = network.ids("conversations").map { it.asJsonObject }.firstOrNull { it["id"].asString == rest[1] }
            ?: throw HttpError(404, "No conversation ${rest[1]}")
        // Actions only change state on POST; other methods return the conversation unchanged.
        if (call.method == "POST") when (rest[2]) {
            "read" -> conversation.mark("read_by", user["id"], true)
            "archive" -> conversation.mark("archived_by", user["id"], true)
            "mute", "unmute" -> conversation.mark("muted_by", user["id"], rest[2] == "mute" && user["id"] !in conversation.ids("muted_by"))
        }
        // The conversation as this user sees it after the action.
        return conversation(conversation, user["id"])
    }

    /**
     * A space's members (the network's, hosted by its hosts, without a space) with their roles, hosts and moderators
     * only when asked; the hashtags of its posts; its conversation; and leaving it.
     */
    private fun spaceRoute(call: Call, network: JsonObject, user: JsonObject, rest: List<String>): JsonElement {
        // null for the plain members path, which lists the whole network.
        val spaceId = rest.getOrNull(1)
        // For a space, the roles stored for it; for the network, every host id maps to "host".
        val roles = if (spaceId != null) network.obj("space_roles").getAsJsonObject(spaceId) ?: JsonObject()
            else JsonObject().apply { network.ids("host_ids").forEach { addProperty(it.asString, "host") } }
        return when {
            // Anyone without a stored role is a "member". type=hosts keeps only users with another
            // role.
            rest.last() == "members" -> listData(data.getAsJsonArray("users").map { it.asJsonObject }
                .filter { member -> spaceId == null || member.ids("space_ids").any { it.asString == spaceId } }
                .map { member -> person(member["id"]).apply { addProperty("role", roles[member["id"].asString]?.asString ?: "member") } }
                .filter { call.query["type"] != "hosts" || it["role"].asString != "member" }, 0)
            // Counts the hashtags in the space's posts, each \w+ run after '#'. Texts "#a #b" and
            // "#a" give a: 2 and b: 1.
            rest.last() == "hashtags" -> listData(network.ids("posts").map { it.asJsonObject }.filter { it["space_id"]?.asString == spaceId }
                .flatMap { post -> Regex("#(\\w+)").findAll(post["text"].asString).map { it.groupValues[1] }.toList() }
                .groupingBy { it }.eachCount().map { (name, count) -> JsonObject().apply { addProperty("name", name); addProperty("posts_count", count) } }, 0)
            // Records the space as seen once; marking again moves it to the end.
            call.method == "POST" && rest.last() == "table_of_contents_seen" -> JsonObject().also { user.mark("toc_seen_space_ids", JsonPrimitive(spaceId!!.toLong()), true) }
            // Joining adds the space id without checking whether the user is already in it.
            call.method == "POST" && rest.last() == "join" -> JsonObject().also { user.ids("space_ids").add(JsonPrimitive(spaceId!!.toLong())) }
            // Leaving removes the first stored id equal to the space's, compared as JSON numbers.
            call.method == "POST" && rest.last() == "leave" -> JsonObject().also { user.ids("space_ids").remove(JsonPrimitive(spaceId!!.toLong())) }
            rest.last() == "referral_link" -> JsonObject().apply {
                // The link is built from the network id, the space id and the user id, with the
                // user id as the token.
                addProperty("referral_link", "https://syrino.app/spaces/${network["id"]}/spaces/$spaceId?referral_token=${user["id"]}")
            }
            // The first conversation whose space id matches, as a copy without messages; 404 when
            // there is none.
            rest.last() == "conversation" -> network.ids("conversations").map { it.asJsonObject }.firstOrNull { it["space_id"].asString == spaceId }
                ?.deepCopy()?.apply { remove("messages") } ?: throw HttpError(404, "No conversation in space $spaceId")
            else -> throw HttpError(404, "No route ${call.method} ${rest.joinToString("/")}")
        }
    }
}
