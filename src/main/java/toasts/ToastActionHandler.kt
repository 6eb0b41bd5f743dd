package toasts

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.feed.screens.SavedPostsFragment
import java.io.Serializable

/** What a tap on a toast opens; kind names the toast: 28, a post saved, opens the saved posts. */
class ToastActionHandler(val kind: Int) : MNAction, Serializable {
    override fun runThrows() = FragmentNavigator.showFragment(SavedPostsFragment())
}
