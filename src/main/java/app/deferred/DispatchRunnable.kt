package app.deferred

import android.app.AlertDialog
import android.content.Context
import android.opengl.EGLContext
import android.view.View
import android.widget.FrameLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.perf.config.DeviceCacheManager
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.transport.TransportManager
import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.constants.AspectRatio
import com.syrino.android.data.json.NameSuggestionData
import com.syrino.android.data.models.Post
import com.syrino.android.data.models.User
import com.syrino.android.extensions.isNotNull
import com.syrino.android.extensions.totalHorizontalMargins
import com.syrino.android.extensions.totalHorizontalPadding
import com.syrino.android.extensions.updateDimensions
import com.syrino.android.extensions.visible
import com.syrino.android.features.carousel.adapters.DiscoveryCardAdapter
import com.syrino.android.features.carousel.adapters.holders.DiscoveryViewHolder
import com.syrino.android.features.carousel.data.DiscoveryGroup
import com.syrino.android.features.content.composer.component.ComposerComponent
import com.syrino.android.features.content.shared.data.DraftPost
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment
import com.syrino.android.features.feed.screens.BaseSpaceFeedFragment
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.features.onboarding.external.screens.ExternalNetworkNameFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.StringUtil
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.MBDialog
import com.syrino.android.ui.overlays.ComponentOverlay
import com.syrino.android.ui.overlays.ComponentOverlayShowTask
import com.syrino.android.ui.utils.AnimationHelper
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.pusher.client.channel.PusherEvent
import com.pusher.client.channel.SubscriptionEventListener
import com.pusher.client.channel.impl.BaseChannel
import com.pusher.client.channel.impl.ChannelManager
import com.pusher.client.channel.impl.InternalChannel
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionStateChange
import com.pusher.client.connection.websocket.WebSocketConnection
import com.xodee.client.video.VideoSourceAdapter
import io.intercom.android.sdk.databinding.IntercomFragmentHelpCenterArticleBinding
import io.intercom.android.sdk.helpcenter.articles.`ArticleFragment$renderContent$1$2`
import io.intercom.android.sdk.overlay.OverlayPresenter
import app.gutter.click.CollapsingHeaderOffsetListener
import rounding.RoundingUtil
import callbacks.LinkResolveCallback
import transport.TransportArgs
import com.syrino.android.R
import timber.log.Timber

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on [target] with [argument].
 */
