package com.syrino.android.ui.fragments

import android.os.Bundle
import android.content.Intent
import androidx.fragment.app.Fragment
import java.io.Serializable
import com.syrino.android.app.navigation.FragmentNavigator

/** The base of the app's view-based screens. */
open class MBFragment : Fragment() {

    /** The name that logs and the back stack know the screen by. */
    /** The dialog or screen that holds this one, if any. */
    val containerHost: Fragment? get() = parentFragment

    open fun getFragmentTag(): String = javaClass.simpleName

    /** Hears the result of a screen that this one showed with FragmentNavigator.showFragmentForResult. */
    open fun onFragmentResult(requestId: String, result: Serializable?) {}

    fun show() = FragmentNavigator.showFragment(this)

    /** The tag of the screen that a flow begun here goes back to when it ends. */
    var parentTag: String? = null

    /** Hears the intent that a screen or popup over this one returned; its extras join the arguments. */
    open fun onUpdateFragmentView(intent: Intent) {
        arguments = (arguments ?: Bundle()).apply { intent.extras?.let(::putAll) }
    }

    /** The argument under the key, or the default when it has none. */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <T> getArgumentSafe(key: String, default: T): T = arguments?.get(key) as T? ?: default
}
