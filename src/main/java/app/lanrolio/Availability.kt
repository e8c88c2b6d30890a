package app.lanrolio

/**
 * Every variant except NotResellable reports canResell() as true.
 */
sealed class Availability {
    data class Discounted(val originalPriceInCents: Price, val discountedPriceInCents: Price) : Availability(), Resellable, Sellable {
        private val resellable: Boolean = true

        override fun canResell() = resellable
        override fun toString() = "Discounted(originalPriceInCents=$originalPriceInCents, discountedPriceInCents=$discountedPriceInCents)"
    }

    data class Regular(val original: Price) : Availability(), Resellable, Sellable {
        private val resellable: Boolean = true

        override fun canResell() = resellable
        override fun toString() = "Regular(original=$original)"
    }

    data class SoldOut(val original: Price) : Availability(), Resellable, Sellable {
        private val resellable: Boolean = true

        override fun canResell() = resellable
        override fun toString() = "SoldOut(original=$original)"
    }

    /**
     * Only this variant is not Sellable, so it cannot be offered for direct sale.
     */
    data class SoldOutWithResells(val resellPrice: Price) : Availability(), Resellable {
        override fun canResell() = resellable
        override fun toString() = "SoldOutWithResells(resellPrice=$resellPrice)"

        /**
         * Declared after canResell but set during construction, so canResell never reads an unset
         * value.
         */
        private val resellable: Boolean = true
    }

    /**
     * The only variant whose canResell() returns false.
     */
    object NotResellable : Availability(), Resellable, Sellable {
        override fun canResell() = false
    }
}
