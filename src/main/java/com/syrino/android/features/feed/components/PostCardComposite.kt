/*
 * Renders a PostCardModel's card into component_post_card and wires its buttons. onPopulateView
 * writes the creator, the metadata from PostMetadataFormatter, the title, the text and the counts.
 * It then rebuilds post_parts for the card's kind: an ArticleComposite, a PollComposite, or lines
 * of event details. The comment, save and more buttons run menu actions that report through
 * onDismiss, which redraws the card and then passes the result to the model's own onDismiss.
 * Binder reuses a component by swapping the model's card and marking the model dirty.
 */
package com.syrino.android.features.feed.components

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.event.callbacks.EventActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.features.events.api.RsvpResponse
import com.syrino.android.features.feed.components.articles.ArticleComposite
import com.syrino.android.features.feed.components.articles.ArticleCompositeModel
import com.syrino.android.features.feed.components.polls.PollComponent
import com.syrino.android.features.feed.components.polls.PollComposite
import com.syrino.android.features.feed.components.polls.PollModel
import com.syrino.android.features.feed.constants.FeedContext
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.features.feed.models.EventCard
import com.syrino.android.features.feed.models.FeedCard
import com.syrino.android.features.feed.models.PollCard
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.recycler.ComponentBinder
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.CustomTextView
import feed.handlers.PostMetadataFormatter
import menuactions.PostMoreAction
import menuactions.PostOptionsAction
import java.util.concurrent.atomic.AtomicInteger

/**
 * A post: its creator, when it was posted, its text, its article, event or poll, and its cheer, comment,
 * save and more buttons. In a feed a tap opens the post (an event at its date).
 */
class PostCardComposite(model: PostCardModel) : BaseComponent<PostCardComposite, PostCardModel>(model) {
    /**
     * Read through the model on each use, so a card swapped in by Binder takes effect at once.
     */
    private val card get() = model.card
    val postCard: PostCard get() = model.card
    /**
     * In detail mode a tap does nothing, and the metadata formatter is given true.
     */
    private val isDetail get() = FeedContext.isDetailMode(model.feedContext)

    override fun getLayoutResource(): Int = R.layout.component_post_card

    /** The card is drawn again after whatever its menus did, a failed request included. */
    private val onDismiss = MNConsumer<Any?> {
        card.notifyChange()
        model.onDismiss.accept(it)
    }

    override fun onInitializeLayout(view: View) {
        // Cheering redraws only the card itself and does not go through onDismiss.
        view.findViewById<View>(R.id.cheer_button).setOnClickListener { card.toggleCheer(FragmentNavigator.subscriptionHandler, card::notifyChange) }
        // The comment and more buttons both run PostMoreAction, with different constructor
        // arguments.
        view.findViewById<View>(R.id.comment_button).setOnClickListener { PostMoreAction(model.feedContext, onDismiss, card).run() }
        // Each tap gets a fresh AtomicInteger, so no count carries over between taps.
        view.findViewById<View>(R.id.save_button).setOnClickListener { PostOptionsAction(AtomicInteger(), card, onDismiss, 0).run() }
        view.findViewById<View>(R.id.more_button).setOnClickListener { PostMoreAction(card, model.feedContext, onDismiss).run() }
    }

    override fun onClick() {
        // Copied into a local so the type checks below can smart-cast; a property with a getter
        // cannot be smart-cast.
        val card = card
        when {
            isDetail -> {}
            card is EventCard -> EventActionConsumer(card.event, 1).accept(null)
            else -> PostNavigationBuilder().withPostCard(card).go()
        }
    }

    /**
     * Sets the text and hides the view when the value is null or empty, e.g. a post with no title
     * hides post_title.
     */
    private fun text(id: Int, value: CharSequence?) = rootView.findViewById<TextView>(id).apply {
        text = value
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun onPopulateView() {
        val post = card.post
        // The template always holds a space, so the name is never empty and creator_name always
        // shows.
        text(R.id.creator_name, "${post.creator.firstName} ${post.creator.lastName}")
        val metadata = MNStringBuilder().also(PostMetadataFormatter(viewContext, card, isDetail)).build()
        rootView.findViewById<CustomTextView>(R.id.post_metadata).setText(metadata)
        // Articles and polls hide the title here; a poll passes it to PollModel instead.
        text(R.id.post_title, post.title.takeIf { card !is ArticleCard && card !is PollCard })
        // Only articles hide the text here.
        text(R.id.post_text, post.text.takeIf { card !is ArticleCard })
        text(R.id.cheer_button, resolveString(if (card.hasCurrentUserCheered) R.string.cheered_count else R.string.cheer_count, card.cheerCount))
        // The comment count picks the plural form and also fills in the number.
        text(R.id.comment_button, resources.getQuantityString(R.plurals.comments_count, post.commentsCount, post.commentsCount))
        text(R.id.save_button, resolveString(if (card.hasCurrentUserBookmarked) R.string.saved else R.string.save))
        val parts = rootView.findViewById<ViewGroup>(R.id.post_parts)
        // Cleared on every populate, because the same component may be bound to cards of other
        // kinds.
        parts.removeAllViews()
        val card = card
        if (card is ArticleCard) parts.addView(ArticleComposite(ArticleCompositeModel(card)).createView(android.view.LayoutInflater.from(viewContext), parts))
        if (card is PollCard) parts.addView(PollComposite(ContainerModel(), PollComponent(PollModel(post.title.orEmpty())), card).createView(android.view.LayoutInflater.from(viewContext), parts))
        if (card is EventCard) {
            val event = card.event
            // listOfNotNull drops a null location and, when the response is NONE, the RSVP line;
            // e.g. a date and 5 going, with no location and no answer, gives two lines.
            val lines = listOfNotNull(
                TimeWizard.formatSmart(event.currentInstance.startsAt, TimeFormat.Smart.LongDate, viewContext),
                event.location,
                resolveString(R.string.going_count, event.goingCount),
                event.response.takeIf { it != RsvpResponse.NONE }?.let { resolveString(R.string.your_rsvp_template, it.getDisplayString()) },
            )
            parts.addView(TextView(viewContext).apply {
                text = lines.joinToString("\n")
                setTextAppearance(R.style.TextStyle4_Grey2_Regular)
            })
        }
    }

    private val resources get() = viewContext.resources

    override fun onRenderLayout() {}

    /** Shows the posts of a list that other binders leave, in the FeedContext given. */
    class Binder(private val feedContext: Int, private val onDismiss: MNConsumer<Any?>) : ComponentBinder<FeedCard> {
        override fun canBind(data: FeedCard) = data is PostCard

        override fun createComponent() = PostCardComposite(PostCardModel(feedContext, onDismiss))

        /**
         * Only the card is swapped; feedContext and onDismiss stay the ones this Binder was built
         * with.
         */
        override fun populateComponent(component: BaseComponent<*, *>, data: FeedCard) {
            (component as PostCardComposite).model.apply { card = data as PostCard }.markDirty()
        }
    }
}
