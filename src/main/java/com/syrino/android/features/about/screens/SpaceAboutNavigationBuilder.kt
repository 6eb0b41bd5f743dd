package com.syrino.android.features.about.screens

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError

/** Opens a space's about page; its handlers hear whether the page loaded. */
class SpaceAboutNavigationBuilder(private val spaceId: Long) {
    private var bundledProductMode = false
    private var onSuccess: () -> Unit = {}
    var onError: (CommandError) -> Unit = {}
        private set

    /** The space once loaded. */
    var space: Space? = null

    /** The app has no plan page before a space's about page to skip: the about page opens either way. */
    fun withForceSkipPlanAboutPage(skip: Boolean) = this

    fun withBundledProductMode(bundled: Boolean) = apply { bundledProductMode = bundled }

    fun withSuccessHandler(handler: () -> Unit) = apply { onSuccess = handler }

    fun withErrorHandler(handler: (CommandError) -> Unit) = apply { onError = handler }

    fun go() = FragmentNavigator.showFragment(AboutFlexSpaceFragment.create(spaceId, bundledProductMode).also {
        it.onSuccess = onSuccess
        it.onError = onError
    })
}
