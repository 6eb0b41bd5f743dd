package callbacks

import com.syrino.android.extensions.visible
import com.syrino.android.features.content.composer.component.ComposerComponent

/** Told when a draft's pending link is resolved; kind 3 ends the composer's wait for it and shows the draft with its link. */
class LinkResolveCallback(private val target: Any, private val kind: Int) : (String) -> Unit {
    override fun invoke(link: String) {
        val component = target as ComposerComponent
        component.binding.linkSpinner.visible(false)
        component.model.markDirty()
    }
}
