/*
 * Builds an avatar stacked over a "following" label in code. The root is a horizontally centred
 * vertical LinearLayout holding a square IconView first and the label second. onPopulateView finds
 * the two again by child index, then fills the avatar and shows or hides the label from the model.
 */
package com.syrino.android.features.content.shared

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.views.IconView

/** The avatar, 96dp round, over the "Following" mark when the model shows it. */
class StackedAvatarComponent(model: StackedAvatarModel) : BaseComponent<StackedAvatarComponent, StackedAvatarModel>(model) {
    /**
     * Index 0 is the IconView that onCreateRootView adds first.
     */
    private val avatar get() = (rootView as ViewGroup).getChildAt(0) as IconView
    private val following get() = (rootView as ViewGroup).getChildAt(1)

    override fun getLayoutResource(): Int = 0

    override fun onCreateRootView(inflater: LayoutInflater, parent: ViewGroup?): View = LinearLayout(inflater.context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // Both width and height use this one size, so the avatar stays square.
        val size = resources.getDimensionPixelSize(R.dimen.pixel_96dp)
        addView(IconView(context), LinearLayout.LayoutParams(size, size))
        addView(TextView(context).apply {
            setText(R.string.following)
            setTextAppearance(R.style.TextStyle4_White_Regular)
        })
    }

    override fun onInitializeLayout(view: View) {}

    override fun onPopulateView() {
        // A null or empty URL shows the placeholder drawable instead of starting a load.
        if (model.avatarUrl.isNullOrEmpty()) avatar.setImageResource(R.drawable.greyed_default_avatar) else avatar.load(model.avatarUrl)
        // With GONE the label takes no room, so the column shrinks to the avatar alone.
        following.visibility = if (model.showsFollowing) View.VISIBLE else View.GONE
    }

    override fun onRenderLayout() {}
}
