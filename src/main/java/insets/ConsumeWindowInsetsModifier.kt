package insets

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.ui.Modifier

/** Marks [paddingValues] of the window insets as consumed for the content. */
class ConsumeWindowInsetsModifier(paddingValues: PaddingValues) : Modifier by Modifier.consumeWindowInsets(paddingValues)
