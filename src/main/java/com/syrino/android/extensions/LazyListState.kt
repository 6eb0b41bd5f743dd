package com.syrino.android.extensions

import androidx.compose.foundation.lazy.LazyListState

/** Whether the list's last scroll went toward its start. */
fun LazyListState.wasLastScrollUp(): Boolean = lastScrolledBackward
