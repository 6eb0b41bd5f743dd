/*
 * Packs many small deferred actions into one Function0 type. Each TaskLambda holds a target, an
 * argument and a kind number, and invoke casts the target and argument to the types that kind
 * expects, then runs the matching branch. The branches cover profile, wallet, web header and
 * dropdown UI work, GL texture setup, and steps inside Kotlin reflection, type refinement, JSON
 * serialization and WalletConnect message handling. Instances share no state. Whoever builds one
 * must pair the kind with matching target and argument types, because a mismatch shows up only as
 * a ClassCastException when invoke runs. The file-level suppression lets the code reach internal
 * members of the imported libraries.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.syrino.android.features.profile.screens

import android.opengl.GLES20
import androidx.lifecycle.lifecycleScope
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNCallback
import com.syrino.android.data.json.webui.JSHeaderButtonData
import com.syrino.android.data.json.webui.JSHeaderThemeData
import com.syrino.android.extensions.isNull
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownAdapter
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.headers.TitleModel
import com.syrino.android.ui.compose.components.badgebar.BadgeBarItemModel
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.texture.GlTexture
import app.handlers.DispatchingAction
import listeners.HeaderClick
import refiners.RefinerHolder
import kotlinx.coroutines.launch
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.b
import kotlinx.serialization.internal.createUnmarkedDescriptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import kotlinx.serialization.json.internal.buildDeserializationNamesMap
import org.walletconnect.Session
import org.walletconnect.impls.FileWCSessionStore
import org.walletconnect.impls.OkHttpTransport
import kotlin.reflect.jvm.internal.e0_2
import kotlin.reflect.jvm.internal.a
import kotlin.reflect.jvm.internal.b
import kotlin.reflect.jvm.internal.c
import kotlin.reflect.jvm.internal.copy
import kotlin.reflect.jvm.internal.f
import kotlin.reflect.jvm.internal.h
import kotlin.reflect.jvm.internal.ownerDescriptor
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ClassOrPackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClass
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.computeNewDefaultTypeQualifiers
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaPackage
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.AbstractTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.refineTypes
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass

/**
 * Immutable holder whose three constructor values fully decide what invoke does; the same object
 * can be invoked repeatedly and reruns its branch each time.
 */
