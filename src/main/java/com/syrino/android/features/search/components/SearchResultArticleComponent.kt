/*
 * Displays an article post as a search result card. It shows a type badge, a space badge, the
 * title, an optional summary, the creator's avatar and name, an optional image, and a play marker
 * for video. Each optional view's visibility is tied to whether its source string is blank. Taps
 * go to the model with the component itself.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultArticleBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultArticleModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultArticleComponent(
    model: SearchResultArticleModel
) : BaseComponent<SearchResultArticleComponent, SearchResultArticleModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSearchResultArticleBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_article
    override fun onRenderLayout() = Unit
    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener { model.onItemSelected(this) }
    }

    override fun onPopulateView() = with(model) {
        with(tagTypeData) {
            // A blank or whitespace-only tag type name such as "  " hides the type badge.
            binding.resultTypeBadge.toggleVisibilityWithAction(name.isNotBlank()) {
                setTitle(name)
            }
        }
        with(postData) {
            // This uses the same condition as the title above, so the avatar is requested only
            // while the badge is shown. A null avatar passes a null drawable id to the fallback
            // icon.
            binding.resultTypeBadge.toggleVisibilityWithAction(tagTypeData.name.isNotBlank()) {
                requestAvatar(this) { avatar ->
                    binding.resultTypeBadge.setFallbackIcon(avatar?.drawableId)
                }
            }
            // The space badge is hidden when the space name is blank and also when the space tag
            // is of network type.
            binding.spaceNameBadge.toggleVisibilityWithAction(
                spaceTag.name.isNotBlank() && spaceTag.isNetworkType.not()
            ) {
                setTitle(spaceTag.name.get(this@SearchResultArticleComponent))
            }
            // The border color is set even when the badge is hidden, so it is already correct if
            // the badge is shown later.
            binding.spaceNameBadge.setRightBorderColor(spaceTag.theme.headerColor)

            binding.body.text = HtmlUtil.stripHtml(title)
            // The summary view is hidden for a blank simpleText instead of showing an empty line.
            binding.description.toggleVisibilityWithAction(simpleText.isNotBlank()) {
                binding.description.text = simpleText
            }
            binding.attributionAvatar.setAvatarUrl(creator.avatarUrl)
            binding.supportText.text = HtmlUtil.stripHtml(creator.fullName)


            // The main image takes precedence over the embedded link image. For example, a blank
            // mainImageUrl and a non-blank embedded imageUrl loads the embedded one. If both are
            // blank, the image view is hidden.
            binding.articleImage.toggleVisibilityWithAction(mainImageUrl.isNotBlank() || embeddedLink.imageUrl.isNotBlank()) {
                if (mainImageUrl.isNotBlank()) {
                    binding.articleImage.load(mainImageUrl)
                } else if (embeddedLink.imageUrl.isNotBlank()) {
                    binding.articleImage.load(embeddedLink.imageUrl)
                }
            }
            // The play button depends only on the video flags, not on whether an image is shown.
            binding.playButton.visible(isVideo || embeddedLink.isVideo())
        }
    }
}
