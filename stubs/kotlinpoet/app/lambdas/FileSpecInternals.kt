// KotlinPoet's file writing (FileSpec's private emit) under a minified build's short name, in the switch
// lambda's package since it names it without an import; it calls the library's own. Compiled with the app.
package app.lambdas

import com.squareup.kotlinpoet.CodeWriter
import com.squareup.kotlinpoet.FileSpec

/** Writes the file to the writer; with collectingImports, only gathers the names that it imports. */
internal fun FileSpec.a(codeWriter: CodeWriter, collectingImports: Boolean) {
    FileSpec::class.java.getDeclaredMethod("emit", CodeWriter::class.java, Boolean::class.javaPrimitiveType)
        .apply { isAccessible = true }.invoke(this, codeWriter, collectingImports)
}
