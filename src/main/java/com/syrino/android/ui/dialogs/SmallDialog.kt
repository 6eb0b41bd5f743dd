package com.syrino.android.ui.dialogs

import android.content.Intent
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.syrino.android.R
import com.syrino.android.app.callbacks.OnDialogDismissListener
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.ActionWithTitle

/**
 * A small dialog: a title and subtitle, a list of actions, and up to two buttons at its foot. A
 * tapped action runs before the dialog closes, so that the dismiss listener sees what it did.
 */
open class SmallDialog : DialogFragment() {
    /** The context that the dialog's work runs in, also once it has closed. */
    val viewContext: Context get() = context ?: MBApplication.mainActivity

    var title: MNString? = null
    var subtitle: MNString? = null
    val actions = ArrayList<ActionWithTitle>()
    var gutters = emptyList<ActionWithTitle>()
    var onDismissListener: OnDialogDismissListener? = null
    var dismissOnOutsideClick = true
    private var returnIntent: Intent? = null

    /** The intent that the dismiss listener hears when the dialog closes. */
    fun setReturnIntent(intent: Intent) {
        returnIntent = intent
    }

    fun addOnDismissListener(listener: OnDialogDismissListener) {
        onDismissListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val padding = resources.getDimensionPixelSize(R.dimen.pixel_16dp)
        val layout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        fun row(text: MNString, style: Int, parent: LinearLayout = layout) = TextView(context).apply {
            this.text = text.get(context)
            setTextAppearance(style)
            setPadding(padding, padding / 2, padding, padding / 2)
            parent.addView(this)
        }
        title?.let { row(it, R.style.TextStyle3_Grey1_Bold) }
        subtitle?.let { row(it, R.style.TextStyle4_Grey2_Regular) }
        fun ActionWithTitle.runOnClick(view: TextView) = view.setOnClickListener {
            action()
            dismiss()
        }
        actions.filter { it.shouldDisplay }.forEach { it.runOnClick(row(it.title, R.style.TextStyle4_Grey1_Bold)) }
        val foot = LinearLayout(context).also(layout::addView)
        gutters.forEach { it.runOnClick(row(it.title, R.style.TextStyle4_Grey4_Bold, foot)) }
        return Dialog(context).apply {
            setContentView(layout)
            setCanceledOnTouchOutside(dismissOnOutsideClick)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(returnIntent)
    }

    fun show() = show(MBApplication.mainActivity.supportFragmentManager, null)
}
