/*
 * Serializable consumer bound to one space, whose kind picks what a tapped item does: kinds 0 and
 * 1 open the about popup in bundled-product mode, kind 2 does the same while showing the tapped
 * button as busy, and every other kind opens the space's settings.
 */
package app.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.models.spaces.api.Space
import com.syrino.android.features.content.posts.ContentController
import com.syrino.android.features.content.shared.ProductListItemModel
import com.syrino.android.features.webui.WebUiNavigator
import com.syrino.android.ui.components.LinkModel
import com.syrino.android.ui.components.NavigationButtonModel
import timber.log.Timber
import java.io.Serializable

/**
 * Consumer that opens the about popup or the settings of [space], chosen by [kind].
 */
class SpaceAboutConsumer(
  val kind:  Int,
  val space: OwnableSpace
) : MNConsumer<Any?>, Serializable {
  override fun acceptThrows(item: Any?) {
    when (kind) {
      0 -> {
        // Kinds 0 and 1 behave the same way except for the log line, and the item is only
        // type-checked.
        item as ProductListItemModel
        Timber.d("Showing Space About UI (Bundled Product Mode)...")
        purchase()
      }
      1 -> {
        item as ProductListItemModel
        purchase()
      }
      2 -> {
        // Any kind above 2, or a negative one, reaches the else branch and needs a LinkModel.
        val model = item as NavigationButtonModel
        purchaseFromPlanLink(model)
      }
      else -> {
        val model = item as LinkModel
        openSettingsModal(model)
      }
    }
  }

  private fun purchase() {
    // The cast to Space throws ClassCastException when the OwnableSpace is a different
    // implementation.
    ContentController.selectSpaceForAboutPopup(space as Space)
      .withForceSkipPlanAboutPage(true)
      .withBundledProductMode(true)
      .go()
  }

  /**
   * The link model is accepted but never read, and the settings page depends only on the space.
   */
  private fun openSettingsModal(field: LinkModel) {
    WebUiNavigator.inSpace(space).settings().show()
  }

  private fun purchaseFromPlanLink(field: NavigationButtonModel) {
    // The button is marked busy before navigation starts, and both the success and the error
    // handler mark it idle again, so either outcome clears the busy state. Unlike purchase(), the
    // plan about page is not force-skipped here and bundled-product mode is not set.
    field.markBusy()

    ContentController.selectSpaceForAboutPopup(space as Space)
      .withSuccessHandler { field.markIdle() }
      .withErrorHandler { field.markIdle() }
      .go()
  }
}
