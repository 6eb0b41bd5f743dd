package com.syrino.android.ui.overlays

import android.view.View

/** A dialog laid over a component on the screen; view is the component's view. */
class ComponentOverlay(val view: View)
