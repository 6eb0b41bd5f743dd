/*
 * Displays an event as a search result card. It shows the type and live badges, the space badge,
 * the start time, the title, and a link name with an icon. It also shows either a thumbnail image
 * or a date tile. The icon branch depends on whether the event has an external custom type, and
 * the thumbnail and date tile are driven by one computed URL, so their visibility always stays
 * complementary.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultEventBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.load
import com.syrino.android.extensions.empty
import com.syrino.android.extensions.formatSmartDateTimeShort
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.features.search.models.SearchResultEventModel
import com.syrino.android.models.utils.HtmlUtil
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

class SearchResultEventComponent(
    model: SearchResultEventModel
) : BaseComponent<SearchResultEventComponent, SearchResultEventModel>(model) {

    private val binding by AutoComponentViewBinding(this) { ComponentSearchResultEventBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_event
    override fun onRenderLayout() = Unit
    override fun onInitializeLayout(view: View) {
        rootView.setOnClickListener { model.onItemSelected(this) }
    }

    override fun onPopulateView() = with(model) {
        with(tagTypeData) {
            binding.resultTypeBadge.toggleVisibilityWithAction(name.isNotBlank()) {
                setTitle(name)
            }
        }
        with(event) {
            // The live badge needs no content, so its action is empty and only its visibility
            // follows isLive.
            binding.liveBadge.toggleVisibilityWithAction(isLive) { }

            // As in the other result cards, the space badge is hidden for a blank name and for
            // network-type spaces, while its border color is still set below.
            binding.spaceNameBadge.toggleVisibilityWithAction(
                spaceTag.name.isNotBlank() && spaceTag.isNetworkType.not()
            ) {
                setTitle(spaceTag.name.get(this@SearchResultEventComponent))
            }
            binding.spaceNameBadge.setRightBorderColor(spaceTag.theme.headerColor)


            // The start time is formatted into a short date-time text against viewContext,
            // resolved with this component, and then has its HTML stripped.
            binding.header.text = HtmlUtil.stripHtml(eventStart
                .formatSmartDateTimeShort(viewContext, false)
                .get(this@SearchResultEventComponent))
            binding.body.text = HtmlUtil.stripHtml(title)
            binding.supportText.text = eventLinkName.get(this@SearchResultEventComponent)
            // External event?
            if (hasExternalEventCustomType) {
                // The external icon is loaded by URL, and its color filter is cleared so no tint
                // left on this view from the internal-icon branch stays applied.
                binding.supportIcon.load(externalEventLinkIcon)
                binding.supportIcon.clearColorFilter()
            } else {
                // Internal events use a local drawable, which is tinted only when
                // shouldPaintEventTypeIcon is true. Otherwise any earlier filter is cleared.
                binding.supportIcon.setImageResource(internalEventIcon)
                if (shouldPaintEventTypeIcon) {
                    ColorPainter.paint(binding.supportIcon,
                        ifDarkLight(
                            R.color.grey_4,
                            R.color.semantic_placeholder
                        )
                    )
                } else {
                    binding.supportIcon.clearColorFilter()
                }
            }

            // The flags, not the URLs, pick the source: the image thumbnail first, then the header
            // image, else empty. For example, if hasImageThumbnail is false and hasHeader is true,
            // headerImageUrl is used. A selected but blank URL still counts as no image.
            val thumbnail = when {
                hasImageThumbnail -> imageThumbnail
                hasHeader -> headerImageUrl
                else -> String.empty()
            }
            // The thumbnail is shown only for a non-blank URL. The date tile below uses the
            // opposite test on the same value.
            binding.eventThumbnail.toggleVisibilityWithAction(thumbnail.isNotBlank()) {
                binding.eventThumbnail.load(thumbnail)
            }

            // We show the date tile instead of an image as long as there isn't an image
            binding.eventDordaDor.toggleVisibilityWithAction(thumbnail.isBlank()) {
                // The tile receives the whole event object, not just its start time.
                binding.eventDordaDor.populateEventDateOnDeck(event)
            }
        }
    }
}
