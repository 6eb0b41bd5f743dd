/*
 * Sets up the welcome checklist screen. The recycler gets a LegacyComponentAdapter built over the
 * checklist, with componentFor mapping each item to a row, and a vertical linear layout manager.
 * The first page is fetched at setup, and the progress bar and list are added only in the success
 * callback. A failed fetch goes to ErrorHandler and leaves both off the body.
 */
package com.syrino.android.features.welcomechecklist.views.fragments

import androidx.recyclerview.widget.LinearLayoutManager
import app.rallenia.callbacks.SwitchedActionConsumer
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.data.models.Post
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressComponent
import com.syrino.android.features.welcomechecklist.components.WelcomeProgressModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistComponent
import com.syrino.android.features.welcomechecklist.components.checklistitem.PostChecklistModel
import com.syrino.android.features.welcomechecklist.components.checklistitem.SuggestionChecklistComponent
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklistItem
import com.syrino.android.features.welcomechecklist.models.json.data.SuggestionData
import com.syrino.android.ui.components.recycler.LegacyComponentAdapter
import com.syrino.android.ui.components.recycler.RecyclerComponent
import com.syrino.android.ui.components.recycler.RecyclerModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import menuactions.ErrorHandler

/** The welcome checklist: how far the user has come, and its steps, each checked once done; a tap on a step checks it and opens it. */
class WelcomeChecklistFragment : BaseSettingsFragment<WelcomeChecklistFragment>() {
    private val checklist = WelcomeChecklist.create()
    val list = RecyclerComponent(RecyclerModel())
    val adapter = LegacyComponentAdapter(this, checklist, ::componentFor)

    override fun onSetupComponents() {
        setTitle(R.string.welcome_checklist)
        list.model.adapter = adapter
        list.model.layoutManager = LinearLayoutManager(requireContext())
        checklist.fetchNext(this, MNConsumer {
            // progress is read once, when the first page arrives; this code does not update the
            // model afterwards.
            addBodyComponent(WelcomeProgressComponent(WelcomeProgressModel(checklist.progress)))
            addBodyComponent(list)
        }, ErrorHandler(3))
    }

    // A post is read; a space or a suggestion is followed by its link.
    private fun componentFor(item: WelcomeChecklistItem): BaseComponent<*, *> = with(item.data) {
        // Post data wins over space or suggestion data: an item carrying both post and space data
        // becomes a post row. The return leaves componentFor from inside the with block.
        if (isPost) return PostChecklistComponent(PostChecklistModel(Post(post))).apply {
            model.item = item
            model.completed = item.completed
            onClickListener = { component, model -> SwitchedActionConsumer(component, model, 5).accept(model) }
        }
        // A space becomes a suggestion from its id, name and avatar URL, with no action URL.
        // Otherwise the suggestion getter is used, which prefers custom suggestion data and throws
        // NullPointerException when an item has no post, space or suggestion data.
        val suggested = if (isFlexSpace) SuggestionData(flexSpace.id, flexSpace.name, flexSpace.avatarUrl) else suggestion
        SuggestionChecklistComponent.create(suggested).apply {
            model.item = item
            model.completed = item.completed
            onClickListener = { component, model -> SwitchedActionConsumer(component, model, 6).accept(model) }
        }
    }

    companion object {
        @JvmStatic
        fun create() = WelcomeChecklistFragment()
    }
}
