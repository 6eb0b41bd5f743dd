/*
 * Bundles about thirty unrelated single-argument callbacks into one Function1 class, whose
 * selector is fixed at construction and decides in invoke how the argument and the captured target
 * are cast and combined. Branches cover Android view and ConstraintSet setup, Compose drawing,
 * lifecycle and player listeners, KotlinPoet code emission and Kotlin reflection descriptor
 * building. Four helpers each serve two or three selectors and branch on the selector again, so a
 * helper's default case belongs to whichever other selector calls it. The target's runtime type
 * must match what the chosen branch casts to, or the cast throws ClassCastException when the
 * function runs.
 */
package app.lambdas

import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.google.devtools.ksp.symbol.KSTypeReference
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.extensions.matchHeight
import com.syrino.android.features.media.views.ThumbnailView
import com.syrino.android.ui.components.CollapsibleContainerComponent
import com.syrino.android.ui.components.GifPickerItemComponent
import com.syrino.android.ui.components.LinkComponent
import com.syrino.android.ui.components.ProgressButtonComponent
import com.syrino.android.ui.components.containers.VerticalSplitContainerComponent
import com.syrino.android.ui.compose.components.pulsar.PulsarStyle
import com.syrino.android.ui.dialogs.SmallDialogBuilder
import com.syrino.android.ui.utils.AutoClearedValue
import com.syrino.android.ui.utils.AutoClearedValueOnCreateObserver
import com.syrino.android.ui.views.CustomTextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.squareup.kotlinpoet.CodeBlock
import com.squareup.kotlinpoet.CodeWriter
import com.squareup.kotlinpoet.FileSpec
import com.squareup.kotlinpoet.ParameterSpec
import com.squareup.kotlinpoet.ksp.TypeParameterResolver
import com.squareup.kotlinpoet.ksp.toTypeName
import java.lang.reflect.Method
import erasure.TypeErasureArgs
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.EmptyPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationMapper
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaTypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.child
import kotlin.reflect.jvm.internal.impl.load.java.lazy.copyWithNewDefaultTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.ClassDeclaredMemberIndex
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaTypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMethod
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.load.java.structure.isObjectMethodInInterface
import kotlin.reflect.jvm.internal.impl.load.kotlin.AbstractBinaryClassAnnotationAndConstantLoader
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.findValueForMostSpecificFqname
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AbstractDeserializedPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.a_2
import kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser
import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.utils.SmartSet

/**
 * Single-argument function shared by many call sites; [selector] picks the behaviour
 * and [target] is the object that behaviour works on.
 */
