package com.syrino.android.features.feed.screens

import com.syrino.android.R
import com.syrino.android.ui.fragments.component.FullComponentFragment

/** The screen where a post is written. */
class PostFragment : FullComponentFragment() {
    var isConfirmed = false

    override fun onSetupComponents() = setTitle(R.string.post)
}
