package insets

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.onConsumedWindowInsetsChanged
import androidx.compose.ui.Modifier

/** Calls [block] with the window insets consumed above it whenever they change. */
@Suppress("UNCHECKED_CAST")
class OnConsumedInsetsChangedModifier(block: kotlin.jvm.functions.Function1<*, Unit>) :
    Modifier by Modifier.onConsumedWindowInsetsChanged(block as (WindowInsets) -> Unit)
