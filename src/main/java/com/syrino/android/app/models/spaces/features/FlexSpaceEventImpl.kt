package com.syrino.android.app.models.spaces.features

/** A space's ([parentId]) events feature. */
class FlexSpaceEventImpl(val parentId: Long)
