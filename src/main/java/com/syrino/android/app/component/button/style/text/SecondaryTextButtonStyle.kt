package com.syrino.android.app.component.button.style.text

import com.syrino.android.R
import com.syrino.android.app.component.button.style.ButtonComponentStyle

/** A button drawn as secondary text only, such as "See more". */
class SecondaryTextButtonStyle : ButtonComponentStyle(R.style.Button_NavItemSecondary, null)