class SwitchLambda(
    @JvmField
    val target: Any?,
    @JvmField
    val selector: Int
) : Function1<Any?, Any?> {

    /**
     * Serves selectors 12 and 26. Selector 12 builds an empty fragment for the name from a member
     * of the NotFoundClasses target, and any other selector looks the name up in the provider
     * target. A found fragment is initialized with the provider's components before it is
     * returned, while a missing package yields null with no initialization.
     */
    fun getPackageFragment(name: FqName): PackageFragmentDescriptorImpl? {
        return when (selector) {
            12 -> EmptyPackageFragmentDescriptor((target as NotFoundClasses).b, name)
            else -> {
                val provider = target as AbstractDeserializedPackageFragmentProvider
                val fragment = provider.findPackage(name)
                fragment?.initialize(provider.components)
                fragment
            }
        }
    }

    /**
     * Serves selectors 13, 24 and 25. Selector 13 asks the module's built-ins for an invariant
     * Array of the target built-ins' String type, and 24 asks for the primitive array type
     * matching the target PrimitiveType. Selector 25 ignores the descriptor and returns the target
     * itself as the type.
     */
    fun getKotlinType(descriptor: ModuleDescriptor): KotlinType {
        return when (selector) {
            13 -> descriptor.builtIns.getArrayType(Variance.INVARIANT, (target as KotlinBuiltIns).stringType)
            24 -> descriptor.builtIns.getPrimitiveArrayKotlinType(target as PrimitiveType)
            else -> target as KotlinType
        }
    }

    /**
     * Serves selectors 1 and 2: selector 1 sizes a GIF preview, and every other selector lays out
     * a LinkComponent title and its optional subtitle.
     */
    fun applyConstraints(constraintSet: ConstraintSet) {
        when (selector) {
            1 -> {
                val component = target as GifPickerItemComponent
                // Builds the ratio string from the model's preview size, so a 320 by 240 preview
                // gives "320:240" and the GIF view keeps that aspect.
                constraintSet.setDimensionRatio(
                    component.binding.gifView.id,
                    "${component.model.previewWidth}:${component.model.previewHeight}"
                )
            }
            else -> {
                constraintSet.matchHeight(R.id.title_text, 0)
                // ConstraintSet sides are given as numbers here: 1 is left, 2 right, 3 top and 4
                // bottom, and 0 as a target id means the parent. The title first spans from
                // left_edge to right_edge.
                constraintSet.connect(R.id.title_text, 1, R.id.left_edge, 1)
                constraintSet.connect(R.id.title_text, 2, R.id.right_edge, 2)
                val component = target as LinkComponent
                // Without a subtitle, only the title constraints above apply.
                if (component.model.hasSubtitle()) {
                    // Alignment 1 places the subtitle beside the title. The title's right
                    // constraint is cleared so the subtitle can attach 4dp to its right, with the
                    // subtitle's top held 2dp from the parent's top.
                    if (component.model.subtitleAlignment == 1) {
                        constraintSet.clear(R.id.title_text, 2)
                        constraintSet.connect(
                            R.id.subtitle_text,
                            1,
                            R.id.title_text,
                            2,
                            component.resolveDimen(R.dimen.pixel_4dp)
                        )
                        constraintSet.connect(
                            R.id.subtitle_text,
                            3,
                            0,
                            3,
                            component.resolveDimen(R.dimen.pixel_2dp)
                        )
                    } else {
                        constraintSet.connect(R.id.title_text, 2, R.id.right_edge, 2)
                        // Any other alignment stacks the subtitle under the title: the title loses
                        // its bottom constraint, and the subtitle's left and top attach to the
                        // title's left and bottom.
                        constraintSet.clear(R.id.title_text, 4)
                        constraintSet.connect(R.id.subtitle_text, 1, R.id.title_text, 1)
                        constraintSet.connect(R.id.subtitle_text, 3, R.id.title_text, 4)
                    }
                }
            }
        }
    }

    /**
     * Serves selectors 8 and 9. Selector 8 emits the target CodeBlock into the writer, and any
     * other selector passes the writer and true to the target FileSpec's a.
     */
    internal fun writeCode(writer: CodeWriter) {
        when (selector) {
            8 -> writer.emitCode(target as CodeBlock)
            else -> (target as FileSpec).a(writer, true)
        }
    }

    /**
     * Every branch casts p1 and target to the types its selector expects. Branches 0 to 10 and 23
     * act only for their side effects and return Unit, and the rest return the computed value.
     */
    override fun invoke(p1: Any?): Any? {
        return when (selector) {
            0 -> {
                val textView = p1 as CustomTextView
                textView.setText((target as CollapsibleContainerComponent).model.contentSummary)
                Unit
            }
            1 -> {
                applyConstraints(p1 as ConstraintSet)
                Unit
            }
            2 -> {
                applyConstraints(p1 as ConstraintSet)
                Unit
            }
            3 -> {
                val action = p1 as MNAction
                // Shows a dialog listing every menu action of the target button, and only then
                // runs the passed action. An empty menuActions list still reaches show() with no
                // actions added.
                val dialog = SmallDialogBuilder()
                val menuActions = (target as ProgressButtonComponent).menuActions
                for (actionWithTitle in menuActions) {
                    dialog.addAction(actionWithTitle)
                }
                dialog.show()
                action.run()
                Unit
            }
            4 -> {
                val thumbnailView = p1 as ThumbnailView
                thumbnailView.loadThumbnail((target as VerticalSplitContainerComponent).model.backgroundImageUrl)
                Unit
            }
            5 -> {
                val drawScope = p1 as DrawScope
                val pulsarStyle = target as PulsarStyle
                drawScope.drawCircle(
                    color = pulsarStyle.pulsarColor,
                    radius = with(drawScope) { pulsarStyle.pulsarStartRadius.toPx() },
                    alpha = 1.0f
                )
                Unit
            }
            6 -> {
                // A null owner, or an owner whose lifecycle is null, is skipped without error;
                // otherwise an observer wrapping the target AutoClearedValue is added to the
                // lifecycle.
                val lifecycleOwner = p1 as LifecycleOwner?
                if (lifecycleOwner != null) {
                    val lifecycle: Lifecycle? = lifecycleOwner.lifecycle
                    if (lifecycle != null) {
                        lifecycle.addObserver(AutoClearedValueOnCreateObserver(target as AutoClearedValue<*>))
                    }
                }
                Unit
            }
            7 -> {
                (p1 as YouTubePlayer).addListener(target as YouTubePlayerListener)
                Unit
            }
            8 -> {
                writeCode(p1 as CodeWriter)
                Unit
            }
            9 -> {
                writeCode(p1 as CodeWriter)
                Unit
            }
            10 -> {
                // Roles are reversed here: the argument is the ParameterSpec, and the target is
                // the CodeWriter it emits into.
                val parameterSpec = p1 as ParameterSpec
                parameterSpec.emit(target as CodeWriter)
                Unit
            }
            11 -> {
                val kSTypeReference = p1 as KSTypeReference
                val resolver = target as TypeParameterResolver
                // Returns the KotlinPoet TypeName for the reference and resolves its type
                // parameters through the target resolver.
                kSTypeReference.toTypeName(resolver)
            }
            12 -> getPackageFragment(p1 as FqName)
            13 -> getKotlinType(p1 as ModuleDescriptor)
            14 -> {
                val fqName = p1 as FqName
                val moduleDescriptorImpl = target as ModuleDescriptorImpl
                moduleDescriptorImpl.f.compute(moduleDescriptorImpl, fqName, moduleDescriptorImpl.c)
            }
            15 -> {
                // Keeps non-synthetic methods; for enums, values()/valueOf() are left out.
                val method = p1 as Method
                // A synthetic method gives false before the enum check runs, and a class that is
                // not an enum keeps every non-synthetic method.
                if (!method.isSynthetic) {
                    val reflectJavaClass = (target as ReflectJavaClass)
                    !reflectJavaClass.isEnum || !reflectJavaClass.isEnumValuesOrValueOf(method)
                } else {
                    false
                }
            }
            16 -> {
                (p1 as FqName).findValueForMostSpecificFqname((target as NullabilityAnnotationStatesImpl<*>).states)
            }
            17 -> {
                val javaAnnotation = p1 as JavaAnnotation
                val lazyJavaAnnotations = target as LazyJavaAnnotations
                JavaAnnotationMapper.INSTANCE.mapOrResolveJavaAnnotation(javaAnnotation, lazyJavaAnnotations.a, lazyJavaAnnotations.c)
            }
            18 -> {
                val javaTypeParameter = p1 as JavaTypeParameter
                val lazyJavaTypeParameterResolver = target as LazyJavaTypeParameterResolver
                // Only type parameters present in the resolver's d map get a descriptor, and an
                // unknown parameter yields null. The descriptor index is c plus the looked-up
                // value, so c = 2 and a looked-up 1 give index 3.
                val index = lazyJavaTypeParameterResolver.d.get(javaTypeParameter)
                if (index != null) {
                    LazyJavaTypeParameterDescriptor(
                        lazyJavaTypeParameterResolver.a.child(lazyJavaTypeParameterResolver)
                            .copyWithNewDefaultTypeQualifiers(lazyJavaTypeParameterResolver.b.annotations),
                        javaTypeParameter,
                        lazyJavaTypeParameterResolver.c + index.toInt(),
                        lazyJavaTypeParameterResolver.b
                    )
                } else {
                    null
                }
            }
            19 -> {
                val javaMethod = p1 as JavaMethod
                val memberFilter = (target as ClassDeclaredMemberIndex).b
                // Gives true only when the target's filter accepts the method and the method is
                // not an Object method declared in an interface. When the filter rejects, && skips
                // the second check.
                memberFilter.invoke(javaMethod) && !javaMethod.isObjectMethodInInterface()
            }
            20 -> {
                val lazyJavaClassDescriptor = target as LazyJavaClassDescriptor
                // Creates a new member scope on every call. Its fourth argument is true exactly
                // when the descriptor's i is non-null.
                LazyJavaClassMemberScope(
                    lazyJavaClassDescriptor.j,
                    lazyJavaClassDescriptor,
                    lazyJavaClassDescriptor.jClass,
                    lazyJavaClassDescriptor.i != null,
                    lazyJavaClassDescriptor.q
                )
            }
            21 -> {
                val callableDescriptor = p1 as CallableMemberDescriptor
                // Reads the parameter at the target parameter's index in the given callable, so
                // index 1 returns the type of its second parameter. A callable with fewer
                // parameters throws IndexOutOfBoundsException.
                callableDescriptor.valueParameters[(target as ValueParameterDescriptor).index].type
            }
            22 -> {
                (target as AbstractBinaryClassAnnotationAndConstantLoader<*, *>)
                    .loadAnnotationsAndInitializers(p1 as KotlinJvmBinaryClass)
            }
            // A null argument throws NullPointerException at p1!!. The Boolean from add is
            // discarded and Unit is returned, so the caller gets no signal about duplicates.
            23 -> {
                (target as SmartSet<Any>).add(p1!!)
                Unit
            }
            24 -> getKotlinType(p1 as ModuleDescriptor)
            25 -> getKotlinType(p1 as ModuleDescriptor)
            26 -> getPackageFragment(p1 as FqName)
            27 -> {
                val classKey = p1 as a_2
                (target as ClassDeserializer).createClass(classKey)
            }
            28 -> {
                // Refines the target intersection constructor with the given refiner and returns a
                // type created from the refined constructor.
                val kotlinTypeRefiner = p1 as KotlinTypeRefiner
                (target as IntersectionTypeConstructor).refine(kotlinTypeRefiner).createType()
            }
            else -> {
                // Any selector not listed above, whether 29 and up or negative, lands here. The
                // erasure arguments are unpacked into their type parameter and attributes for the
                // target eraser.
                val erasureArgs = p1 as TypeErasureArgs
                (target as TypeParameterUpperBoundEraser).getErasedUpperBoundInternal(
                    erasureArgs.typeParameter,
                    erasureArgs.typeAttributes
                )
            }
        }
    }
}
