/*
 * Click listener that calls the adapter's lowerTextSize when size equals SMALLER (0) and
 * increaseTextSize for any other value.
 */
package app.debug.listeners

import android.view.View
import com.syrino.android.features.debug.bugreporter.screens.LogsFragment

class LogsTextSizeListener(val adapter: LogsFragment.LogsAdapter, val size: Int) : View.OnClickListener {
    companion object {
        const val SMALLER = 0
    }

    override fun onClick(v: View) {
        when (size) {
            SMALLER -> adapter.lowerTextSize()
            else -> adapter.increaseTextSize()
        }
    }
}
