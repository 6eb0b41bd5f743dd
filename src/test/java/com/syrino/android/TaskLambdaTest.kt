/*
 * Exercises TaskLambda, built from a target, an argument and an integer kind and run through
 * invoke, across app screens, UI components, a GL texture, and internals of Kotlin reflection,
 * kotlinx.serialization and a WalletConnect client. Each test builds the real object, runs it with
 * a kind, and checks the visible effect or the returned value. The file-level suppressions let the
 * test reach internal members of those libraries. RecordingGles20 replaces GLES20 under
 * Robolectric, so GL calls become strings that can be compared. The app, compose and server
 * members come from the AppTest base.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(ExperimentalSerializationApi::class)

package com.syrino.android

import android.graphics.drawable.ColorDrawable
import android.opengl.GLES20
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.google.gson.JsonArray
import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNBiConsumer
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.features.customfields.models.CustomField
import com.syrino.android.features.profile.screens.LegacyProfileFragment
import com.syrino.android.features.profile.screens.TaskLambda
import com.syrino.android.features.web3.components.WalletsListComposite
import com.syrino.android.features.web3.components.WalletsListModel
import com.syrino.android.features.web3.models.json.body.CreateWalletBody
import com.syrino.android.features.webui.WebJSHooks
import com.syrino.android.features.webui.screens.WebFragment
import com.syrino.android.ui.components.DropdownComponent
import com.syrino.android.ui.components.DropdownModel
import com.syrino.android.ui.components.TextModel
import com.otaliastudios.opengl.texture.GlTexture
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.walletconnect.Session
import org.walletconnect.impls.FileWCSessionStore
import org.walletconnect.impls.OkHttpTransport
import refiners.RefinerHolder
import java.nio.Buffer
import kotlin.reflect.full.declaredFunctions
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KPackageImpl
import kotlin.reflect.jvm.internal.e0_2
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaPackage
import kotlin.reflect.jvm.internal.impl.load.java.components.JavaAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageScope
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.LazyWrappedType
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.checker.NewCapturedTypeConstructor

/** GL calls as the texture case makes them, and the error that the GL reports next. */
@Implements(GLES20::class)
class RecordingGles20 {
    companion object {
        /**
         * Every recorded call in order. Image calls give the internal format and size, and
         * parameter calls give name=value.
         */
        val calls = mutableListOf<String>()
        /**
         * The value glGetError returns. A test sets it to fake a GL failure and must put it back
         * to GL_NO_ERROR afterwards.
         */
        var error = GLES20.GL_NO_ERROR

        @JvmStatic @Implementation
        fun glTexImage2D(target: Int, level: Int, internalFormat: Int, width: Int, height: Int, border: Int, format: Int, type: Int, pixels: Buffer?) {
            calls += "image $internalFormat ${width}x$height"
        }

        @JvmStatic @Implementation
        fun glTexParameterf(target: Int, name: Int, value: Float) {
            // The float is cut to an Int, so both setter variants record alike; for example, 2.0f
            // records as 2.
            calls += "$name=${value.toInt()}"
        }

        @JvmStatic @Implementation
        fun glTexParameteri(target: Int, name: Int, value: Int) {
            calls += "$name=$value"
        }

        @JvmStatic @Implementation
        fun glGetError(): Int = error
    }
}

@RunWith(RobolectricTestRunner::class)
class TaskLambdaTest : AppTest() {
    /**
     * Builds and invokes a TaskLambda in one step. The kind decides which behaviour runs for the
     * given target and argument.
     */
    private fun run(target: Any?, argument: Any?, kind: Int): Any? = TaskLambda(target, argument, kind).invoke()

    @Suppress("unused")
    private fun sample(times: Int) = "x".repeat(times)

    /**
     * A local enum handed to EnumSerializer so its serial names can be checked.
     */
    private enum class Color { RED, GREEN }

