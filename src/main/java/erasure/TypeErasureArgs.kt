package erasure

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.ErasureTypeAttributes

/** A type parameter whose upper bound is to be erased, with the attributes of the erasure. */
class TypeErasureArgs(val typeParameter: TypeParameterDescriptor, val typeAttributes: ErasureTypeAttributes)
