/*
 * Each call builds a new hashtag fragment for the flex space fragment's primary space context,
 * read when the call is made.
 */
package app.midetec.internal

import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.features.hashtags.fragments.HashtabFragment
import com.syrino.android.ui.fragments.MBFragment

class HashtagFragmentProvider(
    private val fragment: FlexSpaceFragment,
) : () -> MBFragment {
  override fun invoke(): MBFragment = HashtabFragment.forSpace(fragment.primarySpaceContext)

}
