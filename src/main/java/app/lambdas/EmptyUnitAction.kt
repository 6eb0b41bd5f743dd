package app.lambdas

/**
 * A shared no-op [Function0].
 */
object EmptyUnitAction : Function0<Unit> {
    /**
     * Does nothing; usable wherever a Function0<Unit> callback is required.
     */
    override fun invoke(): Unit {
        // intentionally empty
    }
}
