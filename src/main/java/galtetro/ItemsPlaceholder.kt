package galtetro

import com.syrino.android.app.network.CommandError

/** What a page-loading item calls once a page has loaded. */
typealias ItemsPlaceholder = () -> Unit

/** What a page-loading item calls when a page fails to load. */
typealias ItemsPlaceholderTrigger = (CommandError) -> Unit
