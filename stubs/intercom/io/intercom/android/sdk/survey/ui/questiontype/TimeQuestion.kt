// Stand-in for a member of the Intercom SDK (a support messenger, not rebuilt here), which no
// served version of the SDK has under this name: a survey's time question.
package io.intercom.android.sdk.survey.ui.questiontype

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.google.android.material.timepicker.MaterialTimePicker
import io.intercom.android.sdk.survey.ui.models.Answer
import kotlin.jvm.functions.Function1

/** Shows [picker]; the time picked replaces [answer] and is handed to [onAnswer]. */
fun b(picker: MaterialTimePicker, answer: Answer, onAnswer: Function1<Answer, Unit>, clicked: View) {
    picker.addOnPositiveButtonClickListener { onAnswer.invoke(answer.copy(value = "%02d:%02d".format(picker.hour, picker.minute))) }
    picker.show((clicked.context as FragmentActivity).supportFragmentManager, "time_question")
}
