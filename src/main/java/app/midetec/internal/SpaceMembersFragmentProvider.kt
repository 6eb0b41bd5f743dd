package app.midetec.internal

import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment
import com.syrino.android.ui.fragments.MBFragment

/**
 * Each call builds a new space members fragment for the primary space context and the member list
 * type held in the view model.
 */
class SpaceMembersFragmentProvider(
    private val fragment: FlexSpaceFragment,
    private val state: FlexSpaceViewModel,
) : () -> MBFragment {
  override fun invoke(): MBFragment {
    val space = fragment.primarySpaceContext
    // The cast allows null, so a missing list type reaches create as null.
    val memberListType = state.memberListType.value as SpaceMembersFragment.MemberListType?
    return SpaceMembersFragment.create(space, memberListType)
  }

}
