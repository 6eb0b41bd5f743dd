package com.syrino.android.features.content.gifs.data

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.data.json.gif.TenorGifData
import timber.log.Timber

/** The GIF picker's results: a page's GIFs, or none when the search fails. */
object Gifs {
    @JvmStatic
    fun handleGifData(onResult: MNConsumer<Any?>, data: TenorGifData) = onResult.accept(data.results)

    @JvmStatic
    fun handleGifError(onResult: MNConsumer<Any?>, error: CommandError) {
        Timber.e("GIF search failed: %s", error.message)
        onResult.accept(emptyList<Any>())
    }
}
