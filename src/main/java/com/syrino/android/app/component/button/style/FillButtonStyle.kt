package com.syrino.android.app.component.button.style

import com.syrino.android.R
import com.syrino.android.app.models.dimensions.MNDimen

/** A button filled with the brand colour; its size (1 the largest) and the gap between its icon and text. */
open class FillButtonStyle : ButtonComponentStyle(R.style.TextStyle3_White_Regular, R.color.color_5) {
    open val iconTextPadding: MNDimen? get() = null

    open val buttonSize: Int get() = 1
}
