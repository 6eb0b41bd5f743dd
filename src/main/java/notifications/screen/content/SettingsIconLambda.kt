/*
 * Row-scoped composable for the notification settings icon, with a content description from string
 * resources and SettingsClickLambda as its click handler.
 */
package notifications.screen.content

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.ui.compose.components.icon.IconComponent
import com.syrino.android.ui.compose.components.icon.IconModel

/**
 * Padding comes before clickable in the modifier chain, so the horizontal padding lies outside the
 * clickable region and taps there are not handled.
 */
internal val SettingsIconLambda: @Composable RowScope.() -> Unit = {
    IconComponent(
        model = IconModel(
            drawableId = R.drawable.settings_24,
            contentDescription = MNString.fromStringRes(R.string.notification_settings)
        ),
        modifier = Modifier
            .padding(horizontal = MNTheme.spaces.spacing200)
            .clickable(onClick = SettingsClickLambda)
    )
}
