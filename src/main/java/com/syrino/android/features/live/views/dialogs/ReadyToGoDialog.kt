package com.syrino.android.features.live.views.dialogs

import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.network.CommandError
import com.syrino.android.features.live.data.ChimeMeetingData

/** Asks the host whether they are ready to go live. */
class ReadyToGoDialog(val successConsumer: MNConsumer<ChimeMeetingData>, val errorConsumer: MNConsumer<CommandError>)
