package com.syrino.android.features.profile.viewmodels

import androidx.lifecycle.ViewModel

/** The state of the Compose profile screen, which draws nothing yet. */
class ProfileFragmentModel : ViewModel()
