package com.syrino.android.app.navigation.bottom

import com.syrino.android.R
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The network's main screen: a root container that the screen's parts go in. */
class MainFragment : FullComponentFragment() {
    private val root = ContainerComponent(ContainerModel())

    fun rootComponent() = root

    override fun onSetupComponents() {
        setTitle(R.string.feed)
        addBodyComponent(root)
    }
}
