package app.lambdas

import com.syrino.android.R
import com.syrino.android.data.models.shared.Avatar
import com.syrino.android.extensions.setLayoutParamsWidthRes
import com.syrino.android.ui.views.CustomTextView

/**
 * Binds the last name of [avatar] into the avatar's name [CustomTextView].
 * Same shape as [AvatarFirstNameBinder], other text source.
 */
class AvatarLastNameBinder(
    private val avatar: Avatar,
    private val adapter: AvatarBarAdapter
) : Function1<Any, Unit> {

    override fun invoke(p1: Any): Unit {
        // The bound view must be a CustomTextView, or the cast throws ClassCastException.
        val lastNameView = p1 as CustomTextView
        lastNameView.setLayoutParamsWidthRes(R.dimen.pixel_56dp)
        lastNameView.setText(avatar.getPerson().lastName)
        // This uses the same full-name color as the first-name binder, so both name lines match.
        lastNameView.setTextColorRes(adapter.component.getModel().getFullNameColorRes())
    }
}
