/*
 * Draws the string at the given index of the snapshot list as grey text. An index outside the list
 * throws from the list's get.
 */
package galtetro

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.syrino.android.app.theme.StaticColors

class VerticalItemContent(
    private val items: SnapshotStateList<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        Text(
            text = items[index],
            color = StaticColors.grey4
        )
    }
}
