/*
 * Ties each text style to an Android text appearance resource, which callers read from appearance
 * to style a text block.
 */
package com.syrino.android.data.constants

import androidx.annotation.StyleRes
import com.syrino.android.R

/** The looks of text blocks, each a text appearance. */
enum class TextStyle(@StyleRes val appearance: Int) {
    /**
     * The six HTML header entries map one to one onto header levels 1 to 6.
     */
    HTML_TEXT(R.style.Html_Text),
    HTML_HEADER_1(R.style.Html_Header1),
    HTML_HEADER_2(R.style.Html_Header2),
    HTML_HEADER_3(R.style.Html_Header3),
    HTML_HEADER_4(R.style.Html_Header4),
    HTML_HEADER_5(R.style.Html_Header5),
    HTML_HEADER_6(R.style.Html_Header6),
    HTML_PRE_FORMATTED(R.style.Html_PreFormatted),
    /**
     * ButtonStyle's FILL_NETWORK, FILL_WHITE_NETWORK and LIVE_BUTTON use this same resource.
     */
    TEXT_STYLE_2_WHITE_BOLD(R.style.TextStyle2_White_Bold),
    TEXT_STYLE_3_WHITE_REGULAR(R.style.TextStyle3_White_Regular),
    TEXT_STYLE_3_GREY_4_REGULAR(R.style.TextStyle3_Grey4_Regular),
    TEXT_STYLE_4_WHITE_ALPHA_50_REGULAR(R.style.TextStyle4_White_Alpha50_Regular),
    TEXT_STYLE_4_WHITE_REGULAR(R.style.TextStyle4_White_Regular),
    TEXT_STYLE_4_WHITE_BOLD_CAPS(R.style.TextStyle4_White_Bold_Caps),
    TEXT_STYLE_5_GREY_3_REGULAR(R.style.TextStyle5_Grey3_Regular),
    SUBTEXT_GREY_1(R.style.Subtext_Grey1),
}
