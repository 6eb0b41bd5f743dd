/*
 * A link's display name paired with the handler its tap runs.
 */
package com.syrino.android.features.drawer.components.links

import com.syrino.android.app.models.strings.MNString

class LinkItemState(val name: MNString, val clickHandler: () -> Unit)
