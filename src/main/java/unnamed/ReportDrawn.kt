package unnamed

import androidx.compose.runtime.Composer
import com.syrino.android.ui.compose.compiled

/** Reports the activity fully drawn, in the compiled shape (composer, changed flags). */
fun ReportDrawn(composer: Composer, changed: Int) = compiled(composer, changed) { androidx.activity.compose.ReportDrawn() }
