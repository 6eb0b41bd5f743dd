package com.syrino.android.ui.fragments.component

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.syrino.android.ui.components.ViewComponent
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.app.network.launchRequest
import com.syrino.android.extensions.paintBackground
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.components.PlaceholderComponent
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.components.headers.TitleComponent
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.MBFragment

/**
 * A screen built from components: a title bar over a body of components one under another. The
 * body scrolls as a whole unless canBodyScroll says a component in it scrolls itself. Setting up
 * the container empties the body; the components are then added by onSetupComponents.
 */
abstract class FullComponentFragment : MBFragment(), SubscriptionHandler {
    private lateinit var titleContainer: FrameLayout
    private lateinit var body: LinearLayout
    private lateinit var footer: LinearLayout
    private val bodyMargins = arrayOfNulls<Int>(4)

    override val viewContext: Context get() = requireContext()

    open fun isPopupNavigation(): Boolean = false

    /** Whether a swipe may close the screen. */
    open var canSwipeToDismiss: Boolean = true

    /** Whether the screen's title bar opens the drawer rather than going back. */
    fun hasDrawerButton(): Boolean = javaClass.isAnnotationPresent(ShowDrawerButton::class.java)

    open fun canBodyScroll(): Boolean = false

    open fun canScrollUp(): Boolean = false

    open fun canScrollDown(): Boolean = false

    /** Called after the components are set up. */
    open fun onRender() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        titleContainer = FrameLayout(viewContext)
        body = LinearLayout(viewContext).apply { orientation = LinearLayout.VERTICAL }
        footer = LinearLayout(viewContext).apply { orientation = LinearLayout.VERTICAL }
        return LinearLayout(viewContext).apply {
            orientation = LinearLayout.VERTICAL
            paintBackground(R.color.white)
            addView(titleContainer)
            val scrolling = if (canBodyScroll()) body else ScrollView(viewContext).apply { addView(body) }
            addView(scrolling, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(footer)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onSetupContainer()
        onSetupComponents()
        onRender()
    }

    open fun onSetupContainer() {
        body.removeAllViews()
    }

    open fun onSetupComponents() {}

    fun setTitle(@StringRes title: Int) = setTitle(resolveString(title))

    /** Shows a title bar with the title, and the drawer icon on screens that have it; a tab of another screen has none. */
    fun setTitle(title: String) {
        if (parentFragment != null) return
        TitleComponent(TitleModel().apply {
            this.title = MNString.fromString(title)
            if (hasDrawerButton()) primaryLeftAsIcon = IconGutterModel(isDrawerIcon = true)
            onTitleModel(this)
        }).attachToFragment(this)
    }

    /** Adds to the title bar that setTitle shows, such as its button at the end. */
    protected open fun onTitleModel(model: TitleModel) {}

    /** The title bar shown last. */
    var shownTitleComponent: TitleComponent? = null
        private set

    fun setTitleComponent(title: TitleComponent) {
        shownTitleComponent = title
        titleContainer.removeAllViews()
        // The container's own inflater: a title may come once the screen has closed, such as a slow load's.
        titleContainer.addView(title.createView(LayoutInflater.from(titleContainer.context), titleContainer))
    }

    /** Adds the component at the end of the body, in place of a placeholder. */
    fun addBodyComponent(component: BaseComponent<*, *>) {
        (0 until body.childCount).map(body::getChildAt).filter { it.getTag(R.id.placeholder_key) != null }.forEach(body::removeView)
        val view = component.createView(layoutInflater, body)
        if (component is PlaceholderComponent) view.setTag(R.id.placeholder_key, true)
        val margins = bodyMargins.map { it?.let(resources::getDimensionPixelSize) ?: 0 }
        body.addView(view, component.applyMargins(fullWidthParams(view)).apply {
            if (bodyMargins.any { it != null }) setMargins(margins[0], margins[1], margins[2], margins[3])
            if (canBodyScroll()) { height = 0; weight = 1f }
        })
    }

    fun removeBodyComponent(component: BaseComponent<*, *>) = body.removeView(component.rootView)

    /** Puts the new component where the old one was in the body. */
    fun replaceBodyComponent(old: BaseComponent<*, *>, new: BaseComponent<*, *>) {
        val index = body.indexOfChild(old.rootView)
        body.removeViewAt(index)
        body.addView(new.createView(layoutInflater, body), index, fullWidthParams(new.rootView))
    }

    /** Adds the component under the body, where it stays as the body scrolls. */
    fun addFooterComponent(component: BaseComponent<*, *>) {
        val view = component.createView(layoutInflater, footer)
        footer.addView(view, component.applyMargins(fullWidthParams(view)))
    }

    /** The view's own layout params, or the full width when it has none. */
    private fun fullWidthParams(view: View) =
        view.layoutParams?.let { LinearLayout.LayoutParams(it) } ?: LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)

    /** Margins around the body's components, as dimension resources; null for none. */
    fun withBodyMarginsRes(@DimenRes left: Int?, @DimenRes top: Int?, @DimenRes right: Int?, @DimenRes bottom: Int?) {
        listOf(left, top, right, bottom).forEachIndexed { index, res -> bodyMargins[index] = res }
    }

    /** Takes the body's components away, to add them anew. */
    fun reset() = onSetupContainer()

    /** Adds an empty space at the end of the body. */
    open fun addSpacer() {
        addBodyComponent(ViewComponent(View(viewContext).apply { minimumHeight = resolveDimen(R.dimen.pixel_20dp) }))
    }

    /** A tap on the title scrolls the body back to its top. */
    fun onTitleTextClicked() = (body.parent as? ScrollView)?.scrollTo(0, 0)

    private var spinner: PlaceholderComponent? = null

    /** Shows a spinner under the body's components while loading, and takes it away after. */
    fun setLoading(loading: Boolean) {
        spinner?.let { body.removeView(it.rootView) }
        spinner = if (loading) PlaceholderComponent.darkSpinnerPlaceholder().also(::addBodyComponent) else null
    }

    fun resolveString(@StringRes res: Int): String = getString(res)

    fun resolveDimen(@DimenRes res: Int): Int = resources.getDimensionPixelSize(res)

    fun runWithDelay(block: () -> Unit, delayMillis: Long) = runWithDelay(Runnable(block), delayMillis)

    fun runWithDelay(block: Runnable, delayMillis: Long) {
        view?.postDelayed(block, delayMillis)
    }
}

/** Adds a field that finds items as the user types, and their names under it; a tap on one picks it. */
fun <T> FullComponentFragment.addSearchResults(@StringRes hint: Int, search: suspend (String) -> List<T>, name: (T) -> String, onPicked: (T) -> Unit) {
    val results = ArrayList<TextComponent>()
    addBodyComponent(LegacyEditComponent(LegacyEditModel().setTitleText(hint)).setTextChangeHandler { query ->
        launchRequest({ search(query) }, { items ->
            results.forEach { it.remove() }
            results.clear()
            items.forEach { item -> results += TextComponent(TextModel().setTextAsHtml(name(item)).setOnClickHandler { onPicked(item) }).also(::addBodyComponent) }
        }, DialogHelper::showErrorDialog)
    })
}
