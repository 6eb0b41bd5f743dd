package com.syrino.android.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.syrino.android.R
import com.syrino.android.data.json.EmbeddedLinkData
import com.syrino.android.extensions.setSquareSizeDp
import com.syrino.android.extensions.visible
import com.syrino.android.features.media.attachments.link.internal.InternalLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.plan.PlanLinkAttachmentModel
import com.syrino.android.features.media.attachments.link.poll.PollLinkAttachmentModel

/** A link's preview: its image, title and description; tagged "small", its title beside a small image. */
class EmbeddedLinkView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private val image = IconView(context)
    private val title = TextView(context).apply { setTextAppearance(R.style.TextStyle4_Grey1_Bold) }
    private val description = TextView(context).apply { setTextAppearance(R.style.TextStyle4_Grey2_Regular) }

    override fun onFinishInflate() {
        super.onFinishInflate()
        val small = tag == "small"
        orientation = if (small) HORIZONTAL else VERTICAL
        addView(image)
        image.setSquareSizeDp(if (small) 40 else 160)
        addView(title)
        if (!small) addView(description)
    }

    fun setWithInternalLinkAttachment(model: InternalLinkAttachmentModel) = show(model.link)

    fun setWithPlanLinkAttachment(model: PlanLinkAttachmentModel) = show(model.link)

    fun setWithPollLinkAttachment(model: PollLinkAttachmentModel) = show(model.link)

    fun setWithLink(link: EmbeddedLinkData) = show(link)

    private fun show(link: EmbeddedLinkData) {
        image.visible(link.imageUrl.isNotEmpty())
        image.load(link.imageUrl)
        title.text = link.title ?: link.url
        description.text = link.description
    }
}
