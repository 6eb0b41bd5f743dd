package com.syrino.android.features.welcomechecklist.views.fragments

import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.features.settings.fragments.BaseSettingsFragment
import com.syrino.android.features.welcomechecklist.models.data.WelcomeChecklist
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.TextModel
import menuactions.ErrorHandler

/** The welcome checklist: how far the user has come, and its steps, each marked once done. */
class WelcomeChecklistFragment : BaseSettingsFragment<WelcomeChecklistFragment>() {
    private val checklist = WelcomeChecklist.create()

    override fun onSetupComponents() {
        setTitle(R.string.welcome_checklist)
        checklist.fetchNext(this, MNConsumer {
            addBodyComponent(TextComponent(TextModel().setTextAsHtml(getString(R.string.checklist_progress_template, checklist.progress))))
            checklist.forEach { item ->
                val title = with(item.data) { if (isPost) post.title.orEmpty() else if (isFlexSpace) flexSpace.name else suggestion.title }
                addButton(MNString.fromString(title), badge = BadgeModel(MNString.fromStringRes(R.string.done), R.color.grey_7).takeIf { item.completed })
            }
        }, ErrorHandler(3))
    }

    companion object {
        @JvmStatic
        fun create() = WelcomeChecklistFragment()
    }
}
