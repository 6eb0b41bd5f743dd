/*
 * Each call reads one flex space value, chosen by kind: a page feature from the primary space
 * context, or a fragment argument with a fallback default.
 */
package app.midetec.internal

import com.syrino.android.features.midetec.fragments.FlexSpaceFragment

class FlexSpaceArgumentProvider(
    private val fragment: FlexSpaceFragment,
    private val kind: Int,
) : () -> Any? {
  /**
   * Kinds 3 and 5, and any unlisted kind, go through getArgumentId. That method picks the key by
   * kind, so kind 7 reads space_page_comment_id.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> fragment.primarySpaceContext.eventPageFeature
    1 -> fragment.getArgumentSafe("event_list_type", "upcoming")
    2 -> fragment.primarySpaceContext.spacePageFeature
    3 -> getArgumentId()
    4 -> fragment.getArgumentSafe("input_focused", false)
    5 -> getArgumentId()
    else -> getArgumentId()
  }

  // -1 when the argument is missing
  fun getArgumentId(): Long? = when (kind) {
    3 -> fragment.getArgumentSafe("event_page_comment_id", -1L)
    5 -> fragment.getArgumentSafe("space_id", -1L)
    else -> fragment.getArgumentSafe("space_page_comment_id", -1L)
  }
}
