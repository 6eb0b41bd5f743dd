package com.syrino.android.features.notifications.screens

import com.syrino.android.app.callbacks.MNConsumer

import android.os.Bundle
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.syrino.android.R
import com.syrino.android.app.navigation.CurrentNetworkContext
import com.syrino.android.app.theme.MNTheme
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.data.json.NotificationData
import com.syrino.android.data.models.User
import com.syrino.android.extensions.eventBus
import com.syrino.android.extensions.toPx
import com.syrino.android.extensions.wasLastScrollUp
import com.syrino.android.features.content.shared.ItemPreviewCardComponent
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.notifications.NotificationManager
import com.syrino.android.features.notifications.NotificationsFragmentModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.compose.BaseComposeFragment
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import notifications.screen.content.MarkAllAsReadBadgeContent
import notifications.screen.content.NotificationScreenContent
import notifications.screen.content.SettingsIconLambda
import notifications.screen.content.TitleComponentContent

@ShowDrawerButton
class NotificationFragment :
    BaseComposeFragment<NotificationsFragmentModel>(),
    CurrentNetworkContext {

    override val viewModel by viewModels<NotificationsFragmentModel> {
        viewModelFactory { initializer { NotificationsFragmentModel() } }
    }

    /**
     * Ignores its argument. It is used where a callback is required but no reaction is wanted.
     */
    val defaultCallback : MNConsumer<Any?> = MNConsumer { }

    companion object {
        fun create(): NotificationFragment {
            return NotificationFragment()
        }
    }

    @Composable
    override fun Screen(myComponents: (@Composable (() -> Unit))?) {
        MNTheme(true) {
            Column(modifier = Modifier.fillMaxSize()) {
                myComponents?.invoke()
                NotificationScreenContent(this@NotificationFragment)(PaddingValues())
            }
        }
    }

    @Composable
    override fun TitleComponentSlot() {
        MNTheme(true) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(modifier = Modifier.weight(1f)) {
                    TitleComponentContent(this@NotificationFragment)(this@Row)
                }
                TextButton(onClick = ::markAllAsRead) {
                    Text(text = stringResource(R.string.mark_all_as_read))
                }
                SettingsIconLambda()
            }
        }
    }

    // Slides in at the bottom while unread notifications exist and the list was last scrolled up
    @Composable
    fun MarkAllAsReadBadge(scope: BoxScope) = with(scope) {
        // Converts 20dp to pixels for the slide. Enter starts at offset minus badge height: with a
        // 40px offset and a 100px badge, the badge starts 60px above its resting place. Exit moves
        // it down by the offset only.
        val offset = 20.dp.toPx().roundToInt()
        // The badge shows only when unread notifications exist and the list's last scroll was
        // upward. Losing either condition hides it.
        val showUnreadIndicator = NotificationManager.hasUnreadNotifications() && viewModel.lazyListState.wasLastScrollUp()
        AnimatedVisibility(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 20.dp),
            enter = slideInVertically(
                initialOffsetY = { offset - it }
            ),
            exit = slideOutVertically(
                targetOffsetY = { offset }
            ),
            visible = showUnreadIndicator,
        ) {
            MarkAllAsReadBadgeContent(this@NotificationFragment)(this)
        }
    }

    /**
     * The dialog is hidden in both callbacks, so it is dismissed whichever path markAllAsRead
     * takes.
     */
    internal fun markAllAsRead() {
        LoadingDialog.showDark()
        NotificationManager.markAllAsRead(this, { LoadingDialog.hide() }) {
            LoadingDialog.hide()
        }
    }

    /** Pull to refresh: reloads the notifications from the first page. */
    fun onRefresh() {
        lifecycleScope.launch { NotificationManager.refresh() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any event from the bus hides the loading dialog. Collection is tied to the CREATED
        // lifecycle state.
        collectOnLifecycle(eventBus.subscribe(), Lifecycle.State.CREATED) {
            LoadingDialog.hide()
        }

        // The current user is refreshed each time the view is created. Only the trailing callback
        // hides the dialog.
        User.current().refresh(this, { }) {
            LoadingDialog.hide()
        }
    }

    internal fun render(cell: ItemPreviewCardComponent, data: NotificationData) {
        // Read items are greyed. Unread items use NO_TITLE and also show the indicator.
        cell.setStyle(if (data.isRead) {
            ItemPreviewCardComponent.Style.GREYED
        } else {
            ItemPreviewCardComponent.Style.NO_TITLE
        })

        cell.model.imageUrl = data.avatarUrl
        cell.model.contentHtmlText = data.text
        cell.model.infoText = TimeWizard.formatRelative(data.lastActivityAt, context = cell.viewContext)
        cell.model.showIndicator = !data.isRead
        // Clicking marks the notification as read first. Its internal action runs only from the
        // trailing callback. The other callback is the no-op defaultCallback.
        cell.model.onClickHandler = {
            NotificationManager.markAsRead(data, this, defaultCallback) {
                data.internalAction.execute(context = this)
                defaultCallback(Unit)
            }
        }
        // This runs after every model field is set, so the cell sees the complete update.
        cell.model.markDirty()
    }
}
