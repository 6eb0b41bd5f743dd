/*
 * Hosts the main screen in a plain frame with a generated id. loadContainer first adds the
 * placeholder and then, once the request succeeds, a MainFragment. The view must exist before
 * loadContainer runs, since both adds use requireView's id. findMainFragment only finds a fragment
 * after that success callback has run.
 */
package com.syrino.android.app.navigation.bottom.containers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.navigation.bottom.MainFragment
import com.syrino.android.app.network.request
import com.syrino.android.presenters.utils.SubscriptionHandler
import com.syrino.android.ui.utils.DialogUtil
import com.syrino.android.ui.screens.PlaceholderFragment

/** Holds the network's main screen, with a placeholder while the network loads. */
class MainContainerFragment : Fragment() {
    val placeholder = PlaceholderFragment()

    /**
     * The generated id gives the child transactions a container to target.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = View.generateViewId() }

    fun findMainFragment(): MainFragment = childFragmentManager.fragments.filterIsInstance<MainFragment>().first()

    /** Runs onStart, shows the placeholder while the network loads, then the main screen. */
    fun loadContainer(handler: SubscriptionHandler, forceRefresh: Boolean, onStart: MNAction) {
        onStart.run()
        // commitNow adds the placeholder at once, before the request starts.
        childFragmentManager.beginTransaction().add(requireView().id, placeholder).commitNow()
        // Without forceRefresh the request does no work and goes straight to success; on error the
        // placeholder stays and the error dialog shows.
        handler.request({ if (forceRefresh) AppSession.load(Network.current().id) }, {
            childFragmentManager.beginTransaction().add(requireView().id, MainFragment()).commitNow()
        }, DialogUtil::showError)
    }
}
