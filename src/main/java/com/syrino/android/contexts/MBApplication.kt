/*
 * Stores the application instance in onCreate and keeps app-wide services in the companion: the
 * hosting MainActivity, a main-thread coroutine scope, and the event and navigation buses, each
 * created once per process. getContext and getMainActivity throw until onCreate and
 * MainActivity.onCreate have set what they read.
 */
package com.syrino.android.contexts

import android.app.Application
import android.content.Context
import com.syrino.android.app.events.Event
import com.syrino.android.app.managers.Config
import com.syrino.android.features.debug.bugreporter.data.LogLines
import timber.log.Timber
import com.syrino.android.app.messages.Message
import com.syrino.android.app.navigation.commands.NavigationCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class MBApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
        // LogLines is planted only in debug builds and only when Timber does not already hold it,
        // so it is never planted twice.
        if (Config.isDebug && LogLines !in Timber.forest()) Timber.plant(LogLines)
    }

    companion object {
        private lateinit var instance: MBApplication

        /** The activity that hosts the app's screens, set while it exists. */
        @JvmStatic
        @get:JvmName("requireMainActivity")
        lateinit var mainActivity: MainActivity

        @JvmStatic
        fun getMainActivity(): MainActivity = mainActivity

        /** Work that outlives any one screen. */
        @JvmStatic
        val scope: CoroutineScope = MainScope()

        @JvmStatic
        val eventBus = Message.Bus<Event>()

        @JvmStatic
        val navigationBus = Message.Bus<NavigationCommand>()

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
