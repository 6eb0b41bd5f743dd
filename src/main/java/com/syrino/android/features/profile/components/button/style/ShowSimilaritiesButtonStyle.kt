package com.syrino.android.features.profile.components.button.style

import com.syrino.android.R
import com.syrino.android.app.component.button.style.ButtonComponentStyle

/** The profile's button that shows what the user and the member have in common: white text on a faint white fill. */
class ShowSimilaritiesButtonStyle : ButtonComponentStyle(R.style.TextStyle4_White_Regular, R.color.white_alpha15)
