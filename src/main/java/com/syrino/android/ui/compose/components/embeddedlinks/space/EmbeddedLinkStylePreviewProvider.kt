/*
 * Feeds every embedded link style to a preview, which renders once per style.
 */
package com.syrino.android.ui.compose.components.embeddedlinks.space

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.syrino.android.ui.compose.components.embeddedlinks.EmbeddedLinkStyle

class EmbeddedLinkStylePreviewProvider : PreviewParameterProvider<EmbeddedLinkStyle> {
    /**
     * Reading entries puts any added style in the previews too.
     */
    override val values = EmbeddedLinkStyle.entries.asSequence()
}
