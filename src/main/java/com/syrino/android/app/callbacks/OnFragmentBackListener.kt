package com.syrino.android.app.callbacks

/** A screen that decides whether back leaves it: it runs onContinueBack when it may. */
fun interface OnFragmentBackListener {
    fun onBack(onContinueBack: MNAction?)
}
