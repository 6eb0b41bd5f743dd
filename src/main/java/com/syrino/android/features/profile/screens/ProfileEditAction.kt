/*
 * Runs one of three steps of profile editing on the given ProfileEditFragment, chosen by actionId.
 * Step 0 gives the fragment a new ParallelExecutor, queues the fetch tasks, and passes step 1 and
 * a ProfileClickListener to execute. Step 1 sets the Cancel and Save title buttons, and Save is
 * wired to step 2. Step 2 shows a loading dialog and commits the current user's changes; any id
 * above 1 or below 0 also runs step 2.
 */
package com.syrino.android.features.profile.screens

import com.syrino.android.R
import app.actions2.ActionDispatcher
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.data.models.User
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.dialogs.LoadingDialog
import timber.log.Timber
import java.io.Serializable

class ProfileEditAction(val actionId: Int, val fragment: ProfileEditFragment) : MNAction, Serializable {
    override fun runThrows() {
        when (actionId) {
            0 -> {
                Timber.d("Refreshed Current User. Populating UI...")
                // A new executor is made each time step 0 runs, so tasks queued by an earlier run
                // are not in its queue.
                fragment.parallelExecutor = ParallelExecutor()

                // If applyBackground returns false, a background fetch task is queued. If it
                // returns true, the profile is filled in at once from User.current().
                if (!fragment.applyBackground())
                    fragment.parallelExecutor.addTask(ParallelExecutor.ParallelTask("Fetching user background image", true, LinkClickListener(0, fragment)))
                else fragment.populateProfile(User.current())
                fragment.parallelExecutor.addTask(ParallelExecutor.ParallelTask("Fetching user supplemental data", true, LinkClickListener(1, fragment)))
                fragment.parallelExecutor.execute(ProfileEditAction(1, fragment), ProfileClickListener(1, fragment))
            }
            1 -> {
                fragment.setTitleLeftButton(R.string.cancel, action = ProfileNavigationAction(7))
                fragment.setTitleRightButton(R.string.save, true, ProfileEditAction(2, fragment))
            }
            else -> {
                Timber.d("Save Title Button Clicked")
                val onSuccess = ProfileNavigationAction(8)
                LoadingDialog.showDark()
                // On success, ActionDispatcher leads to ProfileNavigationAction(8), which goes
                // back. Failures go to ErrorHandlerAction(5).
                User.current().commitChanges(fragment, ActionDispatcher(fragment, onSuccess, 10), ErrorHandlerAction(5))
            }
        }
    }
}
