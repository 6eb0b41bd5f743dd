package app.lambdas

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.inflate
import com.syrino.android.extensions.setMarginsRes
import com.syrino.android.extensions.toggleVisibilityWithAction
import com.syrino.android.ui.components.AvatarBarComponent
import com.syrino.android.ui.components.AvatarBarModel
import com.syrino.android.ui.components.recycler.LoadingViewHolder

class AvatarBarAdapter(@JvmField val component: AvatarBarComponent) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // While busy there is exactly one loading row. Otherwise one row per avatar, plus one
        // trailing see-more row when enabled: 5 avatars with see-more give 6 rows.
        return if ((component.model as AvatarBarModel).isBusy) 1 else (component.model as AvatarBarModel).dataSource.count + (if ((component.model as AvatarBarModel).showSeeMore) 1 else 0)
    }

    // 0 is the loading row, 1 an avatar row
    override fun getItemViewType(position: Int): Int {
        // The type depends only on the busy flag, so the see-more row reuses the avatar layout.
        return if ((component.model as AvatarBarModel).isBusy) 0 else 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Loading rows get nothing bound.
        if (viewHolder is AvatarBarViewHolder) {
            var showsSeeMore = true
            val isLast = position == itemCount - 1
            val avatar: Avatar
            // The see-more row is always last, so every other position indexes dataSource
            // directly. The see-more row gets a blank Avatar instead.
            if (isLast && (component.model as AvatarBarModel).showSeeMore) {
                avatar = Avatar()
            } else {
                avatar = (component.model as AvatarBarModel).dataSource.getItem(position) as Avatar
                avatar.setUpdateTrackingMode((component.model as AvatarBarModel).avatarIndicatorMode)
            }
            // showsSeeMore stays true only for the trailing see-more row.
            if (!(isLast && (component.model as AvatarBarModel).showSeeMore)) {
                showsSeeMore = false
            }
            val seeMoreIcon = viewHolder.binding
            val setOnClickListener = seeMoreIcon.avatar
            setOnClickListener.setSize(56)
            setOnClickListener.setModel(avatar)
            setOnClickListener.styleModel.setPresenceIndicatorBorderColor(MNColor.fromColorRes((component.model as AvatarBarModel).backgroundColorRes))
            setOnClickListener.setOnClickListener(AvatarClickListener(showsSeeMore, this, avatar))
            setOnClickListener.refresh()
            seeMoreIcon.seeMoreIcon.toggleVisibilityWithAction(showsSeeMore, AvatarImageClickBinder(this))
            seeMoreIcon.firstNameTextview.toggleVisibilityWithAction((component.model as AvatarBarModel).showFullName, AvatarFirstNameBinder(avatar, this))
            seeMoreIcon.lastNameTextview.toggleVisibilityWithAction((component.model as AvatarBarModel).showFullName, AvatarLastNameBinder(avatar, this))
            // Each row has an 8dp left margin. Only the last row adds an 8dp right margin, so the
            // bar ends with matching padding.
            seeMoreIcon.root.setMarginsRes(left = R.dimen.pixel_8dp, right = if (isLast) R.dimen.pixel_8dp else R.dimen.pixel_0dp)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val avatarBarViewHolder: RecyclerView.ViewHolder
        // 0 matches the loading type returned by getItemViewType.
        if (viewType == 0) {
            val context = viewGroup.context
            avatarBarViewHolder = LoadingViewHolder(context)
        } else {
            val inflate = viewGroup.inflate(R.layout.component_avatar_bar_item)
            avatarBarViewHolder = AvatarBarViewHolder(inflate)
        }
        return avatarBarViewHolder
    }
}
