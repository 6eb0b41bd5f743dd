package com.syrino.android.ui.dialogs

import android.app.Activity

/** A dialog that covers the screen for a popup screen; one shows at a time. */
class FullScreenContainerDialog(activity: Activity) :
    BaseContainerDialog(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen) {

    override fun show() {
        dismissIfShowing()
        showing = this
        super.show()
    }

    companion object {
        private var showing: FullScreenContainerDialog? = null

        /** Closes the popup screen that is showing, if any. */
        @JvmStatic
        fun dismissIfShowing() {
            showing?.dismiss()
            showing = null
        }
    }
}
