package com.syrino.android.app.managers

import com.syrino.android.ui.dialogs.LoadingDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.dialogs.SmallDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.hardware.camera2.CameraManager
import com.amazonaws.services.chime.sdk.meetings.device.MediaDevice
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.CalendarContract
import com.syrino.android.R
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.json.EventExportData
import com.syrino.android.data.models.Event
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.PostCard

object AppUtil {
    /** Closes the loading dialog over the main screen, whoever opened it. */
    @JvmStatic
    fun closeGlobalLoadingDialogs() = LoadingDialog.close()

    /** Hides the soft keyboard from the main screen's focused view. */
    @JvmStatic
    fun hideKeyboard() {
        val activity = MBApplication.mainActivity
        activity.getSystemService(android.view.inputmethod.InputMethodManager::class.java)
            .hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Decodes the local picture off the main thread and hands the bitmap (null when unreadable) to onLoaded; the load outlives the dialog. */
    @JvmStatic
    fun loadLocalBitmapAsync(dialog: SmallDialog, uri: String, onLoaded: MNConsumer<in Bitmap?>) {
        val resolver = dialog.viewContext.contentResolver
        MBApplication.mainActivity.lifecycleScope.launch {
            onLoaded.accept(withContext(Dispatchers.IO) { runCatching { resolver.openInputStream(Uri.parse(uri))?.use(BitmapFactory::decodeStream) }.getOrNull() })
        }
    }

    @JvmStatic
    fun hideKeyboard(view: View) = view.context.getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(view.windowToken, 0)

    @JvmStatic
    fun getInflater(): LayoutInflater = LayoutInflater.from(MBApplication.mainActivity)

    /** Puts the text on the clipboard under the label; with showToast, says so. */
    @JvmStatic
    fun setClipboardText(text: String, label: String, showToast: Boolean) {
        MBApplication.getContext().getSystemService(ClipboardManager::class.java).setPrimaryClip(ClipData.newPlainText(label, text))
        if (showToast) ToastUtil.showSuccess(R.string.copied)
    }

    @JvmStatic
    fun startActivity(intent: Intent) = MBApplication.mainActivity.startActivity(intent)

    @JvmStatic
    fun getDownloadService(): android.app.DownloadManager = MBApplication.getContext().getSystemService(android.app.DownloadManager::class.java)

    @JvmStatic
    fun runOnUiThread(action: () -> Unit) {
        mainHandler.post(action)
    }

    /** Runs the action on the main thread after the delay. */
    @JvmStatic
    fun runAfterDelay(delayMillis: Long, action: () -> Unit) {
        mainHandler.postDelayed(action, delayMillis)
    }

    /**
     * Asks the user to update the app: opens its page in the app store. The store's in-app update
     * flow is not in the app; [updateType] (1: the update is required) is kept for it.
     */
    @JvmStatic
    fun launchUpdatePrompt(context: Context, updateType: Int) {
        launchBrowser(context, "market://details?id=${context.packageName}")
    }

    @JvmStatic
    fun launchBrowser(context: Context, url: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))

    /** The device's cameras. */
    @JvmStatic
    fun getCameraDevices(): List<MediaDevice> =
        MediaDevice.listVideoDevices(MBApplication.getContext().getSystemService(Context.CAMERA_SERVICE) as CameraManager)

    @JvmStatic
    fun launchBrowser(url: String) = launchBrowser(MBApplication.mainActivity, url)

    /** Offers the post's link to the apps that share text. */
    @JvmStatic
    fun launchShareCard(context: Context, card: PostCard) = share(context, card.post.shareUrl)

    /** Offers the link to the apps that share text. */
    @JvmStatic
    fun launchShareCard(context: Context, link: String) = share(context, link)

    /** Offers the link to the event's current date. */
    @JvmStatic
    fun launchShareEventInstanceCard(context: Context, card: EventCard) =
        share(context, Uri.parse(card.post.shareUrl).buildUpon().appendQueryParameter("instance_id", card.event.currentInstance.id.toString()).toString())

    private fun share(context: Context, text: String) = context.startActivity(
        Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), context.getString(R.string.share)))

    /** Opens the calendar app to add the event's date. */
    @JvmStatic
    fun launchCalendarToAdd(event: Event, data: EventExportData) = MBApplication.mainActivity.startActivity(
        Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, data.title)
            .putExtra(CalendarContract.Events.DESCRIPTION, data.description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, data.location)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, data.startsAt * 1000)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, data.endsAt * 1000)
    )
}
