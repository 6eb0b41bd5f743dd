/*
 * Renders a list row made of an optional image frame, a title, a subtitle, a progress bar, a right
 * icon or spinner, and an overflow menu button. The private style value (REGULAR, COMPLETE or
 * NO_CONTENT) decides which of these parts appear and how the text is styled. onPopulateView sets
 * visibility and content from the model and rebuilds menuActions. onRenderLayout applies
 * backgrounds, text appearances and gravity. onShowSpinner switches between the spinner and the
 * right icon. The click listener reads menuActions when the button is tapped, so it always sees
 * the list built by the latest populate pass.
 */
package com.syrino.android.ui.components

import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.extensions.addRelativeLayoutRule
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.gone
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.paint
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.removePaint
import com.syrino.android.extensions.removePadding
import com.syrino.android.extensions.setHorizontalMarginRes
import com.syrino.android.extensions.setHorizontalPaddingRes
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.setVerticalMarginRes
import com.syrino.android.extensions.setVerticalPaddingRes
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@StabilityInferred(parameters = 0)
class ProgressButtonComponent(model: ProgressButtonModel) : BaseComponent<ProgressButtonComponent, ProgressButtonModel>(model) {

    /**
     * Holds one of the Style constants and defaults to REGULAR. It is read by onPopulateView,
     * onRenderLayout and onShowSpinner, so assigning it changes nothing on screen until one of
     * those runs again.
     */
    @Style
    private var style: Int = Style.REGULAR

    override fun getLayoutResource(): Int = R.layout.component_progress_button

    private val binding: ComponentProgressButtonBinding by AutoComponentViewBinding(this) { ComponentProgressButtonBinding.bind(rootView) }

    // Size of the check icon shown inside the image frame when complete
    private val imageInset: Int by lazy { resolveDimen(R.dimen.pixel_16dp) }

    /**
     * This radius is resolved on first access and cached. onPopulateView applies it to the image
     * frame's left corners.
     */
    private val cornerRadius: Float by lazy { resolveDimen(R.dimen.pixel_4dp).toFloat() }

    /**
     * This list is overwritten on every onPopulateView. Any value set from outside lasts only
     * until the next populate pass.
     */
    var menuActions: List<ActionWithTitle> = emptyList()

    override fun onInitializeLayout(view: View) {
        // A new dialog is built on each tap from the current list. A tap while the list is empty
        // does nothing.
        binding.moreMenuButton.setOnClickListener {
            if (menuActions.isNotEmpty()) {
                ContextMenuDialog(activity, menuActions).dialog.show()
            }
        }
    }

