package com.syrino.android

import com.syrino.android.app.managers.AppConfig
import com.syrino.android.app.managers.AppSession
import org.junit.rules.ExternalResource
import stubs.server.ApiServer

/** Points the app at the API server stand-in, started once and seeded afresh for each test. */
class TestServer : ExternalResource() {
    val server get() = shared

    public override fun before() {
        shared.reset()
        AppConfig.apiBaseUrl = shared.baseUrl
        // The next start reloads the signed-in user in place, where the last test's unsaved profile edits would stay.
        if (AppSession.isSignedIn()) AppSession.currentUser.clearChanges()
    }

    companion object {
        private val shared by lazy { ApiServer().start() }
    }
}
