/*
 * Predicate for whether an index has a later item: with three items, 1 gives true, 2 false.
 */
package app.gift.settings

import app.lazylist.PreReqsRulesUiModel

class HasNextIndexPredicate(
    private val items: PreReqsRulesUiModel,
) : (Int) -> Boolean {
    override fun invoke(index: Int): Boolean = index < items.items.size - 1
}
