package com.syrino.android.app.navigation.builders

import com.syrino.android.app.callbacks.MNAction

/** A screen about to open: what runs once it has resumed, and whether a loading dialog shows meanwhile. */
open class NavigationBuilder {
    var sActionAfterFragmentResumed: MNAction? = null
    var sShowLoadingDialogWhileWaiting = false
}
