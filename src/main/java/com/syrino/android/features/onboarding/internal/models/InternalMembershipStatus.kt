/*
 * Holds the latest membership status response and the problem derived from it, and sends the
 * request that cancels progress in a bundle. updateProblem must run again after statusData
 * changes, and it only ever yields NONE or PENDING_APPROVAL. The companion copies a status
 * response and the chosen plan into the InternalOnboarding singleton's payment info and
 * request-access questions.
 */
package com.syrino.android.features.onboarding.internal.models

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.launchRequest
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.features.onboarding.internal.InternalOnboarding
import com.syrino.android.features.onboarding.internal.models.constants.InternalMembershipProblem
import com.syrino.android.features.onboarding.internal.models.rest.response.InternalMembershipStatusData
import com.syrino.android.presenters.utils.SubscriptionHandler

class InternalMembershipStatus {
    var statusData = InternalMembershipStatusData()
    var membershipProblem = InternalMembershipProblem.NONE

    fun updateProblem() {
        membershipProblem = if (statusData.isPendingApproval) InternalMembershipProblem.PENDING_APPROVAL else InternalMembershipProblem.NONE
    }

    fun cancelProgress(handler: SubscriptionHandler, bundleId: Long, onSuccess: MNAction, onError: MNConsumer<Any?>) =
        handler.launchRequest({ NetworkPresenter.cancelMembershipProgress(bundleId) }, { onSuccess.run() }, onError::accept)

    companion object {
        @JvmStatic
        fun updateInternalOnboarding(data: InternalMembershipStatusData, plan: PlanData) {
            InternalOnboarding.paymentInfo.bundle = data.bundle
            InternalOnboarding.paymentInfo.plan = plan
            InternalOnboarding.requestAccess.questions = data.bundle.profileQuestions
        }
    }
}
