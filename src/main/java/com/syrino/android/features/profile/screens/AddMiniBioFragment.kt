package com.syrino.android.features.profile.screens

import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.models.User

/** Asks the user for their mini bio. */
class AddMiniBioFragment : ProfileTextFragment(R.string.mini_bio, "mini_bio") {
    override val currentText: String get() = User.current().miniBio

    override fun onSubmitted() = DispatchingAction(this, 4).run()

    fun close() = FragmentNavigator.handleBackPressed()
}
