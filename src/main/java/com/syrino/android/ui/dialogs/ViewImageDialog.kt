/*
 * Shows one image over the whole screen. Its URL is kept in the fragment arguments, so the system
 * can rebuild the dialog with it. createUsingUrl builds the dialog, and show attaches it to the
 * main activity's fragment manager.
 */
package com.syrino.android.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.lambdas.ComponentClickListener
import coil.load
import com.syrino.android.contexts.MBApplication
import com.syrino.android.databinding.ViewImageDialogBinding
import com.syrino.android.extensions.gone

/** Shows one image over the whole screen, with a spinner while it loads and a button to close it. */
class ViewImageDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the dialog is created, for the full-screen, untitled
        // theme to apply.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ViewImageDialogBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener(ComponentClickListener(this, ComponentClickListener.KIND_DISMISS))
        binding.image.load(requireArguments().getString(ARGUMENT_IMAGE_URL)) {
            // The spinner hides on success and on error alike, so a failed load does not leave it
            // spinning.
            listener(onSuccess = { _, _ -> binding.spinner.gone() }, onError = { _, _ -> binding.spinner.gone() })
        }
        return binding.root
    }

    fun show() = show(MBApplication.mainActivity.supportFragmentManager, null)

    companion object {
        // The bundle key that createUsingUrl writes the URL under and onCreateView reads it back
        // from.
        private const val ARGUMENT_IMAGE_URL = "image_url"

        @JvmStatic
        fun createUsingUrl(imageUrl: String?) = ViewImageDialog().apply {
            arguments = bundleOf(ARGUMENT_IMAGE_URL to imageUrl)
        }
    }
}
