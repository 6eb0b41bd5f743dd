package course

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.features.course.screens.CourseContentFragment
import java.io.Serializable

/** The coursework opened: the screen's navigation card is ready again; kind names the step. */
class CourseSuccessCallback(val fragment: CourseContentFragment, val kind: Int) : MNAction, Serializable {
    override fun runThrows() = fragment.navigationComponent.markIdle()
}
