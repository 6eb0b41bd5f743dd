// kotlin-reflect's class key (ClassDeserializer.ClassKey, which the served library keeps in its package)
// under a minified build's short name: a class's id and its data. Compiled with the app.
package kotlin.reflect.jvm.internal.impl.serialization.deserialization

import kotlin.reflect.jvm.internal.impl.name.ClassId

class a_2(val classId: ClassId, val classData: ClassData?) {
    fun toClassKey(): Any = Class.forName("kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDeserializer\$ClassKey")
        .declaredConstructors[0].apply { isAccessible = true }.newInstance(classId, classData)
}
