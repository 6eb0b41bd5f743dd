/*
 * Handles callback results for many screens, picking its behavior from the mode fixed at
 * construction. Each branch first casts the argument to the type it expects, so a wrong type
 * throws ClassCastException. Error branches close the loading dialog first, then show a dialog or
 * toast. Several modes do nothing past the cast.
 */
package app.gutter.click

import android.view.animation.Animation
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.course.screens.LockedContentFragment
import com.syrino.android.models.utils.ToastUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.components.TextModel
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterModel
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterModel
import com.syrino.android.ui.components.subcomponent.title.IconGutterModel
import com.syrino.android.ui.components.subcomponent.title.PersonGutterModel
import com.syrino.android.ui.components.subcomponent.title.TextGutterModel
import com.syrino.android.ui.components.todo.base.BaseComponent
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.screens.PlaceholderFragment
import com.syrino.android.ui.utils.DialogHelper
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable
import timber.log.Timber

class FeedbackConsumer(
  val mode: Int,
) : Serializable, MNConsumer<Any> {
  override fun acceptThrows(it: Any) {
    when (mode) {
      // Mode 15 re-renders a component, and accepts any BaseComponent whatever its type arguments.
      15 -> when {
        else -> (it as BaseComponent<*, *>).renderAndPopulate()
      }
      // Mode 17 only logs the error at debug level.
      17 -> Timber.d(it as CommandError)
      18 -> when {
        else -> it as PlaceholderFragment
      }
      19 -> when {
        else -> it as Animation
      }
      20 -> when {
        else -> it as Animation
      }
      // Mode 14 is a drawer icon click, and it opens the main activity's drawer.
      14 -> when {
        else -> {
          it as IconGutterModel; Timber.d("Opening Drawer..."); MBApplication.getMainActivity().openDrawer(true)
        }
      }
      22 -> when {
        else -> {
          // Modes 22, 24 and 26 show the error in a dialog, and 24 and 26 run the same code.
          it as CommandError; LoadingDialog.close(); DialogHelper.showErrorDialog(it.message)
        }
      }
      // Mode 21 shows the locked-content screen for the given space after dropping the loading
      // dialog.
      21 -> when {
        else -> {
          it as FlexSpace; LoadingDialog.close(); FragmentNavigator.showFragment(LockedContentFragment.newInstance(it))
        }
      }
      16 -> it as TextModel
      // Mode 23 shows a fixed notification-update message instead of the error's own text.
      23 -> when {
        else -> {
          it as CommandError; LoadingDialog.close(); Timber.d("Error initializing FCM")
          DialogHelper.showErrorDialog(R.string.error_notifications_update_failure)
        }
      }
      24 -> when {
        else -> {
          it as CommandError; LoadingDialog.close(); DialogUtil.showError(it)
        }
      }
      25 -> when {
        else -> it as String
      }
      26 -> when {
        else -> {
          it as CommandError; LoadingDialog.close(); DialogUtil.showError(it)
        }
      }
      27 -> when {
        else -> {
          it as CommandError; LoadingDialog.close(); ToastUtil.showError(it)
        }
      }
      // Mode 28 only logs a warning and leaves any loading dialog open.
      28 -> when {
        else -> {
          it as CommandError; Timber.w(("Could not unfollow user: " + it.message))
        }
      }
      // Like modes 16, 18, 19, 20 and 25, modes 0 through 13 only cast the argument: a wrong type
      // throws, and a right one has no effect.
      1 -> when {
        else -> it as AvatarGutterModel
      }
      2 -> when {
        else -> it as TextGutterModel
      }
      0 -> when {
        else -> it as TextGutterModel
      }
      4 -> when {
        else -> it as BadgeModel
      }
      5 -> when {
        else -> it as TextGutterModel
      }
      6 -> when {
        else -> it as IconGutterModel
      }
      12 -> when {
        else -> it as BadgeGutterModel
      }
      11 -> when {
        else -> it as BadgeModel
      }
      10 -> when {
        else -> it as AvatarGutterModel
      }
      9 -> when {
        else -> it as IconGutterModel
      }
      8 -> when {
        else -> it as TextGutterModel
      }
      7 -> when {
        else -> it as TextGutterModel
      }
      13 -> when {
        else -> it as PersonGutterModel
      }
      3 -> when {
        else -> it as AvatarGutterModel
      }
      else -> when {
        else -> {
          // Any unlisted mode behaves like mode 27: it closes the loading dialog and toasts the
          // error.
          it as CommandError; LoadingDialog.close(); ToastUtil.showError(it)
        }
      }
    }
  }
}