    @Test
    fun theWebPageDressesItsHeaderAndHandsOverToTheActivity() {
        app.waitFor("Welcome")
        // Opens the web page through the navigator on the UI thread, pointed at the seeded
        // server's settings page.
        compose.runOnUiThread { FragmentNavigator.showFragment(WebFragment.create(server.server.baseUrl + "web/settings")) }
        app.waitUntil { FragmentNavigator.getCurrentFragment() is WebFragment }
        val page = FragmentNavigator.getCurrentFragment() as WebFragment
        // The page registers its hooks with the WebView under SyrinoHooks. The shadow hands them
        // back so the test can call them as page script would.
        val hooks = shadowOf(page.webView).getJavascriptInterface("SyrinoHooks") as WebJSHooks
        // A text header button must evaluate the page's handler, guarded by a window check, with
        // the argument 'text' when tapped.
        hooks.setHeaderButton("""{"text":"Publish"}""")
        app.tap("Publish")
        assertEquals("window.onHeaderButtonClick && onHeaderButtonClick('text')", shadowOf(page.webView).lastEvaluatedJavascript)

        // Switching to an icon removes the text. The test waits for Publish to vanish, then
        // expects the right button to be shown with a start drawable.
        hooks.setHeaderButton("""{"icon":"menu_24"}""")
        app.waitUntil { !app.texts().contains("Publish") }
        val button = page.primaryTitle.rootView.findViewById<TextView>(R.id.primary_right_button)
        assertEquals(listOf(true, true), listOf(button.isShown, button.compoundDrawablesRelative[0] != null))
        compose.runOnUiThread { button.performClick() }
        assertEquals("window.onHeaderButtonClick && onHeaderButtonClick('icon')", shadowOf(page.webView).lastEvaluatedJavascript)

        // A dark theme colour: the header background becomes #336699 at full alpha, the title text
        // turns white and the secondary title drops dark text.
        hooks.setHeaderTheme("""{"color":"#336699","is_light":false}""")
        app.waitUntil { (page.primaryTitle.rootView.background as? ColorDrawable)?.color == 0xFF336699.toInt() }
        assertEquals(android.graphics.Color.WHITE, page.primaryTitle.rootView.findViewById<TextView>(R.id.title_text).currentTextColor)
        assertEquals(false, page.secondaryTitle.model.hasDarkText)

        // Two runs with the same page must leave exactly one callback entry followed by one
        // argument entry.
        val ran = mutableListOf<String>()
        page.toActivityCallback = MNAction { ran += "callback" }
        repeat(2) { run(page, MNAction { ran += "argument" }, 4) }
        assertEquals(listOf("callback", "argument"), ran)
    }

    @Test
    fun aCustomFieldIsSavedAWalletAddedAndADropdownListed() {
        app.waitFor("Welcome")
        // Runs with a fresh profile fragment on the UI thread, then waits until the server's user
        // record holds custom_fields and checks the saved value.
        compose.runOnUiThread { run(LegacyProfileFragment(), CustomField(7, "Team", "Tomatoes"), 0) }
        app.waitUntil { server.server.user(1).has("custom_fields") }
        assertEquals("Tomatoes", (server.server.user(1)["custom_fields"] as JsonArray)[0].asJsonObject["value"].asString)

        val wallets = WalletsListComposite(WalletsListModel(emptyList()))
        val added = mutableListOf<CreateWalletBody>()
        var done: MNAction? = null
        // The handler stores the body and the completion action instead of finishing, so the busy
        // state can be seen before done runs.
        wallets.model.onAddWalletHandler = MNBiConsumer { body, then -> added += body; done = then }
        run(wallets, CreateWalletBody("0xabc"), 1)
        assertEquals(listOf(CreateWalletBody("0xabc")), added)
        // Between the handler call and done, the text component must be busy; running done must
        // clear it.
        assertTrue((wallets.textComponent.model as TextModel).isBusy)
        done!!.run()
        assertEquals(false, (wallets.textComponent.model as TextModel).isBusy)

        compose.runOnUiThread {
            // Index 1 is selected up front, so the adapter's row for Blue must come back marked
            // selected.
            val model = DropdownModel(listOf("Red", "Blue")).apply { selectedIndex = 1 }
            val dropdown = DropdownComponent(model).also { it.createView(LayoutInflater.from(app.activity)) }
            // The run returns an ArrayAdapter whose row 1 is read as a TextView.
            val adapter = run(dropdown, model, 5) as android.widget.ArrayAdapter<*>
            val row = adapter.getView(1, null, FrameLayout(app.activity)) as TextView
            assertEquals(listOf("Blue", true), listOf(row.text.toString(), row.isSelected))
        }
    }

