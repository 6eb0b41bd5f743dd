package app.actions

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import java.io.Serializable

/** Closes the screen shown, as its dismiss button does; kind says which screen asked. */
class DismissAction(val kind: Int) : MNAction, Serializable {
    override fun runThrows() = FragmentNavigator.handleBackPressed()
}
