// The one class of butterknife's internals that the app reaches under its minified name (butterknife
// is not in this build): a delayed step of the profile editor, which opens the editor that its id
// names (22: the personal links). Compiled with the app.
package butterknife.internal

import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment

class a_2(private val id: Int) : () -> Unit {
    override fun invoke() {
        if (id == 22) FragmentNavigator.showFragment(PersonalLinksEditFragment.create())
    }
}
