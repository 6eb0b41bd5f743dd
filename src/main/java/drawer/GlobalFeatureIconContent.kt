/*
 * Draws a drawer row's feature icon as a lambda that takes the composer and changed flags.
 */
package drawer

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import com.syrino.android.features.drawer.components.globalfeature.GlobalFeatureState
import com.syrino.android.ui.compose.compiled

/** A global feature's icon in its drawer row. */
class GlobalFeatureIconContent(private val state: GlobalFeatureState) : (Composer, Int) -> Unit {
    /**
     * A null content description marks the image as decorative, so accessibility services skip it.
     */
    override fun invoke(composer: Composer, changed: Int) =
        compiled(composer, changed) { Image(painterResource(state.drawable), null) }
}
