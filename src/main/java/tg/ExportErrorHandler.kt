package tg

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.navigation.deeplink.DeepLinkResult
import com.syrino.android.ui.utils.DialogUtil
import java.io.Serializable

/** A link's result: a failure is shown to the user; kind names the link. */
class ExportErrorHandler(val kind: Int) : MNConsumer<Any>, Serializable {
    override fun acceptThrows(value: Any) {
        val result = value as DeepLinkResult
        if (!result.isSuccess) DialogUtil.showError(result.originalError)
    }
}
