package com.syrino.android.features.content.shared

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import coil.load
import com.syrino.android.R
import com.syrino.android.databinding.ComponentItemPreviewCardBinding
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A card that previews an item: its image, its HTML text and an info line, with an unread indicator. */
class ItemPreviewCardComponent(model: ItemPreviewCardModel) :
    BaseComponent<ItemPreviewCardComponent, ItemPreviewCardModel>(model) {

    /** GREYED dims the text of an item already seen; NO_TITLE shows it in full colour. */
    enum class Style { GREYED, NO_TITLE }

    private var style = Style.NO_TITLE

    override fun getLayoutResource(): Int = R.layout.component_item_preview_card

    private val binding by AutoComponentViewBinding(this) { ComponentItemPreviewCardBinding.bind(rootView) }

    fun setStyle(style: Style) {
        this.style = style
    }

    override fun onInitializeLayout(view: View) {
        view.setOnClickListener { model.onClickHandler?.invoke() }
    }

    override fun onPopulateView() = with(binding) {
        imageView.load(model.imageUrl) { placeholder(R.drawable.greyed_default_avatar) }
        contentText.text = HtmlCompat.fromHtml(model.contentHtmlText, HtmlCompat.FROM_HTML_MODE_COMPACT)
        infoText.text = model.infoText
        indicator.visibility = if (model.showIndicator) View.VISIBLE else View.GONE
    }

    override fun onRenderLayout() = with(binding) {
        val color = if (style == Style.GREYED) R.color.text_secondary else R.color.text_primary
        contentText.setTextColor(ContextCompat.getColor(viewContext, color))
    }
}
