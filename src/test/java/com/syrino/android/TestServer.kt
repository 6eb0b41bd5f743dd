package com.syrino.android

import com.syrino.android.app.managers.AppConfig
import org.junit.rules.ExternalResource
import stubs.server.ApiServer

/** Points the app at the API server stand-in, started once and seeded afresh for each test. */
class TestServer : ExternalResource() {
    val server get() = shared

    public override fun before() {
        shared.reset()
        AppConfig.apiBaseUrl = shared.baseUrl
    }

    companion object {
        private val shared by lazy { ApiServer().start() }
    }
}
