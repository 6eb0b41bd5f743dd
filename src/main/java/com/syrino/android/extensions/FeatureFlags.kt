package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.FeatureFlag

/** Whether the flag is on; a flag the server did not send is off. */
fun Map<FeatureFlag, Boolean>?.getOrFallback(flag: FeatureFlag): Boolean = this?.get(flag) ?: false
