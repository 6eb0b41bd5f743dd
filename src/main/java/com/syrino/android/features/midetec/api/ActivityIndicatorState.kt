package com.syrino.android.features.midetec.api

import com.syrino.android.app.models.strings.MNString

/** What a drawer entry shows of new activity in it. */
sealed class ActivityIndicatorState {
    data object Live : ActivityIndicatorState()

    data class Count(val count: MNString) : ActivityIndicatorState()

    data object Generic : ActivityIndicatorState()
}
