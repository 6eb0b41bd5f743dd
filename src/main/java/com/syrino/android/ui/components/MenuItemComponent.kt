/*
 * Draws a MenuItemModel as a row with a title and an optional image at its right end, and routes
 * the row's interactions outward through a Signals object. onInitializeLayout installs a
 * context-menu listener on the row and a click listener on the right item. onPopulateView copies
 * the title and shows the image only when a resource is set.
 */
package com.syrino.android.ui.components

import android.view.View
import app.lambdas.ComponentClickListener
import app.lambdas.MenuItemContextMenuListener
import com.syrino.android.R
import com.syrino.android.databinding.ComponentMenuItemBinding
import com.syrino.android.extensions.visible
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A menu row; a tap on its right item and a long press on the row reach its signals' listeners. */
class MenuItemComponent(model: MenuItemModel) : BaseComponent<MenuItemComponent, MenuItemModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentMenuItemBinding.bind(it) }

    /**
     * Each callback in Signals starts as a no-op until a caller assigns one.
     */
    val signals = Signals()

    /** Where the row's taps go. */
    class Signals {
        var onRightItemClick: () -> Unit = {}
        var onLongClick: (MenuItemComponent) -> Unit = {}

        fun signalRightItemClickListener() = onRightItemClick()

        fun signalLongClickListener(component: MenuItemComponent) = onLongClick(component)
    }

    override fun getLayoutResource(): Int = R.layout.component_menu_item

    override fun onInitializeLayout(view: View) {
        view.setOnCreateContextMenuListener(MenuItemContextMenuListener(this))
        binding.rightItem.setOnClickListener(ComponentClickListener(this, ComponentClickListener.KIND_MENU_ITEM_RIGHT_ITEM_CLICK))
    }

    override fun onPopulateView() = with(binding) {
        title.text = model.title
        rightItem.visible(model.rightItemResId != 0)
        // A resource id of 0 hides the item and leaves its image unchanged.
        if (model.rightItemResId != 0) rightItem.setImageResource(model.rightItemResId)
    }

    override fun onRenderLayout() {}
}
