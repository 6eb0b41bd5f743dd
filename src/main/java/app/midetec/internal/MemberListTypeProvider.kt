/*
 * Each call reads the member_list_type argument of the flex space fragment, with null as the
 * default when the argument is missing.
 */
package app.midetec.internal

import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.members.screens.SpaceMembersFragment

class MemberListTypeProvider(
    private val fragment: FlexSpaceFragment,
) : () -> SpaceMembersFragment.MemberListType? {
  override fun invoke(): SpaceMembersFragment.MemberListType? =
      fragment.getArgumentSafe("member_list_type", null as SpaceMembersFragment.MemberListType?)

}
