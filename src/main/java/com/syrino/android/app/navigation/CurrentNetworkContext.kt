package com.syrino.android.app.navigation

/** Marks a screen that shows the current network's content. */
interface CurrentNetworkContext
