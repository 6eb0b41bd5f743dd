/*
 * Shows a message above one button, whose label comes from the resolution action. create puts the
 * message and the action in the arguments, and onCreateView reads both into a new binding. A tap
 * on the button goes to ComponentClickListener with the error-resolution kind. The binding is held
 * only from onCreateView until onDestroyView.
 */
package com.syrino.android.ui.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.lambdas.ComponentClickListener
import com.syrino.android.R
import com.syrino.android.databinding.ErrorFragmentBinding
import com.syrino.android.extensions.gone
import com.syrino.android.ui.fragments.MBFragment

/** Tells that the app cannot go on, with a button that resolves it: update, relaunch or nothing. */
class ErrorFragment : MBFragment() {

    /**
     * buttonText is a string resource id, which setText uses as the button's label.
     */
    enum class ResolutionAction(val buttonText: Int) {
        FORCE_UPGRADE(R.string.update),
        RELAUNCH(R.string.relaunch),
        NONE(R.string.ok),
    }

    private var binding: ErrorFragmentBinding? = null

    val resolutionAction: ResolutionAction
        get() = requireArguments().getSerializable(ARGUMENT_RESOLUTION_ACTION) as ResolutionAction

    /**
     * Throws when the view does not exist, such as after onDestroyView has set the binding to
     * null.
     */
    fun getBinding(): ErrorFragmentBinding = binding!!

    fun getViewContext(): Context = requireContext()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // also stores the binding in the field; the local val of the same name shadows it for the
        // lines below.
        val binding = ErrorFragmentBinding.inflate(inflater, container, false).also { binding = it }
        binding.message.text = requireArguments().getString(ARGUMENT_MESSAGE)
        binding.actionButton.setText(resolutionAction.buttonText)
        binding.actionButton.setOnClickListener(ComponentClickListener(this, ComponentClickListener.KIND_ERROR_RESOLUTION))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped with the view so that the fragment does not keep its views after they are gone.
        binding = null
    }

    /** Hides the spinner and lets the button be tapped again. */
    fun resetActionState() {
        getBinding().spinner.gone()
        getBinding().actionButton.isClickable = true
    }

    companion object {
        private const val ARGUMENT_MESSAGE = "message"
        private const val ARGUMENT_RESOLUTION_ACTION = "resolution_action"

        @JvmStatic
        fun create(message: String, resolutionAction: ResolutionAction) = ErrorFragment().apply {
            // The enum goes in as a Serializable, which the resolutionAction getter casts back.
            arguments = bundleOf(ARGUMENT_MESSAGE to message, ARGUMENT_RESOLUTION_ACTION to resolutionAction)
        }
    }
}
