/*
 * Zero-argument function over a ProgressButtonComponent whose fixed variant picks the result. 0
 * binds the root view to ComponentProgressButtonBinding, 1 resolves the 32dp dimension, and any
 * other value returns the image corner radius converted to Float.
 */
package app.lambdas

import com.syrino.android.R
import com.syrino.android.databinding.ComponentProgressButtonBinding
import com.syrino.android.ui.components.ProgressButtonComponent
import kotlin.jvm.internal.Lambda

class ProgressButtonFunction(
    @JvmField val component: ProgressButtonComponent,
    @JvmField val variant: Int
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        when (variant) {
            0 -> return ComponentProgressButtonBinding.bind(component.rootView)
            1 -> return component.resolveDimen(R.dimen.pixel_32dp)
            else -> return component.resolveDimen(R.dimen.component_progress_button_image_corner_radius).toFloat()
        }
    }
}
