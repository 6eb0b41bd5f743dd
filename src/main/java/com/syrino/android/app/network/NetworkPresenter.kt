package com.syrino.android.app.network

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.NetworkData
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.json.SessionData
import com.syrino.android.data.json.UserData
import com.syrino.android.features.indicators.api.Indicators
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.lang.reflect.Type

/** The app's requests to the API server: JSON over HTTP, answered on the caller's context or thrown as CommandError. */
object NetworkPresenter {
    private val client = OkHttpClient()
    private val gson = Gson()

    suspend fun getNetworks(): List<NetworkData> =
        request("GET", "networks", null, object : TypeToken<List<NetworkData>>() {}.type)

    /** The sign-in stand-in: the server's session for the network's signed-in user. */
    suspend fun signIn(networkId: Long): SessionData =
        request("POST", "networks/$networkId/sessions", null, SessionData::class.java)

    suspend fun getNetwork(networkId: Long): NetworkData =
        request("GET", "networks/$networkId", networkId, NetworkData::class.java)

    suspend fun getCurrentUser(networkId: Long): UserData =
        request("GET", "networks/$networkId/users/me", networkId, UserData::class.java)

    suspend fun getIndicators(networkId: Long): List<Indicators> =
        request("GET", "networks/$networkId/indicators", networkId, object : TypeToken<List<Indicators>>() {}.type)

    /** A page of the signed-in user's notifications in the network, newest first. */
    suspend fun getNotifications(networkId: Long, page: Int, perPage: Int): ListData<NotificationData> =
        request("GET", "networks/$networkId/notifications?page=$page&per_page=$perPage", networkId,
            object : TypeToken<ListData<NotificationData>>() {}.type)

    suspend fun markAllNotificationsAsRead(networkId: Long): JsonObject =
        request("POST", "networks/$networkId/notifications/read", networkId, JsonObject::class.java)

    suspend fun markNotificationAsRead(networkId: Long, notificationId: Long): JsonObject =
        request("POST", "networks/$networkId/notifications/$notificationId/read", networkId, JsonObject::class.java)

    private suspend fun <T> request(method: String, path: String, networkId: Long?, type: Type): T =
        withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(AppConfig.apiBaseUrl + path)
                .method(method, if (method == "GET") null else "{}".toRequestBody())
                .apply { networkId?.let(AppSession::getUserToken)?.let { header("Authorization", "Bearer $it") } }
                .build()
            try {
                client.newCall(request).execute().use { response ->
                    val body = response.body?.string().orEmpty()
                    if (!response.isSuccessful) {
                        val message = runCatching { JsonParser.parseString(body).asJsonObject["message"].asString }
                        throw CommandError(response.code, message.getOrDefault(response.message))
                    }
                    gson.fromJson<T>(body, type)
                }
            } catch (e: IOException) {
                throw CommandError(0, e.message ?: e.toString())
            }
        }
}
