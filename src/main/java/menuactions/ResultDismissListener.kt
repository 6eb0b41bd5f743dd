/*
 * Reports a more-menu result when a dialog closes, using the value that menu actions stored in the
 * shared AtomicInteger. A value of RESET_MORE_DIALOG suppresses the report. Any other value is
 * wrapped with MoreMenuResult.create and passed to onDismiss.
 */
package menuactions

import android.content.Intent
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.models.utils.MoreMenuResult
import java.util.concurrent.atomic.AtomicInteger

class ResultDismissListener : OnDialogDismissListener
{
    companion object
    {
        private const val KIND_MORE                  = 0
        private const val KIND_ADDITIONAL            = 1
    }

    // The counter is read at dismiss time, not at construction. A value set by a menu action after
    // this listener was attached still takes effect.
    private val resultAction : AtomicInteger
    private val onDismiss    : MNConsumer<Any?>
    private val kind: Int

    constructor(resultAction: AtomicInteger, onDismiss: MNConsumer<Any?>, kind: Int)
    {
        this.resultAction = resultAction
        this.onDismiss = onDismiss
        this.kind = kind
    }

    override fun onDismiss(intent: Intent?)
    {
        // Both kinds run the same steps, and an unknown kind does nothing. For example, a stored 4
        // sends MoreMenuResult.create(4), while 100 returns early.
        when(this.kind)
        {
            KIND_MORE ->
            {
                val result = this.resultAction.get()
                if(result == PostMenuAction.RESET_MORE_DIALOG) return
                MNCallback.safeInvoke(this.onDismiss, MoreMenuResult.create(result))
            }
            KIND_ADDITIONAL ->
            {
                val result = this.resultAction.get()
                if(result == PostMenuAction.RESET_MORE_DIALOG) return
                MNCallback.safeInvoke(this.onDismiss, MoreMenuResult.create(result))
            }
        }
    }
}
