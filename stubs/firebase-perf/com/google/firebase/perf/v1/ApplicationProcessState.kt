// Stand-in for Firebase Performance: whether the app was in front when a metric was taken.
package com.google.firebase.perf.v1

enum class ApplicationProcessState { FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND }
