// Stand-in for Firebase Performance: the app start's trace, with the transport (b) that sends it.
package com.google.firebase.perf.metrics

import com.google.firebase.perf.transport.TransportManager

class AppStartTrace(@JvmField val b: TransportManager)
