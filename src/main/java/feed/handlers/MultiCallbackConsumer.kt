/*
 * Dispatches one incoming value to a callback according to an integer type code, casting the value
 * to the shape that code expects: a CommandError, an MNOptional wrapping LocalFileInfo, a String,
 * ListData, a contact list, an OwnableSpace, AssetData or a Boolean. Most codes forward the value
 * unchanged, some log first, and a few reshape it or call NotificationManager. A value of the
 * wrong type for its code fails the cast, and codes using callback!! throw when the callback is
 * null.
 */
package feed.handlers

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.AssetData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.body.ContactBody
import com.syrino.android.extensions.removeAllSpaces
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.features.notifications.NotificationManager
import java.io.Serializable
import timber.log.Timber

/**
 * Consumer that runs one of several callback bodies, selected by [type], against [callback].
 */
class MultiCallbackConsumer(
    val type: Int,
    val callback: MNConsumer<Any?>?,
) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(arg: Any?) {
        when (type) {
            // Codes 0 and 25 to 28 forward the error as is, with no log.
            0, 25, 26, 27, 28 -> {
                val error = arg as CommandError
                callback!!.accept(error)
            }
            1 -> {
                val error = arg as CommandError
                Timber.e("Could not remove saved post: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            2 -> {
                val error = arg as CommandError
                Timber.e("Could not save post: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            3 -> {
                val error = arg as CommandError
                Timber.e("Failed to delete post: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            // Code 4 forwards a present file only when a callback exists; an empty optional or a
            // null callback is silently dropped.
            4 -> {
                val value = (arg as MNOptional<*>).value as LocalFileInfo?
                if (value != null && callback != null) {
                    callback.accept(value)
                }
            }
            // Code 5 also filters out non-images, so only image files reach the callback.
            5 -> {
                val value = (arg as MNOptional<*>).value as LocalFileInfo?
                if (value != null && value.isImage) {
                    MNCallback.safeInvoke(callback, value)
                }
            }
            6 -> {
                val code = arg as String
                callback!!.accept(code)
            }
            // The hashtag items are copied into a new List before being passed on.
            7, 9 -> {
                val hashtags = arg as ListData<*>
                callback!!.accept(hashtags.items.toList())
            }
            8, 10 -> {
                val error = arg as CommandError
                Timber.d("Failed to query for hashtags: " + error.message)
                callback!!.accept(error)
            }
            11 -> {
                val error = arg as CommandError
                Timber.w("Failed fetching upcoming events!")
                callback?.accept(error)
            }
            12 -> {
                @Suppress("UNCHECKED_CAST")
                val contactList = arg as List<ContactBody>
                // Drop contacts sharing a phone number, then sort
                val contacts = contactList
                    .distinctBy { it.phone.removeAllSpaces() }
                    .sortedBy { it.name }
                // The result is handed over as a fresh ArrayList; for example, input [Bea, Al,
                // Cy], where Cy shares Bea's phone key after removeAllSpaces, yields [Al, Bea],
                // since distinctBy keeps the first contact for each key.
                callback!!.accept(ArrayList(contacts))
            }
            13 -> {
                val space = arg as OwnableSpace
                callback!!.accept(space)
            }
            // Code 14 ignores the error's content and answers with Network.current() instead.
            14 -> {
                arg as CommandError
                callback!!.accept(Network.current())
            }
            15 -> {
                val data = arg as AssetData
                Timber.d("Base64 Image Upload Success!")
                MNCallback.safeInvoke(callback, data)
            }
            16 -> {
                val error = arg as CommandError
                Timber.w("Base64 Image Upload Failure: %s", error.message)
                MNCallback.safeInvoke(callback, error)
            }
            17 -> MNCallback.safeInvoke(callback, arg as CommandError)
            18 -> {
                val data = arg as AssetData
                Timber.d("Asset URL Upload Success!")
                MNCallback.safeInvoke(callback, data)
            }
            19 -> {
                val error = arg as CommandError
                Timber.w("Asset URL Failure: %s", error.message)
                MNCallback.safeInvoke(callback, error)
            }
            20 -> callback!!.accept(arg as Boolean)
            21 -> {
                val error = arg as CommandError
                MNCallback.safeInvoke(callback, error)
            }
            22 -> {
                val error = arg as CommandError
                Timber.w("Could not mark notifications as read: " + error.message)
                MNCallback.safeInvoke(callback, error)
            }
            // Code 23 hands both the callback and the list to NotificationManager rather than
            // calling the callback here.
            23 -> NotificationManager.onNotificationsLoaded(callback, arg as ListData<*>)
            // On failure, the loading flag is cleared before the error is passed on.
            24 -> {
                val error = arg as CommandError
                NotificationManager.setLoading(false)
                callback!!.accept(error)
            }
            else -> {
                // Every code not listed above, including negatives and values past 28, is read as
                // a CommandError and forwarded.
                val error = arg as CommandError
                callback!!.accept(error)
            }
        }
    }
}
