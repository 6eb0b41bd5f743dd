package callbacks

/** Tells the registered callback, if any, that a flush has completed, with its status. */
class FlushDispatcher(val registration: Registration?) {
    class Registration(val callback: Callback)

    fun interface Callback {
        fun onFlushComplete(status: Int)
    }
}
