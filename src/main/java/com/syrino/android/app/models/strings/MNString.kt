package com.syrino.android.app.models.strings

import android.content.Context
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.syrino.android.ui.components.todo.base.BaseComponent

/** A text given either as it is or as a string resource, resolved against a context when shown. */
sealed class MNString {
    abstract fun get(context: Context): String

    private data class Plain(val value: String) : MNString() {
        override fun get(context: Context): String = value
    }

    private data class Resource(@StringRes val resId: Int, val formatArgs: List<Any>) : MNString() {
        override fun get(context: Context): String = context.getString(resId, *formatArgs.toTypedArray())
    }

    private data class Plural(@PluralsRes val resId: Int, val count: Int) : MNString() {
        override fun get(context: Context): String = context.resources.getQuantityString(resId, count, count)
    }

    fun get(component: BaseComponent<*, *>): String = get(component.viewContext)

    fun get(fragment: androidx.fragment.app.Fragment): String = get(fragment.requireContext())

    /** False only for a plain text that is blank. */
    fun isNotBlank(): Boolean = (this as? Plain)?.value?.isNotBlank() ?: true

    /** The same text in upper case. */
    fun withUpperCase(): MNString = UpperCase(this)

    private data class UpperCase(val string: MNString) : MNString() {
        override fun get(context: Context): String = string.get(context).uppercase()
    }

    /** This string with [suffix] after it. */
    operator fun plus(suffix: String): MNString = Joined(this, Plain(suffix))

    /** This string with [suffix] after it. */
    operator fun plus(suffix: MNString): MNString = Joined(this, suffix)

    private data class Joined(val string: MNString, val suffix: MNString) : MNString() {
        override fun get(context: Context): String = string.get(context) + suffix.get(context)
    }

    companion object {
        @JvmField
        val EMPTY: MNString = Plain("")

        @JvmStatic
        fun fromString(value: String): MNString = Plain(value)

        @JvmStatic
        fun fromStringRes(@StringRes resId: Int, vararg formatArgs: Any): MNString = Resource(resId, formatArgs.toList())

        @JvmStatic
        fun fromPluralStringRes(@PluralsRes resId: Int, count: Int): MNString = Plural(resId, count)
    }
}
