/*
 * Drives two dispatch classes, DispatchRunnable and SwitchLambda, against real library and app
 * objects, and checks the visible effect of each case. A DispatchRunnable is built from a target,
 * an argument and a kind number, and runs on the UI thread through the run helper. A SwitchLambda
 * is built from a target and a case number and is then invoked with one argument. App-side tests
 * first wait for the Welcome text, then create views before dispatching, because many cases read
 * bindings or sizes that exist only after createView or a layout pass. The app and compose
 * fixtures come from the AppTest base.
 */
package com.syrino.android

import android.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.RotateAnimation
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.deferred.DispatchRunnable
import app.lambdas.SwitchLambda
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.google.gson.Gson
import com.pusher.client.channel.PrivateChannelEventListener
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import com.pusher.client.channel.impl.InternalChannel
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.connection.websocket.WebSocketConnection
import com.squareup.kotlinpoet.CodeBlock
import com.squareup.kotlinpoet.CodeWriter
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.ParameterSpec
import com.squareup.kotlinpoet.PropertySpec
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.features.feed.query.GlobalFeedQuery
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.ui.components.headers.TitleModel
import kotlinx.coroutines.runBlocking
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.holders.DiscoveryViewHolder
import com.syrino.android.features.carousel.data.DiscoveryGroup
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.composer.component.ComposerComponentModel
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.GifPickerItemModel
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.overlays.ComponentOverlay
import com.syrino.android.ui.utils.AutoClearedValue
import com.syrino.android.ui.views.CustomTextView
import io.intercom.android.sdk.databinding.IntercomFragmentHelpCenterArticleBinding
import io.intercom.android.sdk.helpcenter.articles.`ArticleFragment$renderContent$1$2`
import io.intercom.android.sdk.overlay.OverlayPresenter
import java.lang.reflect.Proxy
import java.time.DayOfWeek
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import transport.TransportArgs

@RunWith(RobolectricTestRunner::class)
class LibraryLambdasTest : AppTest() {
    /**
     * Runs one dispatch on the UI thread, passing target and argument as given, null included, so
     * tests can check that a missing target skips its step.
     */
    private fun run(target: Any?, argument: Any?, kind: Int) = compose.runOnUiThread { DispatchRunnable(target, argument, kind).run() }

    /**
     * Measures with exact specs and places the view at the origin, so it has the given size
     * without any parent layout pass. It returns the view so calls can chain.
     */
    private fun <T : View> laidOut(view: T, width: Int, height: Int) = view.apply {
        measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        layout(0, 0, width, height)
    }

    // DispatchRunnable

    @Test
    fun performanceSettingsAndMetricsAreKeptAndSent() {
        val cache = DeviceCacheManager()
        // The field is read after every dispatch. A null argument leaves it unset, and the
        // activity sets it.
        run(cache, null, 0)
        assertNull(cache.a)
        run(cache, app.activity, 0)
        val prefs = cache.a
        // A later call with the application context must keep the same instance, which the
        // identity check proves.
        run(cache, app.activity.applicationContext, 0)
        assertTrue(prefs != null && prefs === cache.a)

        val manager = TransportManager()
        // The app-start trace is sent before the direct metric. The expected states show it goes
        // out as FOREGROUND_BACKGROUND, while the explicit TransportArgs keep FOREGROUND.
        run(AppStartTrace(manager), TraceMetric.Builder("_as", 1200), 1)
        run(manager, TransportArgs(TraceMetric("_fs", 80), ApplicationProcessState.FOREGROUND), 2)
        // Each sent entry is flattened to the metric name and its process state so both can be
        // compared at once.
        assertEquals(listOf("_as FOREGROUND_BACKGROUND", "_fs FOREGROUND"), manager.sent.map { "${it.first.name} ${it.second}" })
    }

