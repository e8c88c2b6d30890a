package app.feed2

class FlagStateLambda(private val visibleState: AuthorizedNavigation) : Function1<Boolean?, Unit> {
    /**
     * Copies the reported flag into visibleState.state.
     */
    override fun invoke(value: Boolean?) {
        val it: Boolean? = value
        visibleState.state.value = it!!
    }
}
