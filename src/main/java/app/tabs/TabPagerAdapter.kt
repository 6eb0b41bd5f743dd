/*
 * Count, page creation and titles all index the parent's tabs list, so positions run from 0 to its
 * size minus one.
 */
package app.tabs

import androidx.fragment.app.FragmentStatePagerAdapter
import com.syrino.android.ui.fragments.tabs.LegacyBaseTabbedParentFragment

/** The pages of a tabbed screen, one screen per tab. */
@Suppress("DEPRECATION")
class TabPagerAdapter(private val parent: LegacyBaseTabbedParentFragment) :
    FragmentStatePagerAdapter(parent.childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getCount() = parent.tabs.size

    /**
     * A new screen is built on each call, and only the page in view is resumed.
     */
    override fun getItem(position: Int) = parent.tabs[position].create()

    override fun getPageTitle(position: Int) = parent.tabs[position].title
}
