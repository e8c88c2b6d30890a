/*
 * Each platform carries the label the resale screen shows for it.
 */
package app.resell.ui

/** Where a buyer pays: the resale breakdown differs by platform. */
enum class PlatformType(val displayName: String) {
    Apple("App Store"),
    Stripe("Card"),
    Eth("ETH"),
}
