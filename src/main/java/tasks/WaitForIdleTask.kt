package tasks

import android.os.Handler
import android.os.Looper
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A parallel task that is done once the component's model is no longer busy; [index] is its caller's case. */
class WaitForIdleTask(val component: BaseComponent<*, *>, val index: Int) : MNConsumer<MNAction> {
    private val handler = Handler(Looper.getMainLooper())

    override fun acceptThrows(done: MNAction) {
        if (component.model.isBusy) handler.postDelayed({ accept(done) }, 100) else done.run()
    }
}
