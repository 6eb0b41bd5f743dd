package app.listeners

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.settings.fragments.SettingsPlanFragment
import timber.log.Timber
import java.io.Serializable

/** The plan screen's onboarding began ([kind] names the step). */
class PlanFragmentCallback(val fragment: SettingsPlanFragment, val kind: Int) : MNAction, Serializable {
    override fun runThrows() {
        Timber.d("Onboarding began for %s", fragment.bundle.name)
    }
}
