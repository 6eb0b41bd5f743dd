/*
 * Lists a bundle's members of one type under a title, all read from the arguments that
 * forBundleMembersFiltered stores. onSetupComponents requests page 1 of up to PER_PAGE members and
 * adds each one as a profile row through SpaceMembersFragment's addMember. A failure shows an
 * error dialog.
 */
package com.syrino.android.features.members.screens

import androidx.core.os.bundleOf
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.data.models.query.MemberQueryOptions
import com.syrino.android.features.members.screens.SpaceMembersFragment.Companion.addMember
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.ui.utils.DialogUtil

/** A bundle's members of one kind, under the title given; a tap opens a member's profile. */
class GeneralMembersListFragment : BaseSettingsFragment<GeneralMembersListFragment>() {
    override fun onSetupComponents() {
        // Throws if the title argument is missing.
        setTitle(requireArguments().getString(TITLE)!!)
        // Only the type string travels in the arguments, so the options are rebuilt from it alone.
        val options = MemberQueryOptions.create(requireArguments().getString(TYPE)!!)
        NetworkPresenter.getBundlesMembers(this, requireArguments().getLong(BUNDLE_ID), 1, PER_PAGE, options, { members ->
            members.items.forEach { addMember(it) }
        }, DialogUtil::showError)
    }

    companion object {
        private const val TITLE = "title"
        private const val BUNDLE_ID = "bundle_id"
        private const val TYPE = "type"
        private const val PER_PAGE = 50

        @JvmStatic
        fun forBundleMembersFiltered(title: String, bundleId: Long, options: MemberQueryOptions) =
            GeneralMembersListFragment().apply { arguments = bundleOf(TITLE to title, BUNDLE_ID to bundleId, TYPE to options.type) }
    }
}
