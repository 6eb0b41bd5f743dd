package com.syrino.android.data.constants

import androidx.annotation.StyleRes
import com.syrino.android.R

/** The looks of legacy buttons. */
enum class ButtonStyle(@StyleRes val textAppearance: Int) {
    /** Filled with the network's theme colour. */
    FILL_NETWORK(R.style.TextStyle2_White_Bold),

    /** Filled with white, its text in the network's colour. */
    FILL_WHITE_NETWORK(R.style.TextStyle2_White_Bold),

    /** The secondary action of a profile prompt card. */
    PROFILE_PROMPT_SECONDARY(R.style.Button_NavItemSecondary),

    /** The live broadcast's call to action. */
    LIVE_BUTTON(R.style.TextStyle2_White_Bold),

    /** Text only, in the space's colour. */
    TEXT_SPACE(R.style.Button_NavItemSecondary),

    /** Greyed out: it cannot be tapped. */
    DISABLED(R.style.Button_NavItemSecondary),
}