    @Test
    @Config(shadows = [RecordingGles20::class])
    fun aTextureGetsItsStorageAndFiltersAndItsErrorsAreReported() {
        // A 64 by 32 RGBA texture. Running it must allocate storage once, then set nearest min
        // filter, linear mag filter and clamp-to-edge on both wrap axes, in that order.
        val texture = GlTexture(GLES20.GL_TEXTURE_2D, 64, 32, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE)
        run(texture, GLES20.GL_RGBA, 7)
        assertEquals(listOf("image ${GLES20.GL_RGBA} 64x32", "${GLES20.GL_TEXTURE_MIN_FILTER}=${GLES20.GL_NEAREST}",
            "${GLES20.GL_TEXTURE_MAG_FILTER}=${GLES20.GL_LINEAR}", "${GLES20.GL_TEXTURE_WRAP_S}=${GLES20.GL_CLAMP_TO_EDGE}",
            "${GLES20.GL_TEXTURE_WRAP_T}=${GLES20.GL_CLAMP_TO_EDGE}"), RecordingGles20.calls)
        // Fakes a GL failure. A texture made with no arguments must then throw at its parameter
        // call, with the error in hex: GL_INVALID_ENUM is 0x500.
        RecordingGles20.error = GLES20.GL_INVALID_ENUM
        val failure = assertThrows(RuntimeException::class.java) { run(GlTexture(), null, 7) }
        assertEquals("glTexParameter: GL error 0x500", failure.message)
        // Reset, because the error lives in the shadow's companion and every later glGetError call
        // would return it.
        RecordingGles20.error = GLES20.GL_NO_ERROR
    }

    @Test
    fun kotlinReflectResolvesFunctionsFacadesAndJavaClasses() {
        // The string form of the reflected sample function must mention its name.
        val function = TaskLambdaTest::class.declaredFunctions.first { it.name == "sample" }
        assertTrue(run(function, "sample", 8).toString().contains("sample"))
        // Wraps the class CollectionsKt___CollectionsKt in a package descriptor. The run must
        // return the Class named kotlin.collections.CollectionsKt.
        val part = KPackageImpl(Class.forName("kotlin.collections.CollectionsKt___CollectionsKt"))
        assertEquals("kotlin.collections.CollectionsKt", (run(e0_2(part), part, 9) as Class<*>).name)
        // An annotation class and a value map must render as the Java annotation string, with
        // values in map order.
        assertEquals("@java.lang.Deprecated(since=9, forRemoval=true)", run(java.lang.Deprecated::class.java, linkedMapOf("since" to "9", "forRemoval" to true), 10))

        // Reaches the lazily loaded Java descriptor behind ArrayList and its module, which feed
        // the internal factories below.
        val list = (java.util.ArrayList::class as KClassImpl<*>).descriptor as LazyJavaClassDescriptor
        val module: ModuleDescriptor = DescriptorUtils.getContainingModule(list)
        val storage = LockBasedStorageManager("test")
        // The factory resolves the kotlin package from the module. The result must be the
        // Cloneable interface, and it must declare clone.
        val cloneable = run(JvmBuiltInClassDescriptorFactory(storage, module) { it.getPackage(FqName("kotlin")) }, storage, 11) as ClassDescriptor
        assertEquals(listOf("Cloneable", ClassKind.INTERFACE), listOf(cloneable.name.asString(), cloneable.kind))
        assertTrue(Name.identifier("clone") in cloneable.unsubstitutedMemberScope.functionNames)

        // Must return a different descriptor instance that still names ArrayList.
        val copy = run(list, cloneable, 12) as LazyJavaClassDescriptor
        assertNotSame(list, copy)
        assertEquals("ArrayList", copy.name.asString())
        val refiner: KotlinTypeRefiner = KotlinTypeRefiner.Default.INSTANCE
        // The descriptor's private scopeHolder and c fields are read by reflection.
        val holder = LazyJavaClassDescriptor::class.java.getDeclaredField("scopeHolder").apply { isAccessible = true }.get(list)
        assertTrue(Name.identifier("add") in (run(holder, refiner, 13) as MemberScope).functionNames)

        val context = LazyJavaClassDescriptor::class.java.getDeclaredField("c").apply { isAccessible = true }.get(list) as LazyJavaResolverContext
        // The run's result must print as the annotation's short name, Deprecated.
        assertEquals("Deprecated", run(context, JavaAnnotationDescriptor(context, null, FqName("kotlin.Deprecated")), 14).toString())
        // Both the class and its annotations must resolve to the context's default type
        // qualifiers.
        assertEquals(context.defaultTypeQualifiers, run(context, list, 15))
        assertEquals(context.defaultTypeQualifiers, run(context, list.annotations, 16))
        val javaUtil = ReflectJavaPackage(FqName("java.util"))
        val fragment = run(LazyJavaPackageFragmentProvider(context.components), javaUtil, 17) as LazyJavaPackageFragment
        assertEquals("java.util", fragment.fqName.asString())
        // The runtime's class finder lists no package's classes up front.
        assertNull(run(context, LazyJavaPackageScope(context, javaUtil, fragment), 18))

        // Supertypes as text, one of them starting with AbstractList. The refiner holder must
        // return the same list in the same order.
        val supertypes = list.typeConstructor.supertypes.map { it.toString() }
        assertTrue(supertypes.any { it.startsWith("AbstractList") })
        assertEquals(supertypes, (run(RefinerHolder(refiner), list.typeConstructor, 19) as List<*>).map { it.toString() })
        // A lazily wrapped type must refine to ArrayList<E> once it is computed.
        assertEquals("ArrayList<E>", run(refiner, LazyWrappedType(storage) { list.defaultType }, 20).toString())
        // A captured constructor with ArrayList<E> as its one supertype must refine to a list
        // holding just that type.
        val captured = NewCapturedTypeConstructor(TypeProjectionImpl(list.defaultType), listOf(list.defaultType), null)
        assertEquals(listOf("ArrayList<E>"), (run(captured, refiner, 21) as List<KotlinType>).map { it.toString() })
    }

