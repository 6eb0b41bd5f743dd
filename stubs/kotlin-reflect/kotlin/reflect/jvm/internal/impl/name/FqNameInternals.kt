// kotlin-reflect's name helpers, which the served library (without Kotlin metadata) shows only as Java statics.
package kotlin.reflect.jvm.internal.impl.name

fun <V> FqName.findValueForMostSpecificFqname(values: Map<FqName, V>): V? = FqNamesUtilKt.findValueForMostSpecificFqname(this, values)