class TaskLambda(
    val target: Any?,
    val argument: Any?,
    // use this argument to differentiate different lambdas with same target/arguments
    val kind: Int,
) : Function0<Any?> {
    /**
     * Returns the value of the chosen branch: a computed object for the lookup and builder kinds,
     * or Unit for kinds that only have side effects.
     */
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val instance = target as LegacyProfileFragment
                val customField = argument as CustomField
                // The save runs in a coroutine on the fragment's lifecycle scope, so invoke
                // returns Unit at once without waiting, and the work is cancelled if that
                // lifecycle is destroyed first.
                instance.lifecycleScope.launch {
                    instance.saveCustomField(customField)
                }
                Unit
            }
            1 -> {
                val instance = target as WalletsListComposite
                // The add-wallet component is marked busy before the body is handed over, so its
                // state changes even if onAddWalletHandler is null and the safe call skips the
                // handler.
                instance.addWalletComponent.model.markBusy()
                // The handler receives the create-wallet body together with a DispatchingAction
                // bound to this composite with code 13.
                instance.compositeModel.onAddWalletHandler?.accept(
                    argument as CreateWalletBody,
                    DispatchingAction(instance, 13)
                )
                Unit
            }
            2 -> {
                val instance = target as WebJSHooks
                val titleModel = instance.fragment.primaryTitle.model as TitleModel
                val newHeaderItem = argument as JSHeaderButtonData
                // The text check and the icon check are independent; if both updates are present,
                // the second removePrimaryRightItem clears the text button, so the icon is what
                // remains.
                if (newHeaderItem.hasTextUpdate()) {
                    titleModel.removePrimaryRightItem()
                    titleModel.setPrimaryRightTextButton(newHeaderItem.text!!, HeaderClick(instance, 5))
                }
                if (newHeaderItem.hasIconUpdate()) {
                    titleModel.removePrimaryRightItem()
                    titleModel.setPrimaryRightIcon(newHeaderItem.iconResource, HeaderClick(instance, 6))
                }
                // Re-applies the model's own enabled flag to the right item, which may have just
                // been replaced, and then marks the model dirty so the header redraws.
                titleModel.togglePrimaryRightEnabled(titleModel.isEnabled)
                titleModel.markDirty()
                Unit
            }
            3 -> {
                val instance = target as WebJSHooks
                val primaryModel = instance.fragment.primaryTitle.model as TitleModel
                val newTheme = argument as JSHeaderThemeData
                // The primary and secondary title models get the same colour and light flag, and
                // each is marked dirty separately.
                primaryModel.setCustomStyle(newTheme.color, newTheme.isLight)
                primaryModel.markDirty()
                val secondaryModel = instance.fragment.secondaryTitle.model
                secondaryModel.setCustomStyle(newTheme.color, newTheme.isLight)
                secondaryModel.markDirty()
                Unit
            }
            4 -> {
                val instance = target as WebFragment
                // A pending activity callback takes priority over the action in argument. It runs
                // once and is then cleared, so the next invoke falls through to
                // MNCallback.safeInvoke with the argument, which may be null.
                if (instance.toActivityCallback.isNull()) {
                    MNCallback.safeInvoke(
                        argument as MNAction?,
                    )
                } else {
                    instance.toActivityCallback?.run()
                    instance.toActivityCallback = null
                }
                Unit
            }
            5 -> {
                val instance = target as DropdownComponent
                val model = argument as DropdownModel

                // Unlike most UI kinds, this branch returns the new adapter, built from the
                // component's context and the model's current entries.
                DropdownAdapter(
                    instance,
                    instance.rootView.context,
                    model.entries
                )
            }
            6 -> {
                // The target is a stored function, and the unchecked cast to a BadgeBarItemModel
                // consumer is only checked when the call runs; the result of that call is
                // returned.
                val action = target as (BadgeBarItemModel) -> Unit
                action.invoke(argument as BadgeBarItemModel)
            }
            7 -> {
                val texture = target as GlTexture
                val internalFormat = argument as Int?

                if (texture.width != null && texture.height != null && texture.format != null && internalFormat != null && texture.type != null) {
                    GLES20.glTexImage2D(
                        texture.target.toUInt().toInt(),
                        0,
                        internalFormat,
                        texture.width!!,
                        texture.height!!,
                        0,
                        texture.format!!.toUInt().toInt(),
                        texture.type!!.toUInt().toInt(),
                        null
                    )
                }
                // These parameter calls run even when the allocation above was skipped: nearest
                // filtering when minifying, linear when magnifying, and clamp-to-edge on both
                // axes.
                GLES20.glTexParameterf(
                    texture.target.toUInt().toInt(),
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_NEAREST.toFloat()
                )
                GLES20.glTexParameterf(
                    texture.target.toUInt().toInt(),
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR.toFloat()
                )
                GLES20.glTexParameteri(
                    texture.target.toUInt().toInt(),
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE
                )
                GLES20.glTexParameteri(
                    texture.target.toUInt().toInt(),
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE
                )
                // Checks for a GL error once, after all five calls, under the label
                // glTexParameter.
                Egloo.checkGlError("glTexParameter")
            }
            8 -> {
                val self = target as KFunctionImpl
                val desc = argument as String
                // Looks up a function descriptor by the signature string in argument within the
                // function's container, also passing the function's h member.
                self.container.findFunctionDescriptor(desc, self.h)
            }
            9 -> {
                val self = target as e0_2
                // The cast to nullable ReflectKotlinClass makes a missing value flow into the null
                // check below instead of throwing.
                val info = self.c.getValue(self, e0_2.h[0]) as ReflectKotlinClass?
                val partName = info?.classHeader?.multifileClassName
                // A null or empty multifile class name yields null. Otherwise the slash-separated
                // name becomes a dotted class name, so "a/b/FooKt" turns into "a.b.FooKt", which
                // is loaded through the package class's loader.
                if (partName == null || partName.isEmpty()) null
                else (argument as KPackageImpl).jClass.classLoader.loadClass(partName.replace('/', '.'))
            }
            10 -> {
                val c = target as Class<*>
                val arguments = argument as Map<String?, Any?>
                "@" + c.canonicalName + arguments.entries.joinTo(StringBuilder(), ", ", "(", ")") { "${it.key}=${it.value}" }
            }
            11 -> {
                val self = target as JvmBuiltInClassDescriptorFactory
                val storageManager = argument as StorageManager
                // Builds an abstract interface descriptor whose only supertype is the built-in Any
                // type and which has no source element, using the supplied storage manager.
                ClassDescriptorImpl(
                    self.b(self.a) as DeclarationDescriptor,
                    self.f,
                    Modality.ABSTRACT,
                    ClassKind.INTERFACE,
                    listOf(self.a.builtIns.anyType),
                    SourceElement.NO_SOURCE,
                    false,
                    storageManager
                ).also {
                    // The descriptor is initialized inside also, before it is returned, with a
                    // CloneableClassScope for members, an empty set, and null.
                    it.initialize(CloneableClassScope(storageManager, it), setOf(), null)
                }
            }
            12 -> {
                val self = target as LazyJavaClassDescriptor
                val additionalSupertype = argument as ClassDescriptor
                // Returns a copy of the lazy Java class descriptor that uses the empty resolver
                // cache and carries the given class descriptor as an extra supertype.
                self.copy(
                    JavaResolverCache.EMPTY,
                    additionalSupertype
                )
            }
            13 -> {
                val self = target as ScopesHolderForClass<*>
                (self.b as Function1<KotlinTypeRefiner, MemberScope>).invoke(argument as KotlinTypeRefiner)
            }
            14 -> {
                val self = target as LazyJavaResolverContext
                // Maps a Java annotation to the built-in class with the same fully qualified name
                // and returns that class's default type.
                self.module.builtIns.getBuiltInClassByFqName((argument as JavaAnnotationDescriptor).fqName).defaultType
            }
            15 -> {
                // Because kind is 15 here, the first branch always runs, so argument must be a
                // class or package fragment descriptor whose annotations are used.
                if (kind == 15)
                    computeNewDefaultTypeQualifiers((target as LazyJavaResolverContext), (argument as ClassOrPackageFragmentDescriptor).annotations)
                else computeNewDefaultTypeQualifiers((target as LazyJavaResolverContext), (argument as Annotations))
            }
            16 -> {
                // Because kind is 16 here, the condition is false and the else branch runs, so
                // argument must itself be an Annotations object.
                if (kind == 15)
                    computeNewDefaultTypeQualifiers((target as LazyJavaResolverContext), (argument as ClassOrPackageFragmentDescriptor).annotations)
                else computeNewDefaultTypeQualifiers((target as LazyJavaResolverContext), (argument as Annotations))
            }
            17 -> {
                val self = target as LazyJavaPackageFragmentProvider
                // Creates a new lazy package fragment for the Java package, passing the provider's
                // a member as its first argument.
                LazyJavaPackageFragment(self.a, argument as JavaPackage)
            }
            18 -> {
                val self = target as LazyJavaResolverContext
                // Asks the class finder for the known class names in the package that owns the
                // given scope, identified by that owner's fully qualified name.
                self.components.finder.knownClassNamesInPackage((argument as LazyJavaPackageScope).ownerDescriptor.fqName)
            }
            19 -> {
                val self = target as RefinerHolder
                // Refines the supertypes of the given type constructor with the holder's type
                // refiner.
                self.typeRefiner.refineTypes(
                    (argument as AbstractTypeConstructor).supertypes
                )
            }
            20 -> {
                val self = target as KotlinTypeRefiner
                (self).refineType((argument as LazyWrappedType).c())
            }
            21 -> {
                val self = target as NewCapturedTypeConstructor
                val refiner = argument as KotlinTypeRefiner
                // Returns a new list of this constructor's supertypes, each refined with the given
                // refiner, in the same order.
                self.supertypes.map { it.refine(refiner) }
            }
            22 -> {
                val self = target as EnumSerializer<*>
                // Returns the serializer's b member when it is non-null; otherwise it creates an
                // unmarked descriptor named by the argument string.
                self.b ?: self.createUnmarkedDescriptor(argument as String)
            }
            23 -> {
                buildDeserializationNamesMap(
                    target as SerialDescriptor,
                    argument as Json
                )
            }
            24 -> {
                val self = target as SerialDescriptor
                // Builds one JSON name per element, so a descriptor with 3 elements gives an array
                // of 3. Each entry is the naming strategy's result for the descriptor, the index
                // and the declared element name.
                Array(self.elementsCount) {
                    (argument as JsonNamingStrategy).serialNameForJson(
                        self,
                        it,
                        self.getElementName(it)
                    )
                }
            }
            25 -> {
                val self = target as FileWCSessionStore
                // Passes the stored JSON text to fromJson on a and casts the result to a nullable
                // map of strings.
                self.a.fromJson(argument as String) as Map<String?, String>?
            }
            26 -> {
                val self = target as OkHttpTransport
                val json = self.a.fromJson(argument as String) as Map<String?, Any?>?

                val message = if (json != null) self.toMessage(json) else null
                if (message != null) self.i.invoke(message)
                Unit
            }
            else -> {
                // Every kind not matched above, including negative numbers, is treated as a
                // WalletConnect session callback and reports an Error status built from the
                // Throwable in argument.
                val self = target as Session.Callback
                self.onStatus(
                    Session.Status.Error(
                        argument as Throwable
                    )
                )
            }
        }
    }
}
