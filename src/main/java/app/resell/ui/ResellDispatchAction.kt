/*
 * Dispatches NftResellReducer for the input to the store and ignores its Unit argument.
 */
package app.resell.ui

class ResellDispatchAction(
    val thunk: NftResellThunk,
    val input: NftResellThunk.Input,
): (Unit) -> Unit {
    override fun invoke(it: Unit) {
        thunk.store.dispatch(NftResellReducer(input))
    }
}
