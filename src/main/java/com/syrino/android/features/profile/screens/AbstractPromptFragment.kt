package com.syrino.android.features.profile.screens

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.OnFragmentBackListener
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.ui.fragments.component.FullComponentFragment
import java.util.WeakHashMap

/** A screen that answers a prompt: the prompt's listeners hear the answer, or that back skipped it. */
abstract class AbstractPromptFragment : FullComponentFragment(), OnFragmentBackListener {
    companion object {
        private val submittedListeners = WeakHashMap<PromptFragment, (String?, Any?) -> Unit>()
        private val skippedListeners = WeakHashMap<PromptFragment, () -> Unit>()

        @JvmStatic
        fun setOnPromptSubmittedListener(request: PromptFragment, listener: (String?, Any?) -> Unit) {
            submittedListeners[request] = listener
        }

        @JvmStatic
        fun setOnPromptSkippedListener(request: PromptFragment, listener: () -> Unit) {
            skippedListeners[request] = listener
        }
    }

    abstract val request: PromptFragment

    override fun onRender() {}

    /** Goes back and hands the answer (an id, and any detail) to the prompt's listener. */
    fun submit(id: String?, detail: Any?) {
        val listener = submittedListeners.remove(request)
        skippedListeners.remove(request)
        FragmentNavigator.handleBackPressed()
        listener?.invoke(id, detail)
    }

    override fun onBack(onContinueBack: MNAction?) {
        submittedListeners.remove(request)
        skippedListeners.remove(request)?.invoke()
        onContinueBack?.run()
    }
}
