/*
 * Stacks three child components: an HTML view, a gradient image pulled up over its bottom edge,
 * and a see-more button. onSetupComponents configures them and adds them hidden. onPopulateView
 * formats the model's HTML with the app's post CSS and link color, or hides the image and button
 * when the HTML is blank. When the web window finishes loading, truncateHeight measures the
 * content and, if it exceeds the model's height, caps it and reveals the fade and button.
 */
package com.syrino.android.ui.components

import com.syrino.android.app.callbacks.MNAction
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.text.SecondaryTextButtonStyle
import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.Config
import com.syrino.android.extensions.isNull
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.models.utils.ArticleUtil
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import org.apache.commons.lang3.StringUtils
import timber.log.Timber

@StabilityInferred(parameters = 0)
class TruncatableHtmlComposite(model: TruncatableHtmlModel) : BaseCompositeComponent<TruncatableHtmlComposite, TruncatableHtmlModel>(model) {
    val imageComponent = ImageComponent(ImageModel())
    val seeMoreButton = ButtonComponent(ButtonModel())
    val htmlComponent = HtmlComponent(HtmlModel())

    override fun onPopulateView() {
        // Whitespace-only HTML counts as blank. In that case htmlComponent is not given new
        // content.
        if (StringUtils.isNotBlank(model.html)) {
            htmlComponent.model.setHtml(
                ArticleUtil.kajiggerArticle(
                    viewContext,
                    AppConfig.getPostDetailCss(),
                    AppConfig.getPostDetailCssOverride(),
                    themeContext.linkColor.get(viewContext),
                    model.html
                )
            )
            // A non-blank label is only set here; the button stays hidden until truncateHeight
            // shows it.
            if (model.seeMoreText.isNotBlank()) {
                seeMoreButton.model.setButtonText(model.seeMoreText)
            } else {
                seeMoreButton.model.gone()
            }
        } else {
            imageComponent.model.gone()
            seeMoreButton.model.gone()
        }
    }

    override fun onSetupComponents() {
        htmlComponent.model.setJSEnabled(true)
        // Once the content is loaded, cap its height and reveal the fade and "see more" button
        htmlComponent.model.setOnWebViewWindowLoaded { truncateHeight() }
        htmlComponent.model.setFocusable(false)
        addComponent(htmlComponent)

        // The negative 35dp top margin equals the image height, so the gradient overlays the last
        // 35dp of the HTML view.
        imageComponent.withTopMarginRes(R.dimen.pixel_neg_35dp)
        imageComponent.model.setImageResId(R.drawable.gradient_90_transparent_to_white)
        imageComponent.model.setImageHeight(viewContext.resolveDimen(R.dimen.pixel_35dp))
        imageComponent.model.setImageWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        imageComponent.model.gone()
        addComponent(imageComponent)

        seeMoreButton.model.setComponentStyle(SecondaryTextButtonStyle())
        // The lambda reads model.onMoreClickListener at click time, so reassigning that field
        // later still takes effect.
        seeMoreButton.model.setOnClickHandler(MNAction { model.onMoreClickListener() })
        seeMoreButton.model.gone()

        addComponent(seeMoreButton)
    }

    /** Caps the loaded content's height at the model's, if it is taller, and shows the fade and the button. */
    fun truncateHeight() {
        // A null truncation height means the content is never capped.
        if (!model.truncationHeightRes.isNull) {
            // Screen width as an AT_MOST limit and an unbounded height give the content's natural
            // height for the check below.
            htmlComponent.rootView.measure(
                View.MeasureSpec.makeMeasureSpec(Config.getScreenWidthDeprecated(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            // For example, a measured height of 900px against a 600px limit is capped. Content
            // exactly at the limit is left as it is.
            if (htmlComponent.rootView.measuredHeight > resolveDimen(model.truncationHeightRes!!)) {
                Timber.d("Content height exceeded maximum. Truncating...")
                htmlComponent.rootView.updateDimensionsRes(model.truncationHeightRes)
                imageComponent.model.show()
                // toggleGone(true) keeps the button hidden when seeMoreText is blank.
                seeMoreButton.model.toggleGone(!model.seeMoreText.isNotBlank())
            }
        }
    }

    /** Draws the composite again with its model. */
    fun updateUi() = renderAndPopulate()

    /**
     * Nothing to render here; each child component handles its own layout.
     */
    override fun onRenderLayout() {}
}
