package com.syrino.android.extensions

import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.app.models.spaces.features.api.Course

/** Whether the space has lessons. */
fun Space?.hasCourse() = this?.features?.any { it is Course } == true
