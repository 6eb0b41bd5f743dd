package com.syrino.android.features.profile.screens

/** A prompt of the given type; the screen that answers it is given this as its request. */
class PromptFragment : AbstractPromptFragment() {
    companion object {
        @JvmStatic
        fun create(type: PromptType) = PromptFragment().apply { this.type = type }
    }

    lateinit var type: PromptType

    override val request: PromptFragment get() = this
}
