package profilecallbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.profile.screens.ProfileEditFragment
import timber.log.Timber
import java.io.Serializable

/** The profile's edits were saved ([kind] names the save): [onSaved] runs. */
class CommitChangesCallback(val fragment: ProfileEditFragment, val onSaved: MNAction, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Profile saved from %s", fragment.javaClass.simpleName)
        onSaved.run()
    }
}
