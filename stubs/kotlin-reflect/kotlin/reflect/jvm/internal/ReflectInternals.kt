// The members of kotlin-reflect that the app reaches under a minified build's short names, or as Kotlin
// members where the served library (whose descriptor classes carry no Kotlin metadata) keeps them private
// or internal under their own names; these reach them there. Compiled with the app.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_RECEIVER_TYPE", "EXPOSED_PARAMETER_TYPE")

package kotlin.reflect.jvm.internal

import kotlin.reflect.KProperty
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ScopesHolderForClass
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaResolverCache
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

private fun <T> Class<*>.read(name: String, owner: Any?): T = getDeclaredField(name).apply { isAccessible = true }.get(owner) as T

private fun <T> Any.read(name: String): T = javaClass.read(name, this)

/** The function's JVM signature. */
val KFunctionImpl.h: String get() = read("signature")

/** A package's data under its minified name: its Kotlin class, read lazily (c), and its delegated properties (h). */
class e0_2(pkg: KPackageImpl) {
    @JvmField
    val c: ReflectProperties.LazySoftVal<*> = pkg.read<Lazy<Any>>("data").value.read("kotlinClass\$delegate")

    companion object {
        @JvmField
        val h: Array<KProperty<*>> = Class.forName("kotlin.reflect.jvm.internal.KPackageImpl\$Data").read("\$\$delegatedProperties", null)
    }
}

/** The module whose built-ins the factory's Cloneable takes Any from. */
val JvmBuiltInClassDescriptorFactory.a: ModuleDescriptor get() = read("moduleDescriptor")

/** Where the factory's classes are declared, given the module. */
val JvmBuiltInClassDescriptorFactory.b: (ModuleDescriptor) -> DeclarationDescriptor get() = read("computeContainingDeclaration")

/** The name Cloneable. */
val JvmBuiltInClassDescriptorFactory.f: Name get() = JvmBuiltInClassDescriptorFactory::class.java.read("CLONEABLE_NAME", null)

/** Makes the class's member scope for a type refiner. */
val ScopesHolderForClass<*>.b: (KotlinTypeRefiner) -> MemberScope get() = read("scopeFactory")

/** The context that the provider resolves its packages in. */
val LazyJavaPackageFragmentProvider.a: LazyJavaResolverContext get() = read("c")

/** Computes the wrapped type. */
fun LazyWrappedType.c(): KotlinType = read<() -> KotlinType>("computation")()

/** The class as seen with another resolver cache and an additional supertype's class. */
fun LazyJavaClassDescriptor.copy(javaResolverCache: JavaResolverCache, additionalSupertypeClassDescriptor: ClassDescriptor?): LazyJavaClassDescriptor =
    `copy$descriptors_jvm`(javaResolverCache, additionalSupertypeClassDescriptor)

/** The package that the scope belongs to. */
val LazyJavaPackageScope.ownerDescriptor: LazyJavaPackageFragment get() = read("ownerDescriptor")
