/*
 * Loads one post and its comments in a single request, stores the post in Feed, then builds a
 * list: row 0 is the post card, with an event's controls under it, and each comment gets a row;
 * the comment composer sits below the list. For the fragment's whole life it registers a
 * FeedInstance whose id list holds only this post's card id, so Feed's refresh and removal signals
 * reach it. The composer works on one DraftComment plus an optional camera file. Sending, deleting
 * or a stale signal ends in a full reload, while answering an event or changing its date ends in
 * showCard.
 */
package com.syrino.android.features.feed.screens

import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.actions2.ClickActionListener
import app.consumers.SessionResultConsumer
import app.handlers.DispatchingAction
import app.event.callbacks.EventInstanceConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.PostData
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.body.CommentBody
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.data.models.User
import com.syrino.android.extensions.load
import com.syrino.android.extensions.visible
import com.syrino.android.features.content.shared.data.Comment
import com.syrino.android.features.content.shared.data.DraftComment
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.PostCardComposite
import com.syrino.android.features.feed.components.PostCardModel
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.Feed
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.FeedInstance
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.query.FeedQuery
import com.syrino.android.features.media.data.LocalFileInfo
import com.syrino.android.models.utils.MoreMenuResult
import com.syrino.android.presenters.permission.DevicePermissionHandler
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.fragments.component.FullComponentFragment
import feed.handlers.MultiCallbackConsumer
import menuactions.CameraPermissionResult
import menuactions.CommentActions
import menuactions.CommentMoreMenu
import menuactions.ErrorHandler

/**
 * A post's screen: the post (an event with its date, answers and calendar), its comments, and the
 * field to write one, with a picture or video from the camera. The post follows changes made to its
 * card anywhere, and a deleted post closes its screen.
 */
class PostDetailFragment : FullComponentFragment(), FeedInstance.DynamicChangeListener {
    private val postId by lazy { requireArguments().getLong(POST_ID) }
    private var card: PostCard? = null
    /**
     * The FeedInstance's id list: empty before the first load, then exactly this post's card id.
     */
    private val cardIds = ArrayList<String>()
    private val instance by lazy {
        // Only the card whose id equals PostCard.cardId(postId) belongs, so changes to other cards
        // are not reported here.
        FeedInstance(object : FeedQuery("post") {
            override fun isCardContextual(card: FeedCard) = card.id == PostCard.cardId(postId)
        }, cardIds).also { it.dynamicChangeListener = this }
    }
    /**
     * Replaced on every load; the adapter's row lambdas keep the list they were built with.
     */
    private var comments = emptyList<Comment>()
    /**
     * What the composer is writing: a new comment, a reply or an edit. Each call to edit replaces
     * it, and a successful send resets it.
     */
    private var draft = DraftComment()
    /**
     * The file sent with the next comment; a successful send clears it.
     */
    private var photo: LocalFileInfo? = null
    private lateinit var composer: View
    /**
     * Null until row 0 has been bound; onItemRefresh uses it to redraw the card.
     */
    private var cardComponent: PostCardComposite? = null
    /**
     * Set in showCard; read before the first load completes, it throws.
     */
    lateinit var recyclerAdapter: FeedCommentsAdapter
        private set
    lateinit var listComponent: RecyclerComponent
        private set

    /** Whether the list's badge, which brings the post back into view, shows. */
    @JvmField var shouldShowFloatingBadge = false

    @set:JvmName("assignLoading")
    var isLoading = false

    /** Replies to the comment whose action bar is tapped. */
    val touchHandler = MNConsumer<Comment> { replyToComment(it) }

    override fun onRender() {}

    /**
     * The !! throws until the first load has set card.
     */
    fun currentPost(): PostData = card!!.post

    fun refreshComments() = load()

    /** Opens the member's own comment for editing. */
    fun handleComment(comment: Comment) = edit(DraftComment(comment))

    fun replyToComment(comment: Comment) = edit(DraftComment(replyTo = comment))

