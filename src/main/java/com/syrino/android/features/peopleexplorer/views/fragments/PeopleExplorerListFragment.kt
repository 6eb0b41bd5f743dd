/*
 * A members screen that only sets its title; its loader stays unbuilt inside a Lazy.
 */
package com.syrino.android.features.peopleexplorer.views.fragments

import com.syrino.android.R
import com.syrino.android.features.peopleexplorer.models.PeopleExplorerLoader
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The people explorer's list of the network's members. */
class PeopleExplorerListFragment : FullComponentFragment() {
    /**
     * The loader is built on first access to value and is bound to this fragment's lifecycle.
     */
    val adapterDelegate = lazy { PeopleExplorerLoader(this) }

    override fun onSetupComponents() = setTitle(R.string.members)
}
