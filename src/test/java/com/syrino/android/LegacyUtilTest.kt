/*
 * Tests two helpers from the legacy package under Robolectric. BroadcastUtil keeps receivers keyed
 * by fragment, and they can be paused and resumed. CommunitiesSnappyLinearLayoutManager turns a
 * fling velocity into a target item and passes that position to a consumer. Broadcasts are checked
 * only after the main looper is idled, and the layout manager only after the list has been
 * measured and laid out by hand.
 */
package com.syrino.android

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.legacy.BroadcastUtil
import com.syrino.android.legacy.CommunitiesSnappyLinearLayoutManager
import com.syrino.android.ui.fragments.MBFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LegacyUtilTest {

    @Test
    fun broadcastsReachAFragmentsReceiverWhileItIsRegisteredAndResumed() {
        val fragment = MBFragment()
        val received = ArrayList<String?>()
        // Each receiver records the id extra, or null when the broadcast carries no such value.
        BroadcastUtil.registerLocalReceiver(fragment, "post_saved", MNConsumer { received += it.getString("id") })
        // The action registered again, as a view made again does, replaces the first receiver.
        val receiver = BroadcastUtil.registerLocalReceiver(fragment, "post_saved", MNConsumer { received += it.getString("id") })
        BroadcastUtil.sendLocalBroadcast("post_saved", Bundle().apply { putString("id", "7") })
        // Robolectric holds queued work on the main looper until it is idled. So each send is
        // followed by an idle before the next step, or its delivery would run too late.
        shadowOf(Looper.getMainLooper()).idle()

        // The send while paused must be dropped, and the id-less send after resuming arrives as
        // null. The expected list ["7", null] also shows that only one receiver is live, since two
        // receivers would have recorded "7" twice.
        BroadcastUtil.toggleBroadcasts(fragment, false)
        BroadcastUtil.sendLocalBroadcast("post_saved")
        shadowOf(Looper.getMainLooper()).idle()
        BroadcastUtil.toggleBroadcasts(fragment, true)
        BroadcastUtil.sendLocalBroadcast("post_saved")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("7", null), received)

        // Removing the fragment's only receiver must remove the fragment's entry from the map
        // altogether.
        BroadcastUtil.unregisterLocalReceiver(fragment, receiver)
        assertTrue(fragment !in BroadcastUtil.receiversByFragment)
    }

    @Test
    fun aFlingSnapsOneItemAtATimeAndReportsThePosition() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val positions = ArrayList<Int>()
        // Every position the manager settles on is appended here, so the test can compare returned
        // values with reported ones.
        val manager = CommunitiesSnappyLinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false, MNConsumer { positions += it })
        val list = RecyclerView(activity).apply {
            layoutManager = manager
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(activity).apply { layoutParams = ViewGroup.LayoutParams(300, 100) }) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 5
            }
        }
        activity.setContentView(list)
        // Each item is 300 pixels wide in a 320-pixel list, so one item fills the view and the
        // next shows by 20 pixels. Without this manual pass the manager would have no laid-out
        // children when velocities are asked.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 100)

        // A fling to the right lands on item 1 and a fling to the left on item 0. Each answer also
        // reaches the consumer, hence positions [1, 0].
        assertEquals(1, manager.getPositionForVelocity(8000, 0))
        assertEquals(0, manager.getPositionForVelocity(-8000, 0))
        assertEquals(listOf(1, 0), positions)
        // However hard the fling, it moves at most one item and never past the ends.
        assertEquals(4, manager.computeFlingPosition(100000, 300, 4))
        assertEquals(0, manager.computeFlingPosition(-100000, 300, 0))
    }
}
