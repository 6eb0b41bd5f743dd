/*
 * A single state flow, finished, that starts as false.
 */
package com.syrino.android.features.onboarding.external.screens

import kotlinx.coroutines.flow.MutableStateFlow

class ExternalNetworkListSendingFragmentModel {
    val finished = MutableStateFlow(false)
}
