package transport

import com.google.firebase.perf.v1.ApplicationProcessState
import com.google.firebase.perf.v1.TraceMetric

/** A metric to send, with the app's state when it was taken. */
class TransportArgs(val metric: TraceMetric, val appState: ApplicationProcessState)