    fun replyToPost() = edit(DraftComment())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before anything has loaded, while cardIds is still empty.
        Feed.register(instance)
    }

    override fun onDestroy() {
        // After this, Feed no longer calls onItemRefresh or onItemRemoved here.
        Feed.unregister(instance)
        super.onDestroy()
    }

    override fun onSetupComponents() {
        setTitle(R.string.post)
        // The spinner fills the body until the load's success path calls showCard.
        addBodyComponent(PlaceholderComponent.darkSpinnerPlaceholder())
        load()
    }

    /**
     * Loads the post (an event at the date asked for, the first time) and its comments, then shows
     * them; the post's card is drawn again in the feeds too.
     */
    private fun load() = request({
        // Both calls run inside one request, the post first, then the comments; if either throws,
        // neither result reaches the success handler.
        NetworkPresenter.getPost(postId) to NetworkPresenter.getComments(postId).items.map(::Comment)
    }, MNConsumer { (post, loaded) ->
        LoadingDialog.close()
        val card = Feed.storePost(post)
        this.card = card
        comments = loaded
        // Reset to the one card id, so the FeedInstance matches only this post's card.
        cardIds.clear()
        cardIds += card.id
        // Other registered feeds that show this card draw it again with the new data.
        Feed.refreshCard(card)
        // The index is removed once read, so later loads (after a send, a delete or a stale
        // signal) do not jump back to it; -1 means no date was asked for.
        val index = requireArguments().getInt(INSTANCE_INDEX, -1)
        requireArguments().remove(INSTANCE_INDEX)
        // For example, asking for index 3 while the event's current instance is 0 calls
        // loadInstance(card, 3, 0), which passes showCard to the consumer; asking for 0 when 0 is
        // already current calls showCard directly.
        if (card is EventCard && index >= 0 && index != card.event.currentInstance.index) loadInstance(card, index, 0) else showCard()
    }, ErrorHandler(3))

    private fun showCard() {
        // Returns before the first successful load.
        val card = card ?: return
        onSetupContainer()
        // The adapter gets lambdas, not views, so each bind builds a fresh view. The comment list
        // is captured as it is now; the next load builds a new adapter with the new list.
        recyclerAdapter = FeedCommentsAdapter(listOf({ header(card) }) + comments.map { { commentView(it) } }).also { it.fragment = this }
        listComponent = RecyclerComponent(RecyclerModel().apply {
            adapter = recyclerAdapter
            layoutManager = LinearLayoutManager(viewContext)
            onFloatingBadgeClick = { ClickActionListener(this@PostDetailFragment, 6).onClick(requireView()) }
        })
        addBodyComponent(listComponent)
        // Inflated with no parent; addBodyView gives it match-parent width and wrap-content
        // height.
        composer = layoutInflater.inflate(R.layout.view_comment_composer, null)
        composer.findViewById<View>(R.id.composer_send).setOnClickListener { send() }
        composer.findViewById<View>(R.id.composer_camera).setOnClickListener { openCamera() }
        addBodyView(composer)
        updateComposer()
        // The flag stays in the arguments, so every call to showCard focuses the field again when
        // the screen was opened to start a comment.
        if (requireArguments().getBoolean(START_NEW_COMMENT)) composer.findViewById<View>(R.id.composer_input).requestFocus()
    }

    /** The post's card, with the event's answers under an event's. */
    private fun header(card: PostCard) = LinearLayout(viewContext).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Each bind of row 0 replaces cardComponent. A menu result with action 2 focuses the
        // comment field.
        cardComponent = PostCardComposite(PostCardModel(FeedContext.DETAIL, MNConsumer { result ->
            if ((result as? MoreMenuResult)?.action == 2) composer.findViewById<View>(R.id.composer_input).requestFocus()
        }).apply { this.card = card }).also { addView(it.createView(layoutInflater, this)) }
        if (card is EventCard) addView(eventActions(card))
    }

    private fun addBodyView(view: View) =
        addBodyComponent(ViewComponent(view.apply { layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }))

    /**
     * Adds the text button to parent and also returns it.
     */
    private fun action(parent: LinearLayout, title: Int, onClick: () -> Unit) = TextView(viewContext).apply {
        setText(title)
        setTextAppearance(R.style.Button_NavItemSecondary)
        setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.pixel_16dp), resources.getDimensionPixelSize(R.dimen.pixel_8dp))
        setOnClickListener { onClick() }
        parent.addView(this)
    }

    /** The event's answers, its calendar, and for a recurring event its other dates. */
    private fun eventActions(card: EventCard) = LinearLayout(viewContext).apply {
        val event = card.event
        // Adapts ErrorHandler to the Any? consumer that handleRsvpClick takes.
        val onError = MNConsumer<Any?> { ErrorHandler(3).accept(it!!) }
        val padding = resources.getDimensionPixelSize(R.dimen.pixel_16dp)
        setPadding(padding, 0, padding, 0)
        orientation = LinearLayout.VERTICAL
        val answers = LinearLayout(viewContext).also(::addView)
        // Each answer passes showCard as the path taken on success.
        listOf(R.string.rsvp_going to RsvpResponse.YES, R.string.rsvp_maybe to RsvpResponse.MAYBE, R.string.rsvp_not_going to RsvpResponse.NO)
            .forEach { (title, response) -> action(answers, title) { event.handleRsvpClick(this@PostDetailFragment, response, ::showCard, onError) } }
        action(this, R.string.add_to_calendar) { DispatchingAction(event, 27).run() }
        // An event that does not recur shows only its answers and the calendar action.
        if (!event.isRecurring) return@apply
        val dates = LinearLayout(viewContext).also(::addView)
        // For example, with 4 dates: at index 0 only "next" (to 1) shows, at index 3 only
        // "previous" (to 2), and at index 1 both. "Previous" passes state 1 and "next" passes
        // state 0.
        val index = event.currentInstance.index
        if (index > 0) action(dates, R.string.previous_date) { loadInstance(card, index - 1, 1) }
        if (index < event.instancesCount - 1) action(dates, R.string.next_date) { loadInstance(card, index + 1, 0) }
    }

    /**
     * The consumer gets the event, showCard and the state, and errors go to the same handler as
     * the load.
     */
    private fun loadInstance(card: EventCard, index: Int, state: Int) =
        request({ NetworkPresenter.getEventInstance(postId, index) }, EventInstanceConsumer(card.event, ::showCard, state), ErrorHandler(3))

    private fun commentView(comment: Comment) = layoutInflater.inflate(R.layout.item_comment, null).apply {
        findViewById<TextView>(R.id.comment_author).text = "${comment.creator.firstName} ${comment.creator.lastName}"
        findViewById<TextView>(R.id.comment_text).text = comment.text
        // With no image, the view is hidden and load is still called, with a null URL.
        findViewById<ImageView>(R.id.comment_image).apply { visible(comment.data.image != null) }.load(comment.data.image?.assetUrl)
        // The reply button and the owner's dialog share this one action.
        val reply = CommentActions(1) { edit(DraftComment(replyTo = comment)) }
        findViewById<View>(R.id.comment_reply).setOnClickListener { reply.run() }
        findViewById<View>(R.id.comment_more).setOnClickListener {
            // For another member's comment, CommentMoreMenu runs; only the current user's own
            // comment gets the edit, reply and delete dialog.
            if (comment.creator.id != User.current().id) return@setOnClickListener CommentMoreMenu(comment, 0).run()
            SmallDialogBuilder()
                .addAction(ActionWithTitle(R.string.edit_comment, CommentActions(0) { edit(DraftComment(comment)) }))
                .addAction(ActionWithTitle(R.string.reply, reply))
                .addAction(ActionWithTitle(R.string.delete_comment, CommentActions(2) { delete(comment) }))
                .show()
        }
    }

    private fun edit(draft: DraftComment) {
        this.draft = draft
        // Replaces any draft in progress; text typed but not sent is overwritten by the new
        // draft's text.
        composer.findViewById<EditText>(R.id.composer_input).apply { setText(draft.text) }.requestFocus()
        updateComposer()
    }

    /** Tells what the field writes: a reply, an edit or a new comment, and whether a picture or video goes with it. */
    private fun updateComposer() {
        // listOfNotNull drops the parts that do not apply; a reply with an image attached gives
        // two parts joined by a bullet, and with no parts the line is hidden.
        val state = listOfNotNull(
            draft.replyTo?.let { getString(R.string.replying_to_template, it.creator.firstName) },
            getString(R.string.editing_comment).takeIf { draft.isEdit },
            photo?.let { getString(if (it.isImage) R.string.photo_attached else R.string.video_attached) },
        )
        composer.findViewById<TextView>(R.id.composer_state).apply { visible(state.isNotEmpty()) }.text = state.joinToString(" \u2022 ")
    }

    /** A photo taken (only a picture) or a video recorded goes with the comment. */
    private fun openCamera() {
        val dialog = SmallDialog()
        val onFile = MNConsumer<Any?> { file ->
            photo = file as LocalFileInfo
            updateComposer()
        }
        // Each choice first asks for camera permission; the result object gets the dialog, the
        // file callback and kind 0 for a photo or 1 for a video.
        fun capture(kind: Int, onResult: MNConsumer<Any?>) =
            DevicePermissionHandler.requestPermission(DevicePermissionHandler.Permission.CAMERA, CameraPermissionResult(dialog, onResult, kind))
        SmallDialogBuilder(dialog)
            .addAction(ActionWithTitle(R.string.take_photo) { capture(0, MultiCallbackConsumer(5, onFile)) })
            .addAction(ActionWithTitle(R.string.record_video) { capture(1, MultiCallbackConsumer(4, onFile)) })
            .show()
    }

    /** Uploads the picture or video, if any, then sends the comment, and shows the post again. */
    private fun send() {
        // Copied into locals, so the request lambda and the handler picked below work on this
        // draft and file even if edit or the camera changes them before the request runs.
        val draft = draft
        val file = photo
        draft.text = composer.findViewById<EditText>(R.id.composer_input).text.toString()
        // Nothing is sent when finalizeContent gives an empty result and no file is attached; a
        // file on its own is enough.
        if (draft.finalizeContent().isEmpty() && file == null) return
        LoadingDialog.showDark()
        val onSent = MNConsumer<Any?> {
            LoadingDialog.close()
            // Cleared only on success, so after a failure the draft and file stay and can be sent
            // again.
            this.draft = DraftComment()
            photo = null
            load()
        }
        // A new comment or reply is noted on the user.
        val replyTo = draft.replyTo
        request({
            // The upload runs first inside the same request, so the comment body carries the new
            // attachment; if the upload throws, the comment is not sent.
            file?.let {
                // Named after the URI's last path segment, or "camera" when the URI has none.
                val name = it.uri.lastPathSegment ?: "camera"
                // The whole file is read into memory and Base64-encoded without line breaks.
                draft.newAttachment = NetworkPresenter.uploadAsset(name, it.mimeType, Base64.encodeToString(it.readBytes(), Base64.NO_WRAP))
            }
            val body = CommentBody.createFromDraft(draft)
            // An edit updates the original comment; otherwise a new comment is created, as a reply
            // when replyTo is set and on the post itself when it is null.
            if (draft.isEdit) NetworkPresenter.updateComment(draft.original.id, body)
            else NetworkPresenter.createComment(postId, replyTo?.id, body)
        }, when {
            draft.isEdit -> onSent
            replyTo != null -> SessionResultConsumer(replyTo.id, onSent, 2)
            else -> SessionResultConsumer(postId, onSent, 1)
        }, ErrorHandler(3))
    }

    private fun delete(comment: Comment) {
        LoadingDialog.showDark()
        // Success reloads the post and all its comments.
        request({ NetworkPresenter.deleteComment(comment.id) }, MNConsumer { LoadingDialog.close(); load() }, ErrorHandler(3))
    }

    /**
     * Only this post's card can belong here, so there is nothing to insert.
     */
    override fun onItemAdded(card: FeedCard, index: Int) {}

    override fun onItemRefresh(position: Int) {
        cardComponent?.model?.markDirty()
    }

    override fun onItemRemoved(position: Int) {
        // Only a resumed screen closes itself; a removal while it is in the background leaves it
        // on the back stack.
        if (isResumed) parentFragmentManager.popBackStack()
    }

    /**
     * Reloads the post and comments; the date index was already removed by the first load.
     */
    override fun onCollectionStale() = load()

    companion object {
        private const val POST_ID = "post_id"
        private const val INSTANCE_INDEX = "instance_index"
        private const val START_NEW_COMMENT = "start_new_comment"

        @JvmStatic
        fun create(postId: Long, instanceIndex: Int?, startNewComment: Boolean) = PostDetailFragment().apply {
            // A null index is stored as -1, which load treats as no date asked for.
            arguments = bundleOf(POST_ID to postId, INSTANCE_INDEX to (instanceIndex ?: -1), START_NEW_COMMENT to startNewComment)
        }

        /** A space's event page: the event's post, as a tab of the space. */
        @JvmStatic
        fun createForEventPage(card: PostCard, commentId: Long?) = create(card.postId, null, false)

        /** A space's page: its post, as a tab of the space. */
        @JvmStatic
        fun createForSpacePage(card: PostCard, commentId: Long?) = create(card.postId, null, false)
    }
}
