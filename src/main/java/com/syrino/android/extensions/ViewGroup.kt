/*
 * Gives any view group a layout inflater built from its own context.
 */
package com.syrino.android.extensions

import android.view.LayoutInflater
import android.view.ViewGroup

val ViewGroup.inflater: LayoutInflater get() = LayoutInflater.from(context)
