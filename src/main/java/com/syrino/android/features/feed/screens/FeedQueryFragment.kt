package com.syrino.android.features.feed.screens

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.view.updateLayoutParams
import app.feed.actions.ActionRunnable
import app.ui.actions2.ClickActionListener
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.FeedOptionData
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import com.syrino.android.features.feed.models.SortFilterState
import com.syrino.android.features.feed.query.GlobalFeedQuery
import com.syrino.android.ui.components.CheckBoxComponent
import com.syrino.android.ui.components.CheckBoxModel
import com.syrino.android.ui.components.CheckboxGroup
import com.syrino.android.ui.components.ContainerComponent
import com.syrino.android.ui.components.ContainerModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogUtil

/**
 * The network's feed, which the drawer opens. "Sort and filter", in its title bar, loads the network's sorts and
 * filters and lists them over the feed; choosing one loads the feed again, and "Reset" goes back to
 * no filter and the default sort.
 */
@ShowDrawerButton
class FeedQueryFragment : BaseFeedFragment() {
    override val query = GlobalFeedQuery()
    override val titleRes = R.string.feed
    override val emptyRes = R.string.feed_empty
    override val listKey: String get() = sortFilterState.listKey(query.feedKey)
    val source: Network get() = Network.current()
    val space: Network get() = source
    val sortFilterState = SortFilterState()
    lateinit var filtersContainer: ContainerComponent
    lateinit var sortsContainer: ContainerComponent
    lateinit var filterGroup: CheckboxGroup
    lateinit var sortGroup: CheckboxGroup

    private lateinit var reset: TextComponent

    override fun onSetupComponents() {
        filtersContainer = ContainerComponent(ContainerModel().gone()).also(::addBodyComponent)
        sortsContainer = ContainerComponent(ContainerModel().gone()).also(::addBodyComponent)
        reset = TextComponent(TextModel().setText(R.string.reset).gone()).setOnClickListener { ClickActionListener(this, 5).onClick(requireView()) }
        addBodyComponent(reset)
        // The options take their own height, and the feed the rest.
        listOf(filtersContainer, sortsContainer, reset).forEach { it.rootView.updateLayoutParams<LinearLayout.LayoutParams> { height = WRAP_CONTENT; weight = 0f } }
        super.onSetupComponents()
    }

    override fun onTitleModel(model: TitleModel) {
        model.isSecondaryRightVisible = true
        model.secondaryRightText = R.string.sort_and_filter
        model.onSecondaryRightClick = ::loadSortsAndFilters
    }

    /** Loads the network's sorts and filters, once, and lists them over the feed. */
    private fun loadSortsAndFilters() {
        if (::sortGroup.isInitialized) return
        LoadingDialog.showDark()
        request({ NetworkPresenter.getNetwork(source.id) }, MNConsumer {
            source.update(it)
            ActionRunnable(this, ActionRunnable.ID_ADD_SORTS_AND_FILTERS).run()
            if (::sortGroup.isInitialized) listOf(filtersContainer.model, sortsContainer.model, reset.model).forEach { model -> model.show() }
        }, MNConsumer { LoadingDialog.close(); DialogUtil.showError(it) })
    }

    /** Loads the feed again from its first page, with the sort and filters chosen. */
    fun refreshContent() = onCollectionStale()

    companion object {
        /** The sort or filter that the check box stands for. */
        @JvmStatic
        fun getSortOption(checkbox: BaseComponent<CheckBoxComponent, CheckBoxModel>) = checkbox.model.dataTag as FeedOptionData
    }
}
