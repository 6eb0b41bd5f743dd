package com.syrino.android.ui.views

import android.content.Context
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle

/**
 * The app's text view: shows HTML whose link taps go to the link listener (or open the link when
 * there is none), with links in the theme's link colour unless that is turned off.
 */
open class CustomTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    private var onLinkClicked: ((String, View) -> Unit)? = null
    private var themeLinkColor: Int? = null
    private var themeForLinks = true

    /** The action that a tap runs, as the text's title. */
    var actionWithTitle: ActionWithTitle? = null
        set(value) {
            field = value
            text = value?.title?.get(context)
            setOnClickListener { value?.action?.invoke() }
        }

    fun setText(text: MNString) {
        setText(text.get(context))
    }

    fun setTextColorRes(@ColorRes colorRes: Int) = setTextColor(ContextCompat.getColor(context, colorRes))

    fun setTextAsHtml(html: String?) {
        val spanned = SpannableStringBuilder(HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT))
        spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { span ->
            val start = spanned.getSpanStart(span)
            val end = spanned.getSpanEnd(span)
            spanned.removeSpan(span)
            spanned.setSpan(LinkSpan(span.url), start, end, 0)
        }
        text = spanned
        movementMethod = LinkMovementMethod.getInstance()
    }

    /** Sets a click listener that reacts to every tap, however quick the taps come. */
    fun setOnClickListenerNoDebounce(listener: (View) -> Unit) = setOnClickListener(listener)

    fun setOnLinkClickedListener(listener: ((String, View) -> Unit)?) {
        onLinkClicked = listener
    }

    /** The link colour that the theme gives; used while links follow the theme. */
    fun setThemeLinkColor(color: Int) {
        themeLinkColor = color
        applyLinkColor()
    }

    fun useThemeForLinks(use: Boolean) {
        themeForLinks = use
        applyLinkColor()
    }

    /** Draws a soft dark shadow under the text, or none. */
    fun toggleTextShadow(show: Boolean) {
        if (show) setShadowLayer(4f, 0f, 2f, 0x80000000.toInt()) else setShadowLayer(0f, 0f, 0f, 0)
    }

    fun toggleStrikethrough(strike: Boolean) {
        paintFlags = if (strike) paintFlags or Paint.STRIKE_THRU_TEXT_FLAG else paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
    }

    private fun applyLinkColor() {
        val color = themeLinkColor
        setLinkTextColor(if (themeForLinks && color != null) color else currentTextColor)
    }

    private inner class LinkSpan(url: String) : URLSpan(url) {
        override fun onClick(widget: View) {
            onLinkClicked?.invoke(url, widget) ?: super.onClick(widget)
        }
    }
}
