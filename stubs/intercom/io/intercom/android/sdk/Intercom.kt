// Stand-in for the Intercom support messenger, which cannot reach its service here: it keeps the
// user that signed in and whether the messenger was opened.
package io.intercom.android.sdk

class Intercom private constructor() {
    var userId: String? = null
        private set
    var isPresented = false
        private set

    fun loginIdentifiedUser(userId: String) {
        this.userId = userId
    }

    fun present() {
        isPresented = true
    }

    companion object {
        private val instance = Intercom()

        @JvmStatic
        fun client() = instance
    }
}
