/*
 * Uses one class for both steps of leaving a space. The first instance marks the button busy and
 * calls leave, passing a second instance with index 1 as the action and a ButtonModelCallback as
 * the other callback. The second instance marks the button idle and reloads the space list.
 */
package app.listeners

import androidx.lifecycle.lifecycleScope

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.components.LegacyButtonModel

import java.io.Serializable

import kotlinx.coroutines.launch

// Index 0 starts leaving the space; index 1 runs once the leave succeeded.
class SpaceLeaveHandler(val buttonModel: LegacyButtonModel,
    val fragment: SpaceManagementFragment,
    val index: Int
) : MNAction, Serializable {

    override fun runThrows() {
        when (index) {
            0 -> {
                buttonModel.markBusy()
                fragment.space.leave(
                    fragment,
                    SpaceLeaveHandler(
                        buttonModel,
                        fragment,
                        1
                    ),
                    ButtonModelCallback(
                        buttonModel,
                        1
                    )
                )
            }
            else -> {
                // Any index other than 0 takes this path.
                buttonModel.markIdle()
                // lifecycleScope ties the refresh coroutine to the fragment, so it is cancelled if
                // the fragment is destroyed before load finishes.
                fragment.lifecycleScope.launch { SpaceRefreshJob(fragment).load() }
            }
        }
    }

}
