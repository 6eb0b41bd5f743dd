package com.syrino.android.features.drawer.pages

/** What the drawer's host is to do; it calls onClosed once the drawer has closed. */
sealed class SideEffect {
    class CloseTheDrawer(val onClosed: () -> Unit) : SideEffect()

    /** A custom link of the network to show; onComplete runs once it is handled. */
    class ShowCustomLink(val link: String, val onComplete: () -> Unit) : SideEffect()
}
