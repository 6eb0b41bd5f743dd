/*
 * Builds profile screens by appending components to the body in call order. Every add helper
 * except the spinner goes through addMainContainerComponent, which records the component for
 * renderAndPopulate unless redrawn is false. clearMainContainer resets the container and that
 * record, then re-adds the cover picture stored by setBackgroundImage as the first component, so a
 * new cover shows only after the next clear. The title bar keeps one TitleModel, which each title
 * setter changes and installs again. Edit fields are built unattached, added, and only then given
 * white text.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.headers.TitleComponent
import android.widget.EditText
import android.widget.ImageView
import android.widget.Space
import androidx.annotation.DrawableRes
import androidx.compose.ui.platform.ComposeView
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.json.EventData
import com.syrino.android.data.json.MemberRoleData
import com.syrino.android.data.models.Event
import com.syrino.android.features.content.shared.MiniEventCardComponent
import com.syrino.android.features.content.shared.StackedAvatarComponent
import com.syrino.android.features.content.shared.StackedAvatarModel
import com.syrino.android.features.invite.screens.AmbassadorFragment
import com.syrino.android.features.midetec.api.FlexSpaceMicroData
import com.syrino.android.ui.compose.components.badgebar.BadgeBarComponent
import com.syrino.android.ui.compose.components.badgebar.BadgeBarModel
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

    /**
     * Components that renderAndPopulate redraws, in the order they were added; the spinner and
     * components added with redrawn false are left out.
     */
    private val components = ArrayList<BaseComponent<*, *>>()
    /**
     * Held so the spinner can be taken away again; null when none is shown.
     */
    private var spinner: PlaceholderComponent? = null
    /**
     * Cover picture URL that clearMainContainer puts first; null leaves the body without a cover.
     */
    private var backgroundImage: String? = null

    /**
     * Does nothing: these screens draw by adding components instead.
     */
    override fun onRender() {}

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        // Paints the root grey before the base fragment's own view setup runs.
        view.paintBackground(R.color.grey_1)
        super.onViewCreated(view, savedInstanceState)
    }

    /** Empties the main container, leaving the cover picture when there is one. */
    fun clearMainContainer() {
        // The container is reset first and the record is emptied after it, so no removed component
        // is redrawn; the cover is then re-added as the first tracked component.
        onSetupContainer()
        components.clear()
        backgroundImage?.let { addMainContainerComponent(ImageComponent(ImageModel().setImageUrl(it))) }
    }

    fun addSpinnerPlaceholder() {
        // Goes straight to the body, so renderAndPopulate never redraws the spinner.
        spinner = PlaceholderComponent.darkSpinnerPlaceholder().also(::addBodyComponent)
    }

    fun removeSpinnerPlaceholder() {
        // Nulling the reference makes a second call do nothing.
        spinner?.remove()
        spinner = null
    }

    /** Adds the component with its own margins; renderAndPopulate draws it again when redrawn. */
    @JvmOverloads
    fun <C : BaseComponent<*, *>> addMainContainerComponent(component: C, redrawn: Boolean = true): C {
        addBodyComponent(component)
        // With redrawn false the component still shows, but renderAndPopulate skips it.
        if (redrawn) components += component
        return component
    }

    /**
     * One model is shared by both title setters, and each builds a new TitleComponent from it, so
     * a left button set earlier survives a later right one and the reverse.
     */
    private val titleModel = TitleModel()

    fun setTitleLeftButton(@StringRes text: Int, action: MNAction) {
        titleModel.primaryLeftText = text
        // The left button acts as dismiss and runs the action when tapped.
        titleModel.setPrimaryLeftAsDismiss(action::run)
        setTitleComponent(TitleComponent(titleModel))
    }

    fun setTitleRightButton(@StringRes text: Int, enabled: Boolean, action: MNAction) {
        titleModel.secondaryRightText = text
        titleModel.isSecondaryRightVisible = true
        // The button is made visible whatever enabled is, so a disabled button still shows.
        titleModel.isSecondaryRightEnabled = enabled
        titleModel.onSecondaryRightClick = action::run
        setTitleComponent(TitleComponent(titleModel))
    }

    /** The icon at the top's end, such as the member's menu. */
    fun setTitlePrimaryRightIcon(@DrawableRes icon: Int, onClick: MNConsumer<Any?>) =
        addMainContainerComponent(ViewComponent(ImageView(requireContext()).apply {
            // The icon goes into the main container at the point of the call, not into the title
            // component; a tap hands the tapped view to onClick.
            setImageResource(icon)
            contentDescription = getString(R.string.more)
            setOnClickListener(onClick::accept)
        }).setHorizontalAlignment(2).withDefaultHorizontalPadding())

    /** The member's avatar, with the mark of being followed when following. */
    fun addAvatar(url: String?, following: Boolean): StackedAvatarComponent =
        addMainContainerComponent(StackedAvatarComponent(StackedAvatarModel(url, following)).withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_16dp))

    /** A large icon over a text that invites the user to fill in part of their profile. */
    fun addLargePrompt(@DrawableRes icon: Int, @StringRes text: Int, onClick: MNAction) =
        addText(text, TextStyle.TEXT_STYLE_3_WHITE_REGULAR).withTopMarginRes(R.dimen.pixel_16dp).setOnClickListener(onClick).apply {
            (rootView as android.widget.TextView).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
        }

    /**
     * Section titles are half-transparent white with 24dp above them, set apart from the body text
     * below.
     */
    fun addSectionTitle(@StringRes title: Int) = addText(title, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR).withTopMarginRes(R.dimen.pixel_24dp)

    fun addTitledText(@StringRes title: Int, text: String) {
        addSectionTitle(title)
        // The title and the text are two separate tracked components.
        addText(text, TextStyle.TEXT_STYLE_3_WHITE_REGULAR)
    }

    fun addBadgeBar(badgeBarModel: BadgeBarModel, onActionClick: () -> Unit, onItemClick: () -> Any?) =
        addMainContainerComponent(ViewComponent(ComposeView(requireContext()).apply {
            // The badge bar gets onItemClick wrapped as a call whose result is dropped.
            setContent { BadgeBarComponent(badgeBarModel, onActionClick, { onItemClick() }) }
        }).withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_24dp))

    /** The members whom the member invited, each opening their profile; on the user's own, the link to all of them. */
    fun addReferredMembers(members: List<MemberRoleData>, referrerId: Long) {
        // An empty list adds nothing, not even the section title.
        if (members.isEmpty()) return
        addSectionTitle(R.string.invited_members)
        members.forEach { member ->
            addText("${member.firstName} ${member.lastName}", TextStyle.TEXT_STYLE_3_WHITE_REGULAR).setOnClickListener { ProfileFragment.createForUser(member.id).show() }
        }
        // The see-more line to the ambassador screen appears only when referrerId is the current
        // user's id.
        if (referrerId == User.current().id) addText(R.string.see_more, TextStyle.TEXT_STYLE_3_WHITE_REGULAR).setOnClickListener { AmbassadorFragment().show() }
    }

    /** The member's spaces of one collection, each badge opening its space. */
    fun addFlexSpaceBadgeGroup(title: MNString, spaces: List<FlexSpaceMicroData>, onClick: MNConsumer<Any?>) =
        addBadgeGroup(title.get(this), spaces.map { space -> BadgeModel.createProfileButtonBadge(MNString.fromString(space.name)).also { it.tag = space.id } }.toTypedArray(), onClick)

    /** The member's events as small cards under their title, which opens all of them. */
    fun addEvents(events: List<EventData>, onSeeAll: MNAction) {
        // The title itself is the see-all link; with no events, only the title shows.
        addSectionTitle(R.string.events).setOnClickListener(onSeeAll)
        events.forEach { addMainContainerComponent(MiniEventCardComponent.create(Event(it)).withDefaultHorizontalPadding()) }
    }

    /** Leaves room under the last component. */
    override fun addSpacer() {
        // An empty Space whose 40dp top margin makes the gap.
        addMainContainerComponent(ViewComponent(Space(requireContext())).withTopMarginRes(R.dimen.pixel_40dp))
    }

    /** Shows the error, configured by the caller (a tap to retry, say). */
    fun addError(error: CommandError, configure: TextComponent.() -> Unit) =
        addText(error.message ?: getString(R.string.error_try_again), TextStyle.TEXT_STYLE_3_WHITE_REGULAR).apply(configure)

    /**
     * A plain 96dp avatar with no follow mark, unlike the stacked addAvatar.
     */
    fun addAvatar(url: String?): ImageComponent = addMainContainerComponent(ImageComponent(ImageModel().apply {
        // A null or empty URL shows the greyed default avatar instead of loading an image.
        if (url.isNullOrEmpty()) setImageResId(R.drawable.greyed_default_avatar) else setImageUrl(url)
        setImageWidth(resources.getDimensionPixelSize(R.dimen.pixel_96dp))
        setImageHeight(resources.getDimensionPixelSize(R.dimen.pixel_96dp))
    }).withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_16dp))

    @JvmOverloads
    fun addText(text: String?, style: TextStyle, maxLines: Int = 0): TextComponent =
        addMainContainerComponent(TextComponent(TextModel().setTextAsHtml(text.orEmpty()).setStyle(style)).withDefaultHorizontalPadding()).apply {
            // A maxLines of 0 or less leaves the line count uncapped; the cast relies on the text
            // component's root being a TextView.
            if (maxLines > 0) (rootView as android.widget.TextView).maxLines = maxLines
        }

    /**
     * Resolves the string resource and uses the default maxLines of 0.
     */
    fun addText(@StringRes text: Int, style: TextStyle): TextComponent = addText(getString(text), style)

    /**
     * Built but not added; callers add it first and then whiten its text.
     */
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
        // whiteText runs in also, after the split container has been added.
        return addMainContainerComponent(HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).setLeftComponent(left).setRightComponent(right)
            .withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_16dp)).also { whiteText(left, right) }
    }

    fun addEditField(@StringRes title: Int, @StringRes hint: Int, multiline: Boolean, text: String, onChange: (String) -> Unit): LegacyEditComponent =
        addMainContainerComponent(editField(title, text, onChange).withDefaultHorizontalPadding().withTopMarginRes(R.dimen.pixel_16dp)).apply {
            whiteText(this)
            getInputEditText().setHint(hint)
            // The field is made single-line only when multiline is false; otherwise its own line
            // setting stays.
            if (!multiline) getInputEditText().isSingleLine = true
        }

    /**
     * Every addBadgeGroup overload turns its title into a String and ends in the String version;
     * the default onClick ignores taps.
     */
    @JvmOverloads
    fun addBadgeGroup(@StringRes title: Int, badges: Array<BadgeModel>, onClick: (BadgeModel) -> Unit = {}) =
        addBadgeGroup(getString(title), badges, onClick)

    /**
     * A single badge is wrapped in a one-item array.
     */
    fun addBadgeGroup(@StringRes title: Int, badge: BadgeModel, onClick: (BadgeModel) -> Unit) = addBadgeGroup(title, arrayOf(badge), onClick)

    fun addBadgeGroup(title: MNString, badges: Array<BadgeModel>, onClick: (BadgeModel) -> Unit) = addBadgeGroup(title.get(this), badges, onClick)

    /** The title over a row of badges; a tap on one hands it to onClick. */
    fun addBadgeGroup(title: String, badges: Array<BadgeModel>, onClick: (BadgeModel) -> Unit): BaseComponent<*, *> {
        // The title is its own tracked component, placed above the row.
        addText(title, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR).withTopMarginRes(R.dimen.pixel_16dp)
        val row = LinearLayout(requireContext())
        badges.forEach { badge ->
            row.addView(BadgeView(requireContext()).apply {
                setTextAppearance(R.style.Badge)
                setBadgeModel(badge)
                // A tap hands that badge's model to onClick. In addFlexSpaceBadgeGroup, the
                // model's tag carries the space id.
                setOnClickListener { onClick(badge) }
            })
        }
        // Returns the component of the badge row, not the title.
        return addMainContainerComponent(ViewComponent(row).withDefaultHorizontalPadding())
    }

    fun addPersonalLinks(links: List<LinkData>, showTitle: Boolean, showEmpty: Boolean) {
        // With no links and showEmpty true, only the title is added, and only when showTitle is
        // set.
        if (links.isEmpty() && !showEmpty) return
        if (showTitle) addText(R.string.links, TextStyle.TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR).withTopMarginRes(R.dimen.pixel_16dp)
        // Each link becomes an HTML anchor, with its url and name inserted as given.
        links.forEach { addText("<a href=\"${it.url}\">${it.name}</a>", TextStyle.TEXT_STYLE_3_WHITE_REGULAR) }
    }

    /** Draws every component of the main container again. */
    fun renderAndPopulate() = components.forEach { it.renderAndPopulate() }

    /** Scrolls the screen to the component, if it is shown, smoothly when animate. */
    fun scrollToComponent(component: BaseComponent<*, *>?, animate: Boolean = true) {
        val view = component?.rootView ?: return
        // Walks up the parents to the nearest ScrollView; if none is found, nothing scrolls.
        val scroll = generateSequence(view.parent) { it.parent }.filterIsInstance<ScrollView>().firstOrNull() ?: return
        // view.top is the view's offset inside its own parent.
        if (animate) scroll.smoothScrollTo(0, view.top) else scroll.scrollTo(0, view.top)
    }

    /** Shows the picture over the profile, as its cover. */
    fun setBackgroundImage(url: String?) {
        // The URL is only stored; the picture appears at the next clearMainContainer.
        backgroundImage = url
    }

    /** Takes a new cover picture with the camera; it shows at once and waits to be saved. */
    fun launchCoverEditor() = CoverPhotoDialog().show()
}
