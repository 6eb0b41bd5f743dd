package app.members

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.about.screens.AboutFlexSpaceFragment
import com.syrino.android.ui.utils.DialogUtil

/** The about page's members: kind 0 hands them to onSuccess, any other kind shows the request's error. */
class MemberCallback(private val fragment: AboutFlexSpaceFragment, private val onSuccess: MNConsumer<Any?>, val kind: Int) : MNConsumer<Any?> {
    override fun acceptThrows(result: Any?) {
        if (!fragment.isAdded) return
        if (kind == 0) onSuccess.accept(result) else DialogUtil.showError(result as CommandError)
    }
}
