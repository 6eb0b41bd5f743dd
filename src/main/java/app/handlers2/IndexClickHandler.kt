/*
 * Dispatches a view click to one of three actions chosen by the integer kind, casting the untyped
 * owner and item to whatever that branch expects. Kind 0 selects a member in a discovery carousel
 * and opens that member's profile on a second click. Kind 1 hands an adapter item to a consumer.
 * Any other kind forwards an icon click to the group's listener.
 */
package app.handlers2

import android.view.View
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.MemberData
import com.syrino.android.features.carousel.adapters.DiscoveryMembersAdapter
import com.syrino.android.features.profile.screens.ProfileFragment
import com.syrino.android.ui.adapters.MNAdapter
import com.syrino.android.ui.components.IconGroupComponent
import timber.log.Timber

/**
 * Click listener for an item at [index], running the action selected by [kind].
 */
class IndexClickHandler(val owner : Any?, val item : Any?, val index : Int, val kind : Int) : View.OnClickListener
{
    // This constructor always sets kind to 0, the member-selection branch, and takes its arguments
    // in a different order from the primary constructor.
    constructor(index: Int, item : MemberData, owner: DiscoveryMembersAdapter) : this(owner, item, index, 0)

    override fun onClick(view : View)
    {
        when(kind)
        {
            0 ->
            {
                // These are unchecked casts, so a kind paired with the wrong owner or item types
                // fails at run time when the view is clicked.
                val adapter = owner as DiscoveryMembersAdapter
                val person = item as MemberData

                // A second click on the selected member opens the profile
                if (adapter.selectedPosition == index)
                {
                    Timber.d("Launching Member Profile %s", person.id)
                    FragmentNavigator.showFragment(ProfileFragment.createForUser(person.id))
                    return
                }

                // The first click only moves the selection. notifyDataSetChanged rebinds every
                // row, so both the previously selected row and the new one redraw.
                adapter.selectedPosition = index
                adapter.notifyDataSetChanged()
            }

            // Here the item holds the adapter and index is a view position; toItemIndex maps it
            // into items before the lookup.
            1 -> (owner as MNConsumer<Any?>).accept((item as MNAdapter<*>).items.get((item as MNAdapter<*>).toItemIndex(index)))

            else ->
            {
                val component = owner as IconGroupComponent
                val position = item as Int?
                if (component.iconClickListener != null && component.container.isEnabled)
                {
                    // Clicks are dropped when no listener is set or the container is disabled, and
                    // the position may be null.
                    component.iconClickListener.accept(component, position, index)
                }
            }
        }
    }
}