    override fun onPopulateView() {
        // NO_CONTENT suppresses the image frame even when the model has an image.
        // COMPLETE shows the image frame even without an image URL, because the frame then holds
        // the check icon.
        if (style != Style.NO_CONTENT && (model.hasImage() || style == Style.COMPLETE)) {
            binding.imageLayout.visible()
            binding.playIcon.gone()
            binding.progressButtonImage.visible()

            // In the COMPLETE case the frame gets a filled background and a tinted check icon in
            // place of a loaded image.
            if (style == Style.COMPLETE) {
                with(binding) {
                    imageLayout.setBackgroundResource(R.drawable.component_progress_button_background_fill)
                    progressButtonImage.setImageResource(R.drawable.check_breakout_circle_16)

                    // The padding centres the icon inside the frame. For example, a 72px-wide
                    // frame with a 16px inset gives (72 - 16) / 2 = 28px on each side. Integer
                    // division drops any odd pixel.
                    val horizontalPadding = (resolveDimen(R.dimen.component_progress_button_image_width) - imageInset) / 2
                    val verticalPadding = (resolveDimen(R.dimen.component_progress_button_image_height) - imageInset) / 2
                    progressButtonImage.alterPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                    progressButtonImage.paint(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                }
            } else if (model.hasImage()) {
                with(binding) {
                    imageLayout.background = null
                    progressButtonImage.removePaint()
                    progressButtonImage.removePadding()
                    progressButtonImage.load(model.imageUrl)
                    playIcon.visible(model.hasVideoIcon)
                }
            }
            with(binding) {
                // Only the left corners are rounded. NO_CONTENT never reaches this block, so the
                // bottom-left corner is square only for REGULAR rows with progress, which is
                // exactly the case that shows the progress bar.
                progressButtonImage.setCornerRadius(
                    topLeft = cornerRadius,
                    topRight = 0f,
                    bottomLeft = if (model.hasProgress() && style != Style.COMPLETE) 0f else cornerRadius,
                    bottomRight = 0f
                )
            }
        } else {
            binding.imageLayout.visible(false)
        }

        binding.titleTextview.text = model.title
        // In COMPLETE the subtitle is always hidden. In the other styles the subtitle is treated
        // as HTML.
        if (model.hasSubTitle() && style != Style.COMPLETE) {
            binding.subtitleTextview.visible(true)
            binding.subtitleTextview.setTextAsHtml(model.subTitle)
        } else {
            binding.subtitleTextview.visible(false)
        }

        // The progress bar appears only in REGULAR. In COMPLETE and NO_CONTENT it is hidden even
        // when the model has progress.
        if (model.hasProgress() && style == Style.REGULAR) {
            binding.progressBar.visible(true)
            binding.progressBar.progress = model.progress
        } else {
            binding.progressBar.visible(false)
        }

        // Without a right icon, or in NO_CONTENT, the icon/spinner container stays visible only
        // while the model is busy, so a spinner that is already running is not hidden.
        if (model.hasRightIcon() && style != Style.NO_CONTENT) {
            binding.iconSpinnerLayout.visible(true)
            binding.rightIconImageview.visible(true)
            binding.rightIconImageview.setImageResource(model.rightIconResId)
        } else {
            binding.iconSpinnerLayout.visible(model.isBusy)
            binding.rightIconImageview.visible(false)
        }

        // The closure captures the model, so choosing this option calls model.resetProgress() on
        // whatever model is current at tap time. shouldDisplay follows hasProgress().
        val resetProgressAction = ActionWithTitle(
            title = MNString.fromStringRes(R.string.reset_progress_option),
            action = { model.resetProgress() },
            shouldDisplay = model.hasProgress()
        )

        // takeIf yields null unless both flags are on, and listOfNotNull drops it. The menu is
        // therefore empty or holds this single reset action.
        this.menuActions = listOfNotNull(
            resetProgressAction.takeIf { model.shouldShowProgressBar && model.isResetProgressOn },
        )

        // This keeps the button's visibility in step with the click guard in onInitializeLayout.
        binding.moreMenuButton.visible(menuActions.isNotEmpty())
    }

    override fun onRenderLayout() {
        val titleTextview = binding.titleTextview
        val subtitleTextview = binding.subtitleTextview

        with(binding) {
            // Gravity goes back to LEFT on every render because NO_CONTENT centres the text.
            // Without this reset, a row switched away from NO_CONTENT would stay centred.
            titleTextview.gravity = Gravity.LEFT
            subtitleTextview.gravity = Gravity.LEFT
        }

        // All three branches paint the same background. They differ in text appearance and caps,
        // and only NO_CONTENT changes the layout.
        when (style) {
            Style.REGULAR -> {
                rootView.paintBackground(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                titleTextview.setTextAppearance(R.style.TextStyle5_Grey4_Bold)
                titleTextview.isAllCaps = true

                subtitleTextview.setTextAppearance(R.style.TextStyle4_Grey1_Bold)
                subtitleTextview.isAllCaps = false
            }
            Style.COMPLETE -> {
                rootView.paintBackground(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                titleTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                titleTextview.isAllCaps = false

                subtitleTextview.setTextAppearance(R.style.TextStyle4_Grey4_Bold)
                subtitleTextview.isAllCaps = false
            }
            Style.NO_CONTENT -> {
                rootView.paintBackground(ifDarkLight(R.color.white, R.color.semantic_placeholder))
                // This centres the text block in its RelativeLayout parent and adds padding and
                // margins around the whole component.
                binding.textLayout.addRelativeLayoutRule(RelativeLayout.CENTER_IN_PARENT)
                with(binding.progressButtonComponent) {
                    setHorizontalPaddingRes(R.dimen.component_progress_button_padding_horizontal)
                    setHorizontalMarginRes(R.dimen.component_progress_button_margin_horizontal)
                    setVerticalPaddingRes(R.dimen.component_progress_button_padding_vertical)
                    setVerticalMarginRes(R.dimen.component_progress_button_margin_vertical)
                }
                titleTextview.setTextAppearance(R.style.TextStyle3_Grey1_Bold)
                titleTextview.setMarginsRes(bottom = R.dimen.pixel_8dp)
                titleTextview.isAllCaps = false
                titleTextview.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                subtitleTextview.setTextAppearance(R.style.TextStyle4_Grey2_Regular)
                subtitleTextview.isAllCaps = false
                subtitleTextview.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }
        }
    }

    override fun onShowSpinner(busy: Boolean) {
        super.onShowSpinner(busy)
        // While busy the container is forced visible even when populate hid it. It is not hidden
        // again here when busy turns false.
        if (busy) { binding.iconSpinnerLayout.visible() }
        binding.spinner.visible(busy)
        // The right icon shows only when the row is not busy, the model has a right icon, and the
        // style is not NO_CONTENT. This is the same rule onPopulateView uses.
        binding.rightIconImageview.visible(if (busy || !model.hasRightIcon() || style == Style.NO_CONTENT) false else true)
    }

    @JvmOverloads
    fun setStyle(@Style style: Int, rerender: Boolean = false): ProgressButtonComponent {
        this.style = style
        if (rerender) { renderAndPopulate() }
        return this
    }

    companion object {
        /**
         * With SOURCE retention the constants are plain ints at runtime, and no check stops other
         * values from being passed.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Style {
            companion object {
                const val REGULAR = 0
                const val COMPLETE = 1
                const val NO_CONTENT = 2
            }
        }
    }
}
