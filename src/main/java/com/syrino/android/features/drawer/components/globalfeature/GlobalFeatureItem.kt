/*
 * Draws a global feature's row by handing Row a ComposeLambda built from the state, cast unchecked
 * to RowScope content, hence the suppression; the preview renders a selected feature with id 1 and
 * the filled feed drawable.
 */
package com.syrino.android.features.drawer.components.globalfeature

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import com.syrino.android.R
import com.syrino.android.ui.compose.compiled
import compose.lambdas.ComposeLambda

/** A global feature's drawer row: its icon and name, bold while selected. */
@Suppress("UNCHECKED_CAST")
@Composable
fun GlobalFeatureItem(state: GlobalFeatureState) = Row(content = ComposeLambda(state, 12) as @Composable RowScope.() -> Unit)

fun GlobalFeatureItemPreview(composer: Composer, changed: Int) =
    compiled(composer, changed) { GlobalFeatureItem(GlobalFeatureState("Feed", 1, R.drawable.feed_card_filled, true)) }
