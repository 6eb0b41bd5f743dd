// kotlin-reflect's member check, which the served library (without Kotlin metadata) shows only as a Java static.
package kotlin.reflect.jvm.internal.impl.load.java.structure

fun JavaMember.isObjectMethodInInterface(): Boolean = JavaLoadingKt.isObjectMethodInInterface(this)
