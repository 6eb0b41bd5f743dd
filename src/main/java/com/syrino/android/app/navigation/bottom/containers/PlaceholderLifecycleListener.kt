package com.syrino.android.app.navigation.bottom.containers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syrino.android.ui.screens.PlaceholderFragment

/** Takes the placeholder out of the container once another screen of the container is resumed. */
class PlaceholderLifecycleListener(private val container: MainContainerFragment, private val placeholder: PlaceholderFragment) :
    FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        if (f !== placeholder && placeholder.isAdded) container.childFragmentManager.beginTransaction().remove(placeholder).commit()
    }
}
