/*
 * Sets a SmallDialog's fields through chained calls, each returning the builder, then shows it.
 * Every call works on the one dialog, passed in or created by default. Calls must come before
 * show, since onCreateDialog reads the fields when the dialog is built.
 */
package com.syrino.android.ui.dialogs

import androidx.annotation.StringRes
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.data.models.ActionWithTitle

/** Fills a small dialog and shows it. */
class SmallDialogBuilder(val dialog: SmallDialog = SmallDialog()) {
    fun withTitle(title: MNString) = apply { dialog.title = title }

    /**
     * Resource overloads wrap the id in an MNString and defer to the MNString form.
     */
    fun withTitle(@StringRes title: Int) = withTitle(MNString.fromStringRes(title))

    fun withSubtitle(subtitle: MNString) = apply { dialog.subtitle = subtitle }

    fun withSubtitle(@StringRes subtitle: Int) = withSubtitle(MNString.fromStringRes(subtitle))

    /** The two buttons at the dialog's foot, the first on the left. */
    fun withGutters(left: ActionWithTitle, right: ActionWithTitle) = apply { dialog.gutters = listOf(left, right) }

    /**
     * Replaces any gutters set before, as withGutters also does.
     */
    fun withGutter(gutter: ActionWithTitle) = apply { dialog.gutters = listOf(gutter) }

    /**
     * Actions accumulate in call order; each shows only while its shouldDisplay holds.
     */
    fun addAction(action: ActionWithTitle) = apply { dialog.actions += action }

    fun withAutoDismissOnOutsideClick(dismiss: Boolean) = apply { dialog.dismissOnOutsideClick = dismiss }

    /**
     * Replaces any listener set earlier.
     */
    fun withDismissListener(listener: OnDialogDismissListener) = apply { dialog.onDismissListener = listener }

    fun show() = dialog.show()
}
