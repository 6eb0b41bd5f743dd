/*
 * A shared zero-argument action that does nothing when invoked.
 */
package galtetro

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
