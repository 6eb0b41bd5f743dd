package com.syrino.android.features.profile.screens

import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.LinkData
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.LegacyButtonComponent
import com.syrino.android.ui.components.LegacyButtonModel
import com.syrino.android.ui.components.LegacyEditComponent
import com.syrino.android.ui.components.LegacyEditModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/** Edits the user's links, each one's name and address, with new ones added; all are saved on the server at once. */
class PersonalLinksEditFragment : FullComponentFragment() {
    private val fields = ArrayList<Pair<LegacyEditComponent, LegacyEditComponent>>()

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.links)
        User.current().personalLinks.orEmpty().forEach(::addLink)
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.add_link)).setOnClickListener { addLink(null) })
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.save)).setOnClickListener(::save))
    }

    private fun addLink(link: LinkData?) {
        fields += field(R.string.link_name, link?.name) to field(R.string.link_url, link?.url)
    }

    // The text comes from the link, not from the view's saved state.
    private fun field(@StringRes title: Int, text: String?) =
        LegacyEditComponent(LegacyEditModel().setTitleText(title).setInputText(text.orEmpty())).also {
            addBodyComponent(it)
            it.getInputEditText().isSaveEnabled = false
        }

    /** Saves the links that have an address, then goes back. */
    private fun save() {
        val links = fields.map { (name, url) -> LinkData(name.model.inputText, url.model.inputText) }.filter { it.url.isNotBlank() }
        LoadingDialog.showDark()
        request({ NetworkPresenter.updateCurrentUser(mapOf("personal_links" to links)) }, {
            User.current().update(it)
            LoadingDialog.close()
            FragmentNavigator.handleBackPressed()
        }, {
            LoadingDialog.close()
            DialogUtil.showError(it)
        })
    }

    companion object {
        @JvmStatic
        fun create() = PersonalLinksEditFragment()
    }
}
