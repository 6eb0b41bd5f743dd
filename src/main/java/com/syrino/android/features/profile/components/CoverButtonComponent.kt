package com.syrino.android.features.profile.components

import com.syrino.android.R
import com.syrino.android.app.component.button.ButtonComponent
import com.syrino.android.app.component.button.ButtonModel
import com.syrino.android.app.component.button.style.FillButtonStyle
import com.syrino.android.app.models.strings.MNString

/** The profile editor's button that changes the cover picture. */
class CoverButtonComponent : ButtonComponent(ButtonModel().setButtonText(MNString.fromStringRes(R.string.change_cover)).setComponentStyle(FillButtonStyle()))
