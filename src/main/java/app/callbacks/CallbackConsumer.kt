/*
 * Routes each incoming result by the integer kind fixed at construction. Most kinds just run the
 * stored action, while a few first cast the item to the type their kind expects and act on it:
 * restarting network sign-in, refreshing indicators, showing an error or replacing the user's
 * saved posts. Being Serializable, the consumer carries its kind and action with it.
 */
package app.callbacks

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.managers.AppSession
import com.syrino.android.app.managers.AppSessionResult
import com.syrino.android.app.managers.AppUtil
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.ListData
import com.syrino.android.data.json.PostData
import com.syrino.android.data.json.SavedPostsData
import com.syrino.android.data.json.UserData
import com.syrino.android.data.models.User
import com.syrino.android.features.indicators.api.IndicatorsRepository
import com.syrino.android.features.indicators.data.IndicatorData
import com.syrino.android.features.onboarding.external.models.ExternalOnboarding
import com.syrino.android.ui.utils.DialogUtil
import timber.log.Timber
import java.io.Serializable

// Runs the given action once a result of the selected kind arrives.
internal class CallbackConsumer(
    private val kind: Int,
    private val action: MNAction,
) : MNConsumer<Any>, Serializable {
    /**
     * Each cast throws ClassCastException when the item does not match its kind, so a producer
     * must pair every kind with the right result type. Kinds above 28 or below 0 fall to the else
     * branch and are treated as a post result.
     */
    override fun acceptThrows(item: Any) {
        when (kind) {
            0,1,2 -> action.run()
            3 -> {
                val result = item as AppSessionResult

                // For a session result, loading dialogs are closed and the previous network
                // becomes the intermediate one before network sign-in begins. Only after that is
                // the action invoked.
                AppUtil.closeGlobalLoadingDialogs()
                AppSession.setIntermediateNetwork(AppSession.getPreviousNetwork())
                ExternalOnboarding.navigator.beginNetworkSignIn()
                MNCallback.safeInvoke(action)
            }
            4 -> {
                val error = item as Int
                action.run()
            }
            5 -> {
                val spaceUserData = item as UserData
                action.run()

            }
            6 -> {
                val networks = item as ListData<*>
                // The cast to List<IndicatorData> is unchecked, so a wrong element type fails only
                // when the loop reaches it. Every indicator is sent to the repository before the
                // action runs.
                for (indicator in networks.items as List<IndicatorData>) {
                    IndicatorsRepository.updateIndicators(indicator)
                }
                action.run()
            }
            7 -> {
                val error = item as CommandError
                action.run()
            }
            8 -> {
                val error = item as CommandError
                DialogUtil.showError(error)
                action.run()
            }
            9 -> {
                val error = item as CommandError
                action.run()
            }
            10 -> {
                val error = item as CommandError
                action.run()
            }
            11 -> {
                val error = item as CommandError
                // Only this generic warning is written; the error itself is not logged.
                Timber.w("Some errors may have occurred during fetching relevant data. See logs.")
                MNCallback.safeInvoke(action)
            }
            12 -> {
                action.run()
            }
            13 -> {
                val listData = item as ListData<*>
                action.run()
            }
            14, 15, 16, 17, 18, 19, 20, 21 -> action.run()
            22 -> {
                val postData = item as PostData
                action.run()
            }
            23 -> {
                val postsData = item as SavedPostsData
                // The saved post ids from the result replace those on the current user.
                User.current().savedPosts = postsData.savedPostIds
                action.run()
            }
            24, 25, 26, 27, 28 -> {
                action.run()
            }
            else -> {
                val postData = item as PostData
                action.run()
            }
        }
    }
}
