/*
 * Wraps a space's loaded data; most properties read that data again on every access, and
 * FeatureFlagContainer calls are delegated to it. The features list is rebuilt from the data on
 * each read, and hasCourse scans that list for a Course. Joining and leaving go through the
 * handler's request, which runs the network call and then the success or error callback.
 */
package com.syrino.android.app.models.spaces.api

import com.syrino.android.app.callbacks.MNAction
import com.syrino.android.app.callbacks.MNConsumer
import com.syrino.android.app.models.colors.MNColor
import com.syrino.android.app.models.spaces.FeatureFlagContainer
import com.syrino.android.app.models.spaces.features.FlexSpaceCourseImpl
import com.syrino.android.app.models.spaces.features.api.Course
import com.syrino.android.app.models.spaces.features.api.Feature
import com.syrino.android.app.network.NetworkPresenter
import com.syrino.android.app.network.request
import com.syrino.android.features.midetec.api.FlexSpaceMicroData
import com.syrino.android.presenters.utils.SubscriptionHandler

class FlexSpace(private val data: FlexSpaceMicroData) : FeatureFlagContainer by data, Space {
    override val id: Long get() = data.id
    val collectionId: Long get() = data.collectionId
    override val name: String get() = data.name
    override val darkAvatarUrl: String get() = data.darkAvatarUrl
    override val lightAvatarUrl: String get() = data.avatarUrl
    /**
     * A new theme is built on every read, which parses the colour string each time.
     */
    override val theme: NetworkTheme get() = NetworkTheme(data.color)
    val lastVisitedFeatureId: Long? get() = data.lastVisitedFeatureId
    /**
     * A null list gives an empty one, and types that Feature.from does not know come back as
     * Feature.EMPTY.
     */
    override val features: List<Feature> get() = data.features.orEmpty().map(Feature::from)
    override val linkColor: MNColor get() = ThemeContext.DEFAULT.linkColor

    /** The title of the space's management page in the web app. */
    val groupManagementTitle: String get() = name

    fun isMember(): Boolean = data.isMember

    /**
     * This returns the same value as isMember(); the JVM name keeps its getter from clashing with
     * that method's signature.
     */
    val isMember: Boolean @JvmName("isMemberOfSpace") get() = data.isMember

    val hasCourse: Boolean get() = features.any { it is Course }
    /**
     * Created once per FlexSpace on first use, so the lessons it loads stay with this instance.
     */
    val courseFeature by lazy { FlexSpaceCourseImpl(id) }

    /**
     * The call's result is dropped; onSuccess receives nothing.
     */
    fun join(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<Any?>) =
        handler.request({ NetworkPresenter.joinSpace(id) }, { onSuccess.run() }, onError)

    /** Takes the user out of the space. */
    fun leave(handler: SubscriptionHandler, onSuccess: MNAction, onError: MNConsumer<Any?>) =
        handler.request({ NetworkPresenter.leaveSpace(id) }, { onSuccess.run() }, onError)
}
