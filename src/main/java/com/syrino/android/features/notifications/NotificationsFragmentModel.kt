package com.syrino.android.features.notifications

import androidx.compose.foundation.lazy.LazyListState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/** The notifications screen's state: its list's scroll position; the notifications load anew as it opens. */
class NotificationsFragmentModel : ViewModel() {
    val lazyListState = LazyListState()

    init {
        viewModelScope.launch { NotificationManager.refresh() }
    }

    suspend fun scrollToTop() = lazyListState.scrollToItem(0)

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = NotificationsFragmentModel() as T
    }
}
