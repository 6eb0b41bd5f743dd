package com.syrino.android.features.live.context

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.syrino.android.R
import com.syrino.android.app.callbacks.MNConsumer
import app.actions.DismissAction
import com.syrino.android.app.models.spaces.api.FlexSpace
import com.syrino.android.app.models.spaces.api.LiveSpace
import com.syrino.android.app.navigation.FragmentNavigator
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.models.User
import com.syrino.android.features.live.models.LiveBroadcast
import com.syrino.android.features.live.views.fragments.ReadyToGoFragment
import menuactions.ErrorHandler
import com.syrino.android.app.models.spaces.api.Network
import com.syrino.android.app.models.spaces.api.OwnableSpace
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.contexts.MBApplication
import com.syrino.android.features.live.data.ChimeMeetingData
import kotlinx.coroutines.launch
import live.actions.FinishLiveAction
import live.actions.StartLiveAction
import java.io.Serializable

/**
 * A live broadcast, as its host (who can finish it, which ends it on the server) or as a viewer.
 * The meeting's audio and video are devices that cannot be had here: the screen shows that it is live.
 */
class LiveBroadcastActivity : ComponentActivity() {
    companion object {
        private const val LIVE_SPACE = "live_space"
        private const val PARENT_SPACE_ID = "parent_space_id"
        private const val AS_CASTER = "as_caster"

        @JvmStatic
        fun startForCaster(liveSpace: LiveSpace, parentSpace: OwnableSpace) = launch(liveSpace, parentSpace, true)

        /** Opens the set-up of a new broadcast in the space, or, for the network, in the first space that the user belongs to. */
        @JvmStatic
        fun startForCaster(space: OwnableSpace) {
            val parent = space as? FlexSpace
                ?: FlexSpace(Network.current().flexSpaceCollections.flatMap { it.mideTec }.first { User.current().isFlexSpaceMember(it.id) })
            @Suppress("UNCHECKED_CAST")
            FragmentNavigator.showFragment(ReadyToGoFragment.create(LiveBroadcast.create(parent),
                DismissAction(3), CasterLauncher(parent.id), ErrorHandler(3) as MNConsumer<CommandError>))
        }

        @JvmStatic
        fun startForViewer(liveSpace: LiveSpace, parentSpace: OwnableSpace) = launch(liveSpace, parentSpace, false)

        /** Opens the broadcast as its host when the user hosts it, else as a viewer. */
        @JvmStatic
        fun start(liveSpace: LiveSpace, parentSpace: OwnableSpace) = launch(liveSpace, parentSpace, liveSpace.isHost())

        /** Joins the broadcast in the space that it belongs to. */
        @JvmStatic
        fun start(liveSpace: LiveSpace) = start(liveSpace, Network.current().flexSpace(liveSpace.data.parentSpaceId))

        private fun launch(liveSpace: LiveSpace, parentSpace: OwnableSpace, asCaster: Boolean) = MBApplication.mainActivity.startActivity(
            Intent(MBApplication.mainActivity, LiveBroadcastActivity::class.java)
                .putExtra(LIVE_SPACE, liveSpace).putExtra(PARENT_SPACE_ID, parentSpace.id).putExtra(AS_CASTER, asCaster))
    }

    /** Opens the broadcast that the server started as its host. */
    class CasterLauncher(private val parentSpaceId: Long) : MNConsumer<ChimeMeetingData>, Serializable {
        override fun acceptThrows(value: ChimeMeetingData) =
            StartLiveAction(LiveSpace(value.liveSpace), Network.current().flexSpace(parentSpaceId), 0).run()
    }

    @Suppress("DEPRECATION")
    private val liveSpace by lazy { intent.getSerializableExtra(LIVE_SPACE) as LiveSpace }
    private val asCaster by lazy { intent.getBooleanExtra(AS_CASTER, false) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val parentSpace = Network.current().flexSpace(intent.getLongExtra(PARENT_SPACE_ID, 0))
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(getString(R.string.live_now), liveSpace.title, parentSpace.name).forEach { addView(TextView(context).apply { text = it }) }
            if (asCaster) addView(TextView(context).apply {
                setText(R.string.finish_live)
                setOnClickListener { FinishLiveAction(this@LiveBroadcastActivity, 0).run() }
            })
        })
    }

    /** The host's broadcast ends on the server as its screen closes. */
    override fun finish() {
        if (asCaster) MBApplication.scope.launch { runCatching { NetworkPresenter.finishLive(liveSpace.id) } }
        super.finish()
    }
}
