/*
 * Runs a pending action, calling its second element with the given fragment, then clears the flex
 * space fragment's pending action.
 */
package app.midetec.internal

import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.ui.fragments.MBFragment

suspend fun PendingActionRunner(
    action: Pair<*, *>,
    fragment: MBFragment,
    thisFragment: FlexSpaceFragment,
) {
  (action.second as (fragment: MBFragment) -> Unit)(fragment)
  // The action is cleared only after the callback has returned.
  thisFragment.pendingAction = null
}
