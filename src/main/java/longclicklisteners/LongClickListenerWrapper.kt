package longclicklisteners

import android.view.View

/**
 * Long-click listener whose behavior is selected by [kind]: 5 runs [target], a `() -> Unit`, and
 * consumes the long click.
 */
class LongClickListenerWrapper(private val target: Any, private val kind: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean = when (kind) {
        5 -> {
            (target as () -> Unit).invoke()
            true
        }
        else -> false
    }
}
