/*
 * Routes a header click by mode to the component's back, close, secondary or primary handler; the
 * last two are optional, and a null one makes the click do nothing.
 */
package app.gutter.click

import android.view.View
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent

class HeaderClickListener(
  val component: DynamicTitleHeaderComponent,
  val mode: Int,
) : View.OnClickListener {
  override fun onClick(it: View) {
    when (mode) {
      0 -> when {else -> component.onBackClick.accept(component) }
      1 -> when {else -> component.onCloseClick.accept(component) }
      2 -> when {else -> this.component.onSecondaryClick?.accept(this.component) }
      else -> when {else -> this.component.onPrimaryClick?.accept(this.component) }
    }
  }
}
