/*
 * Displays a comment as a search result card. It shows a type badge, the comment text and the
 * author's avatar and name. It then shows either a comment image or a large author avatar, never
 * both. The space badge is always hidden for comments. Taps go to the model with the component
 * itself.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultCommentBinding
import com.syrino.android.extensions.load
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.extensions.visible
import com.syrino.android.features.search.models.SearchResultCommentModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultCommentComponent(
    model: SearchResultCommentModel
) : BaseComponent<SearchResultCommentComponent, SearchResultCommentModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSearchResultCommentBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_comment
    override fun onRenderLayout() = Unit
    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener { model.onItemSelected(this) }
    }

    override fun onPopulateView() = with(model) {
        with(tagTypeData) {
            // The type badge is hidden when the tag type name is blank.
            binding.resultTypeBadge.toggleVisibilityWithAction(name.isNotBlank()) {
                setTitle(name)
            }
        }

        // Comment results never show the space name badge
        binding.spaceNameBadge.toggleVisibilityWithAction(false) { }

        with(commentData) {
            // The comment body fills the description view, since comments have no separate title
            // here.
            binding.description.text = HtmlUtil.stripHtml(text)
            binding.attributionAvatar.setAvatarUrl(user.avatarUrl)
            binding.supportText.text = HtmlUtil.stripHtml(user.fullName)
            // The comment's own image takes precedence over the embedded link image. The image
            // view is hidden only when both URLs are blank.
            binding.commentImage.toggleVisibilityWithAction(imageUrl.isNotBlank() || embeddedLink.imageUrl.isNotBlank()) {
                if (imageUrl.isNotBlank()) {
                    binding.commentImage.load(imageUrl)
                } else if (embeddedLink.imageUrl.isNotBlank()) {
                    binding.commentImage.load(embeddedLink.imageUrl)
                }
            }
            // Only the embedded link decides the play button, because the comment data has no
            // video flag of its own.
            binding.playButton.visible(embeddedLink.isVideo())

            // This condition is the exact negation of the image condition above, so exactly one of
            // the two views is visible. For example, if both URLs are blank, the image is hidden
            // and the large avatar shows the same user avatar as the small one.
            binding.largeAttributionAvatar.toggleVisibilityWithAction(imageUrl.isNotBlank().not() && embeddedLink.imageUrl.isNotBlank().not()) {
                binding.largeAttributionAvatar.setAvatarUrl(user.avatarUrl)
            }
        }
    }
}
