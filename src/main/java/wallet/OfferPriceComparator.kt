/*
 * Orders UiNft values by their edition in ascending order.
 */
package wallet

import app.state2.UiNft

class OfferPriceComparator<T> : Comparator<UiNft> {
    override fun compare(o1: UiNft, o2: UiNft): Int {
        return compareValues(o1.edition, o2.edition)
    }
}
