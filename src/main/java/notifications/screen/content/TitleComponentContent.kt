/*
 * Composable row content that shows the localized notifications title in titleMedium type at
 * medium weight. Tapping the title asks the fragment view model's list state to jump to the first
 * item.
 */
package notifications.screen.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.syrino.android.R
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.data.constants.FontWeights
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.compose.components.text.TextComponent
import com.syrino.android.ui.compose.components.text.TextModel

class TitleComponentContent(
    private val fragment: NotificationFragment
) : @Composable (RowScope.() -> Unit) {

    @Composable
    override fun invoke(scope: RowScope) {
        TextComponent(
            model = TextModel(MNString.fromStringRes(R.string.notifications)),
            style = MNTheme.newTypography.titleMedium.copyWithWeight(FontWeights.Medium),
            onClick = {
                fragment.viewModel.lazyListState.requestScrollToItem(0)
            }
        )
    }
}
