/*
 * Zero-argument function over an AvatarBarComponent whose fixed variant picks the result: 0
 * resolves the arrow-width dimension, and any other value binds the component's root view to
 * ComponentAvatarBarBinding.
 */
package app.lambdas

import com.syrino.android.R
import com.syrino.android.databinding.ComponentAvatarBarBinding
import com.syrino.android.ui.components.AvatarBarComponent
import kotlin.jvm.internal.Lambda

class AvatarBarFunction(
    @JvmField val component: AvatarBarComponent,
    @JvmField val variant: Int
) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        when (variant) {
            0 -> return component.resolveDimen(R.dimen.component_avatar_bar_arrow_width)
            else -> return ComponentAvatarBarBinding.bind(component.rootView)
        }
    }
}
