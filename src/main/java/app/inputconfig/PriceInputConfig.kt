/*
 * Label texts for a price field; resale is the only kind.
 */
package app.inputconfig

/** The texts of a price field: its label and the link that opens the price breakdown. */
enum class PriceInputConfig(val label: String, val breakdownLabel: String) {
    Resell("Price", "See estimated revenue"),
}
