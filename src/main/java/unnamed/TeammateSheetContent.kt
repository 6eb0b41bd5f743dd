/*
 * Shows a teammate's name in bold above their role, in a column padded 16 dp on every side. The
 * preview passes a sample name and role through compiled, along with the composer and changed
 * flags it receives.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.syrino.android.ui.compose.compiled

/** A teammate's sheet: their name and their role. */
@Composable
fun TeammateSheetContent(name: String, role: String) = Column(Modifier.padding(16.dp)) {
    Text(name, fontWeight = FontWeight.Bold)
    Text(role)
}

fun TeammateSheetContentPreview(composer: Composer, changed: Int) =
    compiled(composer, changed) { TeammateSheetContent("Alan Turing", "Host") }
