package store

import java.io.Closeable

/** A store that is open, through its connection. */
class StoreHandle(val connection: Closeable)
