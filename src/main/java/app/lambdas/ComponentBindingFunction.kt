/*
 * Produces layout bindings, and a few single actions, for many unrelated UI components and helpers
 * through one function type. Each instance carries a captured object and a variant. invoke
 * switches on the variant, casts the object, and then binds its view into a generated layout
 * binding, reads a value, or performs one action and returns Unit. Callers receive Any and must
 * cast the result to whatever their variant yields.
 */
package app.lambdas

import android.opengl.GLES20
import android.webkit.WebChromeClient
import com.syrino.android.databinding.ComponentAvatarHeaderBinding
import com.syrino.android.databinding.ComponentBodyTextBinding
import com.syrino.android.databinding.ComponentContainerBinding
import com.syrino.android.databinding.ComponentDynamicTitleHeaderBinding
import com.syrino.android.databinding.ComponentFrameBinding
import com.syrino.android.databinding.ComponentPriceBinding
import com.syrino.android.databinding.ComponentSelectableMemberListItemBinding
import com.syrino.android.databinding.ComponentShadowBinding
import com.syrino.android.databinding.ComponentSimpleMemberListItemBinding
import com.syrino.android.databinding.ComponentSplitContainerBinding
import com.syrino.android.databinding.ComponentSplitContainerVerticalBinding
import com.syrino.android.databinding.ComponentSwitchBinding
import com.syrino.android.databinding.ComponentToastBinding
import com.syrino.android.databinding.ComponentTooltipBinding
import com.syrino.android.databinding.ComponentUnimplementedBinding
import com.syrino.android.databinding.CompositeContainerBinding
import com.syrino.android.databinding.ErrorFragmentBinding
import com.syrino.android.databinding.TitleGutterAvatarBinding
import com.syrino.android.databinding.TitleGutterBadgeBinding
import com.syrino.android.databinding.TitleGutterButtonBinding
import com.syrino.android.databinding.TitleGutterIconBinding
import com.syrino.android.databinding.TitleGutterPersonBinding
import com.syrino.android.databinding.TitleGutterRichBinding
import com.syrino.android.databinding.TitleGutterTextBinding
import com.syrino.android.databinding.TitleGutterToggleBinding
import com.syrino.android.ui.components.PriceComponent
import com.syrino.android.ui.components.SelectableMemberListItemComponent
import com.syrino.android.ui.components.ShadowComponent
import com.syrino.android.ui.components.SimpleMemberListItemComponent
import com.syrino.android.ui.components.SwitchComponent
import com.syrino.android.ui.components.TextComponent
import com.syrino.android.ui.components.ToastComponent
import com.syrino.android.ui.components.TooltipComponent
import com.syrino.android.ui.components.TruncatableHtmlComposite
import com.syrino.android.ui.components.UnimplementedComponent
import com.syrino.android.ui.components.containers.FrameComponent
import com.syrino.android.ui.components.containers.HorizontalSplitContainerComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.components.containers.phasedcontainer.PhasedContainerComponent
import com.syrino.android.ui.components.headers.AvatarHeaderComponent
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent
import com.syrino.android.ui.components.subcomponent.title.AvatarGutterItem
import com.syrino.android.ui.components.subcomponent.title.BadgeGutterItem
import com.syrino.android.ui.components.subcomponent.title.ButtonGutterItem
import com.syrino.android.ui.components.subcomponent.title.IconGutterItem
import com.syrino.android.ui.components.subcomponent.title.PersonGutterItem
import com.syrino.android.ui.components.subcomponent.title.RichGutterItem
import com.syrino.android.ui.components.subcomponent.title.TextGutterItem
import com.syrino.android.ui.components.subcomponent.title.ToggleGutterItem
import com.syrino.android.ui.components.todo.base.BaseCompositeComponent
import com.syrino.android.ui.overlays.tips.TipWithButton
import com.syrino.android.ui.screens.ErrorFragment
import com.otaliastudios.opengl.buffer.GlShaderStorageBuffer
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.geometry.SegmentF
import kotlin.jvm.internal.Lambda

/**
 * One class stands in for many zero-argument functions. target is the captured object and variant is
 * fixed at construction, so each instance always takes the same branch.
 */
