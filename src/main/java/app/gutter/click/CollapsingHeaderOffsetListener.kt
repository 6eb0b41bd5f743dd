/*
 * Drives a collapsing title header from the app bar's scroll offset. Each callback turns the
 * offset into an expansion fraction. It then swaps the bar background, fades the badges, avatar,
 * expanded title and context, and shrinks their heights together. Heights measured at construction
 * serve as the full-size references. lastExpansion skips repeated layout work when the same offset
 * comes in again.
 */
package app.gutter.click

import android.view.ViewGroup
import com.google.android.material.appbar.AppBarLayout
import com.syrino.android.R
import com.syrino.android.extensions.ColorPainter
import com.syrino.android.extensions.resolveDimen
import com.syrino.android.presenters.utils.MathUtil
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent

class CollapsingHeaderOffsetListener(
  val component: DynamicTitleHeaderComponent,
) : AppBarLayout.OnOffsetChangedListener {
  /**
   * Divider and avatar-shift sizes are resolved once, in pixels, from dimension resources.
   */
  val dividerHeight: Int = this.component.rootView.resolveDimen(R.dimen.pixel_5dp)
  val avatarOffset: Int = this.component.rootView.resolveDimen(R.dimen.pixel_40dp)
  val threshold: Float = 0.33f
  /**
   * Heights are read only once, here, so later size changes to these views are not picked up, and
   * a view not yet laid out gives 0.
   */
  val contextHeight: Float = this.component.binding().expandedContext.height.toFloat()
  val titleHeight: Float = this.component.binding().expandedTitle.height.toFloat()
  var lastExpansion: Float = 1f
  override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
    // Example: a range of 200 and an offset of -50 give an expansion of 150 / 200 = 0.75.
    val scrollRange = appBarLayout.totalScrollRange.toFloat()
    // 1 when fully expanded, 0 when fully collapsed
    val expansion = (Math.abs(verticalOffset + scrollRange)) / scrollRange
    // lastExpansion starts at 1, so a first callback at full expansion takes this shortcut and
    // leaves the layout untouched.
    if (expansion == this.lastExpansion) {
      // Title fades in only near full collapse: expansion 0.05 gives 0.5, and 0.1 gives 0.
      component.binding().title.alpha = 1 - (10 * expansion); return
    }
    // Below the threshold the bar is mostly collapsed and gets a solid background or none; above
    // it, a gradient overlay. Style values other than 0 and 1 leave the background alone.
    val barLayout = this.component.binding().barLayout; when (this.component.barStyle) {
      1 -> {
        when {
          (expansion < threshold) -> {
            barLayout.setBackgroundResource(R.drawable.title_bar_rounded_top)
            ColorPainter.paintBackground(barLayout, R.color.black_alpha0)
          } else -> barLayout.setBackgroundResource(R.drawable.gradient_title_bar_overlay_rounded_top)
        }
      }
      0 -> {
        when {
          (expansion < threshold) -> {
            barLayout.background = null
          } else -> barLayout.setBackgroundResource(R.drawable.gradient_title_bar_overlay)
        }
      }
    }
    this.component.binding().topBadge.alpha = expansion
    this.component.binding().bottomBadge.alpha = expansion
    val divider = this.component.binding().divider
    // Divider height scales with the expansion: at 0.5 a 5dp divider is half height. Reassigning
    // layoutParams applies the change.
    with(divider) { layoutParams.height = (expansion * this@CollapsingHeaderOffsetListener.dividerHeight).toInt()
          layoutParams = this.layoutParams }
    this.component.binding().avatar.alpha = MathUtil.clamp(expansion, 0f, 0.99f)
    with(component.binding().avatarAndTagLayout.layoutParams as ViewGroup.MarginLayoutParams) {
      // Avatar height 80px, expansion 0.5, offset 40px: -40 - 20 = -60. Fully expanded leaves just the
      // half-height overlap.
      topMargin = ((-component.binding().avatarAndTagLayout.height / 2) - ((1f - expansion) * avatarOffset)).toInt()
      component.binding().avatarAndTagLayout.layoutParams = this
    }
    with(component.binding().expandedTitle) { alpha = expansion
      layoutParams.height = (expansion * this@CollapsingHeaderOffsetListener.titleHeight).toInt()
      layoutParams = this.layoutParams }
    this.component.binding().title.alpha = 1 - (10 * expansion)
    this.component.binding().expandedContext.alpha = expansion
    with(component.binding().expandedContext) { layoutParams.height = (expansion * this@CollapsingHeaderOffsetListener.contextHeight).toInt()
      layoutParams = this.layoutParams }
    // Recorded last, so that only a completed update counts for the early-return check.
    lastExpansion = expansion
  }
}
