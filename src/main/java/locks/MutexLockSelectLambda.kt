@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package locks

import kotlinx.coroutines.sync.MutexImpl
import kotlin.coroutines.CoroutineContext

/** When a select that locked [mutex] for [owner] is cancelled, unlocks it again. */
class MutexLockSelectLambda(private val mutex: MutexImpl, private val owner: Any?, private val caseId: Int) : (Throwable, Any?, CoroutineContext) -> Unit {
    override fun invoke(cause: Throwable, value: Any?, context: CoroutineContext) = mutex.unlock(owner)
}
