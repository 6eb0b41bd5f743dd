/*
 * Renders one link row from a LinkModel: an optional left icon or avatar, a title, an optional
 * subtitle, an optional right icon, and a spinner that can take the place of either side icon.
 * Alignment and style are stored through fluent setters and read later, when the view is populated
 * and rendered. onInitializeLayout wires the icon clicks. onPopulateView fills content and sizes,
 * and onRenderLayout applies minimum height and colors. onEnableChanged and onShowSpinner then
 * toggle the right icon and spinner, and each of them repeats the rule that the right icon shows
 * only if the model has one and is enabled.
 */
package com.syrino.android.ui.components

import android.view.View
import androidx.annotation.IntDef
import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintSet
import com.syrino.android.R
import com.syrino.android.app.utils.RemoteAsset
import com.syrino.android.data.constants.HorizontalAlignmentStyle
import com.syrino.android.databinding.ComponentLinkBinding
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.hidden
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.updateConstraints
import com.syrino.android.extensions.updateDimensionsRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.HorizontalAlignableComponent

@StabilityInferred(parameters = 0)
class LinkComponent(model: LinkModel) :
    BaseComponent<LinkComponent, LinkModel>(model),
    HorizontalAlignableComponent<LinkComponent> {
    private val b: ComponentLinkBinding by AutoComponentViewBinding(this) { ComponentLinkBinding.bind(rootView) }
    /**
     * Defaults to 0 and is read only in onPopulateView for title and subtitle gravity, so a change
     * takes effect on the next populate.
     */
    private var horizontalAlignment = 0

    override fun setHorizontalAlignment(@HorizontalAlignmentStyle horizontalAlignment: Int): LinkComponent =
        apply { this.horizontalAlignment = horizontalAlignment }

    @Style
    private var style = Style.LIGHT

    override fun getLayoutResource(): Int = R.layout.component_link

    override fun onInitializeLayout(view: View) {
        // Each handler gets a fixed index, 0 for the left image and 1 for the right icon, so one
        // consumer can tell the sides apart. A null handler makes the click do nothing.
        b.leftImage.setOnClickListener { model.onLeftIconClickHandler?.accept(0) }
        b.rightIcon.setOnClickListener { model.onRightIconClickHandler?.accept(1) }
    }

    override fun onPopulateView() {
        b.run {
            // Drops any tint left from an earlier populate, so an unpainted icon or an avatar
            // never keeps a previous color.
            leftImage.clearColorFilter()
            // The icon wins over the avatar. When the model has both, only the icon resource is
            // shown at 24dp.
            when {
                model.hasLeftIcon() -> {
                    leftImage.visible(true)
                    leftImage.updateDimensionsRes(R.dimen.pixel_24dp, R.dimen.pixel_24dp)
                    leftImage.setDisableCircularTransformation(true)
                    leftImage.setImageResource(model.leftIconResId)
                    if (model.paintLeftIcon) {
                        ColorPainter.paintDrawable(leftImage, model.leftIconColor)
                    }
                }
                model.hasLeftAvatar() -> {
                    leftImage.visible(true)

                    // An avatarSize of 1 gives 32x32dp, and any other value, including 0, falls
                    // back to 24x24dp.
                    if (model.avatarSize == 1){
                        leftImage.updateDimensionsRes(R.dimen.pixel_32dp, R.dimen.pixel_32dp)

                    } else {
                        leftImage.updateDimensionsRes(R.dimen.pixel_24dp, R.dimen.pixel_24dp)

                    }
                    leftImage.setDisableCircularTransformation(model.disableAvatarCircleTransformation)
                    leftImage.load(model.leftAvatarUrl)
                }
                else -> leftImage.visible(false)
            }

            if (model.hasTitle()) with(titleText) {
                text = model.title
                maxLines = model.titleMaxLines
                gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
            }


            with(subtitleText) {
                if (model.hasSubtitle()) {
                    visible(true)
                    gravity = HorizontalAlignmentStyle.mapStyleToGravity(horizontalAlignment)
                    text = model.subtitle
                    maxLines = model.subtitleMaxLines
                } else {
                    visible(false)
                }
            }

            root.updateConstraints {
                // Keep the title clear of the right icon
                connect(titleText.id, ConstraintSet.END, rightIcon.id, ConstraintSet.START)
            }

            rightIcon.apply {
                // The same condition is recomputed in onEnableChanged, so disabling the model
                // hides the icon without repopulating.
                visible(model.hasRightIcon() && model.isEnabled)

                if (model.hasRightIcon()) {
                    setImageResource(model.rightIconResId)
                    if (model.paintRightIcon) {
                        ColorPainter.paintDrawable(this, model.rightIconColor)
                    }
                }
            }
        }
    }

    override fun onRenderLayout() {
        // Without hasMinHeight the minimum is reset to 0, which clears a height set by an earlier
        // render.
        b.root.minHeight = when {
            model.hasMinHeight -> resolveDimen(R.dimen.component_link_min_height)
            else -> 0
        }

        if (model.hasLeftAvatar()) {
            RemoteAsset.preloadImage(model.leftAvatarUrl)
        }


        // The DARK style always uses grey_4. LIGHT picks grey_1 or semantic_placeholder through
        // ifDarkLight.
        b.titleText.setTextColorRes(if (style == Style.DARK) R.color.grey_4 else ifDarkLight(
            R.color.grey_1,
            R.color.semantic_placeholder
        ))
        ColorPainter.paint(b.rightIcon, ifDarkLight(R.color.grey_5, R.color.semantic_placeholder))
    }

    override fun onEnableChanged(isEnabled: Boolean) {
        b.rightIcon.visible(isEnabled && model.hasRightIcon())
    }

    override fun onShowSpinner(isVisible: Boolean) = super.onShowSpinner(isVisible).also {
        // Only a spinnerAlignment of 0 puts the spinner on the left. Any other value, such as 1 or
        // 2, puts it on the right.
        val spinnerOnLeft = model.spinnerAlignment == 0
        if (isVisible) {
            b.root.updateConstraints {
                connect(
                    b.spinner.id, if(spinnerOnLeft) ConstraintSet.LEFT else ConstraintSet.RIGHT,
                    ConstraintSet.PARENT_ID, if(spinnerOnLeft) ConstraintSet.LEFT else ConstraintSet.RIGHT
                )

                clear(
                    if(spinnerOnLeft) b.rightIcon.id else b.leftImage.id,
                    if(spinnerOnLeft) ConstraintSet.RIGHT else ConstraintSet.LEFT
                )
            }
        }

        b.spinner.visible(isVisible)
        when {
            // While the spinner shows, the icon on its side is hidden. When the spinner goes away,
            // the icon returns only if the model still has content for it, and on the right only
            // while enabled. For example, a disabled model keeps the right icon hidden.
            spinnerOnLeft -> b.leftImage.hidden(isVisible || !(model.hasLeftIcon() || model.hasLeftAvatar()))
            else -> b.rightIcon.hidden(isVisible || !model.hasRightIcon() || !model.isEnabled)
        }
    }

    /**
     * Fluent like setHorizontalAlignment. The value is only read in onRenderLayout, so set it
     * before rendering.
     */
    fun setStyle(@Style style: Int) = apply { this.style = style }

    @IntDef(Style.LIGHT, Style.DARK)
    @Retention(AnnotationRetention.SOURCE)
    annotation class Style {
        companion object {
            const val LIGHT = 0
            const val DARK = 1
        }
    }
}
