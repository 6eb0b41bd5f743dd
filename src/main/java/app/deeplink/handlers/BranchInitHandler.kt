/*
 * Receives the result of starting a Branch session and either runs the deep link it carries or
 * falls back. With valid params and no error, it stores them in MarketingInfo, reads
 * "$deeplink_path", strips the MUAT unless the match is guaranteed, and passes the link to
 * DeepLinkManager only when "+clicked_branch_link" is true. A missing click flag, a JSON parse
 * failure, a Branch error and null params each end in onFallback, called through
 * MNCallback.safeInvoke. Used as an ObservableOnSubscribe, it runs onFallback directly and emits
 * one placeholder item.
 */
package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.navigation.deeplink.DeepLinkManager
import com.syrino.android.data.models.MarketingInfo
import com.syrino.android.models.utils.UrlUtil
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Handles the result of initializing the Branch SDK Session,
 * and runs the given action when subscribed to.
 */
class BranchInitHandler(
    val onFallback: MNAction
) : Branch.BranchReferralInitListener, ObservableOnSubscribe<Any> {

    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        if (referringParams != null && error == null) {
            try {
                // The params reach MarketingInfo before the path is read, so they are stored even
                // when the path is missing and the fallback runs.
                MarketingInfo.getInstance().handleBranchIOParams(referringParams)

                // getString throws JSONException when "$deeplink_path" is absent, so params
                // without a path go through the catch block to onFallback.
                var link = referringParams.getString("\$deeplink_path")
                Timber.d("Handling Branch IO link: $link, referring params: $referringParams")

                // Remove the MUAT if the match isn't guaranteed.
                if (!referringParams.optBoolean("+match_guaranteed", false)) {
                    Timber.d("Removing MUAT from Branch IO link because match wasn't guaranteed")
                    link = UrlUtil.removeMuat(link)
                }

                // optBoolean defaults to false, so params with no click flag take the fallback
                // branch, even though a link was read.
                if (referringParams.optBoolean("+clicked_branch_link", false)) {
                    // Executing a Deep Link from a Branch Link.
                    DeepLinkManager.resetState(1)
                    Timber.d("Executing Branch IO URI: $link")
                    DeepLinkManager.handleLink(
                        link,
                        fromPushNotification = false,
                        withFallback = true
                    )
                }

                // Otherwise, fall back.
                else MNCallback.safeInvoke(onFallback)
            } catch (error: JSONException) {
                Timber.w("Could not parse Branch IO Data: ${error.message}")
                MNCallback.safeInvoke(onFallback)
            }
        } else if (error != null) {
            Timber.w("Could not initialize Branch Deep Link Session: ${error.message}")
            MNCallback.safeInvoke(onFallback)
        } else {
            Timber.w("Could not initialize Branch Deep Link Session, referring params were null")
            MNCallback.safeInvoke(onFallback)
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        // onFallback is run directly instead of through safeInvoke, so an exception from it leaves
        // subscribe before onNext is reached.
        onFallback.run()
        // Emits a single placeholder value and never calls onComplete.
        emitter.onNext(Any())
    }
}
