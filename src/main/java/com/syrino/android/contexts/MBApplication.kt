package com.syrino.android.contexts

import android.app.Application
import android.content.Context

class MBApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    companion object {
        private lateinit var instance: MBApplication

        /** The activity that hosts the app's screens, set while it exists. */
        @JvmStatic
        lateinit var mainActivity: MainActivity

        @JvmStatic
        fun getContext(): Context = instance.applicationContext
    }
}
