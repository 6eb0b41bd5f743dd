package com.syrino.android.features.chat.compose

import androidx.compose.runtime.Composer
import com.syrino.android.ui.compose.compiled

/** The chat preview in its compiled shape (composer, changed flags). */
fun Preview(composer: Composer, changed: Int) = compiled(composer, changed) { Preview() }
