package com.syrino.android.features.search.models

import com.syrino.android.R
import com.syrino.android.data.json.PostData
import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.compose.components.icon.IconModel
import com.syrino.android.ui.views.BadgeView

/** An article found by a search, its kind's badge, and who hears that it was picked. */
class SearchResultArticleModel(val tagTypeData: TagTypeData, val postData: PostData, val onItemSelected: (Any) -> Unit) :
    BaseComponentModel<SearchResultArticleModel>() {
    /** The avatar for the badge: the icon of an article. */
    fun requestAvatar(badge: BadgeView, onAvatar: (IconModel?) -> Unit) = onAvatar(IconModel(R.drawable.feed_card_filled))
}
