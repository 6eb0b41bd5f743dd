package com.syrino.android.features.drawer.pages

/** A tap on the network's name shows or hides the networks to switch to. */
class NetworkDetailsClickListener(private val viewModel: NavigationDrawerViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.drawerState.networkListShown = !viewModel.drawerState.networkListShown
    }
}
