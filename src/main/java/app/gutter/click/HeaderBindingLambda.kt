/*
 * Binds one header view from the model, and the mode chooses which one: a badge, the avatar or a
 * title text.
 */
package app.gutter.click

import com.syrino.android.R
import com.syrino.android.extensions.alterPadding
import com.syrino.android.extensions.alterPaddingRes
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.views.AsyncCircularImageView
import com.syrino.android.ui.views.BadgeView
import com.syrino.android.ui.views.CustomTextView

class HeaderBindingLambda(
  val component: DynamicTitleHeaderComponent,
  val mode: Int,
) : Function1<Any, Unit> {
  /**
   * Mode 0 binds the bottom badge, and any other mode, in practice 1, binds the top badge.
   */
  fun updateBadge(badge: BadgeView) {
    when (mode) {
      0 -> {
        badge.setBadgeModel(component.model.bottomBadge)
      } else -> {
          badge.setBadgeModel(component.model.topBadge)
        }
    }
  }

  fun bindTitle(title: CustomTextView) {
    when (mode) {
      3 -> {
        title.setText(component.model.title); title.setTextColor(component.themeContext.textOnHeaderColor)
        // Starts hidden, and CollapsingHeaderOffsetListener then sets this title's alpha from the
        // expansion.
        title.alpha = 0f
      }
      4 -> {
        // With context text present the top padding is removed; otherwise the title gets 10dp of
        // top padding.
        title.setText(component.model.title); when {
          component.model.hasContext() -> title.alterPadding(top = 0)
          else -> title.alterPaddingRes(topRes = R.dimen.pixel_10dp)
        }
      } else -> {
          // Every other mode that reaches here binds the context text in upper case.
          title.setText(component.model.context.withUpperCase())
        }
    }
  }

  override fun invoke(it: Any) {
    when (mode) {
      0, 1 -> updateBadge(it as BadgeView)
      2 -> {
        val avatar = it as AsyncCircularImageView
        avatar.load(this@HeaderBindingLambda.component.model.avatarUrl)
        // Elevation is set in pixels from a 3dp resource.
        avatar.elevation = avatar.resolveDimen(R.dimen.pixel_3dp).toFloat()
      }
      3, 4 -> bindTitle(it as CustomTextView)
      else -> bindTitle(it as CustomTextView)
    }
  }
}
