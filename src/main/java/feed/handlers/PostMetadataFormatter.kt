/*
 * Appends a post's metadata line to a string builder: an optional truncated location followed by a
 * bullet separator, then a date phrase built from a string template.
 */
package feed.handlers

import android.content.Context
import com.syrino.android.R
import com.syrino.android.app.models.strings.MNStringBuilder
import com.syrino.android.app.time.TimeWizard
import com.syrino.android.app.time.format.TimeFormat
import com.syrino.android.features.feed.models.PostCard
import com.syrino.android.models.utils.StringUtil

class PostMetadataFormatter(
    val context: Context,
    val post: PostCard,
    val useLongDate: Boolean,
) : (MNStringBuilder) -> Unit {
    override fun invoke(stringBuilder: MNStringBuilder) {
        if (post.locationEnabled) {
            // The location goes through StringUtil.truncateTextWithEllipsis with a limit of 25
            // before the separator is added.
            stringBuilder.append(StringUtil.truncateTextWithEllipsis(post.location, 25))
            stringBuilder.append(" \u2022 ")
        }

        // Both branches pick the template the same way; only the time formatting differs,
        // long-date smart format versus relative time, both taken from createdOrEditedAt.
        if (useLongDate) {
            val dateTemplate = if (post.wasEditedShortlyAfterCreation)
                R.string.posted_template
            else
                R.string.updated_template

            stringBuilder.append(dateTemplate, TimeWizard.formatSmart(post.createdOrEditedAt, TimeFormat.Smart.LongDate, context))
        } else {
            val format = if (post.wasEditedShortlyAfterCreation)
                R.string.posted_template
            else
                R.string.updated_template

            stringBuilder.append(format, TimeWizard.formatRelative(post.createdOrEditedAt, context = context))
        }
    }
}
