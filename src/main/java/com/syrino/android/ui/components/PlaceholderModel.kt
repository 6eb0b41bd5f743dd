package com.syrino.android.ui.components

import com.syrino.android.ui.components.todo.base.BaseComponentModel
import com.syrino.android.ui.views.SpinnerView

/** What stands in for content that is still loading: a spinner of the given colour. */
class PlaceholderModel(val spinnerColor: SpinnerView.Color) : BaseComponentModel<PlaceholderModel>()
