package app.lambdas

import android.view.ContextMenu
import android.view.View
import com.syrino.android.ui.components.MenuItemComponent

/**
 * Routes the creation of a context menu on a [MenuItemComponent] through its
 * `signalLongClickListener`.
 */
class MenuItemContextMenuListener(
    private val component: MenuItemComponent
) : View.OnCreateContextMenuListener {

    /**
     * The menu itself is left empty. Opening it only forwards a long-click signal that carries the
     * component.
     */
    override fun onCreateContextMenu(menu: ContextMenu, view: View, info: ContextMenu.ContextMenuInfo?) {
        component.signals.signalLongClickListener(component)
    }
}
