package com.syrino.android.ui.fragments

import com.syrino.android.ui.fragments.component.FullComponentFragment

/** A screen that tells about something, such as a space or a plan, in components; some of its parts fill in once loaded. */
abstract class BaseInfoFragment : FullComponentFragment()
