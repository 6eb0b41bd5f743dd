// kotlin-reflect's computation of a context's default type qualifiers, which the served library's
// descriptor classes (without Kotlin metadata) show Kotlin only as a Java static. Compiled with the app.
package kotlin.reflect.jvm.internal.impl.load.java.lazy

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

fun computeNewDefaultTypeQualifiers(c: LazyJavaResolverContext, additionalAnnotations: Annotations) =
    ContextKt.computeNewDefaultTypeQualifiers(c, additionalAnnotations)

fun LazyJavaResolverContext.child(typeParameterResolver: TypeParameterResolver): LazyJavaResolverContext =
    ContextKt.child(this, typeParameterResolver)

fun LazyJavaResolverContext.copyWithNewDefaultTypeQualifiers(additionalAnnotations: Annotations): LazyJavaResolverContext =
    ContextKt.copyWithNewDefaultTypeQualifiers(this, additionalAnnotations)
