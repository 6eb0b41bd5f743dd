/*
 * Gson shapes of the membership status response: the plan id, the bundle with its plans and
 * profile questions, and a pending-approval flag. isEmpty is true while planId keeps its default
 * of -1.
 */
package com.syrino.android.features.onboarding.internal.models.rest.response

import com.google.gson.annotations.SerializedName
import com.syrino.android.data.json.finance.BundleThinData
import com.syrino.android.data.json.finance.PlanData
import com.syrino.android.data.json.finance.RequestAccessQuestionData

class InternalMembershipStatusData(
    @SerializedName("plan_id") val planId: Long = -1,
    @SerializedName("bundle") val bundle: InternalMembershipBundleData = InternalMembershipBundleData(),
    @SerializedName("pending_approval") val isPendingApproval: Boolean = false,
) {
    val isEmpty: Boolean get() = planId == -1L
}

/**
 * id and name are plain parameters handed to BundleThinData; only the other three fields are
 * declared here.
 */
class InternalMembershipBundleData(
    id: Long = 0,
    name: String = "",
    @SerializedName("archived_at") val archivedAt: String = "",
    @SerializedName("plans") val plans: List<PlanData> = emptyList(),
    @SerializedName("profile_questions") val profileQuestions: Map<Int, RequestAccessQuestionData?> = emptyMap(),
) : BundleThinData(id, name)
