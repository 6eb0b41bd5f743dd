package app.navigation

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.about.screens.SpaceAboutNavigationBuilder

/** A step before the about page failed (kind 2, the course's data): the builder's error handler hears it. */
class NavigationCallback(private val builder: SpaceAboutNavigationBuilder, val kind: Int) : MNConsumer<CommandError> {
    override fun acceptThrows(error: CommandError) = builder.onError(error)
}
