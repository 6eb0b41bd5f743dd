package com.syrino.android.ui.dialogs

import android.content.Intent
import androidx.fragment.app.Fragment
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.contexts.MainActivity

/**
 * Action whose behavior is selected by [kind]: 2 starts the main activity anew in place of the
 * activity that shows [target], a fragment.
 */
class RelaunchAction(private val target: Any, private val kind: Int) : MNAction {
    override fun runThrows() {
        when (kind) {
            2 -> {
                val activity = (target as Fragment).requireActivity()
                activity.startActivity(
                    Intent(activity, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                )
                activity.finish()
            }
        }
    }
}
