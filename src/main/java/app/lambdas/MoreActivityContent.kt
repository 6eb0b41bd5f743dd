package app.lambdas

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.syrino.android.app.component.text.LegacyTextComponent
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.extensions.toMNString

/** Label shown inside the pill button. */
val MoreActivityContent: @Composable RowScope.() -> Unit = {
    LegacyTextComponent(
        "MORE ACTIVITY".toMNString(),
        textStyle = MNTheme.typography.textStyle5,
        fontWeight = FontWeight.Bold,
        color = ifDarkLight(MNColor.grey_1, MNColor.semantic_placeholder)
    )
}
