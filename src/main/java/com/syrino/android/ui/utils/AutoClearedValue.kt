package com.syrino.android.ui.utils

import androidx.fragment.app.Fragment
import app.lambdas.SwitchLambda
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A fragment's value that lives as long as the fragment's view: each view's end clears it. */
class AutoClearedValue<T : Any>(fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    var value: T? = null

    init {
        val onView = SwitchLambda(this, 6)
        fragment.viewLifecycleOwnerLiveData.observe(fragment) { onView(it) }
    }

    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = value ?: error("${property.name} is used outside the fragment's view")

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
        this.value = value
    }
}
