// The YouTube player's bridge owner (its private youTubePlayerOwner) under a minified build's short name, in
// the deferred runnable's package since it names it without an import; it reads the library's own.
package app.deferred

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge

/** The player that the bridge reports to: its listeners and the player itself. */
val YouTubePlayerBridge.a: YouTubePlayerBridge.YouTubePlayerBridgeCallbacks
    get() = YouTubePlayerBridge::class.java.getDeclaredField("youTubePlayerOwner").apply { isAccessible = true }
        .get(this) as YouTubePlayerBridge.YouTubePlayerBridgeCallbacks

val YouTubePlayerBridge.YouTubePlayerBridgeCallbacks.instance get() = getInstance()
