package com.syrino.android.ui.overlays.tips

import com.syrino.android.ui.fragments.MBFragment

/** A tip with a button, pointing up at what it tells of when its "tip_arrow_facing_up" argument is set. */
class TipWithButton : MBFragment()
