// Stand-in for the Branch referral SDK, which is not served here and cannot reach its service: a
// session opened with a Branch link (one with a link_click_id query) gives that link's own query
// parameters as the referring parameters, marked as a clicked link; any other session gives none.
package io.branch.referral

import android.app.Activity
import android.net.Uri
import org.json.JSONObject

class Branch private constructor() {
    interface BranchReferralInitListener {
        fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
    }

    class InitSessionBuilder internal constructor() {
        private var callback: BranchReferralInitListener? = null
        private var data: Uri? = null

        fun withCallback(callback: BranchReferralInitListener) = apply { this.callback = callback }

        fun withData(data: Uri?) = apply { this.data = data }

        fun init() {
            val link = data?.takeIf { it.getQueryParameter("link_click_id") != null }
            val params = link?.let { uri ->
                JSONObject().put("+clicked_branch_link", true).apply {
                    uri.queryParameterNames.forEach { put(it, uri.getQueryParameter(it)) }
                }
            }
            callback?.onInitFinished(params, null)
        }
    }

    companion object {
        @JvmStatic
        fun sessionBuilder(activity: Activity) = InitSessionBuilder()
    }
}
