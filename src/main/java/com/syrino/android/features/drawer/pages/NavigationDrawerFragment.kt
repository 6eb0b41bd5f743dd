package com.syrino.android.features.drawer.pages

import androidx.fragment.app.Fragment
import com.syrino.android.contexts.MBApplication
import com.syrino.android.contexts.MainActivity

/** A page of the navigation drawer; its host is the activity that holds the drawer. */
class NavigationDrawerFragment : Fragment() {
    val drawerHost: MainActivity get() = MBApplication.mainActivity
}
