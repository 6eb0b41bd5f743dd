package com.syrino.android.features.feed.components.articles

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.feed.models.ArticleCard
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The article part of a post card: the card whose article it shows. */
class ArticleCompositeModel(val cardModel: ArticleCard) : BaseComponentModel<ArticleCompositeModel>() {
    /** Runs once the article's web view has loaded its page. */
    var onWebViewWindowLoaded: MNAction? = null
}
