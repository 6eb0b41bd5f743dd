package com.syrino.android.features.feed.screens

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import java.io.Serializable

/** A sort (kind 1) or a filter (kind 2) of the feed was toggled: the feed loads again with it. */
class FilterToggleHandler(private val fragment: FeedQueryFragment, private val kind: Int) :
    MNConsumer<BaseComponent<CheckBoxComponent, CheckBoxModel>>, Serializable {
    override fun acceptThrows(box: BaseComponent<CheckBoxComponent, CheckBoxModel>) {
        val option = FeedQueryFragment.getSortOption(box)
        val state = fragment.sortFilterState
        if (kind == 1) state.sortId = option.id else if (box.model.isChecked) state.filterIds += option.id else state.filterIds -= option.id
        fragment.refreshContent()
    }
}
