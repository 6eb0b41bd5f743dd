package com.syrino.android.features.profile.screens

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.constants.TextStyle
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.paintBackground
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.ImageModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.views.BadgeView

/**
 * The profile screens' frame: a dark body under the cover picture, built by adding components to
 * the main container; T is the screen itself.
 */
abstract class BaseProfileFragment<T : BaseProfileFragment<T>> : FullComponentFragment() {
    companion object {
        @JvmField
        val SMALL_ICON_COLOR: MNColor = MNColor.grey_4
    }

    private val components = ArrayList<BaseComponent<*, *>>()
    private var spinner: PlaceholderComponent? = null
    private var backgroundImage: String? = null

    override fun onRender() {}

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        view.paintBackground(R.color.grey_1)
        super.onViewCreated(view, savedInstanceState)
    }

    /** Empties the main container, leaving the cover picture when there is one. */
    fun clearMainContainer() {
        onSetupContainer()
        components.clear()
        backgroundImage?.let { addMainContainerComponent(ImageComponent(ImageModel().setImageUrl(it))) }
    }

    fun addSpinnerPlaceholder() {
        spinner = PlaceholderComponent.darkSpinnerPlaceholder().also(::addBodyComponent)
    }

    fun removeSpinnerPlaceholder() {
        spinner?.remove()
        spinner = null
    }

    /** Adds the component with its own margins. */
    fun <C : BaseComponent<*, *>> addMainContainerComponent(component: C): C {
        addBodyComponent(component)
        components += component
        return component
    }

    /** Shows the error, configured by the caller (a tap to retry, say). */
    fun addError(error: CommandError, configure: TextComponent.() -> Unit) =
        addText(error.message ?: getString(R.string.error_try_again), TextStyle.TEXT_STYLE_3_WHITE_REGULAR).apply(configure)

    fun addAvatar(url: String?): ImageComponent = addMainContainerComponent(ImageComponent(ImageModel().apply {
        if (url.isNullOrEmpty()) setImageResId(R.drawable.greyed_default_avatar) else setImageUrl(url)
        setImageWidth(resources.getDimensionPixelSize(R.dimen.pixel_96dp))
        setImageHeight(resources.getDimensionPixelSize(R.dimen.pixel_96dp))
    }).withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_16dp))

    @JvmOverloads
    fun addText(text: String?, style: TextStyle, maxLines: Int = 0): TextComponent =
        addMainContainerComponent(TextComponent(TextModel().setTextAsHtml(text.orEmpty()).setStyle(style)).withDefaultHorizontalPadding()).apply {
            if (maxLines > 0) (rootView as android.widget.TextView).maxLines = maxLines
        }

    fun addText(@StringRes text: Int, style: TextStyle): TextComponent = addText(getString(text), style)

    private fun editField(@StringRes title: Int, text: String, onChange: (String) -> Unit) =
        LegacyEditComponent(LegacyEditModel().setTitleText(title).setInputText(text)).setTextChangeHandler(onChange)

    /** Shows the fields' text white on the dark frame, once their views exist. */
    private fun whiteText(vararg fields: LegacyEditComponent) = fields.forEach { it.getInputEditText().setTextColor(requireContext().getColor(R.color.white)) }

    /** Two fields side by side, such as first and last name. */
    fun addSplitEditField(
        @StringRes leftTitle: Int, @StringRes rightTitle: Int, leftText: String, rightText: String,
        onLeftChange: (String) -> Unit, onRightChange: (String) -> Unit,
    ): HorizontalSplitContainerComponent {
        val left = editField(leftTitle, leftText, onLeftChange)
        val right = editField(rightTitle, rightText, onRightChange)
        return addMainContainerComponent(HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).setLeftComponent(left).setRightComponent(right)
            .withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_16dp)).also { whiteText(left, right) }
    }

    fun addEditField(@StringRes title: Int, @StringRes hint: Int, multiline: Boolean, text: String, onChange: (String) -> Unit): LegacyEditComponent =
        addMainContainerComponent(editField(title, text, onChange).withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_16dp)).apply {
            whiteText(this)
            getInputEditText().setHint(hint)
            if (!multiline) getInputEditText().isSingleLine = true
        }

    fun addBadgeGroup(@StringRes title: Int, badges: Array<BadgeModel>, onClick: (BadgeModel) -> Unit) =
        addBadgeGroup(getString(title), badges, onClick)

    /** The title over a row of badges; a tap on one hands it to onClick. */
    fun addBadgeGroup(title: String, badges: Array<BadgeModel>, onClick: (BadgeModel) -> Unit): BaseComponent<*, *> {
        addText(title, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR).withTopMarginRes(R.dimen.pixel_16dp)
        val row = LinearLayout(requireContext())
        badges.forEach { badge ->
            row.addView(BadgeView(requireContext()).apply {
                setTextAppearance(R.style.Badge)
                setBadgeModel(badge)
                setOnClickListener { onClick(badge) }
            })
        }
        return addMainContainerComponent(ViewComponent(row).withDefaultHorizontalPadding())
    }

    fun addPersonalLinks(links: List<LinkData>, showTitle: Boolean, showEmpty: Boolean) {
        if (links.isEmpty() && !showEmpty) return
        if (showTitle) addText(R.string.links, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR).withTopMarginRes(R.dimen.pixel_16dp)
        links.forEach { addText("<a href=\"${it.url}\">${it.name}</a>", TextStyle.TEXT_STYLE_3_WHITE_REGULAR) }
    }

    /** Draws every component of the main container again. */
    fun renderAndPopulate() = components.forEach { it.renderAndPopulate() }

    /** Scrolls the screen to the component, if it is shown, smoothly when animate. */
    fun scrollToComponent(component: BaseComponent<*, *>?, animate: Boolean = true) {
        val view = component?.rootView ?: return
        val scroll = generateSequence(view.parent) { it.parent }.filterIsInstance<ScrollView>().firstOrNull() ?: return
        if (animate) scroll.smoothScrollTo(0, view.top) else scroll.scrollTo(0, view.top)
    }

    fun runWithDelay(block: () -> Unit, delayMillis: Long) {
        view?.postDelayed(block, delayMillis)
    }

    /** Shows the picture over the profile, as its cover. */
    fun setBackgroundImage(url: String?) {
        backgroundImage = url
    }

    /** Takes a new cover picture with the camera; it shows at once and waits to be saved. */
    fun launchCoverEditor() = CoverPhotoDialog().show()
}
