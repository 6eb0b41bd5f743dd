package course

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.course.screens.CourseContentFragment
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** The coursework could not open: the card is ready again and the error shows; kind names the step. */
class CourseErrorCallback(val fragment: CourseContentFragment, val kind: Int) : MNConsumer<CommandError>, Serializable {
    override fun acceptThrows(error: CommandError) {
        fragment.navigationComponent.markIdle()
        DialogUtil.showError(error)
    }
}
