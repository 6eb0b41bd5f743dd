/*
 * Uses one serializable consumer for four different callbacks, with caseIndex choosing which one
 * runs. Index 0 expects a DeepLinkResult, 1 and 2 expect a BadgeModel, and any other index expects
 * a CommandError. Each case casts the value with `as`, so a value of the wrong type throws
 * ClassCastException. The unmute flag changes meaning per case: it shows an error dialog, picks
 * PersonalLinksEditFragment over ProfileEditFragment.create(4), or sets the log wording.
 */
package app.deeplink.handlers

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.profile.screens.PersonalLinksEditFragment
import com.syrino.android.features.profile.screens.ProfileEditFragment
import com.syrino.android.models.utils.UrlUtil
import com.syrino.android.models.view.BadgeModel
import com.syrino.android.ui.dialogs.LoadingDialog
import com.syrino.android.ui.utils.DialogHelper
import java.io.Serializable
import timber.log.Timber

class CaseConsumer(
    val unmute: Boolean,
    val caseIndex: Int
) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        // Each index selects which callback this instance stands in for; the flag is read per case.
        when(caseIndex) {
            0 -> {
                (value as DeepLinkResult).run {
                    // The loading dialog is closed before the outcome is checked, so it closes on
                    // both success and failure.
                    LoadingDialog.close()
                    if (isSuccess) {
                        Timber.d("Deep Link executed successfully.")
                    } else {
                        Timber.e("Deep Link failed: %s", originalError.message)
                        if (unmute) {
                            DialogHelper.showErrorDialog(originalError)
                        }
                    }
                }
            }
            1 -> {
                (value as BadgeModel).run {
                    // A tag that is present but not a String falls through to the edit screen
                    // instead of being treated as a URL.
                    if (hasTag() && tag is String) {
                        Timber.d("Tapped Badge with link: $tag")
                        UrlUtil.handleUrl(tag as String)
                    } else {
                        (if (unmute) PersonalLinksEditFragment.create() else ProfileEditFragment.create(4))
                            .show()
                    }
                }
            }
            2 -> {

                // This cast only checks the type, so a non-BadgeModel value throws before any
                // screen is shown.
                value as BadgeModel
                (if (unmute) PersonalLinksEditFragment.create() else ProfileEditFragment.create(4))
                    .show()

            }
            else -> {
                (value as CommandError).run {
                    // The CommandError is logged as the throwable. For example, unmute=true logs
                    // "Failed to un-mute Space Chat." alongside it.
                    Timber.d(this, "Failed to ${if (unmute) "un-mute" else "mute"} Space Chat.")
                }
            }
        }
    }

}
