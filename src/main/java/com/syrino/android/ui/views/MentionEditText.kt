package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** A text field where members can be mentioned. */
class MentionEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatEditText(context, attrs) {
    /** The text with its mentions as anchors; a text without mentions is itself. */
    val textWithMentionAnchors: String get() = text.toString()
}
