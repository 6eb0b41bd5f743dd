package com.syrino.android.features.search.models

import com.syrino.android.R
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.api.ThemeContext
import com.syrino.android.extensions.ifDarkLight
import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The header of a search not yet typed: what it searches, in which space, and how it looks. */
class SearchInitialStateHeaderModel(val text: String, val space: String, val style: Style = Style()) :
    BaseComponentModel<SearchInitialStateHeaderModel>() {

    /** The header's text styles and colours in the theme given: its icon takes the theme's link colour. */
    class Style {
        fun computeHeaderMainTextStyle(theme: ThemeContext): Int = ifDarkLight(R.style.TextStyle2_White_Bold, R.style.TextStyle2_Grey1_Bold)

        fun computeDescriptionTextStyle(theme: ThemeContext): Int = ifDarkLight(R.style.TextStyle4_White_Alpha50_Regular, R.style.TextStyle4_Grey2_Regular)

        fun computeHeaderContainerColor(theme: ThemeContext): MNColor = ifDarkLight(MNColor.black, MNColor.grey_7)

        fun computeIconColor(theme: ThemeContext): MNColor = theme.linkColor
    }
}
