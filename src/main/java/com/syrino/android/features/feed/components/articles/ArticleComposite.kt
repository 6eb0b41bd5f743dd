/*
 * Builds an article post's card from its PostCard. A clickable container holds the HTML-escaped
 * bold title and the summary; after it come an image box when the post has an image URL, a
 * watch-video text when it has a video URL, and a coursework completion component in every case.
 * Each click goes through an ArticleCardClickConsumer or ArticleClickFunction created with this
 * composite. onCardClicked opens the post's link in a browser or, lacking a link, navigates to the
 * post. Population and rendering are left to the children, so both of those hooks are empty.
 */
package com.syrino.android.features.feed.components.articles

import android.text.TextUtils
import app.article.callbacks.ArticleCardClickConsumer
import app.article.callbacks.ArticleClickFunction
import com.syrino.android.R
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.models.spaces.api.ThemeContext
import com.syrino.android.data.json.webui.JSVideoSourceData
import com.syrino.android.features.feed.components.coursework.CourseworkComposite
import com.syrino.android.features.feed.components.coursework.CourseworkCompositeModel
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.features.feed.navigation.PostNavigationBuilder
import com.syrino.android.features.media.attachments.MediaAttachmentModel
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/**
 * An article's part of its post card: its title and summary, its image, the button that plays its
 * video, and, for a lesson, its completion. A tap on the article opens its link.
 */
class ArticleComposite(model: ArticleCompositeModel) : BaseCompositeComponent<ArticleComposite, ArticleCompositeModel>(model) {
    val postCard: PostCard get() = model.cardModel
    val space: ThemeContext get() = themeContext
    lateinit var completionComponent: CourseworkComposite
        private set

    override fun onSetupComponents() {
        val post = postCard.post
        val container = ContainerComponent(ContainerModel().clicks { ArticleCardClickConsumer(this, 0) })
        addComponent(container)
        // Escaping before wrapping in bold keeps any markup in a title shown as text, and a null
        // title becomes an empty bold run.
        container.addChild(TextComponent(TextModel().setTextAsHtml("<b>${TextUtils.htmlEncode(post.title.orEmpty())}</b>").clicks { ArticleCardClickConsumer(this, 2) }))
        container.addChild(TextComponent(TextModel().setTextAsHtml(TextUtils.htmlEncode(post.text.orEmpty())).also { text ->
            text.setOnClickHandler { ArticleClickFunction(this, 1)(text) }
        }))
        post.imageUrl?.let { url ->
            addComponent(ImageBoxComponent(MediaAttachmentModel().apply { imageUrl = url }.clicks { ArticleCardClickConsumer(this, 1) }))
        }
        post.videoUrl?.let { url ->
            addComponent(TextComponent(TextModel().setTextAsHtml(resolveString(R.string.watch_video)).also { button ->
                button.setOnClickHandler { ArticleCardClickConsumer(this, 3).accept(JSVideoSourceData(url)) }
            }))
        }
        // completionComponent is assigned only here, so reading it before onSetupComponents
        // throws; its model hides itself for articles that are not lessons.
        completionComponent = CourseworkComposite(CourseworkCompositeModel(model.cardModel))
        addComponent(completionComponent)
    }

    /**
     * The consumer is built anew on each click rather than once when the handler is set, and the
     * model is returned for chaining.
     */
    private fun <M : BaseComponentModel<M>> M.clicks(consumer: () -> ArticleCardClickConsumer): M = setOnClickHandler { consumer().accept(this) }

    /** Opens the article's link, or the post when it has none. */
    fun onCardClicked() {
        // When linkUrl is null, the elvis return navigates to the post and ends the method there.
        val link = postCard.post.linkUrl ?: return PostNavigationBuilder().withPostCard(postCard).go()
        AppUtil.launchBrowser(viewContext, link)
    }

    override fun onPopulateView() {}

    override fun onRenderLayout() {}
}
