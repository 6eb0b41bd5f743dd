// Stand-in for reaching OkHttp's internal `okhttp3.internal.Util` from Kotlin: that class is a Kotlin file facade, which
// Kotlin code cannot name, so `Util` here is an alias of an object that calls the served extension. Compiled with the app.
package okhttp3.internal

typealias Util = OkHttpUtil

object OkHttpUtil {
    fun toLongOrDefault(value: String, defaultValue: Long): Long = value.toLongOrDefault(defaultValue)
}
