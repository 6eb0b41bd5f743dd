package app.lambdas

import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.setLayoutParamsWidthRes
import com.syrino.android.ui.views.CustomTextView

/**
 * Binds the first name of [avatar] into the avatar's name [CustomTextView],
 * colored with the bar model's full-name color.
 */
class AvatarFirstNameBinder(
    private val avatar: Avatar,
    private val adapter: AvatarBarAdapter
) : Function1<Any, Unit> {

    override fun invoke(p1: Any): Unit {
        // The bound view must be a CustomTextView, or the cast throws ClassCastException.
        val firstNameView = p1 as CustomTextView
        // The width comes from a fixed dimension resource, so name columns match whatever the name
        // length.
        firstNameView.setLayoutParamsWidthRes(R.dimen.pixel_56dp)
        firstNameView.setText(avatar.getPerson().firstName)
        firstNameView.setTextColorRes(adapter.component.getModel().getFullNameColorRes())
    }
}
