/*
 * Builds the notification list screen as a composable that takes the scaffold's content padding. A
 * Box stacks three layers in order: the paged list, the pull-to-refresh indicator, and the
 * fragment's mark-all-as-read badge. The list reads its pages from NotificationManager and uses
 * the fragment view model's lazyListState, so the scroll position is held by the view model and
 * not by this composable.
 */
package notifications.screen.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.syrino.android.app.theme.MNTheme
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.screens.NotificationFragment
import com.syrino.android.ui.compose.components.galtetro.GalteTroModel
import com.syrino.android.ui.compose.components.galtetro.VerticalGalteTroComponent

class NotificationScreenContent(
    private val fragment: NotificationFragment
) : @Composable (PaddingValues) -> Unit {

    @Composable
    override fun invoke(contentPadding: PaddingValues) {
        Box(modifier = Modifier.fillMaxHeight()) {
            val refreshing by remember { mutableStateOf(false) }
            val pullRefreshState = androidx.compose.material.pullrefresh.rememberPullRefreshState(
                refreshing = refreshing,
                onRefresh = {
                    fragment.viewModel.lazyListState.requestScrollToItem(0)
                    fragment.onRefresh()
                }
            )

            val galteTroModel = GalteTroModel(
                pageableModel = NotificationManager
            )

            VerticalGalteTroComponent(
                model = galteTroModel,
                body = { ItemListBuilder(fragment, 1)(this) },
                modifier = Modifier
                    .fillMaxSize()
                    .pullRefresh(state = pullRefreshState),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                contentPadding = contentPadding,
                state = fragment.viewModel.lazyListState
            )

            // Because it is drawn after the list, the indicator paints over it, pinned top-centre
            // with the theme's inverted fill as background.
            PullRefreshIndicator(
                refreshing = refreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = MNTheme.colors.fillInverted,
                contentColor = MNTheme.colors.fill,
            )

            // The badge composes last and so sits above both layers; it receives this BoxScope so
            // it can align itself inside the box.
            fragment.MarkAllAsReadBadge(scope = this)
        }
    }
}
