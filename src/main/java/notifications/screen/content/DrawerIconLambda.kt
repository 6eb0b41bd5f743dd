/*
 * Row-scoped composable slot that draws the drawer icon component with default arguments, nothing
 * else.
 */
package notifications.screen.content

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.syrino.android.ui.compose.components.icon.DrawerIconComponent

internal val DrawerIconLambda: @Composable RowScope.() -> Unit = {
    DrawerIconComponent()
}
