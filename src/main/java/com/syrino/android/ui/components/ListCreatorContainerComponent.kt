package com.syrino.android.ui.components

import androidx.compose.runtime.internal.StabilityInferred
import com.google.android.material.shape.ShapeAppearanceModel
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResult
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.constants.ButtonStyle
import com.syrino.android.data.constants.ContrastStyle
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.resolveColor
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.extensions.setBackgroundColor
import com.syrino.android.extensions.toColorStateList
import com.syrino.android.presenters.utils.ParallelExecutor
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.views.IconView
import kotlin.math.abs
import kotlin.math.min

/**
 * A container component that enables adding and removing components using a dynamically created list structure.
 * @param T the component that will be used to populate each list item.
 */
@StabilityInferred(parameters = 0)

class ListCreatorContainerComponent<T : BaseComponent<*, *>> (model: ListCreatorContainerModel, private val itemCreatorFactory: MNResult<T>) :
    BaseCompositeComponent<ListCreatorContainerComponent<T>, ListCreatorContainerModel> (model) {

    /**
     * The button stays the last component, so item rows are inserted before it and getLastIndex()
     * equals the item count.
     */
    private val addButton: LegacyButtonComponent = LegacyButtonComponent(LegacyButtonModel())

    companion object {
        const val FIRST_INDEX = 0
    }

    //--------------------------------------------------------------------//
    // Public Methods
    //--------------------------------------------------------------------//

    /**
     * Returns whether all items are idle.
     */
    fun areAllItemsIdle(): Boolean {

        var areAllItemsIdle = true

        // Only LoadableIconComponent items can report busy; items of any other type count as idle.
        iterateOnItems { item ->
            if (item is LoadableIconComponent<*> && !(item as LoadableIconComponent<*>).model.isIdleState) {
                areAllItemsIdle = false
            }
        }
        return areAllItemsIdle
    }

    /**
     * Adds a new list item to the end of the list with the row pre-configured with a close icon and a reference to the added item for easy retrieval.
     *
     * @param silent Indicates whether or not the addItem call should ignore updating the `signalComponentAdded` callback.
     * In this Android implementation the difference between silently and manually adding new items is that manually added items
     * trigger the `signalComponentAdded` callback.
     */
    fun addItem(silent: Boolean) {

        // getLastIndex() here is the current item count. Example: maxSize 3 with rows r,r,r plus
        // the button gives size 4 and last index 3, so nothing is added.
        if (model.hasMaxSize() && getLastIndex() >= model.maxSize) return

        val rowComponent = HorizontalSplitContainerComponent(HorizontalSplitContainerModel())
        rowComponent.setVerticalAlignment(0)
        rowComponent.model.setColumnWidth(2)
        // The factory is called once per row. Only non-silent adds reach signalComponentAdded, so
        // prePopulate does not trigger it.
        val itemComponent = itemCreatorFactory.run().apply {
            if (!silent) {
                this@ListCreatorContainerComponent.model.signalComponentAdded(this)
            }
        }
        rowComponent.setLeftComponent(itemComponent)

        val closeIcon = IconView(rootView.context)
        val closeComponent = ViewComponent(closeIcon)
        closeComponent.withLeftMarginRes(R.dimen.pixel_8dp)
        // Measured before the row is inserted. Example: with minSize 2, the first two rows get no
        // close icon and the third does.
        closeComponent.model.toggleGone(model.hasMinSize() && getLastIndex() < model.minSize)
        closeIcon.setIconSize(16)
        closeIcon.setImageResource(R.drawable.close_16)
        closeIcon.shapeAppearanceModel = ShapeAppearanceModel
            .builder()
            .setAllCornerSizes(closeIcon.resolveDimen(R.dimen.pixel_4dp).toFloat())
            .build()

        when (model.style) {
            ContrastStyle.DEFAULT -> {
                closeIcon.strokeColor = null
                closeIcon.strokeWidth = 0f
                closeIcon.setBackgroundColor(MNColor.fillSecondaryColor)
                ColorPainter.paint(closeIcon, R.color.icon_emphasis)
            }
            ContrastStyle.DARK -> {
                closeIcon.strokeColor = null
                closeIcon.strokeWidth = 0f
                closeIcon.setBackgroundColor(MNColor.white_alpha15)
                ColorPainter.paint(closeIcon, R.color.white)
            }
            else -> {
                closeIcon.strokeColor = closeIcon.resolveColor(R.color.grey_5).toColorStateList()
                closeIcon.strokeWidth = closeIcon.resolveDimen(R.dimen.pixel_2dp).toFloat()
                closeIcon.setBackgroundColor(MNColor.black_alpha0)
                ColorPainter.paint(closeIcon, R.color.grey_4)
            }
        }

        // The negative padding cancels the 14dp content padding except for half the stroke.
        // Example: a 6px stroke and 14dp of 42px give -39.
        val offset = (closeIcon.strokeWidth.toInt() / 2) -
                closeIcon.resolveDimen(R.dimen.pixel_14dp)
        closeIcon.setPadding(offset, offset, offset, offset)
        closeIcon.setContentPadding(
            closeIcon.resolveDimen(R.dimen.pixel_14dp),
            closeIcon.resolveDimen(R.dimen.pixel_14dp),
            closeIcon.resolveDimen(R.dimen.pixel_14dp),
            closeIcon.resolveDimen(R.dimen.pixel_14dp)
        )
        closeComponent.model.setOnClickHandler { model.deleteItem(rowComponent) }
        rowComponent.setRightComponent(closeComponent)

        // size() - 1 is the add button's position, so the row goes just before it.
        addComponent(rowComponent, size() - 1)

        // Re-checked after inserting, so the button is disabled once the item count reaches
        // maxSize.
        addButton.model.markEnabled(!model.hasMaxSize() || getLastIndex() < model.maxSize)
    }

    /**
     * Returns the last index of this container.
     */
    fun getLastIndex() = size() - 1

    /**
     * Iterates over each component in the list container, minus the add button.
     */
    fun iterateOnItems(action: MNConsumer<T>) {
        components.forEach { component ->
            if (component is HorizontalSplitContainerComponent) {
                // Only rows are split containers, so the add button is skipped; every row's left
                // side was set from the factory in addItem.
                action.accept(component.leftComponent as T)
            }
        }
    }

    /**
     * Iterates over each component in the list container, minus the add button.
     *
     * The registered action is given the current component and the current index.
     * For example, if action.accept(index, component) is invoked, the given component
     * represents the component at the given index.
     */
    fun iterateOnItemsIndexed(action: MNBiConsumer<Int, T>) {
        // Rows come before the add button, so the index is the item's 0-based position in the
        // list.
        components.forEachIndexed { index, component ->
            if (component is HorizontalSplitContainerComponent) {
                action.accept(index, component.leftComponent as T)
            }
        }
    }


    //--------------------------------------------------------------------//
    // Implementation: BaseComponent
    //--------------------------------------------------------------------//

    override fun onSetupComponents() {
        addButton.setStyle(ButtonStyle.FILL_NETWORK)
        addButton.model.setOnClickHandler { addItem(silent = false) }
        // Added once at setup; every later row is inserted in front of it.
        addComponent(addButton)
    }

    override fun onPopulateView() {
        addButton.model.setTitle(model.newButtonResId)
    }

    override fun onRenderLayout() {
    }

    /**
     * Based on the model `maxSize`, a `maximum number of items` will be displayed if
     * it does not exceed the `maximum` value. If the model does not set a `maxSize`,
     * the `count` defaults to what is passed in.
     *
     * If:
     * 1. The number of items in this list is below this `count`: new items are added to populate the list.
     * 2. The number of items in this list is above this `count`: items get deleted from the start of the list.
     *
     * In either scenario, each item is passed to the callback, along with its index.
     */
    fun prePopulate(
        count: Int,
        callback: MNBiConsumer<Int, T> // Index, Item
    )
    {
        var max: Int = count
        if (model.hasMaxSize()) {
            // count is capped by maxSize when one is set.
            max = min(max, model.maxSize)
        }
        // Example: count 5, maxSize 3, and 1 existing item give a target of 3, so 2 items are
        // added. With 4 items and a target of 2, the first 2 are removed.
        val differenceCount: Int = abs(max - getLastIndex())

        if (getLastIndex() < max) {
            // Add -- After this loop, every index will now have a component.
            for (i in 0 until differenceCount) {
                addItem(silent = true)
            }
        } else if (getLastIndex() > max) {
            // Remove -- After this loop, every index will now have a component.
            for (i in 0 until differenceCount) {
                // Index 0 is always a row while any items exist, because the button is last.
                removeComponent(FIRST_INDEX)
            }
            // The rows left move up, so the button and the close icons follow the rules of addItem
            // again.
            addButton.model.markEnabled(!model.hasMaxSize() || getLastIndex() < model.maxSize)
            components.forEachIndexed { index, row ->
                (row as? HorizontalSplitContainerComponent)?.rightComponent?.model?.toggleGone(model.hasMinSize() && index < model.minSize)
            }
        }

        // Runs for every item, including ones that already existed, not just the added ones.
        iterateOnItemsIndexed { index, component ->
            callback.accept(index, component)
        }
    }

    /**
     * Waits until all components are idle and then executes the given [onIdle] action.
     */
    fun waitForIdle(onIdle: MNAction) {
        val executor = ParallelExecutor()
        iterateOnItems {
            executor.store(it)
        }

        // With no items there is nothing to wait for, so onIdle runs at once.
        if (executor.isNotEmpty()) {
            executor.execute(onIdle) { onIdle.run() }
        } else {
            onIdle.run()
        }
    }
}
