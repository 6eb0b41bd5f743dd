package com.syrino.android.features.onboarding.internal

import com.syrino.android.data.json.finance.BundleThinData

/** Joining a plan from inside the network. */
object InternalOnboarding {
    /** What the onboarding under way joins. */
    lateinit var onboardingData: InternalOnboardingData
}

class InternalOnboardingData(val bundle: BundleThinData)
