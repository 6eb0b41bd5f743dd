/*
 * Wraps an already-inflated tabbed screen, holding a badge view and a ViewPager. There is no
 * inflate, so the view must be obtained first and then handed to bind.
 */
package com.syrino.android.databinding

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import com.syrino.android.R
import com.syrino.android.ui.views.BadgeView

/** The views of fragment_tabbed_parent.xml. */
class FragmentTabbedParentBinding private constructor(
    private val rootView: View,
    @JvmField val basicFilterBadge: BadgeView,
    @JvmField val noSwipeTabPager: ViewPager,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * Both ids are searched from the given view downward, and the view itself is kept as the
         * root.
         */
        @JvmStatic
        fun bind(view: View) = FragmentTabbedParentBinding(view, view.findViewById(R.id.basic_filter_badge), view.findViewById(R.id.no_swipe_tab_pager))
    }
}
