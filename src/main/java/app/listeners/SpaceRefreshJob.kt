package app.listeners

import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.settings.fragments.SpaceManagementFragment
import com.syrino.android.ui.utils.DialogUtil

/** Loads the network again after the user's membership of the screen's space changed, then the drawer and the screen. */
class SpaceRefreshJob(private val fragment: SpaceManagementFragment) {
    suspend fun load() {
        try {
            AppSession.load(Network.current().id)
        } catch (e: CommandError) {
            return DialogUtil.showError(e)
        }
        MBApplication.mainActivity.drawerViewModel.refresh()
        fragment.refresh()
    }
}
