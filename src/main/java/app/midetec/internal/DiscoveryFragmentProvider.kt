/*
 * Each call builds a new discovery fragment for the flex space fragment's current primary space
 * context, read when the call is made.
 */
package app.midetec.internal

import com.syrino.android.features.carousel.screens.DiscoveryFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.ui.fragments.MBFragment

class DiscoveryFragmentProvider(
    private val fragment: FlexSpaceFragment,
) : () -> MBFragment {
  override fun invoke(): MBFragment = DiscoveryFragment.forSpace(fragment.primarySpaceContext)

}
