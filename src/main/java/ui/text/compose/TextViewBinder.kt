/*
 * Applies a text model's content, styling and listeners to a CustomTextView as a (CustomTextView)
 * -> Unit function object, taking every value from the constructor. Styling is applied first, then
 * each of the three listeners is either set or explicitly cleared. Because of this, a listener
 * left on the view by an earlier binding never survives a call.
 */
package ui.text.compose

import android.text.TextUtils
import android.view.View

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import com.syrino.android.app.theme.MNTextStyle
import com.syrino.android.app.theme.ThemeColors
import com.syrino.android.app.utils.FontLoader
import com.syrino.android.extensions.setThemeForLinks
import com.syrino.android.ui.compose.components.text.TextModel
import com.syrino.android.ui.views.CustomTextView

import app.lambdas.ComponentClickListener
import app.rallenia.callbacks.LinkClickListenerLambda
import longclicklisteners.LongClickListenerWrapper

class TextViewBinder(
    private val html: String,
    private val color: Color,
    private val textStyle: TextStyle,
    private val lineHeight: Int,
    private val mnTextStyle: MNTextStyle,
    private val model: TextModel,
    private val colors: ThemeColors,
    private val onClick: (() -> Unit)?,
    private val onLongClick: (() -> Unit)?,
    private val onLinkClick: (url: String) -> Unit
) : (CustomTextView) -> Unit {
    override fun invoke(textView: CustomTextView) {
        textView.apply {
            setTextAsHtml(html)
            setTextColor(color.toArgb())
            setTextSize(textStyle.fontSize.value)
            // The this@TextViewBinder qualifier is required because inside apply a bare lineHeight
            // refers to the view's own property.
            lineHeight = this@TextViewBinder.lineHeight
            letterSpacing = textStyle.letterSpacing.value
            // The typeface is only replaced when the style gives a weight; with a null weight the
            // view keeps its current typeface.
            textStyle.fontWeight?.let {
                typeface = FontLoader.getFontByFontWeight(it, context)
            }
            // Center maps to centre, End and Right both map to text end, and Start, Left, Justify
            // or any other value falls back to text start.
            textAlignment = when (mnTextStyle.style.textAlign) {
                TextAlign.Center -> View.TEXT_ALIGNMENT_CENTER
                TextAlign.End,
                TextAlign.Right -> View.TEXT_ALIGNMENT_TEXT_END
                else -> View.TEXT_ALIGNMENT_TEXT_START
            }
            toggleTextShadow(model.hasShadow)
            toggleStrikethrough(model.isStrikeThrough)
            setThemeForLinks(colors)
            useThemeForLinks(model.useThemeForLinks)
            // Ellipsis truncates at the end, and any other overflow passes null, which turns
            // ellipsizing off.
            setEllipsize(
                if (model.overflow == TextOverflow.Ellipsis)
                    TextUtils.TruncateAt.END
                else
                    null
            )

            if (onClick == null) {
                setOnClickListener(null)
            } else {
                setOnClickListener(ComponentClickListener(onClick, ComponentClickListener.KIND_INVOKE_METHOD))
            }

            if (onLongClick == null) {
                setOnLongClickListener(null)
            } else {
                setOnLongClickListener(LongClickListenerWrapper(onLongClick, 5))
            }

            setOnLinkClickedListener(LinkClickListenerLambda(onLinkClick, 6))
        }
    }
}
