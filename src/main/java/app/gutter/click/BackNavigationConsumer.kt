package app.gutter.click

import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.callbacks.MNResponder
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import java.io.Serializable
import timber.log.Timber

class BackNavigationConsumer(
  val onClick: MNResponder<Any?>,
  val mode: Int,
) : Serializable, MNConsumer<Any> {
  /**
   * Both modes behave the same. Only the log text differs.
   */
  override fun acceptThrows(it: Any) {
    when (mode) {
      0 -> {
        // safeInvoke's result must be a Boolean, or the cast throws ClassCastException.
        // Falls back to default back navigation unless the click handler consumed the event
        if (!(MNCallback.safeInvoke(onClick, it as IconGutterModel, false) as Boolean)) {
          Timber.d("Navigation Back (Down Chevron)..."); FragmentNavigator.handleBackPressed()
        }
      }
      else -> {
        if (!(MNCallback.safeInvoke(onClick, it as IconGutterModel, false) as Boolean)) {
          Timber.d("Navigation Back (Back Arrow)..."); FragmentNavigator.handleBackPressed()
        }
      }
    }
  }
}
