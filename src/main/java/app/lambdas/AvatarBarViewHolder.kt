/*
 * Row holder for avatar bar items that binds the given item view once, at construction, and keeps
 * that binding for later rebinds.
 */
package app.lambdas

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.databinding.ComponentAvatarBarItemBinding

class AvatarBarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @JvmField
    val binding: ComponentAvatarBarItemBinding = ComponentAvatarBarItemBinding.bind(view)
}
