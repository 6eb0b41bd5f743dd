package com.syrino.android.features.profile.screens

import androidx.annotation.StringRes
import app.actions2.ActionDispatcher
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
import com.syrino.android.ui.components.ListCreatorContainerComponent
import com.syrino.android.ui.components.ListCreatorContainerModel
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.utils.DialogUtil

/**
 * Edits the user's links, each one's name and address, with new ones added and rows removed; all
 * are saved on the server at once, once every row is a valid link.
 */
class PersonalLinksEditFragment : FullComponentFragment() {
    lateinit var listCreator: ListCreatorContainerComponent<HorizontalSplitContainerComponent>

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(R.string.links)
        // Made with each view, so that a view made again on going back starts anew.
        listCreator = ListCreatorContainerComponent(ListCreatorContainerModel().apply {
            newButtonResId = R.string.add_link
            onDeleteItem = { listCreator.removeComponent(it) }
        }) {
            HorizontalSplitContainerComponent(HorizontalSplitContainerModel()).setLeftComponent(field(R.string.link_name)).setRightComponent(field(R.string.link_url))
        }
        addBodyComponent(listCreator)
        val links = User.current().personalLinks.orEmpty()
        listCreator.prePopulate(links.size) { index, row ->
            // The text comes from the link, not from the view's saved state.
            row.link.toList().zip(listOf(links[index].name, links[index].url)).forEach { (field, text) ->
                field.model.setInputText(text)
                field.getInputEditText().isSaveEnabled = false
            }
            row.renderAndPopulate()
        }
        addFooterComponent(LegacyButtonComponent(LegacyButtonModel().setTitle(R.string.save)).setOnClickListener {
            LoadingDialog.showDark()
            listCreator.waitForIdle(ActionDispatcher(this, ::save, 9))
        })
    }

    private fun field(@StringRes title: Int) = LegacyEditComponent(LegacyEditModel().setTitleText(title))

    /** Saves the links that have an address, then goes back. */
    private fun save() {
        val links = ArrayList<LinkData>()
        listCreator.iterateOnItems { row -> row.link.let { (name, url) -> links += LinkData(name.model.inputText, url.model.inputText) } }
        LoadingDialog.showDark()
        request({ NetworkPresenter.updateCurrentUser(mapOf("personal_links" to links.filter { it.url.isNotBlank() })) }, {
            User.current().update(it)
            LoadingDialog.close()
            FragmentNavigator.handleBackPressed()
        }, {
            LoadingDialog.close()
            DialogUtil.showError(it)
        })
    }

    companion object {
        /** A row's name and address fields. */
        val HorizontalSplitContainerComponent.link get() = leftComponent as LegacyEditComponent to rightComponent as LegacyEditComponent

        @JvmStatic
        fun create() = PersonalLinksEditFragment()
    }
}
