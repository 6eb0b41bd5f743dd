/*
 * Shows a centered notice that there are no notifications, in the label-large style, as one
 * lazy-list item; ItemListBuilder adds it only when the notification list is empty.
 */
package notifications.screen.content

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * fillParentMaxSize sizes the item to the list's viewport, so the text sits in the middle of the
 * visible area, not at the top.
 */
internal val EmptyStateLambda: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier.fillParentMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        TextComponent(
            model = TextModel(
                text = MNString.fromStringRes(R.string.no_notifications)
            ),
            style = MNTheme.newTypography.labelLarge
        )
    }
}
