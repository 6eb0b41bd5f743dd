/*
 * Each call builds a new table of contents fragment for the flex space fragment's primary space
 * context, read when the call is made.
 */
package app.midetec.internal

import com.syrino.android.features.course.screens.TableOfContentsFragment
import com.syrino.android.features.midetec.fragments.FlexSpaceFragment
import com.syrino.android.ui.fragments.MBFragment

class TableOfContentsFragmentProvider(
    private val fragment: FlexSpaceFragment,
) : () -> MBFragment {
  override fun invoke(): MBFragment = TableOfContentsFragment.createForSpace(fragment.primarySpaceContext)

}
