/*
 * Builds view components under Robolectric, each from its model, and attaches its view to one
 * FrameLayout in a freshly set-up Activity. Each test then drives clicks, spinners, model changes
 * and re-renders, and reads back visibility, text, drawables and callback output. The host helper
 * is the one path in: it inflates the component, adds it to the shared container and lays out the
 * whole container at a fixed 480-pixel width, so every size and position check rests on that
 * width. Components hosted in one test stay attached side by side, and some tests rely on this
 * when they look up views by id or by child index. A few tests skip hosting and call click
 * dispatchers, binding functions or debouncers directly on bare objects.
 */
package com.syrino.android

import android.app.Activity
import android.app.AlertDialog
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import org.robolectric.shadows.ShadowDialog
import android.content.Intent
import android.text.style.ClickableSpan
import android.text.Spanned
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.lambdas.ComponentClickListener
import app.lambdas.LinkIconClickListener
import com.syrino.android.app.callbacks.MNDebouncer
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.views.BadgeWithCountView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.BulletTextComponent
import com.syrino.android.ui.components.HtmlBlocksComponent
import com.syrino.android.ui.components.HtmlBlocksModel
import com.syrino.android.ui.components.ImageComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.CollapsibleContainerModel
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.features.settings.components.SettingsEditComponent
import com.syrino.android.features.settings.components.SettingsEditModel
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.BadgeFlowComponent
import com.syrino.android.ui.components.BadgeFlowModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.MenuItemComponent
import com.syrino.android.ui.components.MenuItemModel
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.TruncatableHtmlModel
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.ImageBoxComponent
import com.syrino.android.ui.components.ImageBoxModel
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterModel
import com.syrino.android.ui.views.PulseView
import com.syrino.android.ui.components.ProgressButtonModel
import com.syrino.android.data.json.MemberData
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.SelectableMemberModel
import com.syrino.android.ui.components.ShadowComponent
import com.syrino.android.ui.components.SimpleMemberListItemComponent
import com.syrino.android.ui.components.SimpleMemberListItemModel
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.SwitchModel
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TooltipModel
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.todo.base.BaseComponent
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import app.lambdas.ComponentBindingFunction
import com.otaliastudios.opengl.geometry.SegmentF
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComponentModel
import com.syrino.android.features.peopleexplorer.components.PeopleExplorerComposite
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.PriceModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.containers.FrameComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.AvatarHeaderModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.overlays.tips.TipWithButton
import org.junit.Assert.assertSame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * JUnit 4 makes a new instance of this class for every test method, so each test gets its own
 * Activity and an empty container from the two fields below.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyComponentsTest {
    /**
     * setup drives the Activity to resumed and visible, so attached views can be measured and
     * clicked and can start activities.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Becomes the Activity's content view, so activity.findViewById searches every component
     * hosted in the current test and returns the first match when ids repeat.
     */
    private val container = FrameLayout(activity).also(activity::setContentView)

    /**
     * Returns the component it was given, so a test can host it and keep it in one expression; the
     * component's views exist only after this call.
     */
    private fun <T : BaseComponent<*, *>> host(component: T): T {
        // Each call appends another child rather than replacing earlier ones, so a test that hosts
        // two components finds the first at child index 0.
        container.addView(component.createView(activity.layoutInflater, container))
        // Width is fixed at exactly 480 pixels while height is left unspecified, so components
        // take their natural height; the tooltip test uses 480 as the parent's right edge.
        container.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        // Layout uses the measured height, so every hosted view has real bounds before any width
        // or click is checked.
        container.layout(0, 0, 480, container.measuredHeight)
        return component
    }

    @Test
    fun switchTogglesFromTheSwitchAndTheTitleAndReportsTheNewState() {
        // Collects each state the switch reports, in order.
        val reported = ArrayList<Boolean>()
        // No toggle texts are set, so the component shows the switch widget and keeps the text
        // toggle button hidden.
        val switch = host(SwitchComponent(SwitchModel().apply { title = "Email me"; onToggleClick = { reported += it } }))
        assertEquals("Email me", switch.binding.text.text.toString())
        assertEquals(View.VISIBLE, switch.binding.switchButton.visibility)
        assertEquals(View.GONE, switch.binding.toggleButton.visibility)

        // Two taps, first on the switch and then on the title, flip the state twice, so a switch
        // that starts off reports true and then false.
        switch.binding.switchButton.performClick()
        switch.binding.text.performClick()
        assertEquals(listOf(true, false), reported)
        // The row itself does not react.
        assertFalse(switch.rootView.performClick())
    }

    @Test
    fun switchShowsItsToggleButtonOrNothingAndItsSpinner() {
        // Setting the on and off texts shows the text toggle button instead of the switch, and
        // with isToggled true it reads the on text.
        val switch = host(SwitchComponent(SwitchModel().apply { toggledOnText = "On"; toggledOffText = "Off"; isToggled = true }))
        assertEquals(View.GONE, switch.binding.switchButton.visibility)
        assertEquals("On", switch.binding.toggleButton.text.toString())

        // While the spinner shows, it takes the toggle button's place; the button comes back when
        // the spinner is turned off.
        switch.showSpinner(true)
        assertEquals(View.VISIBLE, switch.binding.spinner.visibility)
        assertEquals(View.GONE, switch.binding.toggleButton.visibility)
        switch.showSpinner(false)
        assertEquals(View.VISIBLE, switch.binding.toggleButton.visibility)

        // The flag is changed on the model and markDirty is called before the check, so the views
        // are read after the model has been pushed to them again; with hideToggle set, both toggle
        // controls are gone.
        switch.model.hideToggle = true
        switch.model.markDirty()
        assertEquals(View.GONE, switch.binding.toggleButton.visibility)
        assertEquals(View.GONE, switch.binding.switchButton.visibility)
    }

    @Test
    fun progressButtonShowsProgressBusyAndDoneStates() {
        // The subtitle is given as markup, so the check below can confirm that only its text,
        // without tags, reaches the subtitle view.
        val button = host(ProgressButtonComponent(ProgressButtonModel().apply {
            title = "Lesson 1"; subTitle = "<b>Intro</b>"; progress = 40; rightIconResId = R.drawable.more_24
        }))
        // Looked up through the Activity, which is unambiguous because only this component is
        // hosted in this test.
        val progressBar = activity.findViewById<ProgressBar>(R.id.progress_bar)
        assertEquals(View.VISIBLE, progressBar.visibility)
        assertEquals(40, progressBar.progress)
        assertEquals("Intro", activity.findViewById<TextView>(R.id.subtitle_textview).text.toString())

        // The spinner takes the right icon's place while it shows.
        button.showSpinner(true)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.spinner).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.right_icon_imageview).visibility)

        button.showSpinner(false)
        // The spinner is turned off first, then the complete style is applied; this hides the
        // progress bar and subtitle and shows the image layout instead.
        button.setStyle(ProgressButtonComponent.Companion.Style.COMPLETE, true)
        assertEquals(View.GONE, progressBar.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.subtitle_textview).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.image_layout).visibility)
    }

    @Test
    fun progressButtonsMenuResetsTheProgress() {
        var resets = 0
        // With isResetProgressOn set, the more button opens a menu whose first entry resets
        // progress through onResetProgress.
        host(ProgressButtonComponent(ProgressButtonModel().apply {
            title = "Lesson 2"; progress = 60; isResetProgressOn = true; onResetProgress = { resets++ }
        }))
        activity.findViewById<View>(R.id.more_menu_button).performClick()
        // The menu is shown as an AlertDialog, so the latest dialog Robolectric recorded is the
        // one the button opened.
        val menu = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Reset progress", menu.listView.adapter.getItem(0))
        // Picking entry 0 runs the reset handler once and hides the progress bar.
        menu.listView.performItemClick(null, 0, 0)
        assertEquals(1, resets)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun memberRowsShowTheMemberAndTheirSelection() {
        // The third argument is left null; the fourth is the attribution line shown under the
        // name.
        val ada = MemberData(1, "Ada Lovelace", null, "Head gardener")
        // Hosted first, so it sits at child index 0 of the container; the check on that child
        // below relies on this order.
        host(SimpleMemberListItemComponent(SimpleMemberListItemModel(ada)))
        // An unselected, disabled row shows the unselected checkbox drawable at 0.3 alpha.
        val row = host(SelectableMemberListItemComponent(SelectableMemberModel(ada, isSelected = false, isEnabled = false)))
        val texts = listOf(R.id.user_name_text, R.id.attribution_text).map { row.rootView.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Ada Lovelace", "Head gardener"), texts)
        val checkbox = row.rootView.findViewById<ImageView>(R.id.checkbox_icon)
        assertEquals(R.drawable.checkbox_unselected_24, shadowOf(checkbox.drawable).createdFromResId)
        assertEquals(0.3f, checkbox.alpha)
        assertEquals("Ada Lovelace", (container.getChildAt(0).findViewById<TextView>(R.id.user_name_text)).text.toString())

        // With multi-select off, the row hides its checkbox entirely.
        val single = host(SelectableMemberListItemComponent(SelectableMemberModel(ada, isMultiSelectEnabled = false)))
        assertEquals(View.GONE, single.rootView.findViewById<View>(R.id.checkbox_icon).visibility)
    }

    @Test
    fun linkShowsItsPartsAndReportsTapsOnTheRowAndItsIcons() {
        // Holds the row tap as a string and each icon tap as the value its consumer receives, so
        // order and source can be checked together.
        val taps = ArrayList<Any>()
        val link = host(LinkComponent(LinkModel().apply {
            title = "Club website"; subtitle = "garden.example"; leftIconResId = R.drawable.more_24; rightIconResId = R.drawable.close_24
            setOnClickHandler { taps += "row" }
            onLeftIconClickHandler = MNConsumer { taps += it }
            onRightIconClickHandler = MNConsumer { taps += it }
        }))
        val texts = listOf(R.id.title_text, R.id.subtitle_text).map { link.rootView.findViewById<TextView>(it).text.toString() }
        assertEquals(listOf("Club website", "garden.example"), texts)
        link.rootView.performClick()
        link.rootView.findViewById<View>(R.id.left_image).performClick()
        link.rootView.findViewById<View>(R.id.right_icon).performClick()
        // The left icon's consumer gets 0 and the right icon's gets 1.
        assertEquals(listOf("row", 0, 1), taps)
        // Calling the listener directly with the left kind and with 1 gives the same values as
        // tapping the icons, so each kind reaches the matching consumer.
        LinkIconClickListener(link, LinkIconClickListener.KIND_LEFT).onClick(link.rootView)
        LinkIconClickListener(link, 1).onClick(link.rootView)
        assertEquals(listOf("row", 0, 1, 0, 1), taps)

        // While the spinner shows, the right icon is INVISIBLE and keeps its space; disabling the
        // link and re-rendering removes it with GONE.
        link.showSpinner(true)
        assertEquals(View.VISIBLE, link.rootView.findViewById<View>(R.id.spinner).visibility)
        assertEquals(View.INVISIBLE, link.rootView.findViewById<View>(R.id.right_icon).visibility)
        link.model.isEnabled = false
        link.model.markDirty()
        assertEquals(View.GONE, link.rootView.findViewById<View>(R.id.right_icon).visibility)

        // An avatar on the spinner's side comes back once the spinner goes.
        val member = host(LinkComponent(LinkModel().apply { title = "Ada"; leftAvatarUrl = "https://syrino.app/ada.png"; spinnerAlignment = 0 }))
        // Turning the spinner on and straight off again must restore the left image.
        member.showSpinner(true)
        member.showSpinner(false)
        assertEquals(View.VISIBLE, member.rootView.findViewById<View>(R.id.left_image).visibility)
    }

    @Test
    fun imageBoxStaysSquareAndMarksVideos() {
        val box = host(ImageBoxComponent(ImageBoxModel().apply { imageUrl = "https://syrino.app/a.png"; isVideo = true }))
        // The main looper is drained so any work the component posts after layout runs before the
        // size is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(box.rootView.width > 0)
        // The box's layout height equals its width, so it stays square at whatever width the
        // container gives.
        assertEquals(box.rootView.width, box.rootView.layoutParams.height)
        assertEquals(View.VISIBLE, box.rootView.findViewById<View>(R.id.play_icon).visibility)
    }

    /**
     * Reduces each rendered block to a string: text blocks give their text, bullet blocks give the
     * marker, a space and the item text, and any other component gives its class name so images
     * and dividers can be matched by type.
     */
    private fun blockTexts(blocks: HtmlBlocksComponent) = blocks.children.map { child ->
        when (child) {
            is TextComponent -> child.rootView.let { it as TextView }.text.toString()
            is BulletTextComponent -> child.rootView.findViewById<TextView>(R.id.bullet).text.toString() + " " +
                child.rootView.findViewById<TextView>(R.id.bullet_text).text.toString()
            else -> child.javaClass.simpleName
        }
    }

    @Test
    fun htmlBlocksRenderHeadingsListsImagesAndReportImageLinks() {
        val links = ArrayList<String>()
        // The markup mixes a heading, a paragraph with an inline link, a nested unordered list, an
        // ordered list, a linked image and a rule, so each kind of block the renderer splits out
        // appears once.
        val blocks = HtmlBlocksComponent(HtmlBlocksModel().apply {
            htmlContent = "<h1>Spring</h1><p>Plant <a href=\"https://syrino.app/a\">now</a></p>" +
                "<ul><li>Beans<ul><li>Runner</li></ul></li></ul><ol><li>Dig</li><li>Sow</li></ol>" +
                "<p><a href=\"https://syrino.app/p\"><img src=\"https://syrino.app/i.png\"></a></p><hr>"
        }).setOnLinkClickListener(MNBiConsumer { _, url -> links += url })
        host(blocks)
        // The nested item gets a different marker from its parent, ordered items are numbered from
        // 1, and the inline link stays part of the paragraph text rather than forming a block of
        // its own.
        assertEquals(
            listOf("Spring", "Plant now", "• Beans", "◦ Runner", "1. Dig", "2. Sow", "ImageComponent", "DividerComponent"),
            blockTexts(blocks)
        )
        // Tapping the image reports the href of the anchor around it, not the image source.
        blocks.children.filterIsInstance<ImageComponent>().single().rootView.performClick()
        assertEquals(listOf("https://syrino.app/p"), links)
        // No truncation height is set here, so the see-more control stays hidden.
        assertEquals(View.GONE, blocks.rootView.findViewById<View>(R.id.see_more).visibility)
    }

    @Test
    fun htmlBlocksStopAtTheTruncationHeightAndOfferMore() {
        var more = 0
        val blocks = HtmlBlocksComponent(HtmlBlocksModel().apply {
            // Twenty level-two headings give far more content than fits in the limit set below.
            htmlContent = (1..20).joinToString("") { "<h2>Part $it</h2>" }
            // With a 35dp limit, rendering stops after the first few blocks, which is why only one
            // to three children are expected.
            truncationHeightRes = R.dimen.pixel_35dp
            seeMoreText = MNString.fromString("See more")
        }).setOnMoreClickListener(MNConsumer { more++ })
        host(blocks)
        assertTrue(blocks.children.size in 1..3)
        // The fade and the see-more text appear only when content was cut.
        assertEquals(View.VISIBLE, blocks.rootView.findViewById<View>(R.id.fade_out).visibility)
        val seeMore = blocks.rootView.findViewById<TextView>(R.id.see_more)
        assertEquals("See more", seeMore.text.toString())
        seeMore.performClick()
        assertEquals(1, more)

        // Shorter content again takes its own height.
        blocks.model.htmlContent = "<br>"
        // Re-rendering from the changed model resets the container height, so the earlier limit
        // does not stick to short content.
        blocks.renderAndPopulate()
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, blocks.rootView.findViewById<View>(R.id.blocks_container).layoutParams.height)
    }

    @Test
    fun titleGuttersShowAPersonARichTitleAndText() {
        // The member has a name and no attribution; showCoachmark makes the avatar pulse.
        val person = host(PersonGutterItem(PersonGutterModel(MemberData(1, "Ada Lovelace", null, null), showCoachmark = true)))
        assertEquals("Ada Lovelace", person.rootView.findViewById<TextView>(R.id.avatar_text).text.toString())
        assertTrue(person.rootView.findViewById<PulseView>(R.id.avatar_pulse).isPulsing)
        // The spinner replaces the avatar while it shows.
        person.showSpinner(true)
        assertEquals(View.VISIBLE, person.rootView.findViewById<View>(R.id.avatar_spinner).visibility)
        assertEquals(View.GONE, person.rootView.findViewById<View>(R.id.avatar).visibility)

        // An empty superTitle hides the super title view, the absence of an icon leaves the avatar
        // icon gone, and without a coachmark the text does not pulse.
        val rich = host(RichGutterItem(RichGutterModel().apply { title = "Seed Swap"; superTitle = "" }))
        assertEquals("Seed Swap", rich.rootView.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(View.GONE, rich.rootView.findViewById<View>(R.id.super_title_text).visibility)
        assertEquals(View.GONE, rich.rootView.findViewById<View>(R.id.avatar_icon).visibility)
        assertFalse(rich.rootView.findViewById<PulseView>(R.id.text_pulse).isPulsing)

        // The explicit this sends the assignment to the model's text rather than to the val being
        // declared; setting an icon makes the avatar icon visible.
        val text = host(TextGutterItem(TextGutterModel().apply { this.text = "Members"; iconImage = R.drawable.more_24 }))
        assertEquals("Members", text.rootView.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(View.VISIBLE, text.rootView.findViewById<View>(R.id.avatar_icon).visibility)
    }

    @Test
    fun titleToggleSwitchesItsImageAndReportsTheState() {
        val states = ArrayList<Boolean>()
        // The toggle starts off and shows the off drawable; each tap swaps the drawable and
        // reports the new state.
        val toggle = host(ToggleGutterItem(ToggleGutterModel().apply {
            toggleOnResId = R.drawable.checkbox_selected_24; toggleOffResId = R.drawable.checkbox_unselected_24; onToggle = { states += it }
        }))
        val image = toggle.rootView.findViewById<ImageView>(R.id.toggle_image)
        assertEquals(R.drawable.checkbox_unselected_24, shadowOf(image.drawable).createdFromResId)
        image.performClick()
        assertEquals(R.drawable.checkbox_selected_24, shadowOf(image.drawable).createdFromResId)
        image.performClick()
        assertEquals(listOf(true, false), states)
    }

    @Test
    fun dropdownOpensItsEntriesAndTakesTheChosenOne() {
        val chosen = ArrayList<Any?>()
        // Until an entry is picked, the field shows the hint.
        val dropdown = host(DropdownComponent(DropdownModel(listOf("Weekly", "Monthly")).apply { hint = "How often"; onEntrySelected = { chosen += it } }))
        val field = dropdown.rootView.findViewById<TextView>(R.id.selected_text)
        assertEquals("How often", field.text.toString())

        // Tapping the root opens a popup whose content view holds one TextView per entry, in list
        // order.
        dropdown.rootView.performClick()
        val list = dropdown.popupWindow!!.contentView as ViewGroup
        assertEquals(listOf("Weekly", "Monthly"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        // Picking the second entry writes it into the field, reports it once and closes the popup,
        // leaving popupWindow null.
        list.getChildAt(1).performClick()
        assertEquals("Monthly", field.text.toString())
        assertEquals(listOf<Any?>("Monthly"), chosen)
        assertNull(dropdown.popupWindow)

        // Reopening marks the previously chosen entry as selected.
        dropdown.rootView.performClick()
        val reopened = dropdown.popupWindow!!.contentView as ViewGroup
        assertTrue(reopened.getChildAt(1).isSelected)
    }

    @Test
    fun collapsibleSectionHidesAndShowsItsChildrenFromItsHeaderAndArrow() {
        // Hosted before any child is added, so addChild has to insert into a view that is already
        // built.
        val section = host(CollapsibleContainerComponent(CollapsibleContainerModel().apply { title = "Details" }))
        section.addChild(UnimplementedComponent.create("Inside"))
        val children = section.rootView.findViewById<View>(R.id.expanded_container)
        assertEquals(View.VISIBLE, children.visibility)
        // The expanded section carries 16dp of top padding; collapsing drops the bottom padding to
        // 0.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.pixel_16dp), section.rootView.paddingTop)
        // A header tap collapses the section at once: no expand/collapse animation is left
        // pending, and the arrow switches to its collapsed glyph.
        section.rootView.findViewById<View>(R.id.header).performClick()
        assertEquals(View.GONE, children.visibility)
        assertEquals(0, section.rootView.paddingBottom)
        assertFalse(section.model.pendingExpandCollapseAnimation)
        assertEquals("▸", section.rootView.findViewById<TextView>(R.id.arrow).text.toString())
        // The arrow is a second way to toggle and expands the section again.
        section.rootView.findViewById<View>(R.id.arrow).performClick()
        assertEquals(View.VISIBLE, children.visibility)
    }

    @Test
    fun truncatableHtmlShowsStyledHtmlAndOffersMoreOnlyForLongContent() {
        var more = 0
        val composite = host(TruncatableHtmlComposite(TruncatableHtmlModel().apply {
            html = "<p>Spring <a href=\"https://syrino.app\">plans</a></p>"
            truncationHeightRes = R.dimen.pixel_35dp
            onMoreClickListener = { more++ }
        }))
        composite.renderAndPopulate()
        // The component wraps the model's HTML into a full page with a body and a style block that
        // colours links, and hands that page to the inner HTML component.
        val page = composite.htmlComponent.model.html
        assertTrue(page.contains("<body><p>Spring"))
        assertTrue(page.contains("a { color: #1E3A5F; }"))
        assertEquals("See more →", (composite.seeMoreButton.rootView as TextView).text.toString())

        val web = composite.htmlComponent.rootView as android.webkit.WebView
        // The page-finished callback is called by hand through the shadow's WebViewClient; this is
        // the point at which the component compares the page height with the limit.
        shadowOf(web).webViewClient.onPageFinished(web, null)
        // The page measures no taller than the limit here, so it is not cut.
        assertEquals(View.GONE, composite.seeMoreButton.rootView.visibility)
        // The click still reaches the handler while the button is hidden, because performClick
        // runs the listener whatever the view's visibility.
        composite.seeMoreButton.rootView.performClick()
        assertEquals(1, more)

        // A model with nothing set gives no see-more button and no image.
        val empty = host(TruncatableHtmlComposite(TruncatableHtmlModel()))
        empty.renderAndPopulate()
        assertEquals(View.GONE, empty.seeMoreButton.rootView.visibility)
        assertEquals(View.GONE, empty.imageComponent.rootView.visibility)
    }

    @Test
    fun listCreatorAddsAndRemovesRowsWithinItsSizes() {
        val added = ArrayList<BaseComponent<*, *>>()
        // lateinit lets the delete handler, built inside the constructor call, refer to the
        // component that the call returns.
        lateinit var list: ListCreatorContainerComponent<UnimplementedComponent>
        list = host(ListCreatorContainerComponent(ListCreatorContainerModel().apply {
            // Rows may number from one to three; the add button takes its label from R.string.ok.
            minSize = 1; maxSize = 3; newButtonResId = R.string.ok
            onComponentAdded = { added += it }
            onDeleteItem = { list.removeComponent(it) }
        }, MNResult { UnimplementedComponent.create("Row") }))
        // Pre-populating builds two rows through the factory but does not fire onComponentAdded,
        // so added stays empty.
        list.prePopulate(2, MNBiConsumer { _, _ -> })
        assertEquals(2, list.getLastIndex())
        assertTrue(added.isEmpty())
        // Rows are direct children of the root, in order, ahead of the add button.
        val rows = (0 until 2).map { (list.rootView as ViewGroup).getChildAt(it) }
        // The rows up to the minimum size have no close icon.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { (it.findViewById<ViewGroup>(R.id.right_container)).getChildAt(0).visibility })

        // With two rows, the add button is the third child.
        val addButton = (list.rootView as ViewGroup).getChildAt(2) as TextView
        assertEquals("OK", addButton.text.toString())
        // Adding a third row reaches maxSize, so onComponentAdded fires once and the add button is
        // disabled.
        addButton.performClick()
        assertEquals(3, list.getLastIndex())
        assertEquals(1, added.size)
        assertFalse(addButton.isEnabled)

        // Tapping the second row's close icon goes through onDeleteItem to removeComponent,
        // bringing the count back to 2.
        rows[1].findViewById<ViewGroup>(R.id.right_container).getChildAt(0).performClick()
        assertEquals(2, list.getLastIndex())

        // Fewer rows asked for: the first go, and the one left keeps the minimum with no close icon.
        list.prePopulate(1, MNBiConsumer { _, _ -> })
        assertEquals(1, list.getLastIndex())
        // Below maxSize again, the add button is re-enabled.
        assertTrue(addButton.isEnabled)
        assertEquals(View.GONE, (list.rootView as ViewGroup).getChildAt(0).findViewById<ViewGroup>(R.id.right_container).getChildAt(0).visibility)
    }

    @Test
    fun menuItemSignalsTapsOnItsRightItemAndLongPresses() {
        val signals = ArrayList<String>()
        // The right item appears only because rightItemResId is set.
        val item = host(MenuItemComponent(MenuItemModel().apply { title = "Chess Circle"; rightItemResId = R.drawable.more_24 }))
        // Signals are attached after hosting and are still used for the later taps.
        item.signals.onRightItemClick = { signals += "right" }
        item.signals.onLongClick = { signals += "long" }
        item.rootView.findViewById<View>(R.id.right_item).performClick()
        item.rootView.performLongClick()
        assertEquals(listOf("right", "long"), signals)
    }

    @Test
    fun settingsEditSavesTheTypedValueOnlyWhenTheSaveWorks() {
        val typed = ArrayList<String>()
        var saveWorks = false
        // The save handler receives a callback and answers it with the current saveWorks flag, so
        // the test decides whether each save succeeds.
        val edit = host(SettingsEditComponent(SettingsEditModel().setLabel("Display name").setValue("Ada")
            .setOnTextChanged(MNConsumer { typed += it })
            .setOnEditSave(MNConsumer { it.accept(saveWorks) })))
        val binding = edit.getBinding()
        // Edit mode shows the input pre-filled with the current value, and each typed change is
        // reported.
        binding.editButton.performClick()
        assertEquals(View.VISIBLE, binding.inputEdit.visibility)
        assertEquals("Ada", binding.inputEdit.text.toString())
        binding.inputEdit.setText("Ada L.")
        assertEquals(listOf("Ada L."), typed)

        // A failed save leaves the component editing; a successful one leaves edit mode and shows
        // the typed value.
        binding.saveButton.performClick()
        assertTrue(edit.isEditing)
        saveWorks = true
        binding.saveButton.performClick()
        assertFalse(edit.isEditing)
        assertEquals("Ada L.", binding.valueText.text.toString())

        // Cancelling drops the new text and keeps the last saved value.
        binding.editButton.performClick()
        binding.inputEdit.setText("Grace")
        binding.cancelButton.performClick()
        assertEquals("Ada L.", binding.valueText.text.toString())
    }

    @Test
    fun badgeFlowPagesThroughItsBadgesAndOpensThemAll() {
        var seeAll = 0
        // Five badges, shown two per page.
        val badges = (1..5).map { BadgeModel(MNString.fromString("Badge $it"), R.color.color_5) }
        val flow = host(BadgeFlowComponent(BadgeFlowModel(badges, 2).apply { seeAllHandler = MNAction { seeAll++ } }))
        fun shown() = flow.rootView.findViewById<ViewGroup>(R.id.badges).let { row -> (0 until row.childCount).map { (row.getChildAt(it) as TextView).text.toString() } }
        // Pages run badges 1–2, then 3–4, then the lone fifth badge, and one more tap wraps back
        // to the first page.
        assertEquals(listOf("Badge 1", "Badge 2"), shown())
        val more = flow.rootView.findViewById<View>(R.id.more_button)
        more.performClick()
        assertEquals(listOf("Badge 3", "Badge 4"), shown())
        more.performClick()
        assertEquals(listOf("Badge 5"), shown())
        more.performClick()
        assertEquals(listOf("Badge 1", "Badge 2"), shown())
        // See-all runs its handler once.
        flow.rootView.findViewById<View>(R.id.see_all_button).performClick()
        assertEquals(1, seeAll)
        // Two badges fit on one page, so the more button is hidden.
        val single = host(BadgeFlowComponent(BadgeFlowModel(badges.take(2), 2)))
        assertEquals(View.GONE, single.rootView.findViewById<View>(R.id.more_button).visibility)
    }

    @Test
    fun editFieldCountsWhatIsLeftAndWarnsNearItsLimit() {
        val texts = ArrayList<String>()
        val edit = host(LegacyEditComponent(LegacyEditModel().setTitleText(R.string.edit).setClearButton()
            .setShowInputLimit(true).setInputLimit(20)).setTextChangeHandler { texts += it })
        // With a limit of 20 and no text, the counter shows the full 20.
        assertEquals("20", edit.getInputLimit().text.toString())
        // The counter shows characters left: this 16-character text leaves 20 − 16 = 4.
        edit.getInputEditText().setText("Spring fair 2027")
        assertEquals("4", edit.getInputLimit().text.toString())
        val normal = edit.getInputLimit().currentTextColor
        // 19 characters leave 1, close enough to the limit that the counter changes colour.
        edit.getInputEditText().setText("Spring fair in 2027")
        assertEquals("1", edit.getInputLimit().text.toString())
        assertTrue(edit.getInputLimit().currentTextColor != normal)
        // The clear icon empties the field, and the handler sees this as a third change, with an
        // empty string.
        edit.getRightIcon().performClick()
        assertEquals("", edit.getInputEditText().text.toString())
        assertEquals(listOf("Spring fair 2027", "Spring fair in 2027", ""), texts)
    }

    @Test
    fun unimplementedNoticeShowsInDebugBuildsAndDismissesItself() {
        val notice = host(UnimplementedComponent.create("Polls are not supported"))
        assertEquals(View.VISIBLE, notice.rootView.visibility)
        // Dismissing removes the notice's view from its parent; since it was the only hosted view,
        // the container is left empty.
        activity.findViewById<View>(R.id.dismiss_icon).performClick()
        assertNull(notice.rootView.parent)
        assertEquals(0, container.childCount)
    }

    @Test
    fun toastShowsItsHtmlAndOpensTappedLinks() {
        // The text mixes plain words with an anchor, so the view should hold exactly one clickable
        // span, covering the link.
        val toast = host(ToastComponent(ToastModel().apply { text = "Saved. <a href=\"https://syrino.app/help\">Help</a>" }))
        val text = toast.binding.toastText.text as Spanned
        assertEquals("Saved. Help", text.toString())
        // Clicking the span starts a VIEW intent for its URL, which Robolectric records instead of
        // launching.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(toast.binding.toastText)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://syrino.app/help", started.dataString)
    }

    @Test
    fun tooltipPointsAtItsPositionWithoutPassingTheParentsRightEdge() {
        val tooltip = host(TooltipComponent(TooltipModel().apply { tipText = "Tap to switch" }))
        // Half the tip width, rounded up; for a 101-pixel tip this is 51.
        val halfWidth = (tooltip.binding.tipText.measuredWidth + 1) / 2
        // A position with room on both sides is kept as given.
        tooltip.adjustTooltipToXPosition(200)
        assertEquals(200, tooltip.model.xPosition)
        // 470 is too close to the 480 edge, so the position is pulled in to 480 − halfWidth; with
        // a 101-pixel tip that is 429.
        tooltip.adjustTooltipToXPosition(470)
        assertEquals(480 - halfWidth, tooltip.model.xPosition)
        // Re-rendering sets the tip's left margin to its centre position minus half its width, so
        // in the example it is 429 − 50 = 379 and the tip's right edge lands on 480.
        tooltip.model.markDirty()
        val margin = (tooltip.binding.tipText.layoutParams as ViewGroup.MarginLayoutParams).leftMargin
        assertEquals(tooltip.model.xPosition - tooltip.binding.tipText.measuredWidth / 2, margin)
        assertTrue(tooltip.binding.tipText.text.isNotEmpty())
    }

    @Test
    fun shadowTakesItsHeightInPixelsOrFromAResource() {
        // withHeight uses the number as pixels, with no conversion.
        assertEquals(7, host(ShadowComponent.withHeight(7)).rootView.findViewById<View>(R.id.shadow).layoutParams.height)
        // withHeightRes resolves a dimension resource; a platform dimen is used so the expected
        // value can be read from the same resources.
        val fromRes = host(ShadowComponent.withHeightRes(android.R.dimen.app_icon_size))
        assertEquals(activity.resources.getDimensionPixelSize(android.R.dimen.app_icon_size), fromRes.rootView.findViewById<View>(R.id.shadow).layoutParams.height)
    }

    @Test
    fun clickDispatcherCasesReachTheirComponents() {
        val events = ArrayList<String>()
        // The dispatcher gets the container as its view argument; these cases act on the target
        // object alone, which is why none of the components below is hosted.
        fun click(target: Any, kind: Int) = ComponentClickListener(target, kind).onClick(container)
        click(SwitchComponent(SwitchModel().apply { onTitleClick = { events += "title" } }), ComponentClickListener.KIND_SWITCH_TITLE_CLICK)
        click(UnimplementedComponent.create("Polls").apply { model.onDismissClicked = { events += "dismiss" } }, ComponentClickListener.KIND_UNIMPLEMENTED_DISMISS)
        click(RecyclerComponent(RecyclerModel().apply { onFloatingBadgeClick = { events += "badge" } }), ComponentClickListener.KIND_RECYCLER_FLOATING_BADGE_CLICK)
        // A toggle that starts on reports true through this case.
        click(ToggleGutterItem(ToggleGutterModel().apply { isToggleOn = true; onToggle = { events += "toggle:$it" } }), ComponentClickListener.KIND_TOGGLE_GUTTER_TOGGLE)
        val button = ProgressButtonComponent(ProgressButtonModel().apply { setOnClickHandler { events += "button" } })
        // This kind calls the component's own click handler.
        click(button, ComponentClickListener.KIND_COMPONENT_INVOKE_CLICK_LISTENER)
        // Each tap locks a new debouncer, so every tap runs the button's action once.
        click(button, ComponentClickListener.KIND_PROGRESS_BUTTON_LOCKABLE_ACTION)
        click(button, ComponentClickListener.KIND_PROGRESS_BUTTON_LOCKABLE_ACTION)
        assertEquals(listOf("title", "dismiss", "badge", "toggle:true", "button", "button", "button"), events)

        // On a single debouncer, the lockable action runs once and the second call is ignored.
        val locked = MNDebouncer().lockableAction { events += "locked" }
        locked.run()
        locked.run()
        assertEquals(1, events.count { it == "locked" })
    }

    @Test
    fun badgeWithCountSwapsItsShownBadgeForASpinnerAndBack() {
        // Added straight to the container because it is a plain view, not a component.
        val badge = BadgeWithCountView(activity).also(container::addView)
        // The spinner is found as the single ProgressBar among the view's direct children.
        val spinner = (0 until badge.childCount).map(badge::getChildAt).single { it is ProgressBar }
        // Each tap swaps which of the badge and the spinner is visible.
        badge.performClick()
        assertEquals(View.GONE, badge.badgeView.visibility)
        assertEquals(View.VISIBLE, spinner.visibility)
        badge.performClick()
        assertEquals(View.VISIBLE, badge.badgeView.visibility)
        assertEquals(View.GONE, spinner.visibility)
    }

    @Test
    fun componentBindingFunctionsBindTheComponentsViewsMeasureSegmentsAndReadTipArguments() {
        // Builds the function for a target and a variant number and invokes it at once, returning
        // whatever that variant produces.
        fun bound(kind: Any, variant: Int) = ComponentBindingFunction(kind, variant)()
        // Variant 0 on a price component gives its binding, whose root is the text view holding
        // the price.
        assertEquals("$5 a month", (bound(host(PriceComponent(PriceModel("$5 a month"))), 0) as ComponentPriceBinding).root.text.toString())
        val header = bound(host(AvatarHeaderComponent(AvatarHeaderModel(null, "Garden Club"))), 14) as ComponentAvatarHeaderBinding
        assertEquals("Garden Club", header.title.text.toString())
        // For each pair, the binding's root must be the very view the component hosted, compared
        // by identity.
        listOf(
            host(TextComponent(TextModel())) to 5, host(FrameComponent(ContainerModel())) to 10,
            host(HorizontalSplitContainerComponent(HorizontalSplitContainerModel())) to 11, host(VerticalSplitContainerComponent(ContainerModel())) to 12,
            host(PhasedContainerComponent(ContainerModel())) to 13, host(AvatarGutterItem(AvatarGutterModel())) to 16,
            host(BadgeGutterItem(BadgeGutterModel())) to 17, host(ButtonGutterItem(ButtonGutterModel())) to 18,
            host(IconGutterItem(IconGutterModel(R.drawable.close_24))) to 19, host(PeopleExplorerComposite(PeopleExplorerComponentModel())) to 24,
        ).forEach { (component, variant) -> assertSame(component.rootView, (bound(component, variant) as ViewBinding).root) }
        // A segment's length; a tip's arrow points down unless its argument says up.
        assertEquals(5f, bound(SegmentF(0f, 0f, 3f, 4f), 28))
        assertEquals(false, bound(TipWithButton(), 25))
        assertEquals(true, bound(TipWithButton().apply { arguments = bundleOf("tip_arrow_facing_up" to true) }, 25))
    }
}
