/*
 * Builds the content of an animated-visibility slot: an upper-cased mark-all-as-read label on a
 * filled, rounded background with padding. Tapping it runs MarkAllAsReadAction in mode 0, which
 * calls the fragment's markAllAsRead directly instead of launching the coroutine.
 */
package notifications.screen.content

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

/**
 * Background is applied before padding, so the fill covers the padded area and the padding lies
 * inside the rounded shape.
 */
internal fun MarkAllAsReadBadgeContent(
    fragment: NotificationFragment
): @Composable AnimatedVisibilityScope.() -> Unit = {
    TextComponent(
        model = TextModel(
            text = MNString.fromStringRes(R.string.mark_all_as_read)
                .withUpperCase(),
            color = MNTheme.colors.textPrimary
        ),
        style = MNTheme.newTypography.labelLarge,
        modifier = Modifier
            .background(
                color = MNTheme.colors.fill,
                shape = RoundedCornerShape(MNTheme.radii.small)
            )
            .padding(MNTheme.spaces.spacing100),
        onClick = MarkAllAsReadAction(fragment, 0)
    )
}
