package galtetro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList

/** An item of the demo list drawn as a button. */
class ButtonItemContent(
    private val items: SnapshotStateList<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Button(onClick = {}) { Text(text = items[index]) }
    }
}
