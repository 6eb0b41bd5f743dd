package com.syrino.android.app.navigation

/** Marks a screen that shows no space's content, whatever space was open before it. */
interface DisableSpaceContext
