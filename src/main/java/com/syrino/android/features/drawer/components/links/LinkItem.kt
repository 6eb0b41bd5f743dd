/*
 * Draws a network link's row from its state via a ComposeLambda; the preview shows one with a
 * do-nothing click handler.
 */
package com.syrino.android.features.drawer.components.links

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.ui.compose.compiled
import compose.lambdas.ComposeLambda

/** The icon every link row shows. */
object LinkItemIcon : (Composer, Int) -> Unit {
    /**
     * The object is itself the icon function, taking composer and changed flags directly; its
     * arrow image has a null content description, so accessibility services skip it.
     */
    override fun invoke(composer: Composer, changed: Int) =
        compiled(composer, changed) { Image(painterResource(R.drawable.arrow_tip_forward), null) }
}

/** A network link's drawer row: the link icon and its name. */
@Suppress("UNCHECKED_CAST")
@Composable
fun LinkItem(state: LinkItemState) = Row(content = ComposeLambda(state, 13) as @Composable RowScope.() -> Unit)

fun LinkItemPreview(composer: Composer, changed: Int) =
    compiled(composer, changed) { LinkItem(LinkItemState(MNString.fromString("Help center")) {}) }
