package com.syrino.android.ui.fragments.compose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.syrino.android.features.drawer.constants.ShowDrawerButton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import notifications.screen.content.DrawerIconLambda

/** A screen drawn in Compose: its title bar (with the drawer button where the class asks for it) above its content. */
abstract class BaseComposeFragment<VM : ViewModel> : Fragment() {

    abstract val viewModel: VM

    /** The whole screen; myComponents is the title bar, which the screen places. */
    @Composable
    abstract fun Screen(myComponents: (@Composable (() -> Unit))?)

    /** The title bar's content after the drawer button. */
    @Composable
    open fun TitleComponentSlot() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val showDrawerButton = javaClass.isAnnotationPresent(ShowDrawerButton::class.java)
        return ComposeView(requireContext()).apply {
            setContent {
                Screen {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        if (showDrawerButton) DrawerIconLambda()
                        TitleComponentSlot()
                    }
                }
            }
        }
    }

    /** Collects the flow while the view's lifecycle is at least in the given state. */
    fun <T> collectOnLifecycle(flow: Flow<T>, state: Lifecycle.State, block: suspend (T) -> Unit) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(state) { flow.collect(block) }
        }
    }
}