class DispatchRunnable(
    val target: Any?,
    val argument: Any?,
    val kind: Int
) : Runnable {
    /**
     * Picks one action by kind and casts target and argument to the types that branch expects, so
     * a mismatched pair throws ClassCastException before that action does anything. Casts and
     * reads happen when run() executes rather than when the runnable is built, so each branch sees
     * the objects' state at that moment.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val manager = target as DeviceCacheManager
                val context = argument as Context?
                if (manager.a != null || context == null) {
                    // Returns without change if preferences are already set or no context was
                    // passed, which keeps repeated runs harmless.
                    return
                }

                // Reached only when no preferences are set yet and a context was given, so the
                // first assignment stays; later runs return early.
                manager.a = context.getSharedPreferences("FirebasePerfSharedPrefs", Context.MODE_PRIVATE)
            }
            1 -> {
                val trace = target as AppStartTrace
                val traceBuilder = argument as TraceMetric.Builder
                // build() is called here, at run time, so the logged metric holds whatever the
                // builder contained when this runnable ran. It is logged with
                // ApplicationProcessState.FOREGROUND_BACKGROUND.
                trace.b.log(traceBuilder.build(), ApplicationProcessState.FOREGROUND_BACKGROUND)
            }
            2 -> {
                val manager = target as TransportManager
                val args = argument as TransportArgs
                // Unpacks the metric and app state carried together in TransportArgs and passes
                // them on as two separate arguments.
                manager.c(args.metric, args.appState)
            }
            3 -> {
                val view = target as View?
                val action = argument as () -> Unit
                // The action runs only when isNotNull() reports true for the view. Otherwise the
                // case does nothing, with no log.
                if (view.isNotNull()) action()
            }
            4 -> {
                val holder = target as DiscoveryViewHolder
                val group = argument as DiscoveryGroup
                Timber.v("Applying Sinking Edges...")
                // The second argument is true only when the group reports no further items. So
                // edges sink once a group is exhausted.
                AnimationHelper.sinkingEdges(holder.cardsRecyclerView, !group.hasMore())
            }
            5 -> {
                val post = target as Post
                val holder = argument as DiscoveryCardAdapter.PostViewHolder
                // Truncates only posts with an embedded link whose text has wrapped past one line.
                // This relies on the TextView having been laid out, since layout and lineCount
                // come from the last layout pass.
                if (post.hasEmbeddedLink() && holder.postTextView.lineCount > 1) {
                    // getLineEnd(0) is the character offset just past the first visible line. For
                    // text wrapping over three lines with 40 characters on the first, the text is
                    // cut at offset 40 and an ellipsis is added.
                    val lineEnd = holder.postTextView.layout.getLineEnd(0)
                    val truncatedEditable = StringUtil.truncateTextWithEllipsis(
                        holder.postTextView.text,
                        lineEnd
                    )
                    holder.postTextView.setTextAsHtml(truncatedEditable.toString())
                }
            }
            6 -> {
                val draftPost = target as DraftPost
                val component = argument as ComposerComponent
                // Content is copied from the editor before the checks below. This way the draft
                // holds the latest text, with mention anchors, whenever link resolution starts.
                draftPost.updateContent(component.binding.contentEditText.textWithMentionAnchors)

                // A pending link is resolved only when the draft has neither an image nor a file
                // attached. Drafts with media skip link previews entirely.
                if (!component.model.draftPost.hasAnyImage &&
                    !component.model.draftPost.hasAnyFile &&
                    component.model.draftPost.hasPendingLink
                ) {
                    // The spinner is shown before resolveLink starts, so it is visible while the
                    // callback is pending.
                    component.binding.linkSpinner.visible()
                    component.model.draftPost.resolveLink(
                        component,
                        LinkResolveCallback(component, 3)
                    )
                }
            }
            7 -> {
                val fragment = target as LogsFragment
                val adapter = argument as LogsFragment.LogsAdapter
                // Scrolls to the last item. With 5 items the position is 4; with zero items the
                // value passed is -1.
                fragment.recycler.scrollToPosition(adapter.itemCount - 1)
            }
            8 -> {
                val fragment = target as BaseSpaceFeedFragment
                val filterTitleId = argument as String
                // The string is used as the identifier of the title item to animate.
                fragment.titleComponent.wobbleItem(filterTitleId)
            }
            9 -> {
                val fragment = target as ExternalNetworkNameFragment
                val data = argument as NameSuggestionData
                val inputNameViewModel = fragment.viewModel.inputNameViewModel
                val name = data.name
                // The suggested name replaces the input text. markDirty() follows the change so
                // the input picks up the new value, and the cursor is then moved to the end of the
                // inserted name.
                inputNameViewModel.inputText = MNString.fromString(name)
                inputNameViewModel.markDirty()
                fragment.inputName.setCursorToEnd()
                val footerModel = fragment.viewModel.footerModel
                // The footer is updated only if it exists. It enables Next, clears the busy state
                // and switches the action button to a retry labelled with the try_another string.
                if (footerModel != null) {
                    footerModel.isNextButtonEnabled = true
                    footerModel.isActionButtonBusy = false
                    footerModel.isActionButtonShowingRetry = true
                    footerModel.actionButtonText = MNString.fromStringRes(R.string.try_another)
                    footerModel.markDirty()
                }
            }
            10 -> {
                val fragment = target as ProfileEditFragment
                val user = argument as User
                // The verification flag is cleared before repopulating, so the profile filled in
                // from this user starts unverified.
                fragment.hasVerifiedLocation = false
                fragment.populateProfile(user)
            }
            11 -> {
                val thumbnail = target as ThumbnailView
                val container = argument as ContainerComponent
                thumbnail.loadThumbnail(container.model.backgroundImageUrl)
            }
            12 -> {
                val backgroundView = target as FrameLayout
                val imageBoxComponent = argument as ImageBoxComponent
                val parent = backgroundView.parent
                // Uses the parent's width when the parent is a View. Otherwise, for example when
                // the parent is null, it falls back to the view's own width.
                val parentView = if (parent is View) parent else null
                val parentWidth = if (parentView != null) parentView.width else backgroundView.width
                // The usable width is the container width minus horizontal margins and padding.
                // For a parent 1080 wide with 32 of margins and 16 of padding, imageWidth is 1032.
                val imageWidth = parentWidth -
                    backgroundView.totalHorizontalMargins() -
                    backgroundView.totalHorizontalPadding
                // Height is the usable width divided by the HD aspect ratio and rounded to an int,
                // so the box keeps that ratio at any width.
                val height = RoundingUtil.roundToInt(imageWidth / AspectRatio.HD.ratio)
                // Arguments go height first, then width. onPopulateView() runs only after the box
                // has been sized.
                imageBoxComponent.binding.imageBox.updateDimensions(height, imageWidth)
                imageBoxComponent.onPopulateView()
            }
            13 -> {
                val appBarLayout = target as AppBarLayout
                val component = argument as DynamicTitleHeaderComponent
                // Each run adds a new listener. Running this case twice on the same AppBarLayout
                // registers two listeners.
                appBarLayout.addOnOffsetChangedListener(CollapsingHeaderOffsetListener(component))
            }
            14 -> {
                val component = target as BaseComponent<*, *>
                val callback = argument as MNAction?
                if (component.hasRootView()) {
                    // The callback is required to be non-null here. It runs only while the
                    // component still has a root view; otherwise only a debug line naming the
                    // component class is logged.
                    callback!!.run()
                } else {
                    Timber.d(
                        "Couldn't complete runAfterDelay(), %s has no root view!",
                        component.javaClass.simpleName
                    )
                }
            }
            15 -> {
                val dialog = target as MBDialog
                val onShowCallback = argument as Runnable?
                MBDialog.runAction(dialog, onShowCallback)
            }
            16 -> {
                val overlay = target as ComponentOverlay
                val dialog = argument as AlertDialog
                // The task is built from the dialog, the overlay and the overlay view's root view,
                // and is started immediately.
                ComponentOverlayShowTask(dialog, overlay, overlay.view.rootView).start()
            }
            17 -> {
                val view = target as View?
                val callback = argument as MNAction?
                if (view != null) {
                    // Unlike case 3, this checks the view directly against null. The callback must
                    // be non-null whenever the view is present.
                    callback!!.run()
                }
            }
            18 -> {
                val bridge = target as YouTubePlayerBridge
                val playbackQuality = argument as PlayerConstants.PlaybackQuality
                // Forwards the quality change to each listener in bridge.a.listeners in iteration
                // order, passing bridge.a.instance. Cases 19 to 22 follow the same pattern for the
                // video id, playback rate, player state and player error.
                for (listener in bridge.a.listeners) {
                    listener.onPlaybackQualityChange(bridge.a.instance, playbackQuality)
                }
            }
            19 -> {
                val bridge = target as YouTubePlayerBridge
                val videoId = argument as String
                for (listener in bridge.a.listeners) {
                    listener.onVideoId(bridge.a.instance, videoId)
                }
            }
            20 -> {
                val bridge = target as YouTubePlayerBridge
                val playbackRate = argument as PlayerConstants.PlaybackRate
                for (listener in bridge.a.listeners) {
                    listener.onPlaybackRateChange(bridge.a.instance, playbackRate)
                }
            }
            21 -> {
                val bridge = target as YouTubePlayerBridge
                val playerState = argument as PlayerConstants.PlayerState
                for (listener in bridge.a.listeners) {
                    listener.onStateChange(bridge.a.instance, playerState)
                }
            }
            22 -> {
                val bridge = target as YouTubePlayerBridge
                val playerError = argument as PlayerConstants.PlayerError
                for (listener in bridge.a.listeners) {
                    listener.onError(bridge.a.instance, playerError)
                }
            }
            23 -> {
                val listener = target as SubscriptionEventListener
                val event = argument as PusherEvent
                // Cases 23 to 28 and the else branch only cast and hand both values to a static
                // helper of the named class. They add no checks of their own.
                BaseChannel.a(listener, event)
            }
            24 -> {
                val channel = target as InternalChannel
                val error = argument as Exception
                ChannelManager.c(channel, error)
            }
            25 -> {
                val listener = target as ConnectionEventListener
                val change = argument as ConnectionStateChange
                WebSocketConnection.d(listener, change)
            }
            26 -> {
                val connection = target as WebSocketConnection
                val error = argument as Exception
                WebSocketConnection.f(connection, error)
            }
            27 -> {
                val adapter = target as VideoSourceAdapter
                val context = argument as EGLContext
                VideoSourceAdapter.b(adapter, context)
            }
            28 -> {
                val binding = target as IntercomFragmentHelpCenterArticleBinding
                val articleContent = argument as `ArticleFragment$renderContent$1$2`
                `ArticleFragment$renderContent$1$2`.a(binding, articleContent)
            }
            else -> {
                val presenter = target as OverlayPresenter
                val overlayView = argument as View
                // Any kind outside 0 to 28, including negative values, ends up here and must
                // therefore carry an OverlayPresenter and a View.
                OverlayPresenter.a(presenter, overlayView)
            }
        }
    }
}
