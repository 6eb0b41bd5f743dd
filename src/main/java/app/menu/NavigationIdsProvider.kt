package app.menu

/**
 * Implements () -> Set<Int>, so it can be passed wherever a provider lambda is expected.
 */
internal object NavigationIdsProvider : () -> Set<Int> {

    /**
     * The ids of the system navigation bar and status bar background views.
     */
    override fun invoke(): Set<Int> =
        setOf(
            android.R.id.navigationBarBackground,
            android.R.id.statusBarBackground
        )
}
