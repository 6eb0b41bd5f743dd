/*
 * Adapts one incoming result or error into a call on a wrapped consumer, with the integer kind
 * choosing how the value is cast, logged, filtered or transformed first. Every branch starts with
 * an unchecked cast, so kind must match the type the producer delivers. Most error branches log
 * the CommandError and pass it on through MNCallback.safeInvoke. Others show an error dialog,
 * defer to the Conversations or Gifs helpers, or go through OutlinedCalls.invokeChecked. The class
 * is Serializable, and the delegate field is part of its serialized state.
 */
package app.handlers2

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNOptional
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.MemberData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.finance.BundleData
import com.syrino.android.data.json.gif.TenorGifData
import com.syrino.android.extensions.empty
import com.syrino.android.features.chat.data.Conversations
import com.syrino.android.features.content.gifs.data.Gifs
import com.syrino.android.features.content.posts.screens.MembersNotMentionedPopup
import com.syrino.android.features.debug.bugreporter.data.BugAttachment
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.media.data.FileInfo
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber
import unnamed.OutlinedCalls

/**
 * Consumer that runs one of several callback bodies, selected by [kind], and forwards results to [delegate].
 */
class SwitchConsumer
(
    val kind: Int,
    val delegate: MNConsumer<Any?>
) : MNConsumer<Any?>, Serializable {
    // A kind that does not match the incoming value's type throws a cast exception from this
    // method.
    override fun acceptThrows(`object`: Any?)
    {
        when(kind)
        {
            // Pass-through kinds such as this only narrow the type, so a mismatch fails at the
            // cast rather than inside the delegate.
            0 -> delegate.accept(`object` as BundleData)
            1 ->
            {
                val error = `object` as CommandError
                Timber.e("Could not fetch existing member conversation: " + error.message)
                // When the conversation lookup fails, the delegate receives false instead of the
                // error.
                MNCallback.safeInvoke(delegate, false)
            }
            // Kinds 2 and 3 hand both the delegate and the value to Conversations, which decides
            // what the delegate receives.
            2 -> Conversations.handleConversationList(delegate, `object` as ListData<*>)
            3 -> Conversations.handleConversationError(delegate, `object` as CommandError)
            4 -> delegate.accept(`object` as CommandError)
            // The optional's value must be a LocalFileInfo or null. An empty optional or a
            // non-image file leaves the delegate uncalled, so the caller gets no callback at all.
            5 ->
            {
                // Only image files are passed on
                val value: FileInfo? = (`object` as MNOptional<*>).value as LocalFileInfo?
                if (value != null && value.isImage)
                {
                    MNCallback.safeInvoke(delegate, value)
                }
            }
            // This is the same image-only filter as kind 5.
            6 ->
            {
                val value: FileInfo? = (`object` as MNOptional<*>).value as LocalFileInfo?
                if (value != null && value.isImage)
                {
                    MNCallback.safeInvoke(delegate, value)
                }
            }

            // Gif results and gif errors are both handed to Gifs together with the delegate.
            7 -> Gifs.handleGifData(delegate, `object` as TenorGifData)
            8 -> Gifs.handleGifError(delegate, `object` as CommandError)

            9 ->
            {
                val error = `object` as CommandError
                // Kinds 9, 10 and 12 pass the error to OutlinedCalls.invokeChecked twice,
                // alongside the literal tags "\$onError" and "error".
                OutlinedCalls.invokeChecked(delegate, "\$onError", error, "error", error)
            }
            10 ->
            {
                val error = `object` as CommandError
                OutlinedCalls.invokeChecked(delegate, "\$onError", error, "error", error)
            }

            11 ->
            {
                val members: ListData<MemberData> = `object` as ListData<MemberData>
                // For example, an empty list gives the delegate String.empty(). A list of three
                // members gives it whatever showAppropriateDialog returns for a new ArrayList
                // holding those three.
                if (members.isEmpty)
                {
                    delegate.accept(String.empty())
                }
                else
                {
                    val popup = MembersNotMentionedPopup.showAppropriateDialog(ArrayList(members.items))
                    delegate.accept(popup)
                }
            }

            12 ->
            {
                val error = `object` as CommandError
                OutlinedCalls.invokeChecked(delegate, "\$onError", error, "error", error)
            }

            // Kinds 13 to 21 differ only in the log message and level: each logs the error and
            // passes it to the delegate through safeInvoke. Kind 19 logs at debug level and the
            // rest at error level.
            13 ->
            {
                val error = `object` as CommandError
                Timber.e("Target comment fetch failure: " + error.message)
                MNCallback.safeInvoke(delegate, error)
            }
            14 ->
            {
                val error = `object` as CommandError
                Timber.e("Default comment thread fetch failure " + error.message)
                MNCallback.safeInvoke(delegate, error)
            }
            15 ->
            {
                val error = `object` as CommandError
                Timber.e("Root comments fetch failure: " + error.message)
                MNCallback.safeInvoke(delegate, error)
            }

            16 ->
            {
                val error = `object` as CommandError
                Timber.e("Children comments fetch failure: " + error.message)
                MNCallback.safeInvoke(delegate, error)
            }
            17 ->
            {
                val error = `object` as CommandError
                Timber.e("Children comments fetch failure: " + error.message)
                MNCallback.safeInvoke(delegate, error)
            }

            18 ->
            {
                val error = `object` as CommandError
                Timber.e("Delete comment failed: " + error.message)
                MNCallback.safeInvoke(delegate, error)
            }

            19 ->
            {
                val error = `object` as CommandError
                Timber.d("Request to validate member IDs for mention failed: " + error.message)
                MNCallback.safeInvoke(delegate, error)
            }
            20 ->
            {
                val error = `object` as CommandError
                Timber.e("Targeted comment thread fetch failure: " + error.message)
                MNCallback.safeInvoke(delegate, error)
            }
            21 ->
            {
                val error = `object` as CommandError
                Timber.e("Failed to fetch child thread: " + error.message)
                MNCallback.safeInvoke(delegate, error)
            }

            // The button component arrives as the value itself and is forwarded cast to its
            // concrete type.
            22 -> delegate.accept(`object` as ProgressButtonComponent)
            23 ->
                delegate.accept(`object` as LegacyButtonComponent)

            // The incoming string becomes the contents of a text attachment named DB_Logs.txt.
            24 ->
                delegate.accept(BugAttachment.createTextFile("DB_Logs.txt", `object` as String))

            // Unlike kind 4, this kind calls the delegate through safeInvoke rather than accept.
            25 -> MNCallback.safeInvoke(delegate, `object` as CommandError)

            // Kinds 26 and 27 call DialogUtil.showError before forwarding the same error to the
            // delegate.
            26 ->
            {
                val error = `object` as CommandError
                DialogUtil.showError(error)
                delegate.accept(error)
            }
            27 ->
            {
                val error = `object` as CommandError
                DialogUtil.showError(error)
                delegate.accept(error)
            }

            28 ->
            {
                val event: EventData = `object` as EventData
                // PostCard.create is called twice, so the card stored in Feed and the card sent to
                // the delegate come from separate calls.
                val details = PostCard.create(event)
                Feed.storeCard(PostCard.create(event), false)
                delegate.accept(details)
            }
            else ->
            {
                // Any kind outside 0 to 28 expects a PostData and builds, stores and forwards its
                // card the same way kind 28 does for an event.
                val postData: PostData = `object` as PostData
                val details = PostCard.create(postData)
                Feed.storeCard(PostCard.create(postData), false)
                delegate.accept(details)
            }
        }
    }
}