    @Test
    fun serializationNamesEnumsAndJsonFields() {
        // The descriptor gives the serial name first, then one element per constant in declaration
        // order.
        val colors = run(EnumSerializer("Color", Color.entries.toTypedArray()), "Color", 22) as SerialDescriptor
        assertEquals(listOf("Color", "RED", "GREEN"), listOf(colors.serialName) + (0 until colors.elementsCount).map(colors::getElementName))
        val member = buildClassSerialDescriptor("Member") {
            element("firstName", String.serializer().descriptor)
            element("miniBio", String.serializer().descriptor)
        }
        // Snake case turns firstName into first_name and miniBio into mini_bio. One run maps those
        // names to element indexes 0 and 1; the other returns the names alone.
        val json = Json { namingStrategy = JsonNamingStrategy.SnakeCase }
        assertEquals(mapOf("first_name" to 0, "mini_bio" to 1), run(member, json, 23))
        assertEquals(listOf("first_name", "mini_bio"), (run(member, JsonNamingStrategy.SnakeCase, 24) as Array<*>).toList())
    }

    @Test
    fun walletConnectReadsSessionsAndMessagesAndReportsErrors() {
        // The session store must read a JSON object into a map of strings.
        assertEquals(mapOf("key" to "session"), run(FileWCSessionStore(), """{"key":"session"}""", 25))
        val messages = mutableListOf<Session.Transport.Message>()
        val transport = OkHttpTransport { messages += it }
        run(transport, """{"topic":"t1","type":"pub","payload":"hello"}""", 26)
        // A message with only a topic must be dropped, so only the complete message reaches the
        // listener.
        run(transport, """{"topic":"t1"}""", 26)
        assertEquals(listOf(Session.Transport.Message("t1", "pub", "hello")), messages)
        val statuses = mutableListOf<Session.Status>()
        // A callback that records statuses. Passing an exception must produce exactly one Error
        // status that carries it.
        run(object : Session.Callback {
            override fun onStatus(status: Session.Status) {
                statuses += status
            }
        }, IllegalStateException("bridge unreachable"), 27)
        assertEquals("bridge unreachable", (statuses.single() as Session.Status.Error).throwable.message)
    }
}
