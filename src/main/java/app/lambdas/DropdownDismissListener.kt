package app.lambdas

import android.widget.PopupWindow
import com.syrino.android.ui.components.DropdownComponent

/** Drops the dropdown's reference to its popup once the popup is dismissed. */
class DropdownDismissListener(
    @JvmField
    val dropdown: DropdownComponent
) : PopupWindow.OnDismissListener {

    override fun onDismiss() {
        // Only the reference is cleared here; the popup has already been dismissed.
        dropdown.popupWindow = null
    }
}