class ComponentBindingFunction(
    @JvmField val target: Any,
    @JvmField val variant: Int
) : Lambda<Any>(0), () -> Any {

    // variant selects which type the captured object has and what is produced from it
    override fun invoke(): Any {
        // Each branch assigns bind exactly once, and the single return at the end hands it back.
        val bind: Any
        // Every branch casts target to the type its variant expects. A mismatch throws
        // ClassCastException. Any variant outside 0..28 falls to the last branch and needs a
        // WebChromeClient.CustomViewCallback.
        when (variant) {
            // Variants 0 to 7 and 9 to 24 pass the component's rootView to a generated bind, which
            // looks up child views by id. That rootView must therefore be inflated from the
            // matching layout, or bind throws.
            0 -> bind = ComponentPriceBinding.bind((target as PriceComponent).rootView)
            1 -> bind = ComponentSelectableMemberListItemBinding.bind((target as SelectableMemberListItemComponent).rootView)
            2 -> bind = ComponentShadowBinding.bind((target as ShadowComponent).rootView)
            3 -> bind = ComponentSimpleMemberListItemBinding.bind((target as SimpleMemberListItemComponent).rootView)
            4 -> bind = ComponentSwitchBinding.bind((target as SwitchComponent).rootView)
            5 -> bind = ComponentBodyTextBinding.bind((target as TextComponent).rootView)
            6 -> bind = ComponentToastBinding.bind((target as ToastComponent).rootView)
            7 -> bind = ComponentTooltipBinding.bind((target as TooltipComponent).rootView)
            // Variant 8 runs truncateHeight only for its effect and yields Unit instead of a
            // binding.
            8 -> {
                (target as TruncatableHtmlComposite).truncateHeight()
                bind = Unit
            }
            9 -> bind = ComponentUnimplementedBinding.bind((target as UnimplementedComponent).rootView)
            10 -> bind = ComponentFrameBinding.bind((target as FrameComponent).rootView)
            11 -> bind = ComponentSplitContainerBinding.bind((target as HorizontalSplitContainerComponent).rootView)
            12 -> bind = ComponentSplitContainerVerticalBinding.bind((target as VerticalSplitContainerComponent).rootView)
            13 -> bind = ComponentContainerBinding.bind((target as PhasedContainerComponent).rootView)
            14 -> bind = ComponentAvatarHeaderBinding.bind((target as AvatarHeaderComponent).rootView)
            15 -> bind = ComponentDynamicTitleHeaderBinding.bind((target as DynamicTitleHeaderComponent).rootView)
            16 -> bind = TitleGutterAvatarBinding.bind((target as AvatarGutterItem).rootView)
            17 -> bind = TitleGutterBadgeBinding.bind((target as BadgeGutterItem).rootView)
            18 -> bind = TitleGutterButtonBinding.bind((target as ButtonGutterItem).rootView)
            19 -> bind = TitleGutterIconBinding.bind((target as IconGutterItem).rootView)
            20 -> bind = TitleGutterPersonBinding.bind((target as PersonGutterItem).rootView)
            21 -> bind = TitleGutterRichBinding.bind((target as RichGutterItem).rootView)
            22 -> bind = TitleGutterTextBinding.bind((target as TextGutterItem).rootView)
            23 -> bind = TitleGutterToggleBinding.bind((target as ToggleGutterItem).rootView)
            // The type arguments are star-projected because only rootView is read.
            24 -> bind = CompositeContainerBinding.bind((target as BaseCompositeComponent<*, *>).rootView)
            // Unlike most variants this yields the result of getArgumentSafe for the key
            // tip_arrow_facing_up, called with false as its second argument, rather than a
            // binding.
            25 -> bind = (target as TipWithButton).getArgumentSafe("tip_arrow_facing_up", false)
            // requireView throws IllegalStateException when the fragment has no view, so this
            // variant must run only after the fragment's view exists.
            26 -> bind = ErrorFragmentBinding.bind((target as ErrorFragment).requireView())
            27 -> {
                val glShaderStorageBuffer = target as GlShaderStorageBuffer
                // With null data, glBufferData sizes storage for the buffer currently bound to
                // that target without filling it. A current GL context and that binding are needed
                // first.
                GLES20.glBufferData(glShaderStorageBuffer.target, glShaderStorageBuffer.size, null, glShaderStorageBuffer.usage)
                // Reports any GL error left by the call just made, tagged with the name
                // glBufferData.
                Egloo.checkGlError("glBufferData")
                bind = Unit
            }
            28 -> {
                // Length of the segment between its two end points
                val segmentF = target as SegmentF
                // Squares are converted to Float before summing. For example, i = (0, 0) and j =
                // (3, 4) give 9 + 16 = 25, so the result is 5.0f.
                bind = Math.sqrt((Math.pow((segmentF.ix - segmentF.jx).toDouble(), 2.0).toFloat() + Math.pow((segmentF.iy - segmentF.jy).toDouble(), 2.0).toFloat()).toDouble()).toFloat()
            }
            else -> {
                (target as WebChromeClient.CustomViewCallback).onCustomViewHidden()
                bind = Unit
            }
        }
        return bind
    }
}
