package spaces

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.models.utils.ToastUtil
import java.io.Serializable

/** The end of a step on a space; kind 26: a post has moved, which is said, and its screen closes. */
class CaseConsumer(val kind: Int) : MNConsumer<Any?>, Serializable {
    override fun acceptThrows(value: Any?) {
        ToastUtil.showNeutral(R.string.post_moved)
        FragmentNavigator.handleBackPressed()
    }
}
