package com.syrino.android.app.messages

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Messages that parts of the app send each other over a bus. */
interface Message {

    class Bus<T : Any> {
        private val flow = MutableSharedFlow<T>(extraBufferCapacity = 64)

        suspend fun send(message: T) = flow.emit(message)

        fun send(message: T, scope: CoroutineScope) {
            scope.launch { send(message) }
        }

        fun subscribe(): Flow<T> = flow

        /** Runs the handlers bound in block for each message sent from now on, until cancelled. */
        suspend fun active(block: Bindings<T>.() -> Unit) {
            val bindings = Bindings<T>().apply(block)
            flow.collect { bindings.dispatch(it) }
        }
    }

    class Bindings<T : Any> {
        private val handlers = ArrayList<Pair<T, () -> Unit>>()

        infix fun T.bind(handler: () -> Unit) {
            handlers += this to handler
        }

        fun dispatch(message: T) = handlers.filter { it.first == message }.forEach { it.second() }
    }
}