    @Test
    fun youTubePlayerEventsReachEveryListener() {
        val heard = mutableListOf<String>()
        // Every call on this proxy returns null. It is used only for its identity, which the
        // quality entry's "true" checks: listeners get the player from getInstance.
        val player = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(YouTubePlayer::class.java)) { _, _, _ -> null } as YouTubePlayer
        val listener = object : AbstractYouTubePlayerListener() {
            override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlayerConstants.PlaybackQuality) { heard += "quality $playbackQuality ${youTubePlayer === player}" }
            override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) { heard += "video $videoId" }
            override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlayerConstants.PlaybackRate) { heard += "rate $playbackRate" }
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) { heard += "state $state" }
            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) { heard += "error $error" }
        }
        val bridge = YouTubePlayerBridge(object : YouTubePlayerBridge.YouTubePlayerBridgeCallbacks {
            // The same listener is listed twice, so every event is expected twice in a row, as the
            // flatMap in the assertion builds.
            override val listeners = listOf(listener, listener)
            override fun getInstance() = player
            override fun onYouTubeIFrameAPIReady() {}
        })
        // Kinds 18 to 22 each carry one event value. The expected list keeps the order of these
        // calls.
        run(bridge, PlayerConstants.PlaybackQuality.HD720, 18)
        run(bridge, "dQw4", 19)
        run(bridge, PlayerConstants.PlaybackRate.RATE_2, 20)
        run(bridge, PlayerConstants.PlayerState.PLAYING, 21)
        run(bridge, PlayerConstants.PlayerError.VIDEO_NOT_FOUND, 22)
        assertEquals(listOf("quality HD720 true", "video dQw4", "rate RATE_2", "state PLAYING", "error VIDEO_NOT_FOUND").flatMap { listOf(it, it) }, heard)
    }

    @Test
    fun pusherEventsStateChangesAndErrorsReachTheirListeners() {
        val heard = mutableListOf<String>()
        // The subscription listener is itself the target and receives the event's name and data
        // unchanged.
        run(SubscriptionEventListener { heard += "event ${it.eventName} ${it.data}" }, PusherEvent("new-post", "feed", "{\"id\":1}"), 23)
        val privateListener = object : PrivateChannelEventListener {
            override fun onEvent(event: PusherEvent) {}
            override fun onAuthenticationFailure(message: String?, e: Exception) { heard += "auth $message" }
        }
        // On a private channel, the exception's message reaches onAuthenticationFailure through
        // the channel's eventListener.
        run(object : InternalChannel { override val eventListener = privateListener }, Exception("403 Forbidden"), 24)
        val connectionListener = object : ConnectionEventListener {
            override fun onConnectionStateChange(change: ConnectionStateChange) { heard += "state ${change.previousState}>${change.currentState}" }
            override fun onError(message: String?, code: String?, e: Exception?) { heard += "error $message: ${e?.message}" }
        }
        run(connectionListener, ConnectionStateChange(ConnectionState.CONNECTING, ConnectionState.CONNECTED), 25)
        // The socket error reaches the added connection listener with a fixed message, and the
        // exception's own message follows after the colon.
        run(WebSocketConnection().apply { eventListeners += connectionListener }, Exception("reset"), 26)
        assertEquals(listOf("event new-post {\"id\":1}", "auth 403 Forbidden", "state CONNECTING>CONNECTED",
            "error An exception was thrown by the websocket: reset"), heard)
    }

    @Test
    fun theHelpCenterShowsItsArticleAndAnOverlayLeaves() {
        app.waitFor("Welcome")
        compose.runOnUiThread {
            val loading = View(app.activity)
            val page = WebView(app.activity).apply { visibility = View.GONE }
            // The page starts out GONE. Rendering the HTML must hide the loading view and show the
            // page.
            run(IntercomFragmentHelpCenterArticleBinding(FrameLayout(app.activity), loading, page), `ArticleFragment$renderContent$1$2`("<p>Hi</p>"), 28)
            assertEquals(listOf(View.GONE, View.VISIBLE), listOf(loading.visibility, page.visibility))

            val overlay = View(app.activity)
            val screen = FrameLayout(app.activity).apply { addView(overlay) }
            // The overlay must be taken out of whatever holds it, leaving the screen with no
            // children.
            run(OverlayPresenter(), overlay, 29)
            assertEquals(0, screen.childCount)
        }
    }

    @Test
    fun deferredStepsRunOnlyWhileTheirViewsAndComponentsExist() {
        app.waitFor("Welcome")
        val ran = mutableListOf<Int>()
        // Calls with a null target must be skipped, so each value appears only once in the
        // expected list.
        run(null, { ran += 3 }, 3)
        run(View(app.activity), { ran += 3 }, 3)
        run(null, MNAction { ran += 17 }, 17)
        run(View(app.activity), MNAction { ran += 17 }, 17)
        val component = ContainerComponent(ContainerModel())
        // Before createView the component has no view, so this step is dropped: 140 never appears,
        // while the same kind after createView records 14.
        run(component, MNAction { ran += 140 }, 14)
        compose.runOnUiThread { component.createView(LayoutInflater.from(app.activity)) }
        run(component, MNAction { ran += 14 }, 14)
        // The dialog target runs the Runnable even though the dialog is never shown.
        run(com.syrino.android.ui.dialogs.MBDialog(), Runnable { ran += 15 }, 15)
        assertEquals(listOf(3, 17, 14, 15), ran)
    }

    @Test
    fun discoveryCardsSinkAtTheirEndAndCutLinkPostsToOneLine() {
        app.waitFor("Welcome")
        val row = RecyclerView(app.activity)
        // A fresh holder wraps the same row each time. When more cards remain the row gets
        // IF_CONTENT_SCROLLS, and when none remain it gets ALWAYS.
        run(DiscoveryViewHolder(row), DiscoveryGroup(hasMoreCards = true), 4)
        assertEquals(View.OVER_SCROLL_IF_CONTENT_SCROLLS, row.overScrollMode)
        run(DiscoveryViewHolder(row), DiscoveryGroup(hasMoreCards = false), 4)
        assertEquals(View.OVER_SCROLL_ALWAYS, row.overScrollMode)

        compose.runOnUiThread {
            // Laid out at 600 by 400 so the text view has a real width when the post is bound to
            // it.
            val text = laidOut(CustomTextView(app.activity).apply {
                layoutParams = ViewGroup.LayoutParams(600, 400)
                setText("Read this\nhttps://example.org/article")
            }, 600, 400)
            // An empty embedded_link object is enough for this post to take the link-post path.
            val withLink = Gson().fromJson("""{"id":1,"embedded_link":{}}""", PostData::class.java)
            // Here the post is the target and the holder is the argument. The line holding the
            // link is cut, and the first line ends with an ellipsis; the text is trimmed before
            // comparing.
            run(Post(withLink), DiscoveryCardAdapter.PostViewHolder(text), 5)
            assertEquals("Read this\u2026", text.text.toString().trim())
        }
    }

    @Test
    fun theComposerTakesTheTextAndResolvesItsLink() {
        app.waitFor("Welcome")
        val composer = ComposerComponent(ComposerComponentModel())
        compose.runOnUiThread {
            val screen = app.activity.findViewById<ViewGroup>(R.id.fragment_container)
            // Attaching the composer to the fragment container creates its binding before the text
            // is set.
            screen.addView(composer.createView(LayoutInflater.from(app.activity), screen))
            composer.binding.contentEditText.setText("Look https://example.org/garden")
        }
        // The dispatch copies the edit text into the draft and shows the link spinner at once. The
        // link itself is filled in later, so the test waits for the spinner to hide before reading
        // it.
        run(composer.model.draftPost, composer, 6)
        assertEquals(listOf("Look https://example.org/garden", View.VISIBLE),
            listOf(composer.model.draftPost.content, composer.binding.linkSpinner.visibility))
        app.waitUntil { composer.binding.linkSpinner.visibility == View.GONE }
        assertEquals("https://example.org/garden", composer.model.draftPost.link)
    }

    @Test
    fun logsScrollToTheirEndAndTheNetworkNameScreenTakesASuggestion() {
        app.waitFor("Welcome")
        val logs = LogsFragment()
        compose.runOnUiThread { FragmentNavigator.showFragment(logs) }
        app.waitUntil { logs.isResumed }
        // The 200 lines give indexes 0 to 199. The dispatch must scroll until the last one, index
        // 199, is visible, which the test polls for rather than checking once.
        val adapter = LogsFragment.LogsAdapter((1..200).map { "line $it" })
        compose.runOnUiThread { logs.recycler.adapter = adapter }
        run(logs, adapter, 7)
        app.waitUntil { (logs.recycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == 199 }

        val screen = ExternalNetworkNameFragment()
        compose.runOnUiThread { FragmentNavigator.showFragment(screen) }
        app.waitFor("Name your network")
        // The suggestion fills the field and puts the cursor at its end: "Gardeners" has 9
        // characters, so selectionEnd is 9.
        run(screen, NameSuggestionData("Gardeners"), 9)
        val field = screen.inputName.rootView as EditText
        assertEquals(listOf("Gardeners", 9), listOf(field.text.toString(), field.selectionEnd))
        // After a suggestion, the footer enables Next, is not busy, and offers a retry labelled
        // Try another.
        val footer = screen.viewModel.footerModel!!
        assertEquals(listOf(true, false, true, "Try another"),
            listOf(footer.isNextButtonEnabled, footer.isActionButtonBusy, footer.isActionButtonShowingRetry, footer.actionButtonText.get(app.activity)))
    }

    @Test
    fun thumbnailsImageBoxesAndOverlaysTakeTheirPlace() {
        app.waitFor("Welcome")
        val thumbnail = ThumbnailView(app.activity)
        // The thumbnail URL is taken from the component's background image. This holds both
        // through DispatchRunnable with a ContainerComponent and through SwitchLambda case 4 with
        // a split container.
        run(thumbnail, ContainerComponent(ContainerModel().apply { backgroundImageUrl = "https://example.org/a.png" }), 11)
        assertEquals("https://example.org/a.png", thumbnail.thumbnailUrl)
        SwitchLambda(VerticalSplitContainerComponent(ContainerModel().apply { backgroundImageUrl = "https://example.org/b.png" }), 4).invoke(thumbnail)
        assertEquals("https://example.org/b.png", thumbnail.thumbnailUrl)

        val box = ImageBoxComponent(ImageBoxModel())
        compose.runOnUiThread {
            // The background has 8 pixels of side padding and sits with 16-pixel side margins
            // inside a 1080-wide parent.
            val background = FrameLayout(app.activity).apply { setPadding(8, 0, 8, 0) }
            laidOut(FrameLayout(app.activity).apply {
                addView(background, FrameLayout.LayoutParams(100, 100).apply { leftMargin = 16; rightMargin = 16 })
            }, 1080, 2000)
            box.createView(LayoutInflater.from(app.activity), FrameLayout(app.activity))
            run(background, box, 12)
            val params = box.binding.imageBox.layoutParams
            // Worked width: 1080 minus two 16-pixel margins and two 8-pixel paddings gives 1032,
            // not the background's own 100. The height is 1032 divided by the HD ratio, rounded.
            assertEquals(listOf(1032, Math.round(1032 / AspectRatio.HD.ratio)), listOf(params.width, params.height))
        }

        lateinit var dialog: AlertDialog
        compose.runOnUiThread {
            dialog = AlertDialog.Builder(app.activity).setMessage("Tap here to post").create()
            // The overlay is anchored on the fragment container and is asked to show the dialog.
            // The test then waits until the dialog reports that it is showing.
            run(ComponentOverlay(app.activity.findViewById(R.id.fragment_container)), dialog, 16)
        }
        app.waitUntil { dialog.isShowing }
    }

    /**
     * A small space feed whose title gains a right text button with id filter, which the test
     * later targets by that id.
     */
    class GardenFeedFragment : BaseSpaceFeedFragment() {
        override val query = GlobalFeedQuery()
        override val titleRes = R.string.feed
        override val emptyRes = R.string.feed_empty

        override fun onTitleModel(model: TitleModel) {
            model.setPrimaryRightTextButton("Filter") {}.primaryRightId = "filter"
        }
    }

    @Test
    fun aSpaceFeedWobblesItsFilterAndTheProfileEditorStartsOver() {
        app.waitFor("Welcome")
        val feed = GardenFeedFragment()
        compose.runOnUiThread { FragmentNavigator.showFragment(feed) }
        app.waitFor("Filter")
        // Dispatching with the button's id must start a rotate animation on that button.
        run(feed, "filter", 8)
        assertTrue(feed.titleComponent.rootView.findViewById<View>(R.id.primary_right_button).animation is RotateAnimation)

        val editor = ProfileEditFragment.create()
        compose.runOnUiThread { FragmentNavigator.showFragment(editor) }
        // The editor's edit components must exist before the test sets the location flag and
        // clears them, so the rebuild can be told apart.
        app.waitUntil { editor.isResumed && editor.editComponents.size() > 0 }
        editor.hasVerifiedLocation = true
        // getCurrentUser is a suspend function, so runBlocking waits for its result here.
        val user = User(runBlocking { NetworkPresenter.getCurrentUser(10) })
        compose.runOnUiThread { editor.editComponents.clear() }
        // The user dispatch must reset the location flag to false and fill the edit components
        // again.
        run(editor, user, 10)
        assertEquals(listOf(false, true), listOf(editor.hasVerifiedLocation, editor.editComponents.size() > 0))
    }

    // SwitchLambda

    @Test
    fun componentsGetTheirSummaryLayoutAndMenu() {
        app.waitFor("Welcome")
        compose.runOnUiThread {
            val summary = CustomTextView(app.activity)
            // Case 0 copies the model's content summary into the given text view.
            SwitchLambda(CollapsibleContainerComponent(CollapsibleContainerModel().apply { contentSummary = "3 answers" }), 0).invoke(summary)
            assertEquals("3 answers", summary.text.toString())

            val gif = GifPickerItemComponent(GifPickerItemModel("https://example.org/a.gif").apply { previewWidth = 320; previewHeight = 240 })
            gif.createView(LayoutInflater.from(app.activity))
            val gifLayout = ConstraintSet()
            // Case 1 writes the preview size onto the GIF view's constraint as a width:height
            // ratio, so 320 and 240 give "320:240".
            SwitchLambda(gif, 1).invoke(gifLayout)
            assertEquals("320:240", gifLayout.getConstraint(R.id.gif_view).layout.dimensionRatio)

            // Each call builds a fresh component and set, because case 2 reads the created view
            // and the model's subtitle alignment.
            fun linkLayout(alignment: Int) = ConstraintSet().also { set ->
                val link = LinkComponent(LinkModel().apply { title = "Garden"; subtitle = "12 members"; subtitleAlignment = alignment })
                link.createView(LayoutInflater.from(app.activity))
                SwitchLambda(link, 2).invoke(set)
            }
            // With alignment 1 the subtitle sits right of the title at the parent's top. With
            // alignment 0 it sits under the title, sharing its left edge.
            val beside = linkLayout(1).getConstraint(R.id.subtitle_text).layout
            assertEquals(listOf(R.id.title_text, ConstraintSet.PARENT_ID), listOf(beside.leftToRight, beside.topToTop))
            val under = linkLayout(0).getConstraint(R.id.subtitle_text).layout
            assertEquals(listOf(R.id.title_text, R.id.title_text), listOf(under.leftToLeft, under.topToBottom))

            val button = ProgressButtonComponent(ProgressButtonModel())
            button.menuActions = listOf(ActionWithTitle(MNString.fromString("Archive"), {}))
            // Case 3 runs the given action, which the summary text proves, and also brings up the
            // menu whose Archive entry the final wait looks for.
            SwitchLambda(button, 3).invoke(MNAction { summary.text = "menu shown" })
            assertEquals("menu shown", summary.text.toString())
        }
        app.waitFor("Archive")
    }

    class ViewFragment : Fragment() {
        /**
         * Tied to this fragment so it is cleared along with the fragment's view. onCreateView
         * returns a plain frame so that a view lifecycle exists at all.
         */
        val note = AutoClearedValue<String>(this)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?) = FrameLayout(requireContext())
    }

    @Test
    fun anAutoClearedValueEndsWithItsView() {
        app.waitFor("Welcome")
        val fragment = ViewFragment()
        compose.runOnUiThread {
            // commitNow runs each transaction at once, so after removal the view is gone and the
            // value already reads null.
            app.activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, fragment).commitNow()
            fragment.note.value = "draft"
            app.activity.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        }
        assertNull(fragment.note.value)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPulsarDrawsItsStartingCircle() {
        val image = ImageBitmap(20, 20)
        // With density 1, 5.dp is exactly 5 pixels on the 20 by 20 bitmap.
        CanvasDrawScope().draw(Density(1f), LayoutDirection.Ltr, Canvas(image), Size(20f, 20f)) {
            SwitchLambda(PulsarStyle(Color.Red, 5.dp), 5).invoke(this)
        }
        val pixels = image.asAndroidBitmap()
        // The centre pixel must be red, and the pixel at (1,1) must stay 0, fully transparent.
        assertEquals(listOf(android.graphics.Color.RED, 0), listOf(pixels.getPixel(10, 10), pixels.getPixel(1, 1)))
    }

    @Test
    fun kotlinPoetWritesCodeFilesAndParameters() {
        val out = StringBuilder()
        // All three cases write into one CodeWriter over a StringBuilder, in this order: the code
        // block, then the file, then a parameter emitted with the writer as target.
        val writer = CodeWriter(out)
        SwitchLambda(CodeBlock.of("val answer = %L\n", 42), 8).invoke(writer)
        SwitchLambda(FileSpec.builder("garden", "Plants").addProperty(PropertySpec.builder("count", Int::class).initializer("3").build()).build(), 9)
            .invoke(writer)
        SwitchLambda(writer, 10).invoke(ParameterSpec.builder("name", String::class).build())
        writer.close()
        // %L inserts 42 as written. The whole output is the failure message, so a mismatch shows
        // what was written.
        assertTrue(out.toString(), out.startsWith("val answer = 42\n") && out.contains("package garden") && out.contains("val count") &&
            out.trimEnd().endsWith("name: kotlin.String"))
    }

    @Test
    fun kotlinReflectMakesTypesAndPackagesAndFiltersMethods() {
        val builtIns = DefaultBuiltIns()
        val module = builtIns.builtInsModule
        // Case 13 builds Array<String> from the built-ins, and case 24 builds the primitive array
        // type for INT.
        assertEquals("Array<String>", SwitchLambda(builtIns, 13).invoke(module).toString())
        assertEquals("IntArray", SwitchLambda(PrimitiveType.INT, 24).invoke(module).toString())
        // Case 12 creates a package fragment for a name that the module does not contain.
        val fragment = SwitchLambda(NotFoundClasses(LockBasedStorageManager.NO_LOCKS, module), 12).invoke(FqName("garden.beds")) as PackageFragmentDescriptor
        assertEquals("garden.beds", fragment.fqName.asString())

        // Keeps the declared methods that case 15 accepts for the class. The expected names show
        // values and valueOf dropped for the enum DayOfWeek, yet valueOf kept for String.
        fun kept(type: Class<*>) = type.declaredMethods.filter { SwitchLambda(ReflectJavaClass(type), 15).invoke(it) as Boolean }.map { it.name }
        assertTrue(kept(DayOfWeek::class.java).let { "plus" in it && "values" !in it && "valueOf" !in it })
        assertTrue("valueOf" in kept(String::class.java))

        val states = NullabilityAnnotationStatesImpl(mapOf(FqName("org.garden") to "strict"))
        // The state set for org.garden also covers its subpackage org.garden.beds, while an
        // unrelated package gets null.
        assertEquals(listOf("strict", null), listOf(FqName("org.garden.beds"), FqName("org.other")).map { SwitchLambda(states, 16).invoke(it) })
    }
}
