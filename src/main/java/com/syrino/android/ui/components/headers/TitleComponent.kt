package com.syrino.android.ui.components.headers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.gutter.click.ActivityIndicatorUpdater
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.extensions.paintBackground
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment
import kotlinx.coroutines.launch

/**
 * A screen's title bar: a back arrow, or the drawer icon with a dot while any space has new
 * activity, and the title.
 */
class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model) {
    private var activityIndicatorVisible = false

    private val hasDrawerIcon get() = model.primaryLeftAsIcon?.isDrawerIcon == true

    override fun getLayoutResource(): Int = R.layout.component_title

    override fun onInitializeLayout(view: View) {
        view.findViewById<View>(R.id.back_button).setOnClickListener { model.dismissHandler?.invoke() ?: FragmentNavigator.handleBackPressed() }
        view.findViewById<View>(R.id.drawer_button).setOnClickListener { MBApplication.mainActivity.openDrawer(true) }
        view.findViewById<View>(R.id.primary_right_icon).setOnClickListener { model.primaryRightAsIcon?.let { model.onPrimaryRightClick?.accept(it) } }
        view.findViewById<View>(R.id.secondary_right_button).setOnClickListener { model.onSecondaryRightClick?.invoke() }
    }

    fun setActivityIndicatorVisible(visible: Boolean) {
        activityIndicatorVisible = visible
    }

    override fun onPopulateView() {
        rootView.findViewById<TextView>(R.id.title_text).text = model.title.get(viewContext)
        if (model.dismissHandler != null) rootView.findViewById<TextView>(R.id.back_button).setText(R.string.close_symbol)
    }

    override fun onRenderLayout() {
        rootView.paintBackground(R.color.white)
        if (model.cornerStyle == 1) rootView.setBackgroundResource(R.drawable.title_bar_rounded_top)
        model.customBackgroundColor?.let { rootView.setBackgroundColor(it.get(viewContext)) }
        rootView.findViewById<TextView>(R.id.title_text).setTextColor(viewContext.getColor(if (model.hasDarkText) R.color.grey_1 else R.color.white))
        rootView.elevation = if (model.showsBottomDivider) resolveDimen(R.dimen.pixel_1dp).toFloat() else 0f
        rootView.findViewById<View>(R.id.back_button).visible(!hasDrawerIcon)
        rootView.findViewById<View>(R.id.drawer_button).visible(hasDrawerIcon)
        rootView.findViewById<View>(R.id.activity_dot).visible(hasDrawerIcon && activityIndicatorVisible)
        rootView.findViewById<ImageView>(R.id.primary_right_icon).apply { model.primaryRightAsIcon?.let { setImageResource(it.iconResId) } }.visible(model.primaryRightAsIcon != null)
        rootView.findViewById<TextView>(R.id.secondary_right_button).apply { setText(model.secondaryRightText) }.visible(model.isSecondaryRightVisible)
    }

    /** Shows this title bar at the top of the screen, in place of any other; a drawer icon follows the spaces' activity. */
    fun attachToFragment(fragment: FullComponentFragment) {
        fragment.setTitleComponent(this)
        if (!hasDrawerIcon) return
        val updater = ActivityIndicatorUpdater(this)
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            MBApplication.mainActivity.indicatorsRepository.getIndicatorsFlow().collect { updater(it.values.toList()) }
        }
    }
}
