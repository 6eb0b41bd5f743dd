package com.syrino.android.features.profile.screens

import android.widget.ListView
import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.data.json.space.SegmentData
import com.syrino.android.data.models.User
import com.syrino.android.ui.components.ViewComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.fragments.component.FullComponentFragment
import com.syrino.android.ui.views.CustomEditText

/**
 * The segment editor: the user names their segment, one of the network's (segments) or their own,
 * and saves it, on the server when saveOnServer, else on the profile being edited.
 */
class SearchSegmentFragment : FullComponentFragment() {
    @JvmField var saveOnServer = true
    @JvmField val segments = ArrayList<SegmentData>()
    @JvmField var isUpdating = false
    var isSubmitting: Boolean
        get() = isUpdating
        set(value) { isUpdating = value }
    @JvmField var mEditText: CustomEditText? = null
    @JvmField var mListView: ListView? = null

    override fun onRender() {}

    override fun onSetupComponents() {
        setTitle(Network.current().segmentSiloName.get(this))
        mEditText = CustomEditText(requireContext()).apply { setText(User.current().segmentTitle) }
        addBodyComponent(ViewComponent(mEditText!!).withDefaultHorizontalPadding())
        mListView = ListView(requireContext())
        addBodyComponent(ViewComponent(mListView!!))
        addBodyComponent(ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.save)).setComponentStyle(FillButtonStyle()))
            .setOnClickListener { SegmentUpdateCallback(this, SegmentUpdateCallback.MODE_UPDATED).accept(null) })
    }

    /** Saves the segment chosen on the user, then goes back. */
    fun updateSegment() {
        if (!saveOnServer) return FragmentNavigator.handleBackPressed()
        if (isUpdating) return
        isUpdating = true
        LoadingDialog.showDark()
        val user = User.current()
        request({ NetworkPresenter.updateCurrentUser(mapOf("segment_title" to user.segmentTitle, "segment_id" to user.segmentId)) }, {
            user.update(it)
            DispatchingAction(this, 8).run()
        }, SegmentUpdateCallback(this, SegmentUpdateCallback.MODE_FAIL))
    }
}
