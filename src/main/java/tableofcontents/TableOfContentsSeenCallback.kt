package tableofcontents

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.course.screens.TableOfContentsFragment

/** The course's contents were marked seen (kind 2): its space's new-coursework indicator goes off. */
class TableOfContentsSeenCallback(private val fragment: TableOfContentsFragment, val kind: Int) : MNConsumer<Any?> {
    override fun acceptThrows(value: Any?) {
        val indicators = MBApplication.mainActivity.indicatorsRepository
        indicators.get(fragment.space.id)?.let { indicators.update(it.copy(hasNewCoursework = false)) }
    }
}
