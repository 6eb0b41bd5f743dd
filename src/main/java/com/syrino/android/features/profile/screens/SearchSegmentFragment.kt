package com.syrino.android.features.profile.screens

import android.widget.FrameLayout
import android.widget.ListView
import androidx.core.widget.doAfterTextChanged
import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.navigation.FragmentNavigator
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
    @JvmField var hasMore = true
    @JvmField var page = 0
    @JvmField var isLoadingMore = false
    @JvmField val adapter = SegmentListAdapter(this)

    override fun onRender() {}

    override fun canBodyScroll() = true

    override fun onSetupComponents() {
        setTitle(Network.current().segmentSiloName.get(this))
        mEditText = CustomEditText(requireContext()).apply { setText(User.current().segmentTitle) }
        addBodyComponent(ViewComponent(mEditText!!).withDefaultHorizontalPadding())
        // A new query lists from its first page, which the list's loading row asks for.
        mEditText!!.doAfterTextChanged {
            segments.clear()
            page = 0
            hasMore = true
            isLoadingMore = false
            adapter.notifyDataSetChanged()
        }
        mListView = ListView(requireContext()).apply { adapter = this@SearchSegmentFragment.adapter }
        // A list takes no click listener of its own, so a frame holds it.
        addBodyComponent(ViewComponent(FrameLayout(requireContext()).apply { addView(mListView) }))
        addBodyComponent(ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.save)).setComponentStyle(FillButtonStyle()))
            .setOnClickListener { SegmentUpdateCallback(this, SegmentUpdateCallback.MODE_UPDATED).accept(null) })
    }

    /** A segment of the list was picked: it is saved as the user's. */
    fun onSegmentSelected() = updateSegment()

    /** Saves the segment chosen on the user, then goes back. */
    fun updateSegment() {
        if (!saveOnServer) return FragmentNavigator.handleBackPressed()
        if (isUpdating) return
        isUpdating = true
        LoadingDialog.showDark()
        // Once saved, the segment is no longer an edit of the profile.
        User.current().commitChanges(this, { DispatchingAction(this, 8).run() }, SegmentUpdateCallback(this, SegmentUpdateCallback.MODE_FAIL))
    }
}
