package com.syrino.android.features.welcomechecklist.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** How much of the welcome checklist is done, in percent. */
class WelcomeProgressModel(var progress: Int = 0) : BaseComponentModel<WelcomeProgressModel>()
