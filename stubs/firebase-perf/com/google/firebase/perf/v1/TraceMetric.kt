// Stand-in for Firebase Performance: a trace's measures.
package com.google.firebase.perf.v1

class TraceMetric(val name: String, val durationUs: Long) {
    class Builder(var name: String = "", var durationUs: Long = 0) {
        fun build() = TraceMetric(name, durationUs)
    }
}
