/*
 * A preview in compiled shape that places DordaDorPreviewOne in a column.
 */
package com.syrino.android.features.events.components.dordador

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composer
import app.dordador.ui.DordaDorPreviewOne
import com.syrino.android.ui.compose.compiled

fun DordaDorComponentPreview(composer: Composer, changed: Int) = compiled(composer, changed) { Column { DordaDorPreviewOne() } }
