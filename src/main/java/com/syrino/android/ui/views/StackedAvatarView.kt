package com.syrino.android.ui.views

import com.syrino.android.extensions.dpToPx
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.syrino.android.data.models.shared.Avatar

/** A row of avatars, each overlapping the one before. */
class StackedAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    fun setAvatars(avatars: List<Avatar>) {
        removeAllViews()
        avatars.forEachIndexed { index, avatar ->
            addView(AvatarView(context).apply {
                layoutParams = LayoutParams(0, 0).apply { if (index > 0) marginStart = -dpToPx(8) }
                setSize(24)
                model = avatar
                refreshData()
            })
        }
    }
}
