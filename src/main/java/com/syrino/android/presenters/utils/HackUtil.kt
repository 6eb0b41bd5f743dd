package com.syrino.android.presenters.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import java.io.Serializable

object HackUtil {
    @JvmStatic
    fun isNullOrEmpty(list: List<*>?) = list.isNullOrEmpty()

    /** Adds the value to the fragment's arguments, making them if it has none. */
    @JvmStatic
    fun attachFragmentArg(fragment: Fragment, key: String, value: Serializable) {
        fragment.arguments = (fragment.arguments ?: Bundle()).apply { putSerializable(key, value) }
    }
}
