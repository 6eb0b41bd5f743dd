/*
 * Binds an already-inflated component_search_result_article view to typed fields: two badges, body
 * and description texts, an attribution avatar, support text, an article image and a play button.
 * bind performs all eight lookups by id once, beneath the view it receives, so list code can reuse
 * the binding instead of searching again.
 */
package com.syrino.android.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.syrino.android.R
import com.syrino.android.ui.views.AvatarView
import com.syrino.android.ui.views.BadgeView

/** The views of component_search_result_article.xml. */
class ComponentSearchResultArticleBinding private constructor(
    private val rootView: View,
    @JvmField val resultTypeBadge: BadgeView,
    @JvmField val spaceNameBadge: BadgeView,
    @JvmField val body: TextView,
    @JvmField val description: TextView,
    @JvmField val attributionAvatar: AvatarView,
    @JvmField val supportText: TextView,
    @JvmField val articleImage: ImageView,
    @JvmField val playButton: ImageView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Arguments follow the constructor's parameter order, so a reordering there must be
         * mirrored here.
         */
        @JvmStatic
        fun bind(view: View) = ComponentSearchResultArticleBinding(view, view.findViewById(R.id.result_type_badge), view.findViewById(R.id.space_name_badge),
            view.findViewById(R.id.body), view.findViewById(R.id.description), view.findViewById(R.id.attribution_avatar),
            view.findViewById(R.id.support_text), view.findViewById(R.id.article_image), view.findViewById(R.id.play_button))
    }
}
