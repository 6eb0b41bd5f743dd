// Stand-in for a class of the Intercom SDK (a support messenger, not rebuilt here): a survey
// question's answer, as the app's click dispatcher hands it on.
package io.intercom.android.sdk.survey.ui.models

data class Answer(val value: String = "")
