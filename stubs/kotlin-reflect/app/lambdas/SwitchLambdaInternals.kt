// The members of kotlin-reflect that the switch lambda reaches under a minified build's short names, or
// under their own names where the served library keeps them private or protected; they read or call the
// library's own. In the lambda's package, since it names them without imports. Compiled with the app.
@file:Suppress("UNCHECKED_CAST")

package app.lambdas

import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ModuleDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageViewDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import kotlin.reflect.jvm.internal.impl.load.java.NullabilityAnnotationStatesImpl
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaAnnotations
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaTypeParameterResolver
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.ClassDeclaredMemberIndex
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassMemberScope
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaMember
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaTypeParameter
import kotlin.reflect.jvm.internal.impl.load.kotlin.AbstractBinaryClassAnnotationAndConstantLoader
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.AbstractDeserializedPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializedPackageFragment
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.a_2
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeParameterUpperBoundEraser

private fun <T> Any.field(owner: Class<*>, name: String): T = owner.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

/**
 * The library's members throw their exceptions directly, but these reflective calls arrive wrapped
 * in InvocationTargetException. The method is taken from declaredMethods by matching its name and
 * argument count, and is made accessible before it is invoked.
 */
private fun <T> Any.call(owner: Class<*>, name: String, vararg args: Any?): T =
    owner.declaredMethods.first { it.name == name && it.parameterCount == args.size }.apply { isAccessible = true }.invoke(this, *args) as T

/** The module that the not-found classes belong to. */
val NotFoundClasses.b: ModuleDescriptor get() = field(NotFoundClasses::class.java, "module")

fun AbstractDeserializedPackageFragmentProvider.findPackage(name: FqName): DeserializedPackageFragment? =
    call(AbstractDeserializedPackageFragmentProvider::class.java, "findPackage", name)

val AbstractDeserializedPackageFragmentProvider.components: DeserializationComponents
    get() = field(AbstractDeserializedPackageFragmentProvider::class.java, "components")

/** Makes the module's package views. */
val ModuleDescriptorImpl.f: PackageViewDescriptorFactory get() = field(ModuleDescriptorImpl::class.java, "packageViewDescriptorFactory")

val ModuleDescriptorImpl.c: StorageManager get() = field(ModuleDescriptorImpl::class.java, "storageManager")

fun ReflectJavaClass.isEnumValuesOrValueOf(method: Method): Boolean = call(ReflectJavaClass::class.java, "isEnumValuesOrValueOf", method)

val NullabilityAnnotationStatesImpl<*>.states: Map<FqName, Any?> get() = field(NullabilityAnnotationStatesImpl::class.java, "states")

/** The annotations' context (a) and whether they are freshly supported (c). */
val LazyJavaAnnotations.a: LazyJavaResolverContext get() = field(LazyJavaAnnotations::class.java, "c")

val LazyJavaAnnotations.c: Boolean get() = field(LazyJavaAnnotations::class.java, "areAnnotationsFreshlySupported")

/** The resolver's context (a), owner (b), index offset (c) and type parameters with their indexes (d). */
val LazyJavaTypeParameterResolver.a: LazyJavaResolverContext get() = field(LazyJavaTypeParameterResolver::class.java, "c")

val LazyJavaTypeParameterResolver.b: DeclarationDescriptor get() = field(LazyJavaTypeParameterResolver::class.java, "containingDeclaration")

val LazyJavaTypeParameterResolver.c: Int get() = field(LazyJavaTypeParameterResolver::class.java, "typeParametersIndexOffset")

val LazyJavaTypeParameterResolver.d: Map<JavaTypeParameter, Int> get() = field(LazyJavaTypeParameterResolver::class.java, "typeParameters")

/** Which members the index keeps. */
val ClassDeclaredMemberIndex.b: (JavaMember) -> Boolean get() = field(ClassDeclaredMemberIndex::class.java, "memberFilter")

/** The class's context (j), extra supertype's class (i) and member scope (q). */
val LazyJavaClassDescriptor.j: LazyJavaResolverContext get() = field(LazyJavaClassDescriptor::class.java, "c")

val LazyJavaClassDescriptor.i: ClassDescriptor? get() = field(LazyJavaClassDescriptor::class.java, "additionalSupertypeClassDescriptor")

val LazyJavaClassDescriptor.q: LazyJavaClassMemberScope get() = field(LazyJavaClassDescriptor::class.java, "unsubstitutedMemberScope")

fun AbstractBinaryClassAnnotationAndConstantLoader<*, *>.loadAnnotationsAndInitializers(kotlinClass: KotlinJvmBinaryClass): Any? =
    call(AbstractBinaryClassAnnotationAndConstantLoader::class.java, "loadAnnotationsAndInitializers", kotlinClass)

/**
 * The library's createClass takes its own ClassKey, but this one takes the a_2 key. It builds the
 * ClassKey from that key's class id and class data before making the call.
 */
fun ClassDeserializer.createClass(key: a_2): ClassDescriptor? = call(ClassDeserializer::class.java, "createClass", key.toClassKey())

fun TypeParameterUpperBoundEraser.getErasedUpperBoundInternal(typeParameter: TypeParameterDescriptor, typeAttributes: ErasureTypeAttributes): KotlinType =
    call(TypeParameterUpperBoundEraser::class.java, "getErasedUpperBoundInternal", typeParameter, typeAttributes)
