package com.syrino.android.features.onboarding.external.component

import com.syrino.android.ui.components.todo.base.BaseComponentModel

/** The model of onboarding's "signed in as" line, whose tap manages the account. */
class ExternalSignedInAsModel : BaseComponentModel<ExternalSignedInAsModel>()
