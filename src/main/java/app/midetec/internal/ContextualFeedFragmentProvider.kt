/*
 * Each call builds a new contextual feed fragment, filtered to a single target: the flex space
 * fragment's primary space context, read at call time.
 */
package app.midetec.internal

import com.syrino.android.features.feed.screens.ContextualFeedFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.ui.fragments.MBFragment

class ContextualFeedFragmentProvider(
    private val fragment: FlexSpaceFragment,
) : () -> MBFragment {
  override fun invoke(): MBFragment = ContextualFeedFragment.createSingleFiltered(fragment.primarySpaceContext)

}
