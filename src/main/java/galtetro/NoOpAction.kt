package galtetro

// region NoOpAction

object NoOpAction : () -> Unit {
    /**
     * Empty action for parameters that require a callback.
     */
    override fun invoke() {}
}

// endregion NoOpAction
