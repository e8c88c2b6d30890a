/*
 * Checks an item size against a bound chosen by kind: the state's item count minus one, or nine
 * when kind is zero.
 */
package app.lazylist

class ItemCountPredicate(val kind: Int, val state: PreReqRuleUiModel, val limited: Boolean) : (Int) -> Boolean {

    override fun invoke(
        itemSize: Int
    ): Boolean {
        return when {
            // With five state items, sizes below four pass.
            this.kind != 0 -> itemSize < this.state.items.size - 1
            else -> itemSize < 9 && !this.limited
        }
    }
}
