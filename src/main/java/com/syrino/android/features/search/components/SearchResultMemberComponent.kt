/*
 * The base component inflates the layout named by getLayoutResource. The click is wired in
 * onInitializeLayout, and onPopulateView fills the views from memberData, while onRenderLayout
 * adds nothing.
 */
package com.syrino.android.features.search.components

import android.view.View
import com.syrino.android.R
import com.syrino.android.databinding.ComponentSearchResultMemberBinding
import com.syrino.android.features.search.models.SearchResultMemberModel
import com.syrino.android.ui.components.todo.base.AutoComponentViewBinding
import com.syrino.android.ui.components.todo.base.BaseComponent

/** Row for a member search result: their avatar and name. The whole row hands this component to the model's selection callback. */
class SearchResultMemberComponent(model: SearchResultMemberModel) : BaseComponent<SearchResultMemberComponent, SearchResultMemberModel>(model) {
    private val binding by AutoComponentViewBinding(this) { ComponentSearchResultMemberBinding.bind(rootView) }

    override fun getLayoutResource(): Int = R.layout.component_search_result_member

    override fun onInitializeLayout(view: View) {
        // Passing the component rather than the model lets the receiver branch on the component's
        // class, as SearchFragment.open does.
        rootView.setOnClickListener { model.onItemSelected(this) }
    }

    override fun onPopulateView() {
        binding.avatar.setAvatarUrl(model.memberData.avatarUrl)
        binding.body.text = model.memberData.fullName
    }

    override fun onRenderLayout() = Unit
}
