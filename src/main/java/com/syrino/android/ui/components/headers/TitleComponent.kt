package com.syrino.android.ui.components.headers

import android.view.View
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.extensions.paintBackground
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A screen's title bar: a back arrow and the title. */
class TitleComponent(model: TitleModel) : BaseComponent<TitleComponent, TitleModel>(model) {

    override fun getLayoutResource(): Int = R.layout.component_title

    override fun onInitializeLayout(view: View) {
        view.findViewById<View>(R.id.back_button).setOnClickListener { FragmentNavigator.handleBackPressed() }
    }

    override fun onPopulateView() {
        rootView.findViewById<TextView>(R.id.title_text).text = model.title.get(viewContext)
    }

    override fun onRenderLayout() {
        rootView.paintBackground(R.color.white)
        if (model.cornerStyle == 1) rootView.setBackgroundResource(R.drawable.title_bar_rounded_top)
    }

    /** Shows this title bar at the top of the screen, in place of any other. */
    fun attachToFragment(fragment: FullComponentFragment) = fragment.setTitleComponent(this)
}
