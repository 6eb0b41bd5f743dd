package com.syrino.android.extensions

import androidx.compose.ui.graphics.toArgb
import com.syrino.android.app.theme.ThemeColors
import com.syrino.android.ui.views.CustomTextView

/** Links follow the network's brand colour while the view uses the theme for links. */
fun CustomTextView.setThemeForLinks(colors: ThemeColors) = setThemeLinkColor(colors.theme.buttonColor.toArgb())
