package com.syrino.android.ui.fragments.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.handlers.DispatchingAction
import app.tabs.TabPagerAdapter
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.databinding.FragmentTabbedParentBinding
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.SmallDialog
import com.syrino.android.data.models.ActionWithTitle
import com.syrino.android.ui.fragments.MBFragment

/** A screen of tabs, one shown at a time; its filter badge names the tab shown and picks another. */
abstract class LegacyBaseTabbedParentFragment : MBFragment() {
    /** A tab: its title, and the screen that it shows. */
    class Tab(val title: String, val create: () -> Fragment)

    abstract val tabs: List<Tab>
    lateinit var binding: FragmentTabbedParentBinding
    var tabAdapter: TabPagerAdapter? = null
    var isPopulated = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_tabbed_parent, container, false).also { binding = FragmentTabbedParentBinding.bind(it) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = DispatchingAction(this, 25).run()

    /** Runs once the tabs are in place. */
    open fun onPopulateParent() {}

    /** Offers the tabs; the one picked is shown and named on the badge. */
    fun showFilterMenu() = SmallDialog().apply {
        actions += tabs.mapIndexed { index, tab ->
            ActionWithTitle(MNString.fromString(tab.title), {
                binding.noSwipeTabPager.currentItem = index
                binding.basicFilterBadge.badgeModel = BadgeModel.createBasicUnifiedFilter(MNString.fromString(tab.title))
            })
        }
    }.show()
}
