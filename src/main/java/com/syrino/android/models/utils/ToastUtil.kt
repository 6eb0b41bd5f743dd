/*
 * Shows one toast at a time in the main activity's toast container. Every show method ends in
 * showStyle. It builds a ToastModel, replaces whatever the container holds with the new view, and
 * removes that view after DURATION_MILLIS. The style string chooses only the background colour, so
 * neutral, default and warning share the plain look.
 */
package com.syrino.android.models.utils

import android.text.TextUtils
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.app.network.CommandError
import com.syrino.android.contexts.MBApplication
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.ToastModel

/** Short messages over the foot of the main screen, gone after a few seconds. */
object ToastUtil {
    private const val DURATION_MILLIS = 3000L

    @JvmStatic
    fun showNeutral(@StringRes message: Int) = showNeutral(MNString.fromStringRes(message))

    @JvmStatic
    fun showNeutral(message: MNString) = showStyle(message, "neutral", null)

    @JvmStatic
    fun showDefault(message: MNString) = showStyle(message, "default", null)

    @JvmStatic
    fun showDefault(@StringRes message: Int) = showDefault(MNString.fromStringRes(message))

    @JvmStatic
    fun showDefault(message: String) = showDefault(MNString.fromString(message))

    fun showSuccess(message: MNString) = showStyle(message, "success", null)

    fun showSuccess(@StringRes message: Int) = showStyle(MNString.fromStringRes(message), "success", null)

    @JvmStatic
    fun showWarning(@StringRes message: Int) = showWarning(MNString.fromStringRes(message))

    @JvmStatic
    fun showWarning(message: MNString) = showStyle(message, "warning", null)

    @JvmStatic
    fun showError(@StringRes message: Int) = showStyle(MNString.fromStringRes(message), "error", null)

    @JvmStatic
    fun showError(message: MNString) = showStyle(message, "error", null)

    /**
     * The toast shows the error's message text as it is.
     */
    @JvmStatic
    fun showError(error: CommandError) = showStyle(MNString.fromString(error.message), "error", null)

    /** Shows the message in the style named (success, error, or another for the plain look); a tap runs onClick, if any. */
    @JvmStatic
    fun showStyle(message: MNString, style: String, onClick: MNAction?) {
        val activity = MBApplication.mainActivity
        val container = activity.findViewById<FrameLayout>(R.id.toast_container)
        val model = ToastModel().apply {
            // The text is HTML-escaped, so "a<b" becomes "a&lt;b" before it reaches the model.
            text = TextUtils.htmlEncode(message.get(activity))
            backgroundColor = when (style) {
                "success" -> R.color.toast_success
                "error" -> R.color.toast_error
                else -> R.color.toast_background
            }
        }
        // A toast still on screen is cleared, so the new one replaces it instead of stacking on
        // it.
        container.removeAllViews()
        val view = ToastComponent(model).createView(activity.layoutInflater, container)
        container.addView(view)
        // A tap removes the toast first and then runs the action.
        onClick?.let { action -> model.setOnClickHandler { container.removeView(view); action.run() } }
        // This removal still runs if a tap or a newer toast has already taken the view away.
        view.postDelayed({ container.removeView(view) }, DURATION_MILLIS)
    }
}
