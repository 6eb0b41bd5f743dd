/*
 * Handles a header back tap using the header model given at construction, not the tapped
 * component, to choose between the drawer, back navigation and popup dismissal.
 */
package app.gutter.click

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel
import com.syrino.android.ui.dialogs.FullScreenContainerDialog
import java.io.Serializable

/**
 * Mode 0 opens the drawer (or navigates back), any other mode dismisses a popup container.
 */
class TitleBackConsumer(
  val model: DynamicTitleHeaderModel,
  val mode: Int,
) : Serializable, MNConsumer<Any> {
  override fun acceptThrows(it: Any) {
    when (mode) {
      0 -> {
        val component = it as DynamicTitleHeaderComponent
        when {
          // A missing fragment, a null one, or one without a drawer button all fall back to back
          // navigation.
          this.model.hasFragment() && this.model.fragment?.hasDrawerButton() == true ->
            MBApplication.getMainActivity().openDrawer(true)
          else -> FragmentNavigator.handleBackPressed()
        }
      }
      else -> {
        val component = it as DynamicTitleHeaderComponent
        when {
          // Without a fragment, or for a non-popup fragment, the tap does nothing.
          this.model.hasFragment() -> this.model.fragment?.let {
            if (it.isPopupNavigation()) FullScreenContainerDialog.dismissIfShowing()
          }
        }
      }
    }
  }
}
