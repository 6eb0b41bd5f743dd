/*
 * Feeds an AvatarBarComponent's avatars into a RecyclerView, reading every count and flag from
 * component.model on each call instead of caching them. While the model is busy the list is a
 * single loading row. Otherwise it holds one row per data-source item, plus a trailing see-more
 * row built on a blank Avatar when showSeeMore is set. getItemViewType and onCreateViewHolder
 * share the 0/1 type codes, and onBindViewHolder fills only AvatarBarViewHolder rows.
 */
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
import com.syrino.android.ui.components.recycler.LoadingViewHolder

class AvatarBarAdapter(@JvmField val component: AvatarBarComponent) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // For example, 5 items with showSeeMore give 6 rows, while a busy model gives 1 row
        // whatever the data.
        return if (component.model.isBusy) 1 else component.model.dataSource.count + (if (component.model.showSeeMore) 1 else 0)
    }

    // 0 is the loading row, 1 an avatar row
    override fun getItemViewType(position: Int): Int {
        // The type depends only on isBusy, so every row shares one type at any moment.
        return if (component.model.isBusy) 0 else 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is AvatarBarViewHolder) {
            var showsSeeMore = true
            val isLast = position == itemCount - 1
            val avatar: Avatar
            // The see-more row sits at position dataSource.count, one past the last item, so it
            // gets a fresh Avatar instead of a data-source lookup.
            if (isLast && component.model.showSeeMore) {
                avatar = Avatar()
            } else {
                avatar = component.model.dataSource.getItem(position) as Avatar
                avatar.setUpdateTrackingMode(component.model.avatarIndicatorMode)
            }
            if (!(isLast && component.model.showSeeMore)) {
                showsSeeMore = false
            }
            val binding = viewHolder.binding
            val avatarView = binding.avatar
            avatarView.setSize(56)
            avatarView.setModel(avatar)
            avatarView.styleModel.setPresenceIndicatorBorderColor(MNColor.fromColorRes(component.model.backgroundColorRes))
            avatarView.setOnClickListener(AvatarClickListener(showsSeeMore, this, avatar))
            avatarView.refresh()
            binding.seeMoreIcon.toggleVisibilityWithAction(showsSeeMore, AvatarImageClickBinder(this))
            binding.firstNameTextview.toggleVisibilityWithAction(component.model.showFullName, AvatarFirstNameBinder(avatar, this))
            binding.lastNameTextview.toggleVisibilityWithAction(component.model.showFullName, AvatarLastNameBinder(avatar, this))
            // Only the last row gets an 8dp right margin: with 3 rows, positions 0 and 1 get 0dp
            // and position 2 gets 8dp.
            binding.root.setMarginsRes(left = R.dimen.pixel_8dp, right = if (isLast) R.dimen.pixel_8dp else R.dimen.pixel_0dp)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val avatarBarViewHolder: RecyclerView.ViewHolder
        if (viewType == 0) {
            avatarBarViewHolder = LoadingViewHolder(viewGroup.context)
        } else {
            avatarBarViewHolder = AvatarBarViewHolder(viewGroup.inflate(R.layout.component_avatar_bar_item))
        }
        return avatarBarViewHolder
    }
}
