/*
 * Shows the header's activity dot when any indicator reports activity, but only while the left
 * icon is the drawer icon.
 */
package app.gutter.click

import com.syrino.android.features.indicators.api.Indicators
import com.syrino.android.ui.components.headers.TitleComponent

class ActivityIndicatorUpdater(
  val component: TitleComponent,
) : suspend (List<Indicators>) -> Unit {
  override suspend fun invoke(items: List<Indicators>) {
    val primaryLeftAsIcon = component.model.primaryLeftAsIcon
    when {
      (primaryLeftAsIcon != null && primaryLeftAsIcon.isDrawerIcon) -> {
        // An empty list hides the dot, since any() returns false.
        items.any { (it.hasAnyActivity) }.let { component.setActivityIndicatorVisible(it) }
        component.model.markDirty()
      }
    }
  }
}
