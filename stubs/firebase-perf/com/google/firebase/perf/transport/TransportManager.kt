// Stand-in for Firebase Performance: sends metrics. No Firebase can be reached here: the sent metrics are
// kept, each with the app's state, in the order sent.
package com.google.firebase.perf.transport

import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric

class TransportManager {
    val sent = mutableListOf<Pair<TraceMetric, ApplicationProcessState>>()

    fun log(metric: TraceMetric, appState: ApplicationProcessState) = c(metric, appState)

    /** Sends the metric (the library's synchronous log, under a minified build's short name). */
    fun c(metric: TraceMetric, appState: ApplicationProcessState) {
        sent += metric to appState
    }
}
