package com.syrino.android.features.profile.screens

import app.handlers.DispatchingAction
import com.syrino.android.R
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.data.json.PromptData
import com.syrino.android.data.models.User

/** Asks the user for their mini bio. */
class AddMiniBioFragment : ProfileTextFragment(R.string.mini_bio, "mini_bio") {
    override val currentText: String get() = User.current().miniBio

    private var prompt: PromptData? = null

    override fun onSubmitted() = DispatchingAction(this, 4).run()

    override fun keep(text: String) {
        User.current().miniBio = text
    }

    fun setSaveOnServer(save: Boolean) {
        saveOnServer = save
    }

    /** The feed's prompt that asks for the bio: its title heads the screen. */
    fun setPrompt(prompt: PromptData) {
        this.prompt = prompt
    }

    override fun onSetupComponents() {
        super.onSetupComponents()
        prompt?.let { setTitle(it.title) }
    }

    fun close() = FragmentNavigator.handleBackPressed()
}
