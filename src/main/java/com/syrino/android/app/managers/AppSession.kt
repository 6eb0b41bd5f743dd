package com.syrino.android.app.managers

import androidx.lifecycle.LifecycleOwner
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.network.CommandError
import com.syrino.android.app.network.launchRequest
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.models.strings.MNString
import com.syrino.android.contexts.MBApplication
import com.syrino.android.data.models.User
import com.syrino.android.features.onboarding.external.data.ExternalUserCredentials

/** The signed-in sessions, one per network, and the current network with its user. */
object AppSession {
    private val userTokens = HashMap<Long, String>()

    lateinit var currentNetwork: Network
    lateinit var currentUser: User

    private var intermediate: Network? = null
    private var previousNetwork: Network? = null

    /** The network that the user signs in to next. */
    val intermediateNetwork: Network? get() = intermediate

    @JvmStatic
    fun setIntermediateNetwork(network: Network?) {
        intermediate = network
    }

    @JvmStatic
    fun clearIntermediateNetwork() = setIntermediateNetwork(null)

    /** Makes the server's network with that id the one signed in to next; onResult hears how it ended. */
    @JvmStatic
    fun setIntermediateNetwork(host: LifecycleOwner, networkId: Long, onResult: MNConsumer<in AppSessionResult>) =
        host.launchRequest({ NetworkPresenter.getNetworks().firstOrNull { it.id == networkId } ?: throw CommandError(404, "No network $networkId") }, {
            intermediate = Network(it)
            onResult.accept(AppSessionResult.success())
        }) { onResult.accept(AppSessionResult.generalFailure(it)) }

    /** The network that was current before the last switch, if any. */
    @JvmStatic
    fun getPreviousNetwork(): Network? = previousNetwork

    @JvmStatic
    fun getUserToken(networkId: Long): String? = userTokens[networkId]

    @JvmStatic
    fun hasUserToken(networkId: Long): Boolean = networkId in userTokens

    /** How far the current session has come: 100 once it is active. */
    private var stage = 0

    @JvmStatic
    fun setStage(stage: Int) {
        this.stage = stage
    }

    /** Makes the saved session with this token the current network's; no token leaves it as it is. */
    @JvmStatic
    fun activate(token: String?) {
        if (token != null) injectSession(currentNetwork.id, token)
    }

    /** Keeps the session that signing in to the network gave. */
    @JvmStatic
    fun injectSession(networkId: Long, token: String) {
        userTokens[networkId] = token
    }

    @JvmStatic
    fun isSignedIn(): Boolean = userTokens.isNotEmpty()

    /** Reloads the current network and user from the server; onDone hears the error, or null once they are loaded. */
    @JvmStatic
    fun synchronize(owner: LifecycleOwner, onDone: MNConsumer<in CommandError?>) = owner.launchRequest({ load(currentNetwork.id) }, { onDone.accept(null) }, onDone::accept)

    /** Single sign-on to the network being entered: the sign-in stand-in gives its signed-in user's session. */
    @JvmStatic
    fun authorizeSso(credentials: ExternalUserCredentials, title: MNString, url: String, onSuccess: MNConsumer<Any?>, onError: MNConsumer<in CommandError>) {
        val network = Network.intermediate()
        MBApplication.mainActivity.launchRequest({ NetworkPresenter.signIn(network.id) }, {
            injectSession(network.id, it.tokenString)
            onSuccess.accept(it)
        }, onError::accept)
    }

    /** Forgets the network's session, which the server has ended. */
    @JvmStatic
    fun removeSession(networkId: Long) {
        userTokens.remove(networkId)
    }

    /**
     * Signs in to the network unless a session exists, then loads it and its user as the current
     * ones: anew when switching networks, in place when reloading the current one.
     */
    suspend fun load(networkId: Long) {
        if (!hasUserToken(networkId)) userTokens[networkId] = NetworkPresenter.signIn(networkId).tokenString
        val network = NetworkPresenter.getNetwork(networkId)
        val user = NetworkPresenter.getCurrentUser(networkId)
        if (::currentNetwork.isInitialized && currentNetwork.id == networkId) {
            currentNetwork.update(network)
            currentUser.update(user)
        } else {
            if (::currentNetwork.isInitialized) previousNetwork = currentNetwork
            currentNetwork = Network(network)
            currentUser = User(user)
        }
    }
}
